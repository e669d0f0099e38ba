/*
 * Opens the detail screens reachable from the main screen and checks what they show and what they
 * change on the server. These cover the store (photos, recommended goods, dialing), nearby offers
 * ranked from the user's position, the map with its routes, reading and writing reviews, voucher
 * and goods details, sharing, collecting and the failure views. The helpers store, voucher and
 * goods each open a detail from a list and wait until its name is shown, and gateLogin completes
 * the login that a gated action starts. Review pictures come from MediaImages, a content provider
 * registered for the media store authority that pictures() fills with small PNG files. Results are
 * checked against the comments and collects rows in server.db.
 */
package com.selvira.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.google.gson.JsonObject;
import com.selvira.jibaobao.main.AlbumActivity;
import com.selvira.jibaobao.main.Baidu_map_activity;
import com.selvira.jibaobao.main.Baidu_map_load;
import com.selvira.jibaobao.main.CommentActivity;
import com.selvira.jibaobao.main.GoodsDetailActivity;
import com.selvira.jibaobao.main.ImagePagerActivity;
import com.selvira.jibaobao.main.ImageTextDetailActivity;
import com.selvira.jibaobao.main.Login_activity;
import com.selvira.jibaobao.main.StorageDetailActivity;
import com.selvira.jibaobao.main.StoreAppraiseActivity;
import com.selvira.jibaobao.main.StoresTuiJianListActivity;
import com.selvira.jibaobao.main.VoucherDetailActivity;
import com.selvira.jibaobao.main.food_main_business_activity;
import com.selvira.jibaobao.util.Share;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

public class DetailJobsTest extends AppTest {

