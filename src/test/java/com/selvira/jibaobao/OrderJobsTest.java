/*
 * Robolectric tests of buying vouchers and goods and of the order list. They tap through the app's
 * screens, type pay passwords and SMS codes, and check the order, comment and balance rows held in
 * the test server's db. voucherOrder, goodsOrder and orders reach their screens from the main one,
 * and row and position pick list rows by order id from the fragments of the orders pager.
 * Robolectric's web view runs no script, so runPage fetches the page the app loaded and makes the
 * calls on the JavaScript interfaces that its script would make, through call. drain clears
 * earlier started screens before menu taps, so that next returns the screen just opened.
 */
package com.selvira.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvira.jibaobao.fragment.Fragment_Order_Base;
import com.selvira.jibaobao.main.ActivityCheckConfirmReceivePsd;
import com.selvira.jibaobao.main.ActivityCheckPayPsd;
import com.selvira.jibaobao.main.ChouJiangActivity;
import com.selvira.jibaobao.main.OrderAppraiseActivity;
import com.selvira.jibaobao.main.Order_details_shopping;
import com.selvira.jibaobao.main.Pay_platform;
import com.selvira.jibaobao.main.VoucherDetailActivity;
import com.selvira.jibaobao.main.WriteGoodsOrderActivity;
import com.selvira.jibaobao.main.WriteVoucherOrderActivity;
import com.selvira.jibaobao.stubserver.Db;
import com.umeng.socialize.controller.UMSocialService;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class OrderJobsTest extends AppTest {

	@Test
	public void buyVouchersLoggedInTheyStayUnpaidAndAppearInTheOrderList() throws Exception {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		Activity order = voucherOrder(main, "老码头火锅100元代金券");
		await(() -> text(order, R.id.tv_yh_cz).equals("450.00元"));
		click(order, R.id.iv_jia);
		// One tap on plus makes the quantity 2, and the total is 2 × 88.00 = 176.00. The purchase
		// becomes two orders, 6 and 7, of 88.00 each.
		assertEquals("176.00", text(order, R.id.tv_yh_total));
		click(order, R.id.bt_awol_sure);
		Activity psd = next(order);
		assertTrue(psd instanceof ActivityCheckPayPsd);
		// The first password is wrong; the same screen takes the second try.
		pay(psd, "111111");
		awaitToast("支付密码错误");
		pay(psd, "654321");
		await(psd::isFinishing);
		returnResult(psd, order);
		// The balances cover the price, so the pay page is asked without WeChat: it answers unpaid.
		runPage(order.findViewById(R.id.web));
		awaitToast("订单未支付");
		for (String id : new String[] {"6", "7"}) {
			JsonObject o = server.db.find("orders", "order_id", id);
			// Both orders keep status 11, the same status as order 4, which the pay test below
			// leaves unpaid in the wait-pay tab.
			assertEquals("11", Db.s(o, "status"));
			assertEquals("88.00", Db.s(o, "order_amount"));
		}
		Fragment_Order_Base waitPay = tab(orders(main), 1);
		assertEquals("待支付", text(row(waitPay, "7"), R.id.tv_order_list_item_nopay));
		// 3 is order 4, which the wait-pay tab already holds, plus the new orders 6 and 7.
		assertEquals(3, waitPay.getOrders().size());
	}

	@Test
	public void buyVoucherAsGuestWithPhoneAndSmsCode() {
		Activity order = voucherOrder(mainScreen(), "星光KTV欢唱3小时");
		// Without a login the screen shows the guest block for a phone number and an SMS code.
		assertEquals(View.VISIBLE, order.findViewById(R.id.layout_unlogin).getVisibility());
		type(order, R.id.et_yh_unlogin_mob, "1390000");
		click(order, R.id.bt_yh_getCode);
		awaitToast("手机号码格式不正确");
		type(order, R.id.et_yh_unlogin_mob, "13900000009");
		click(order, R.id.bt_yh_getCode);
		// Waits until the server has issued a code for the number; the wrong code 0 is tried
		// first, then the code that was issued.
		await(() -> server.lastCode("13900000009") != null);
		type(order, R.id.et_yh_unlogin_code, "0");
		click(order, R.id.bt_awol_sure);
		awaitToast("验证码错误");
		type(order, R.id.et_yh_unlogin_code, server.lastCode("13900000009"));
		click(order, R.id.bt_awol_sure);
		// The right code logs the guest in: the logged-in block appears and the server holds a
		// user with that phone, whose id the order below carries.
		await(() -> order.findViewById(R.id.layout_login).getVisibility() == View.VISIBLE);
		JsonObject guest = server.db.find("users", "phoneMob", "13900000009");
		await(() -> text(order, R.id.tv_awol_phone).endsWith("0009"));
		click(order, R.id.bt_awol_sure);
		assertTrue(next(order) instanceof ActivityCheckPayPsd);
		JsonObject o = server.db.find("orders", "userId", Db.s(guest, "userId"));
		assertEquals("68.00", Db.s(o, "order_amount"));
		assertEquals("13900000009", Db.s(o, "cellphone"));
	}

	@Test
	public void buyGoodsWithSpecsAndAnAddressFromTheList() throws Exception {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		Activity order = goodsOrder(main);
		ViewGroup specs = order.findViewById(R.id.ll_spec_and_count);
		// The screen is ready once both spec rows and the shipping fee have loaded; the buy button
		// stays disabled until a spec count is raised.
		await(() -> specs.getChildCount() == 2 && text(order, R.id.tv_goods_yunfei).equals("10.00"));
		assertFalse(order.findViewById(R.id.bt_awol_sure).isEnabled());
		assertEquals("白色", text(specs.getChildAt(1), R.id.tv_item_spec));
		// Two taps on plus for the second spec row give the quantity 2 that orderGoods holds
		// below.
		specs.getChildAt(1).findViewById(R.id.iv_item_spec_jia).performClick();
		specs.getChildAt(1).findViewById(R.id.iv_item_spec_jia).performClick();
		click(order, R.id.ll_address_selected);
		Activity addresses = next(order);
		ListView list = addresses.findViewById(R.id.lv_leader_address);
		await(() -> list.getAdapter().getCount() == 2);
		// Builds row 1's view from the adapter and clicks it; the address list returns that
		// address as its result, and its receiver and street are then shown.
		list.getAdapter().getView(1, null, list).performClick();
		returnResult(addresses, order);
		assertEquals("收货人：张三", text(order, R.id.tv_name_shou));
		assertTrue(text(order, R.id.tv_address_shou).endsWith("建国路88号"));
		click(order, R.id.bt_awol_sure);
		Activity psd = next(order);
		pay(psd, "654321");
		await(psd::isFinishing);
		returnResult(psd, order);
		runPage(order.findViewById(R.id.goods_web));
		awaitToast("订单未支付");
		JsonObject o = server.db.find("orders", "order_id", "6");
		assertEquals("建国路88号", Db.s(o, "address"));
		assertEquals("408.00", Db.s(o, "order_amount"));
		assertEquals("11", Db.s(o, "status"));
		assertEquals("2", Db.s(server.db.find("orderGoods", "order_id", "6"), "quantity"));
	}

	@Test
	public void orderScreensAskForAPhoneAndAnAddress() {
		Activity main = mainScreen();
		login(main, "wangwu", "wangwu1");
		Activity voucher = voucherOrder(main, "老码头火锅100元代金券");
		click(voucher, R.id.bt_awol_sure);
		awaitToast("请选择手机号码");
		// The voucher detail screen is taken from the controllers the base class keeps, since the
		// order screen returns its result to it.
		Activity detail = controllers.keySet().stream().filter(a -> a instanceof VoucherDetailActivity).findFirst().get();
		click(voucher, R.id.iv_voucher_detail_back);
		returnResult(voucher, detail);
		click(detail, R.id.nl_near_back);
		returnResult(detail, main);
		Activity goods = goodsOrder(main);
		ViewGroup specs = goods.findViewById(R.id.ll_spec_and_count);
		await(() -> specs.getChildCount() == 2);
		// Raising the first spec's count lets the buy button act, so the refusal below is for the
		// missing address alone.
		specs.getChildAt(0).findViewById(R.id.iv_item_spec_jia).performClick();
		click(goods, R.id.bt_awol_sure);
		awaitToast("请选择收货地址");
		// Neither refusal creates an order: the db still holds its 5 orders.
		assertEquals(5, server.db.rows("orders").size());
	}

	@Test
	public void payFromTheOrderListStaysUnpaidUntilTheServerMarksItPaid() throws Exception {
		Activity orders = orders(loggedIn());
		Fragment_Order_Base all = tab(orders, 0);
		row(all, "4").findViewById(R.id.iv_order_list_item_pay).performClick();
		Activity pay = next(orders);
		assertTrue(pay instanceof Pay_platform);
		assertEquals("39", text(pay, R.id.tv_pay_money));
		click(pay, R.id.bt_pay);
		WebView web = pay.findViewById(R.id.wv_platform);
		await(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The pay screen asks the server's pay page for channel 4.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("payChannelId=4"));
		runPage(web);
		// The page reports unpaid, so the pay screen stays open and order 4 keeps status 11 until
		// the server itself marks it paid; leaving the pay screen then makes the list reload and
		// show the order as paid.
		assertFalse(pay.isFinishing());
		assertEquals("11", Db.s(server.db.find("orders", "order_id", "4"), "status"));
		server.markPaid("4");
		click(pay, R.id.iv_pay_back);
		returnResult(pay, orders);
		await(() -> text(row(all, "4"), R.id.tv_order_list_item_nopay).equals("已支付"));
	}

	@Test
	public void ordersByStatusTabAndAnOrdersDetail() throws Exception {
		Activity orders = orders(loggedIn());
		assertEquals("交易完成", text(row(tab(orders, 0), "1"), R.id.tv_order_list_item_nopay));
		// The all tab lists all 5 orders. The rows below name the orders each status tab must
		// hold, with exact counts; the last tab is empty.
		await(() -> tab(orders, 0).getOrders().size() == 5);
		String[][] tabs = {{"4"}, {"3", "2"}, {"1"}, {}};
		for (int i = 0; i < tabs.length; i++) {
			Fragment_Order_Base tab = tab(orders, i + 1);
			for (String id : tabs[i]) row(tab, id);
			assertEquals(tabs[i].length, tab.getOrders().size());
		}
		ListView list = tab(orders, 2).getView().findViewById(R.id.lv_order);
		// Position 0 of tab 2 is order 3, as the order number on the detail screen shows.
		list.performItemClick(null, 0, 0);
		Activity detail = next(orders);
		assertTrue(detail instanceof Order_details_shopping);
		await(() -> text(detail, R.id.tv_ods_orderSn).equals("订单编号：JBB00000003"));
		assertEquals("待发货", text(detail, R.id.btn_shopping_buy));
		assertEquals("收件人：张三", text(detail, R.id.tv_ods_my_name));
		assertEquals("共2件", text(detail, R.id.tv_ods_quantity1));
		// an order awaiting shipment: its button confirms receipt with the pay password typed
		click(detail, R.id.btn_shopping_buy);
		Activity psd = next(detail);
		assertTrue(psd instanceof ActivityCheckConfirmReceivePsd);
		keys(psd, "654321");
		click(psd, R.id.bt_ok);
		returnResult(psd, detail);
		// Status 40 marks the receipt as confirmed; confirming from the list sets the same value.
		await(() -> "40".equals(Db.s(server.db.find("orders", "order_id", "3"), "status")));
	}

	@Test
	public void cancelConfirmReceiptWithThePayPasswordAndDeleteOrders() throws Exception {
		Activity orders = orders(loggedIn());
		Fragment_Order_Base all = tab(orders, 0);
		// The collect icon on an unpaid order cancels it once the dialog's positive button is
		// pressed, which sets status 0.
		row(all, "4").findViewById(R.id.iv_order_list_item_collect).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast("取消订单成功");
		assertEquals("0", Db.s(server.db.find("orders", "order_id", "4"), "status"));

		// Confirms order 3's receipt with a wrong password and then with the right one; only the
		// second changes its status.
		confirm(orders, all, "123456");
		awaitToast("支付密码错误");
		confirm(orders, all, "654321");
		awaitToast("确认收货成功");
		assertEquals("40", Db.s(server.db.find("orders", "order_id", "3"), "status"));

		click(orders, R.id.iv_order_editor);
		ListView list = all.getView().findViewById(R.id.lv_order);
		// Ticks orders 4, 5 and 2 in edit mode. Order 2 is refused with the cannot-delete toast,
		// so the delete dialog counts 2 orders.
		for (String id : new String[] {"4", "5", "2"}) {
			list.performItemClick(row(all, id), position(all, id), 0);
		}
		awaitToast("该订单不能删除！");
		click(all.getActivity(), R.id.btn_order_delete);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除选中的2个订单吗？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast("删除成功");
		assertEquals("1", Db.s(server.db.find("orders", "order_id", "4"), "deleted"));
		assertEquals("1", Db.s(server.db.find("orders", "order_id", "5"), "deleted"));
		// 5 − 2 = 3 orders stay in the all tab.
		await(() -> all.getOrders().size() == 3);
	}

	@Test
	public void reviewAFinishedOrderOnce() {
		Activity orders = orders(loggedIn());
		Fragment_Order_Base waitAppraise = tab(orders, 3);
		row(waitAppraise, "1").findViewById(R.id.iv_order_list_item_pay).performClick();
		Activity review = next(orders);
		assertTrue(review instanceof OrderAppraiseActivity);
		((RatingBar) review.findViewById(R.id.rb_appraise)).setRating(4);
		type(review, R.id.et_appraise, "音质不错");
		click(review, R.id.btn_appraise_commit);
		awaitToast("评论发布成功！");
		assertTrue(review.isFinishing());
		// The order is marked evaluated, and the comment row holds the rating 4 as xingji and the
		// goods id 201 of the ordered item.
		assertEquals("1", Db.s(server.db.find("orders", "order_id", "1"), "evaluated"));
		JsonObject c = server.db.find("comments", "content", "音质不错");
		assertEquals("4", Db.s(c, "xingji"));
		assertEquals("201", Db.s(c, "goodsId"));
		returnResult(review, orders);
		// Opening the review again from the all tab and submitting is refused, because evaluated
		// is now 1.
		row(tab(orders, 0), "1").findViewById(R.id.iv_order_list_item_pay).performClick();
		Activity again = next(orders);
		click(again, R.id.btn_appraise_commit);
		awaitToast("该订单已评价");
	}

	@Test
	public void scratchCardOfAFinishedOrderThenShare() throws Exception {
		Activity orders = orders(loggedIn());
		View row = row(tab(orders, 0), "1");
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_order_list_item_choujiang).getVisibility());
		row.findViewById(R.id.iv_order_list_item_choujiang).performClick();
		Activity card = next(orders);
		assertTrue(card instanceof ChouJiangActivity);
		WebView web = card.findViewById(R.id.web_choujiang01);
		// The scratch page is requested with the user id and the order id.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/Jbbs/guajiangSelect?userId=1&orderId=1"));
		// The card's page tells the app when it has been scratched; the app then opens the result.
		call(web, "MyJsInterface", "op", "{\"op_type\":\"guajiangYes\",\"result\":\"1\"}");
		idle();
		// runPage plays the page the web view loaded last; afterwards order 1's scratch status is
		// 1.
		runPage(web);
		assertEquals("1", Db.s(server.db.find("orders", "order_id", "1"), "guajiang_status"));
		// The share status is set before the share call; with it, the scratch status moves on to 2
		// and the user gains points.
		UMSocialService.shareStatus = 200;
		call(web, "MyJsInterface", "share", "{\"shareType\":\"pengyouquan\",\"shareUrl\":\"http://x/s\",\"shareTitle\":\"刮奖\"}");
		idle();
		await(() -> Db.s(server.db.find("orders", "order_id", "1"), "guajiang_status").equals("2"));
		// 720 is 20 above the 700 points that the money tests read for this user.
		assertEquals("720", server.db.balance("1", "jifen").toPlainString());
	}

	private static Activity loggedIn() {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		return main;
	}

	/** Opens "my orders" from the account tab's menu. */
	private static Activity orders(Activity main) {
		((android.widget.RadioButton) main.findViewById(R.id.radio_main_user)).setChecked(true);
		idle();
		drain(main);
		GridView menu = main.findViewById(R.id.gv_user);
		menu.performItemClick(null, 0, 0);
		Activity orders = next(main);
		// Waits until the pager has made the fragment for tab 4, the last of the tabs 0 to 4 the
		// tests use.
		await(() -> tab(orders, 4) != null);
		return orders;
	}

	private static Fragment_Order_Base tab(Activity orders, int i) {
		// FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
		// so each tab is looked up by that tag; the result is null until the pager has made that
		// page.
		return (Fragment_Order_Base) ((FragmentActivity) orders).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp + ":" + i);
	}

	/** The list row of an order, once the tab shows it. */
	private static View row(Fragment_Order_Base tab, String orderId) {
		await(() -> position(tab, orderId) >= 0);
		// A new row view is built from the adapter with no view to recycle; its buttons act on the
		// same order as the row on screen.
		return tab.getAdapter().getView(position(tab, orderId), null, (ViewGroup) tab.getView().findViewById(R.id.lv_order));
	}

	private static int position(Fragment_Order_Base tab, String orderId) {
		for (int i = 0; i < tab.getAdapter().getCount(); i++) {
			// Returns -1 when no row has the id; row() waits until the id appears.
			if (tab.getAdapter().getOrder(i).getOrder_id().equals(orderId)) return i;
		}
		return -1;
	}

	/** Confirms receipt of order 3 from the list with a pay password. */
	private static void confirm(Activity orders, Fragment_Order_Base tab, String password) throws Exception {
		// On an order awaiting shipment this icon opens the receipt confirmation for order 3.
		row(tab, "3").findViewById(R.id.iv_order_list_item_pay).performClick();
		Activity psd = next(orders);
		assertTrue(psd instanceof ActivityCheckConfirmReceivePsd);
		keys(psd, password);
		click(psd, R.id.bt_ok);
		returnResult(psd, orders);
	}

	/** Opens the Bluetooth earphones from the mall's goods list and taps their buy button. */
	private static Activity goodsOrder(Activity main) {
		// Clears the screens started so far, so that next(main) below returns the shop screen.
		drain(main);
		click(main, R.id.shopping_relativelayout);
		Activity shop = next(main);
		ListView goods = shop.findViewById(R.id.lv_shopping_fjyh);
		await(() -> goods.getAdapter().getCount() > 0);
		// Walks the rows from 0 until the name matches, then clicks that row by its position.
		for (int i = 0; ; i++) {
			if (text(goods.getAdapter().getView(i, null, goods), R.id.tv_homepage_storagename).equals("蓝牙耳机")) {
				goods.performItemClick(null, i, i);
				break;
			}
		}
		Activity detail = next(shop);
		await(() -> text(detail, R.id.nl_tv_goodsname).equals("蓝牙耳机"));
		click(detail, R.id.btn_goods_detail_buy);
		Activity order = next(detail);
		assertTrue(order instanceof WriteGoodsOrderActivity);
		return order;
	}

	/** Opens a voucher from the home list of nearby offers and taps its buy button. */
	private static Activity voucherOrder(Activity main, String name) {
		ListView list = main.findViewById(R.id.fone_lv);
		// More than one row must be present before the search starts.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		drain(main);
		for (int i = 0; ; i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, R.id.tv_homepage_shopname).equals(name)) {
				row.performClick();
				break;
			}
		}
		Activity detail = next(main);
		await(() -> text(detail, R.id.nl_tv_goodsname).equals(name));
		click(detail, R.id.btn_voucher_detail_buy);
		Activity order = next(detail);
		assertTrue(order instanceof WriteVoucherOrderActivity);
		return order;
	}

	/** Types and submits a pay password. */
	private static void pay(Activity psd, String password) throws Exception {
		keys(psd, password);
		click(psd, R.id.bt_commit_ck);
	}

	/**
	 * Does what the stand-in's page that the web view loaded last does: fetches it and makes the
	 * calls its script makes on the app's JavaScript interfaces.
	 */
	private static void runPage(WebView web) throws Exception {
		// Only the path and query of the loaded URL are kept and resolved against the jbb.server
		// system property, so the page is fetched from the test server whatever host the app used.
		URL url = new URL(new URL(System.getProperty("jbb.server")), new URL(shadowOf(web).getLastLoadedUrl()).getFile());
		String html;
		try (InputStream in = url.openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// payResult's argument is a quoted JSON string, which Gson turns back into plain text.
		// op's argument is the first object literal, matched lazily up to the first }); and
		// reparsed with org.json into compact JSON; only the first match of each is used.
		Matcher pay = Pattern.compile("selviraPay\\.payResult\\((\".*\")\\);").matcher(html);
		Matcher op = Pattern.compile("op\\((\\{.*?\\})\\);").matcher(html);
		if (pay.find()) call(web, "selviraPay", "payResult", new Gson().fromJson(pay.group(1), String.class));
		if (op.find()) call(web, "MyJsInterface", "op", new org.json.JSONObject(op.group(1)).toString());
		idle();
	}

	private static void call(WebView web, String name, String method, String arg) throws Exception {
		// Gets the object registered under the name on the web view, looks up its declared method
		// taking one String, and makes it accessible so a non-public method can be invoked too.
		Object js = shadowOf(web).getJavascriptInterface(name);
		Method m = js.getClass().getDeclaredMethod(method, String.class);
		m.setAccessible(true);
		m.invoke(js, arg);
	}

	/** Forgets the screens started so far that the test does not go on to (the city picker on first start). */
	private static void drain(Activity a) {
		while (shadowOf(a).getNextStartedActivityForResult() != null) ;
		while (shadowOf(a).getNextStartedActivity() != null) ;
	}
}
