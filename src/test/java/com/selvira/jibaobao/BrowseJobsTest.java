/*
 * Walks the browsing paths from the main screen: the city picker, the home tab's banners, ad grid
 * and paged offers, keyword search with its history, a category's store list, the nearby tab and
 * the mall's goods. Each test reaches a screen with the inherited next, returnResult and await
 * helpers, and then waits for adapters to change, because every list is filled from the server in
 * the background. Some tests add rows to server.db before launching, copied from an existing goods
 * row, so that lists run past one page. home() and picker() bring the main screen to a settled
 * state, choose() taps the filter popups of an ExpandTabView, and names() turns a list into one
 * comma-joined string to compare.
 */
package com.selvira.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvira.jibaobao.db.HistoryDao;
import com.selvira.jibaobao.main.GoodsDetailActivity;
import com.selvira.jibaobao.main.SelectCityActivity;
import com.selvira.jibaobao.view.ExpandTabView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BrowseJobsTest extends AppTest {

	@Test
	public void chooseCityThenDistrict() {
		Activity main = mainScreen();
		// No click is needed here: the main screen starts the picker by itself on launch, and
		// picker() also waits for the first offers load.
		Activity city = picker(main);
		assertTrue(city instanceof SelectCityActivity);
		ListView list = (ListView) city.findViewById(R.id.lv_selcity);
		// Row 0 of the city list is a header that holds the located city and the hot-city grid,
		// and its text is filled in only after location, so the test polls for it.
		await(() -> "当前定位城市：上海".equals(text(row(list, 0), R.id.tv_selcity_gps)));
		assertEquals(5, ((GridView) row(list, 0).findViewById(R.id.gv_selcity_hot)).getAdapter().getCount());
		View letters = city.findViewById(R.id.mlv_selcity_letter);
		// The touch y uses integer division before multiplying: with a 540 px bar each row is
		// 540/27 = 20 px, and 20*19+1 = 381 lands just inside row 19.
		long t = SystemClock.uptimeMillis();
		// the letter bar's rows are 热门, A..Z: a touch on "S" jumps to the first city in S
		letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, letters.getHeight() / 27 * 19 + 1, 0));
		assertEquals("上海", text(row(list, list.getSelectedItemPosition()), R.id.tv_city_name));
		type(city, R.id.et_selcity_city, "xyz");
		// Text that matches no city shows the no-result view instead of rows.
		assertEquals(View.VISIBLE, city.findViewById(R.id.tv_selcity_nosearch).getVisibility());
		// Matching also works on pinyin, so "guang" puts 广州 in the first row.
		type(city, R.id.et_selcity_city, "guang");
		assertEquals("广州", text(row(list, 0), R.id.tv_city_name));
		type(city, R.id.et_selcity_city, "杭");
		assertEquals(1, list.getAdapter().getCount());
		ListView offers = (ListView) main.findViewById(R.id.fone_lv);
		// The app sets a new adapter on each load, so a change in adapter identity is how the test
		// tells that the reload for the new city has happened.
		ListAdapter located = offers.getAdapter();
		// The click goes to the name view inside the row, which picks that city and finishes the
		// picker.
		row(list, 0).findViewById(R.id.tv_city_name).performClick();
		returnResult(city, main);
		await(() -> offers.getAdapter() != located);
		ExpandTabView tab = (ExpandTabView) main.findViewById(R.id.etv_head_selcity);
		assertEquals("杭州", tab.getBtns().get(0).getText().toString());
		// The chosen city's id is stored in the "userinfo" preferences.
		assertEquals("23", context().getSharedPreferences("userinfo", 0).getString("cityId", ""));
		// the district popup: its title opens the picker again, where the located city is taken
		tab.getBtns().get(0).performClick();
		View popup = popup();
		popup.findViewById(R.id.rl_selregion_title).performClick();
		Activity again = next(main);
		ListView list2 = (ListView) again.findViewById(R.id.lv_selcity);
		await(() -> "当前定位城市：上海".equals(text(row(list2, 0), R.id.tv_selcity_gps)));
		ListAdapter hangzhou = offers.getAdapter();
		// Tapping the located-city row picks 上海 without any search.
		row(list2, 0).findViewById(R.id.rl_selcity_gps).performClick();
		returnResult(again, main);
		assertEquals("上海", tab.getBtns().get(0).getText().toString());
		await(() -> offers.getAdapter() != hangzhou);
		// 上海 has four offers and, after the district is picked below, only two.
		assertEquals(4, offers.getAdapter().getCount());
		tab.getBtns().get(0).performClick();
		GridView districts = (GridView) popup.findViewById(R.id.gv_head_selregion);
		// The district grid fills in the background, so the test waits until position 2 is 徐汇区
		// before tapping it.
		await(() -> "徐汇区".equals(((TextView) row(districts, 2)).getText().toString()));
		row(districts, 2).performClick();
		idle();
		// After a district is picked, the tab label joins city and district with a dash.
		assertEquals("上海-徐汇区", tab.getBtns().get(0).getText().toString());
		await(() -> offers.getAdapter().getCount() == 2);
	}

	@Test
	public void homeTabShowsAdsAndPagesNearbyOffers() {
		// Eight copies of goods 101 (ids 900 to 907) push the offers past one page: the first page
		// shows 10 and a pull-up adds the last 2.
		for (int i = 0; i < 8; i++) {
			JsonObject g = server.db.find("goods", "goods_id", "101").deepCopy();
			g.addProperty("goods_id", String.valueOf(900 + i));
			server.db.rows("goods").add(g);
		}
		Activity main = home();
		ViewPager banners = (ViewPager) main.findViewById(R.id.vp);
		GridView grid = (GridView) main.findViewById(R.id.gv_fragment_head);
		ListView offers = (ListView) main.findViewById(R.id.fone_lv);
		await(() -> banners.getAdapter() != null && grid.getAdapter() != null && offers.getAdapter() != null);
		assertEquals("老码头火锅", text(row(grid, 0), R.id.iv_gv_homepage_name));
		assertEquals(10, offers.getAdapter().getCount());
		View pull = main.findViewById(R.id.pull);
		View scroll = main.findViewById(R.id.sc_food_main);
		// Scrolling far past the end just clamps at the bottom, which the pull-up needs before it
		// loads.
		scroll.scrollTo(0, 100000);
		// A negative dy drags the finger upward, which is the pull-up gesture.
		drag(pull, -600);
		await(() -> offers.getAdapter().getCount() == 12);
		scroll.scrollTo(0, 100000);
		drag(pull, -600);
		// A third pull-up gets an empty page, and the app reports it with this toast.
		awaitToast("没有数据了");
		// The ad's title is changed on the server, so the pull-down refresh below must fetch the
		// ads again for the grid to show it.
		server.db.find("ads", "id", "5").addProperty("title", "火锅新品");
		scroll.scrollTo(0, 0);
		drag(pull, 600);
		await(() -> "火锅新品".equals(text(row(grid, 0), R.id.iv_gv_homepage_name)));
	}

	@Test
	public void keywordSearchKeepsHistory() {
		Activity main = home();
		click(main, R.id.et_home_page_search_input);
		Activity search = next(main);
		GridView hot = (GridView) search.findViewById(R.id.gv_search_hot_search);
		await(() -> hot.getAdapter() != null);
		assertEquals("火锅", text(row(hot, 0), R.id.tv_search_hot_search));
		// A keyword made only of spaces counts as empty: the toast appears and the search screen
		// stays open.
		type(search, R.id.tv_search, "  ");
		click(search, R.id.cancel);
		awaitToast("请输入搜索的关键字");
		assertFalse(search.isFinishing());
		type(search, R.id.tv_search, "火锅");
		click(search, R.id.cancel);
		// A valid keyword opens the stores list, with the keyword copied into its search box.
		Activity stores = next(search);
		ListView list = (ListView) stores.findViewById(R.id.food_lv);
		await(() -> "老码头火锅".equals(names(list, R.id.tv_cate_storage_name)));
		assertEquals("火锅", text(stores, R.id.et_foodmain_search));
		// The test goes back to main as though the search screen had finished, so reopening search
		// below shows the history that the first search saved.
		returnResult(search, main);
		click(main, R.id.et_home_page_search_input);
		search = next(main);
		ListView history = (ListView) search.findViewById(R.id.lv_search_history);
		assertEquals("火锅", text(row(history, 0), R.id.tv_history));
		// Clearing hides the history list and also deletes the stored rows in HistoryDao.
		click(search, R.id.layout_search_clear);
		assertEquals(View.GONE, history.getVisibility());
		assertTrue(HistoryDao.queryAll().isEmpty());
	}

	@Test
	public void storesOfACategoryByTheThreeTabs() {
		Activity main = home();
		click(main, R.id.food_relativelayout);
		Activity food = next(main);
		ListView list = (ListView) food.findViewById(R.id.food_lv);
		ExpandTabView tabs = (ExpandTabView) food.findViewById(R.id.etv_food);
		int name = R.id.tv_cate_storage_name;
		await(() -> "老码头火锅".equals(names(list, name)));
		// Tab 0 is the category: left row 2 and right row 1 leave only the KTV store and retitle
		// the screen.
		choose(tabs, 0, 2, 1);
		await(() -> "星光KTV".equals(names(list, name)));
		assertEquals("KTV", text(food, R.id.tv_main_title));
		// Left row 0 without a right row brings back all four stores.
		choose(tabs, 0, 0);
		await(() -> "丽人美发沙龙,星光KTV,老码头火锅,集宝宝自营".equals(names(list, name)));
		// Tab 1 narrows the four stores to two, and tab 2 row 5 then reverses their order, so it
		// changes sorting rather than filtering.
		choose(tabs, 1, 3, 0);
		await(() -> "老码头火锅,集宝宝自营".equals(names(list, name)));
		choose(tabs, 2, 5);
		await(() -> "集宝宝自营,老码头火锅".equals(names(list, name)));
		choose(tabs, 1, 1, 5);
		await(() -> "集宝宝自营".equals(names(list, name)));
		// A keyword that nothing matches shows the empty view, and names() then returns "" for the
		// empty list.
		type(food, R.id.et_foodmain_search, "不存在");
		click(food, R.id.iv_foodmain_search);
		await(() -> food.findViewById(R.id.ll_main_none_res).getVisibility() == View.VISIBLE);
		assertEquals("", names(list, name));
	}

	@Test
	public void nearbyStoresBySortDistanceAndCategory() {
		Activity main = home();
		((RadioButton) main.findViewById(R.id.radio_main_near)).setChecked(true);
		idle();
		ListView list = (ListView) main.findViewById(R.id.lv_near);
		ExpandTabView tabs = (ExpandTabView) main.findViewById(R.id.etv_near);
		int name = R.id.tv_cate_storage_name;
		await(() -> "丽人美发沙龙,星光KTV,老码头火锅,集宝宝自营".equals(names(list, name)));
		// Row 1 of the sort tab reorders all four stores. The later filters keep that order while
		// they narrow the list.
		choose(tabs, 2, 1);
		await(() -> "星光KTV,集宝宝自营,老码头火锅,丽人美发沙龙".equals(names(list, name)));
		choose(tabs, 1, 1, 5);
		await(() -> "星光KTV,集宝宝自营".equals(names(list, name)));
		choose(tabs, 0, 2, 0);
		await(() -> "星光KTV".equals(names(list, name)));
	}

	@Test
	public void mallGoodsBySortPriceAndCategory() {
		// Three copies of goods 204 (ids 900 to 902) make the search list run to 12 items, 10 on
		// the first page.
		for (int i = 0; i < 3; i++) {
			JsonObject g = server.db.find("goods", "goods_id", "204").deepCopy();
			g.addProperty("goods_id", String.valueOf(900 + i));
			server.db.rows("goods").add(g);
		}
		Activity main = home();
		click(main, R.id.shopping_relativelayout);
		Activity mall = next(main);
		ListView goods = (ListView) mall.findViewById(R.id.lv_shopping_fjyh);
		await(() -> goods.getAdapter().getCount() == 8);
		ViewGroup brands = (ViewGroup) mall.findViewById(R.id.id_gallery);
		// Each brand ad is a child view of the gallery, and the second one links to goods 203.
		assertEquals(2, brands.getChildCount());
		// a brand ad opens the goods it links to
		brands.getChildAt(1).performClick();
		Activity brand = next(mall);
		assertTrue(brand instanceof GoodsDetailActivity);
		assertEquals("203", brand.getIntent().getStringExtra("goodsId"));
		back(brand, mall);
		click(mall, R.id.iv_sl_search);
		Activity search = next(mall);
		ListView list = (ListView) search.findViewById(R.id.lv_goods_search);
		int name = R.id.tv_homepage_storagename;
		await(() -> list.getAdapter().getCount() == 10);
		// pull up loads the next page, pull down starts again from the first
		View pull = search.findViewById(R.id.pull_goods);
		// The list has to sit on its last row before a pull-up loads the next page, and on its
		// first row before a pull-down.
		list.setSelection(9);
		idle();
		drag(pull, -600);
		await(() -> list.getAdapter().getCount() == 12);
		list.setSelection(0);
		idle();
		drag(pull, 600);
		// A pull-down drops the second page and shows the first page again.
		await(() -> list.getAdapter().getCount() == 10);
		choose((ExpandTabView) search.findViewById(R.id.etv_good), 0, 1);
		// Only the start of the sorted order is checked.
		await(() -> names(list, name).startsWith("丽人洗剪吹套餐,纯棉T恤,"));
		click(search, R.id.tg_goods_choose);
		Activity price = next(search);
		// A price range of 50 to 300 leaves six goods.
		type(price, R.id.et_price_start, "50");
		type(price, R.id.et_price_end, "300");
		click(price, R.id.btn_price_ok);
		returnResult(price, search);
		await(() -> ("纯棉T恤,星光KTV欢唱3小时,老码头火锅100元代金券,老码头双人套餐,蓝牙耳机,西湖龙井 250g")
				.equals(names(list, name)));
		click(search, R.id.iv_goods_sort);
		Activity categories = next(search);
		ListView tree = (ListView) categories.findViewById(R.id.lv_category);
		await(() -> tree.getAdapter() != null);
		// Cell 1 of the first category row picks 耳机. That narrows the list to one item and puts
		// the category name in the search box.
		row((GridView) row(tree, 0).findViewById(R.id.gv_category), 1).performClick();
		returnResult(categories, search);
		await(() -> "蓝牙耳机".equals(names(list, name)));
		assertEquals("耳机", text(search, R.id.et_home_page_search_input));
	}

	/** The main screen with 上海 chosen from the hot cities of the picker it opens, its offers loaded again. */
	private static Activity home() {
		// Position 1 of the hot-city grid is 上海. performItemClick runs the grid's listener without
		// needing a real cell view.
		Activity main = mainScreen();
		Activity city = picker(main);
		ListView cities = (ListView) city.findViewById(R.id.lv_selcity);
		ListView offers = (ListView) main.findViewById(R.id.fone_lv);
		ListAdapter located = offers.getAdapter();
		((GridView) row(cities, 0).findViewById(R.id.gv_selcity_hot)).performItemClick(null, 1, 1);
		returnResult(city, main);
		// The comparison only works because picker() waited for the first load; otherwise that
		// first load could count as the reload for 上海.
		await(() -> offers.getAdapter() != located);
		return main;
	}

	/** The city picker that the home tab opens, once the home has loaded the offers near the located position. */
	private static Activity picker(Activity main) {
		Activity city = next(main);
		// The picker comes up before main's first offers load is done, so this waits for that load
		// to end.
		await(() -> ((ListView) main.findViewById(R.id.fone_lv)).getAdapter() != null);
		return city;
	}

	private static View popup() {
		// Filter tabs and the district picker show their content in a PopupWindow, and the newest
		// one is the one that is open.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Opens a filter tab and taps a row of its list (left list, then right list when given). */
	private static void choose(ExpandTabView tabs, int tab, int... rows) {
		tabs.getBtns().get(tab).performClick();
		idle();
		View content = popup();
		// Tabs with a single list use lv_distance. Tabs with two lists use regionListView on the
		// left and plateListView on the right, and rows[1] is only tapped on the right list.
		ListView single = (ListView) content.findViewById(R.id.lv_distance);
		row(single != null ? single : (ListView) content.findViewById(R.id.regionListView), rows[0]).performClick();
		if (rows.length > 1) row((ListView) content.findViewById(R.id.plateListView), rows[1]).performClick();
		idle();
	}

	/** The texts of one view of each row, in order. */
	private static String names(ListView list, int id) {
		StringBuilder b = new StringBuilder();
		// A null adapter counts as no rows, so the result is "" and not an exception.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			b.append(i > 0 ? "," : "").append(text(row(list, i), id));
		}
		return b.toString();
	}
}