	/** Index of the row whose text view shows the text. */
	private static int find(AdapterView<?> list, int id, String text) {
		// Rows are built on demand through row(), so each search calls getView once per row until
		// the text matches. It fails if no row matches.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(((TextView) row(list, i).findViewById(id)).getText().toString())) return i;
		}
		throw new AssertionError("no row " + text);
	}

	/** Opens a store from the nearby tab's list. */
	private static Activity store(Activity main, String name) {
		((RadioButton) main.findViewById(R.id.radio_main_near)).setChecked(true);
		idle();
		ListView list = (ListView) main.findViewById(R.id.lv_near);
		// The click goes to layout_main_food inside the row, since that view carries the click
		// handler.
		row(list, find(list, R.id.tv_cate_storage_name, name)).findViewById(R.id.layout_main_food).performClick();
		Activity store = next(main);
		assertTrue(store instanceof food_main_business_activity);
		await(() -> name.equals(text(store, R.id.tv_stores_detail_name)));
		return store;
	}

	/** Opens a voucher from the home tab's nearby offers. */
	private static Activity voucher(Activity main, String name) {
		ListView list = (ListView) main.findViewById(R.id.fone_lv);
		row(list, find(list, R.id.tv_homepage_shopname, name)).performClick();
		Activity voucher = next(main);
		assertTrue(voucher instanceof VoucherDetailActivity);
		await(() -> name.equals(text(voucher, R.id.nl_tv_goodsname)));
		return voucher;
	}

	/** Opens a goods item from the mall's list. */
	private static Activity goods(Activity main, String name) {
		click(main, R.id.shopping_relativelayout);
		Activity mall = next(main);
		ListView list = (ListView) mall.findViewById(R.id.lv_shopping_fjyh);
		int i = find(list, R.id.tv_homepage_storagename, name);
		// Mall rows open through the list's item-click listener, so this goes through
		// performItemClick and not through a click on a view.
		list.performItemClick(row(list, i), i, i);
		Activity goods = next(mall);
		assertTrue(goods instanceof GoodsDetailActivity);
		await(() -> name.equals(text(goods, R.id.nl_tv_goodsname)));
		return goods;
	}

	/** Logs in on the login screen that a gate opened, and returns to the gated screen. */
	private static void gateLogin(Activity gated, String name, String password) {
		// A gated action first shows this toast and then starts the login screen, which next()
		// waits for.
		awaitToast("亲，请您先登录哦！");
		Activity login = next(gated);
		assertTrue(login instanceof Login_activity);
		type(login, R.id.et_ll_name, name);
		type(login, R.id.et_ll_password, password);
		click(login, R.id.bt_log);
		// The login screen finishes when login succeeds. The gated screen is then restarted, and
		// the caller has to repeat the action that was refused.
		await(login::isFinishing);
		returnResult(login, gated);
	}

	@Test
	public void viewStore() {
		// Registers an activity for ACTION_DIAL with tel: data, so that the store's call button
		// finds an activity to start.
		ComponentName dialer = new ComponentName("com.android.dialer", "Dialer");
		shadowOf(context().getPackageManager()).addActivityIfNotPresent(dialer);
		IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
		dial.addCategory(Intent.CATEGORY_DEFAULT);
		dial.addDataScheme("tel");
		shadowOf(context().getPackageManager()).addIntentFilterForActivity(dialer, dial);

		Activity store = store(mainScreen(), "老码头火锅");
		// Both counts come from the server rows for this store: 2 comments and 2 coupons.
		assertEquals("查看所有2条评论", text(store, R.id.tv_stores_detail_comment_counts));
		assertEquals("代金券(2)", text(store, R.id.tv_stores_detail_conpon_count));
		ListView coupons = (ListView) store.findViewById(R.id.lv_stores_detail_conpons);
		assertEquals(View.VISIBLE, row(coupons, 0).findViewById(R.id.tv_stores_detail_conpon_market_price).getVisibility());
		ListView comments = (ListView) store.findViewById(R.id.lv_comment);
		await(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 2);

		click(store, R.id.iv_shop_photo);
		Activity photos = next(store);
		assertTrue(photos instanceof StorageDetailActivity);
		AdapterView<?> grid = (AdapterView<?>) photos.findViewById(R.id.gv_stotage_environment);
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		// Photo 1 opens the image pager at the same index.
		grid.performItemClick(row(grid, 1), 1, 1);
		Activity pager = next(photos);
		assertTrue(pager instanceof ImagePagerActivity);
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager_image)).getCurrentItem());

		// Each sub-screen below is opened from the store itself, without going back to it first.
		click(store, R.id.layout_more_tuijian);
		Activity recommended = next(store);
		assertTrue(recommended instanceof StoresTuiJianListActivity);
		ListView goods = (ListView) recommended.findViewById(R.id.lv_stores_tuijian_list);
		await(() -> goods.getAdapter().getCount() == 2);
		row(goods, 0).performClick();
		assertTrue(next(recommended) instanceof GoodsDetailActivity);

		click(store, R.id.call_phone);
		// The call button starts ACTION_DIAL with the store's phone number as a tel: URI.
		assertEquals("tel:021-64000001", shadowOf(store).getNextStartedActivity().getDataString());
	}

	@Test
	public void aStoresNearbyOffersAreNearTheUser() {
		// The position is kept in LocationClient statics, which outlive one test and are not reset
		// by the base class, so it is saved here and restored in finally.
		double latitude = LocationClient.latitude, longitude = LocationClient.longitude;
		LocationClient.latitude = 31.2215; // at the hair salon
		LocationClient.longitude = 121.5440;
		try {
			ListView offers = (ListView) store(mainScreen(), "老码头火锅").findViewById(R.id.lv_more);
			await(() -> offers.getAdapter() != null && offers.getAdapter().getCount() > 0);
			// The store's nearby offers are sorted by distance from the user, so the salon comes
			// first.
			assertEquals("丽人美发沙龙", text(row(offers, 0), R.id.tv_homepage_storagename));
		} finally {
			LocationClient.latitude = latitude;
			LocationClient.longitude = longitude;
		}
	}

	@Test
	public void storeOnTheMapAndItsRoutes() {
		Activity store = store(mainScreen(), "老码头火锅");
		click(store, R.id.layout_map);
		Activity map = next(store);
		assertTrue(map instanceof Baidu_map_activity);
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// The map holds two markers, the shop and the user, told apart by their icon resource.
		await(() -> baiduMap.getOverlays().size() == 2);
		MarkerOptions shop = null, me = null;
		for (Overlay o : baiduMap.getOverlays()) {
			MarkerOptions m = (MarkerOptions) o.getOptions();
			if (m.getIcon().getResourceId() == R.drawable.img_shop_location) shop = m;
			if (m.getIcon().getResourceId() == R.drawable.icon_gcoding) me = m;
		}
		// The map is centered on the shop's position.
		assertEquals(shop.getPosition(), baiduMap.getMapStatus().target);
		assertEquals(LocationClient.latitude, me.getPosition().latitude, 1e-9);

		click(map, R.id.rl_my_bus);
		Activity routes = next(map);
		assertTrue(routes instanceof Baidu_map_load);
		BaiduMap routeMap = ((MapView) routes.findViewById(R.id.map)).getMap();
		((RadioButton) routes.findViewById(R.id.rb2)).setChecked(true);
		// rb2 asks for a walking route. The next button appears only once a route exists, and each
		// press shows the next step in the info window.
		await(() -> routes.findViewById(R.id.next).getVisibility() == View.VISIBLE);
		click(routes, R.id.next);
		assertTrue(((TextView) routeMap.getInfoWindow().getView()).getText().toString().startsWith("从起点出发，步行"));
		((RadioButton) routes.findViewById(R.id.rb0)).setChecked(true);
		// After rb0 asks for the bus route, the test waits for it to be drawn before stepping
		// through it.
		await(() -> !routeMap.getOverlays().isEmpty());
		click(routes, R.id.next);
		assertTrue(((TextView) routeMap.getInfoWindow().getView()).getText().toString().startsWith("从起点出发，乘坐公交"));
	}

	@Test
	public void readReviews() {
		Activity main = mainScreen();
		Activity store = store(main, "老码头火锅");
		click(store, R.id.layout_visit_comment);
		Activity comments = next(store);
		assertTrue(comments instanceof CommentActivity);
		ViewGroup pager = (ViewGroup) comments.findViewById(R.id.vp_comment);
		// The comment pager has two pages: all comments, and only those with photos.
		await(() -> pager.getChildCount() == 2);
		ListView all = (ListView) pager.getChildAt(0).findViewById(R.id.lv_comment);
		ListView withPhotos = (ListView) pager.getChildAt(1).findViewById(R.id.lv_comment);
		await(() -> all.getAdapter() != null && withPhotos.getAdapter() != null);
		assertEquals(2, all.getAdapter().getCount());
		assertEquals(1, withPhotos.getAdapter().getCount());
		assertEquals("毛肚很新鲜，服务热情。", ((TextView) row(withPhotos, 0).findViewById(R.id.tv_comment_content)).getText().toString());
		((RadioButton) comments.findViewById(R.id.rb_mcl_shop)).setChecked(true);
		// Checking the shop radio above switches the pager to its second page.
		assertEquals(1, ((ViewPager) pager).getCurrentItem());
	}

	/** Puts n pictures in the device's media store. */
	private static void pictures(int n) throws Exception {
		// MediaImages reads these paths on every query, so they have to be set before the album
		// screen opens.
		MediaImages.paths = new String[n];
		for (int i = 0; i < n; i++) {
			File picture = new File(context().getFilesDir(), "DCIM/p" + i + ".png");
			picture.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(picture)) {
				// Each picture is a 4x4 PNG written under filesDir/DCIM.
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			MediaImages.paths[i] = picture.getPath();
		}
		// From here on, every media store query returns one row per path.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaImages());
	}

	/** Picks the album's first n pictures for the review and confirms. */
	private static void pick(Activity appraise, int n) {
		AdapterView<?> grid = (AdapterView<?>) appraise.findViewById(R.id.gv_appraise);
		// The last cell of the appraise grid opens the album.
		row(grid, grid.getAdapter().getCount() - 1).findViewById(R.id.item_grida_image).performClick();
		Activity album = next(appraise);
		assertTrue(album instanceof AlbumActivity);
		AdapterView<?> photos = (AdapterView<?>) album.findViewById(R.id.myGrid);
		// tb_camera toggles a picture. The album enforces a limit of 9, so picking 10 shows a
		// toast.
		for (int i = 0; i < n; i++) row(photos, i).findViewById(R.id.tb_camera).performClick();
		click(album, R.id.ok_button);
		returnResult(album, appraise);
	}

	@Test
	public void reviewStore() throws Exception {
		pictures(1);
		Activity store = store(mainScreen(), "老码头火锅");
		// The first tap is refused because no one is logged in, and the second tap, after login,
		// opens the appraise screen.
		click(store, R.id.tv_store_comment);
		gateLogin(store, "zhangsan", "123456");
		click(store, R.id.tv_store_comment);
		Activity appraise = next(store);
		assertTrue(appraise instanceof StoreAppraiseActivity);
		pick(appraise, 1);
		// The grid has two cells more than the number of pictures picked: 1 picture gives 3 cells,
		// and the 9 kept pictures in reviewRules give 11.
		assertEquals(3, ((AdapterView<?>) appraise.findViewById(R.id.gv_appraise)).getAdapter().getCount());

		((RatingBar) appraise.findViewById(R.id.rb_appraise)).setRating(4);
		type(appraise, R.id.et_appraise, "锅底很香");
		((CheckBox) appraise.findViewById(R.id.cb_appraise)).setChecked(true);
		// The comment is posted as user 1 with rating 4 and one image. The checked anonymous box
		// is stored as "1".
		click(appraise, R.id.btn_appraise_commit);
		awaitToast("评论发布成功！");
		List<JsonObject> rows = server.db.where("comments", "storeId", "1");
		JsonObject c = rows.get(rows.size() - 1);
		assertEquals("1", c.get("userId").getAsString());
		assertEquals("锅底很香", c.get("content").getAsString());
		assertEquals("4", c.get("xingji").getAsString());
		assertEquals("1", c.get("anonymous").getAsString());
		assertEquals(1, c.getAsJsonArray("img").size());
		returnResult(appraise, store);
		// After returning, the store reloads and the count goes from 2 to 3.
		await(() -> "查看所有3条评论".equals(text(store, R.id.tv_stores_detail_comment_counts)));
	}

	@Test
	public void reviewRules() throws Exception {
		pictures(10);
		Activity main = mainScreen();
		// Logging in first through the account tab means the comment button is not gated.
		login(main, "zhangsan", "123456");
		Activity store = store(main, "老码头火锅");
		click(store, R.id.tv_store_comment);
		Activity appraise = next(store);
		pick(appraise, 10);
		assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
		assertEquals(11, ((AdapterView<?>) appraise.findViewById(R.id.gv_appraise)).getAdapter().getCount());

		// Content is checked before the rating, so an empty form gets the content toast first.
		click(appraise, R.id.btn_appraise_commit);
		awaitToast("请输入评价内容");
		type(appraise, R.id.et_appraise, "不错");
		click(appraise, R.id.btn_appraise_commit);
		awaitToast("请选择评分");
		// Neither refusal posts anything, so the store still has its 2 comments.
		assertEquals(2, server.db.where("comments", "storeId", "1").size());
		assertFalse(appraise.isFinishing());
	}

	/** The device's media store, holding the given picture files. */
	public static class MediaImages extends ContentProvider {
		/**
		 * Static, because the provider instance is created before the test fills in the paths.
		 */
		static String[] paths = {};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns follow the caller's projection. The DATA column gets the file path and every
			// other column gets the folder name, so all pictures fall in one DCIM group.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String p : paths) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < row.length; i++) {
					row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? p : new File(p).getParentFile().getName();
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports image/png. Inserts, deletes and updates change nothing.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void viewVoucherAndGoods() {
		Activity main = mainScreen();
		Activity voucher = voucher(main, "老码头火锅100元代金券");
		// The detail shows the price as a whole number, while the image-and-text screen shows it
		// with two decimals.
		assertEquals("￥88", text(voucher, R.id.nl_tv_new));
		assertEquals("已售120", text(voucher, R.id.tv_goods_sales));
		assertEquals("老码头火锅", text(voucher, R.id.tv_store_name));
		click(voucher, R.id.layout_visit_image_detail);
		Activity voucherText = next(voucher);
		assertTrue(voucherText instanceof ImageTextDetailActivity);
		assertEquals("88.00", text(voucherText, R.id.tv_idt_new));
		assertEquals(1, ((ListView) voucherText.findViewById(R.id.lv_itd)).getAdapter().getCount());

		// The goods item is opened through the mall, starting from the same main screen.
		Activity goods = goods(main, "蓝牙耳机");
		assertEquals("￥199", text(goods, R.id.nl_tv_new));
		click(goods, R.id.layout_visit_image_detail);
		Activity goodsText = next(goods);
		assertTrue(goodsText instanceof ImageTextDetailActivity);
		assertEquals("199.00", text(goodsText, R.id.tv_idt_new));
		// The goods notice text includes delivery information.
		assertTrue(text(goodsText, R.id.tv_itd_notice).contains("顺丰快递"));
		click(goods, R.id.layout_all_comment);
		Activity comments = next(goods);
		ViewGroup pager = (ViewGroup) comments.findViewById(R.id.vp_comment);
		await(() -> pager.getChildCount() == 2);
		ListView all = (ListView) pager.getChildAt(0).findViewById(R.id.lv_comment);
		await(() -> all.getAdapter() != null);
		assertEquals("音质好，续航长。", ((TextView) row(all, 0).findViewById(R.id.tv_comment_content)).getText().toString());
	}

	@Test
	public void shareFromADetailScreen() {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		Activity voucher = voucher(main, "老码头火锅100元代金券");
		click(voucher, R.id.layout_share);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The WeChat entry fills the share entity with a link that carries the logged-in user's id
		// (u_id=1) and the item's image.
		popup.getContentView().findViewById(R.id.layout_share_weixin).performClick();
		assertEquals("http://share.example/members/login?u_id=1", Share.mController.entity.url);
		assertTrue(Share.mController.entity.image.endsWith("/img/g101.png"));
		// Copy puts the same link on the clipboard and shows a toast.
		popup.getContentView().findViewById(R.id.layout_share_copy).performClick();
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://share.example/members/login?u_id=1", clipboard.getText().toString());
	}

	@Test
	public void collectAndUncollect() {
		Activity main = mainScreen();
		Activity voucher = voucher(main, "星光KTV欢唱3小时");
		click(voucher, R.id.layout_conpon_collect);
		// lisi is user 2, which is the userId that collected() checks below.
		gateLogin(voucher, "lisi", "abc123");
		click(voucher, R.id.layout_conpon_collect);
		awaitToast("收藏成功");
		assertTrue(collected("2", "goods", "102"));
		// The same button toggles: a second tap removes the collect row.
		click(voucher, R.id.layout_conpon_collect);
		awaitToast("取消收藏成功");
		assertFalse(collected("2", "goods", "102"));
		click(voucher, R.id.nl_near_back);
		returnResult(voucher, main);

		Activity store = store(main, "星光KTV");
		// The store's collect goes through right away because the user is still logged in.
		click(store, R.id.rl_stores_detail_collect);
		awaitToast("收藏成功");
		assertTrue(collected("2", "store", "2"));
		click(store, R.id.food_back);
		returnResult(store, main);

		Activity goods = goods(main, "蓝牙耳机");
		click(goods, R.id.layout_goodsdetail_collect);
		// No toast is checked for goods, so the test polls the server rows instead.
		await(() -> collected("2", "goods", "201"));
	}

	@Test
	public void collectRules() {
		Activity main = mainScreen();
		// loaded before login, the voucher shows as not collected: collecting again is refused
		Activity voucher = voucher(main, "老码头火锅100元代金券");
		click(voucher, R.id.layout_conpon_collect);
		gateLogin(voucher, "zhangsan", "123456");
		click(voucher, R.id.layout_conpon_collect);
		awaitToast("您已经收藏过了");
		assertTrue(collected("1", "goods", "101"));
		click(voucher, R.id.nl_near_back);
		returnResult(voucher, main);
		// a store the user has collected is uncollected
		Activity store = store(main, "老码头火锅");
		click(store, R.id.rl_stores_detail_collect);
		awaitToast("取消收藏成功");
		assertFalse(collected("1", "store", "1"));
	}

	@Test
	public void detailFailures() {
		Activity main = mainScreen();
		Activity voucher = voucher(main, "老码头火锅100元代金券");
		// a voucher without comments with photos: the photo tab shows its empty view
		click(voucher, R.id.layout_all_comment);
		Activity comments = next(voucher);
		ViewGroup pager = (ViewGroup) comments.findViewById(R.id.vp_comment);
		// The photo tab fills in after the pager is built, so the test waits for both the page and
		// its empty view.
		await(() -> pager.getChildCount() == 2 && pager.getChildAt(1).findViewById(R.id.ll_none_res).getVisibility() == View.VISIBLE);
		click(comments, R.id.iv_back);
		returnResult(comments, voucher);
		click(voucher, R.id.nl_near_back);
		returnResult(voucher, main);
		// a voucher taken off sale after the list was shown
		server.db.rows("goods").removeIf(g -> g.get("goods_id").getAsString().equals("102"));
		ListView list = (ListView) main.findViewById(R.id.fone_lv);
		row(list, find(list, R.id.tv_homepage_shopname, "星光KTV欢唱3小时")).performClick();
		Activity gone = next(main);
		// The detail shows its empty view when the goods is gone.
		await(() -> gone.findViewById(R.id.layout_none_res).getVisibility() == View.VISIBLE);
	}

	private boolean collected(String userId, String type, String itemId) {
		// Matches a user's collects rows by both type and itemId, since store and goods ids can be
		// equal.
		for (JsonObject c : server.db.where("collects", "userId", userId)) {
			if (c.get("type").getAsString().equals(type) && c.get("itemId").getAsString().equals(itemId)) return true;
		}
		return false;
	}
}
