/*
 * These tests check the custom widgets through the screens that host them. They cover the
 * cascading wheels on the bind-card screen, pull-to-refresh and load-more on the recharge list,
 * ExpandTabView's popup, and the settings slip button. The helpers build raw MotionEvents. Rows
 * are taken as 40 dp tall, so taps and drags land on whole rows, and the helpers idle the main
 * looper around each gesture so that scrolling and callbacks settle before the test checks
 * anything.
 */
package com.selvira.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.selvira.jibaobao.custom.DistanceView;
import com.selvira.jibaobao.custom.RegionListView;
import com.selvira.jibaobao.view.ExpandTabView;
import com.selvira.jibaobao.wheel.widget.WheelView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The custom views' rules that jobs rest on, through the screens that use them. */
public class ViewsTest extends AppTest {

	@Test
	public void wheelTapsAndDragsPickRowsAndTheListenerCascades() {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		((RadioButton) main.findViewById(R.id.radio_main_user)).setChecked(true);
		idle();
		((GridView) main.findViewById(R.id.gv_user)).performItemClick(null, 2, 2);
		Activity cards = next(main);
		click(cards, R.id.iv_bindedcard_add);
		Activity bind = next(cards);
		WheelView province = (WheelView) bind.findViewById(R.id.id_province);
		WheelView city = (WheelView) bind.findViewById(R.id.id_city);
		WheelView district = (WheelView) bind.findViewById(R.id.id_district);
		// The region data must be loaded before the wheel is opened, or the wheels have no rows.
		awaitRegions();
		click(bind, R.id.layout_bind_bankcard_select_address);
		// A tap nine rows below the centre still selects only item 3.
		tapRow(district, 9);
		assertEquals(3, district.getCurrentItem());
		// Changing the province cascades: the district wheel resets to 0.
		tapRow(province, 2);
		assertEquals(2, province.getCurrentItem());
		assertEquals(0, district.getCurrentItem());
		// Dragging one row and a quarter moves the city wheel by exactly one row.
		dragRows(city, 1);
		assertEquals(1, city.getCurrentItem());
		click(bind, R.id.btn_confirm);
		// Confirm writes province, city and district into one string and hides the wheels.
		assertEquals("广东省深圳福田区", text(bind, R.id.tv_bankcard_address));
		assertEquals(View.GONE, bind.findViewById(R.id.layout_wheel).getVisibility());
	}

	@Test
	public void pullDownRefreshesAndPullUpLoadsMoreUntilTheCallerIsDone() {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		((RadioButton) main.findViewById(R.id.radio_main_user)).setChecked(true);
		await(() -> text(main, R.id.tv_mine_cz).equals("450.00"));
		click(main, R.id.ll_mine_cz);
		Activity recharge = next(main);
		ListView list = (ListView) recharge.findViewById(R.id.lv_mtl_detail);
		ViewGroup pull = (ViewGroup) recharge.findViewById(R.id.pull_add_money);
		await(() -> list.getAdapter().getCount() == 2);
		// Nine copies of ledger row 1, with ids 100 to 108, give the server 11 rows, while the
		// list still shows the 2 it loaded.
		for (int i = 0; i < 9; i++) {
			JsonObject row = server.db.find("ledger", "id", "1").deepCopy();
			row.addProperty("id", String.valueOf(100 + i));
			server.db.rows("ledger").add(row);
		}
		// A 100-pixel pull stays under the refresh threshold: the header springs back to -height
		// and nothing reloads.
		drag(pull, 100);
		idle();
		assertEquals(-headerHeight(pull), headerMargin(pull));
		assertEquals(2, list.getAdapter().getCount());

		// A 600-pixel pull shows the whole header (margin 0) and refreshes; the refresh loads 10
		// of the 11 rows.
		drag(pull, 600);
		assertEquals(0, headerMargin(pull));
		assertEquals("正在刷新...", text(recharge, R.id.pull_to_refresh_text));
		await(() -> list.getAdapter().getCount() == 10);
		assertEquals(-headerHeight(pull), headerMargin(pull));
		assertEquals("下拉刷新", text(recharge, R.id.pull_to_refresh_text));

		// Pulling up from the last row shows the footer and pushes the header above -height;
		// loading more brings the 11th row.
		list.setSelection(9);
		idle();
		drag(pull, -600);
		assertEquals("加载中...", text(recharge, R.id.pull_to_load_text));
		assertTrue(headerMargin(pull) < -headerHeight(pull));
		await(() -> list.getAdapter().getCount() == 11);
		assertEquals(-headerHeight(pull), headerMargin(pull));
		assertEquals("上拉加载更多", text(recharge, R.id.pull_to_load_text));
	}

	@Test
	public void expandTabOpensSwitchesAndClosesItsContent() {
		Activity main = mainScreen();
		((RadioButton) main.findViewById(R.id.radio_main_near)).setChecked(true);
		idle();
		ExpandTabView tabs = (ExpandTabView) main.findViewById(R.id.etv_near);
		List<ToggleButton> buttons = tabs.getBtns();
		// Opening a tab shows its popup; clicking another tab swaps the content and the checked
		// button; clicking the open tab again closes the popup.
		buttons.get(2).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(popup.getContentView() instanceof DistanceView);
		assertTrue(buttons.get(2).isChecked());
		buttons.get(1).performClick();
		assertTrue(popup.isShowing());
		assertTrue(popup.getContentView() instanceof RegionListView);
		assertTrue(buttons.get(1).isChecked());
		assertFalse(buttons.get(2).isChecked());
		buttons.get(1).performClick();
		assertFalse(popup.isShowing());
		assertFalse(buttons.get(1).isChecked());
	}

	@Test
	public void slipButtonSwitchesOnATapOrASlideToTheOtherSide() {
		Activity main = mainScreen();
		((RadioButton) main.findViewById(R.id.radio_main_user)).setChecked(true);
		idle();
		click(main, R.id.iv_fuc_set);
		Activity settings = next(main);
		View slip = settings.findViewById(R.id.slipButton2);
		int w = slip.getWidth();
		// A tap in the middle switches the button on; a slide from 0 to the right edge changes
		// nothing and shows no toast; a slide back to 0 switches it off.
		swipe(slip, w / 2, w / 2);
		assertEquals("系统消息 打开!", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		swipe(slip, 0, w);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		swipe(slip, w, 0);
		assertEquals("系统消息 关闭!", ShadowToast.getTextOfLatestToast());
	}

	/** A finger down at x0 and up at x1 on a view. */
	private static void swipe(View v, int x0, int x1) {
		long t = SystemClock.uptimeMillis();
		// Both events share one down time; the up comes 1 ms later, so the view sees a single
		// short gesture.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, x1, 5, 0));
		idle();
	}

	private static int headerMargin(ViewGroup pull) {
		// The header is the first child; a negative top margin hides it.
		return ((LinearLayout.LayoutParams) pull.getChildAt(0).getLayoutParams()).topMargin;
	}

	private static int headerHeight(ViewGroup pull) {
		return pull.getChildAt(0).getLayoutParams().height;
	}

	private static int rowHeight(View wheel) {
		// A row is taken as 40 dp: at a density of 2 that is 80 pixels.
		return (int) (40 * wheel.getResources().getDisplayMetrics().density);
	}

	/** Taps the row that lies rows below (negative: above) the current one of a wheel. */
	static void tapRow(View wheel, int rows) {
		idle();
		// The tap lands on the centre plus whole rows: for a height of 200 at a density of 1, rows
		// = 2 gives y = 100 + 80 = 180.
		int y = wheel.getHeight() / 2 + rows * rowHeight(wheel);
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, 10, y, 0));
		idle();
	}

	/** Drags a wheel up by the given number of rows (and a little). */
	private static void dragRows(View wheel, int rows) {
		idle();
		// A negative distance drags upward, and the extra quarter row carries the wheel past its
		// snap point.
		drag(wheel, -rows * rowHeight(wheel) - rowHeight(wheel) / 4);
		idle();
	}
}
