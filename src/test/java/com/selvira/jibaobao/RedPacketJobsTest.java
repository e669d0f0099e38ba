/*
 * These tests drive the red-packet jobs through the app's own screens against the stub server's
 * database. Each test opens the send screen with sendScreen(), fills in the amount and count, and
 * pays through pay(). It then checks balances and rows in server.db and follows the next screens.
 * balance() and last() read the stub data. list() and find() locate a pager page's ListView by its
 * adapter type once that page has loaded.
 */
package com.selvira.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.selvira.jibaobao.adapter.ReceivedRedPacketAdapter;
import com.selvira.jibaobao.adapter.SentRedPacketAdapter;
import com.selvira.jibaobao.main.ActivityCheckPayPsd_HongBao;
import com.selvira.jibaobao.main.HongBao_detail;
import com.selvira.jibaobao.main.HongBao_detail_in;
import com.selvira.jibaobao.main.Mine_heart_money;
import com.selvira.jibaobao.main.SendRedMoneyActivity;
import com.selvira.jibaobao.main.SendRedPacketActivity;
import com.selvira.jibaobao.stubserver.Db;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RedPacketJobsTest extends AppTest {

	@Test
	public void sendFromRechargeAndShare() throws Exception {
		// The default mode splits a total: 10 over 3 packets still shows a total of 10.00.
		Activity send = sendScreen();
		type(send, R.id.et_maney, "10");
		type(send, R.id.et_num, "3");
		assertEquals("10.00", text(send, R.id.tv_allMoney));
		// rb_conpon_deletes pays from the "chongzhi" account, which starts at 450.00, the figure
		// the pay dialog shows in the last test, so 450.00 - 10.00 leaves 440.00.
		Activity share = pay(send, R.id.rb_conpon_deletes, "654321");
		assertEquals("440.00", balance("chongzhi"));
		// The newest packet row records the total, the count, type 1, the paying account and
		// status 0.
		JsonObject h = last("hongbaos");
		assertEquals("10.00 3 1 chongzhi 0", Db.s(h, "jine") + " " + Db.s(h, "num") + " "
				+ Db.s(h, "type") + " " + Db.s(h, "account") + " " + Db.s(h, "status"));
		// The server writes one detail row per packet, so a count of 3 gives 3 rows.
		assertEquals(3, server.db.where("hongbaoDetails", "hongbao_id", Db.s(h, "hongbao_id")).size());
		// The first share fails; setting shareStatus to 200 makes the next share succeed, which
		// moves on to the received/sent screen.
		click(share, R.id.bt_weixin);
		awaitToast("分享失败");
		UMSocialService.shareStatus = 200;
		click(share, R.id.bt_friends);
		assertTrue(next(share) instanceof Mine_heart_money);
	}

	@Test
	public void cancelReturnsTheEqualPacketToIncome() throws Exception {
		Activity send = sendScreen();
		// tv_omm switches to a fixed amount per packet, so the total becomes count × amount: 2 × 5
		// = 10.00.
		click(send, R.id.tv_omm);
		assertEquals("单个金额", text(send, R.id.tv_monay));
		type(send, R.id.et_num, "2");
		type(send, R.id.et_maney, "5");
		assertEquals("10.00", text(send, R.id.tv_allMoney));
		// rb_conpon_delete pays from "shouyi": 113.50 - 10.00 = 103.50.
		Activity share = pay(send, R.id.rb_conpon_delete, "654321");
		assertEquals("103.50", balance("shouyi"));
		// The new packet is number 3, after the 2 rows already in the data, and in fixed mode each
		// detail row holds the single amount, 5.00.
		assertEquals("3 5.00", Db.s(last("hongbaoDetails"), "hongbao_id") + " "
				+ Db.s(last("hongbaoDetails"), "jine"));
		click(share, R.id.tv_srp_cancel);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel_ok).performClick();
		assertTrue(next(share) instanceof SendRedPacketActivity);
		// The refund is done in the background, so the test waits for status "2" before reading
		// the balance back at 103.50 + 10.00 = 113.50.
		await(() -> "2".equals(Db.s(last("hongbaos"), "status")));
		assertEquals("113.50", balance("shouyi"));
	}

	@Test
	public void myRedPacketsReceivedAndSentWithDetails() throws Exception {
		Activity send = sendScreen();
		type(send, R.id.et_maney, "8");
		type(send, R.id.et_num, "2");
		Activity share = pay(send, R.id.rb_conpon_delete, "654321");
		UMSocialService.shareStatus = 200;
		click(share, R.id.bt_weixin);
		Activity mine = next(share);
		// The received tab loads asynchronously; its count and its 3.00 total come from the stub
		// data, not from the packet just sent.
		await(() -> text(mine, R.id.tv_gift_number).equals("1个红包"));
		assertEquals("3.00", text(mine, R.id.tv_mhm_money));
		ListView in = list(mine, ReceivedRedPacketAdapter.class);
		assertEquals(1, in.getAdapter().getCount());
		in.performItemClick(null, 0, 0);
		Activity detailIn = next(mine);
		assertTrue(detailIn instanceof HongBao_detail_in);
		assertEquals("￥3.00 李四的", text(detailIn, R.id.tv_ld_moneys) + " " + text(detailIn, R.id.tv_nicheng));
		await(() -> text(detailIn, R.id.tv_talk).equals("新年快乐"));
		assertEquals("普通红包", text(detailIn, R.id.tv_type));
		click(detailIn, R.id.iv_mal_back);
		// The detail screen's result is handed back to the list screen before the test switches
		// tabs.
		returnResult(detailIn, mine);

		click(mine, R.id.rb_collect_out);
		// The sent tab shows 2 packets totalling 18.00: the 8.00 just sent plus a 10.00 packet
		// already in the data.
		await(() -> text(mine, R.id.tv_gift_number).equals("2个红包"));
		assertEquals("共发出 18.00", text(mine, R.id.tv_user_name) + " " + text(mine, R.id.tv_mhm_money));
		ListView out = list(mine, SentRedPacketAdapter.class);
		assertEquals(2, out.getAdapter().getCount());
		// Row 1 is packet number 1; its row view is clicked directly, and the detail shows 2.50
		// returned for the one packet nobody claimed.
		out.getAdapter().getView(1, null, out).performClick();
		Activity detail = next(mine);
		assertTrue(detail instanceof HongBao_detail);
		await(() -> text(detail, R.id.status_text).equals("1个红包未领取退回金额"));
		assertEquals("(2.50元) 拼手气红包 红包编号：1", text(detail, R.id.status_money) + " "
				+ text(detail, R.id.tv_type) + " " + text(detail, R.id.hongbao_id));
	}

	@Test
	public void inputChecksAndAWrongPayPassword() throws Exception {
		Activity send = sendScreen();
		// The checks run in order: the amount first, then the cap, then the count.
		click(send, R.id.bt_redpacket_confim);
		awaitToast("请输入红包金额");
		// In split mode a total of 201 goes over the 200.00 cap, so confirm stops being clickable
		// until the amount is lowered to 200.
		type(send, R.id.et_maney, "201");
		awaitToast("红包金额不能大于200.00 元哦！");
		assertFalse(send.findViewById(R.id.bt_redpacket_confim).isClickable());
		type(send, R.id.et_maney, "200");
		assertTrue(send.findViewById(R.id.bt_redpacket_confim).isClickable());
		click(send, R.id.bt_redpacket_confim);
		awaitToast("请输入红包个数");
		// In fixed mode the cap applies to the single amount and uses a different message; 20 × 2
		// gives 40.00.
		click(send, R.id.tv_omm);
		type(send, R.id.et_maney, "200");
		awaitToast("红包金额不能超过 200.00 元哦！");
		type(send, R.id.et_maney, "20");
		type(send, R.id.et_num, "2");
		assertEquals("40.00", text(send, R.id.tv_allMoney));
		settle(); // the balances the pay dialog shows
		click(send, R.id.bt_redpacket_confim);
		Dialog payWay = ShadowDialog.getLatestDialog();
		// The dialog shows the packet total without decimals, then the "shouyi" balance (113.50)
		// and the "chongzhi" balance (450.00).
		assertEquals("￥40 ￥113.50 ￥450.00", dialogText(payWay, R.id.tv_hongmoney) + " "
				+ dialogText(payWay, R.id.tv_money1) + " " + dialogText(payWay, R.id.tv_money2));
		payWay.findViewById(R.id.btn_payway_ok).performClick();
		Activity check = next(send);
		// A wrong password leaves the check screen open and creates no packet, so "hongbaos" keeps
		// its 2 rows.
		keys(check, "111111");
		click(check, R.id.bt_commit_ck);
		awaitToast("支付密码错误");
		assertFalse(check.isFinishing());
		assertEquals(2, server.db.rows("hongbaos").size());
	}

	/** Logs zhangsan in on a launch with a city chosen before and opens 发红包 from the home tab. */
	private Activity sendScreen() {
		// commit() writes synchronously, so the saved city is in place before mainScreen()
		// launches the app.
		context().getSharedPreferences("userinfo", 0).edit().putString("cityId", "9")
				.putString("cityName", "上海").commit();
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		// The display name shows only once the login reply has been handled.
		await(() -> text(main, R.id.mine_name).equals("张三"));
		((RadioButton) main.findViewById(R.id.radio_main_home)).setChecked(true);
		// The tab switch is laid out before the home tab's entry is clicked.
		idle();
		click(main, R.id.redmoney_relativeLayout);
		Activity send = next(main);
		assertTrue(send instanceof SendRedPacketActivity);
		return send;
	}

	/** Confirms the packet, picks the balance to pay from and enters the pay password. */
	private static Activity pay(Activity send, int payWay, String password) throws Exception {
		click(send, R.id.bt_redpacket_confim);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(payWay).performClick();
		dialog.findViewById(R.id.btn_payway_ok).performClick();
		Activity check = next(send);
		assertTrue(check instanceof ActivityCheckPayPsd_HongBao);
		keys(check, password);
		check.findViewById(R.id.bt_commit_ck).performClick();
		// once the check is back from the server, showing its result doesn't hold the screen
		CountDownLatch checked = new CountDownLatch(1);
		// The serial executor runs this task only after the AsyncTasks queued before it, so once
		// the latch opens the password check's background work has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
		checked.await();
		// The idle that follows must take under a second, which proves that handling the result
		// does not block.
		long start = System.currentTimeMillis();
		idle();
		assertTrue(System.currentTimeMillis() - start < 1000);
		Activity share = next(check);
		assertTrue(share instanceof SendRedMoneyActivity);
		return share;
	}

	private String balance(String account) {
		// setScale(2) without a rounding mode throws if the balance had more than two decimals;
		// otherwise it pads, for example 440 to "440.00".
		return server.db.balance("1", account).setScale(2).toPlainString();
	}

	private JsonObject last(String table) {
		List<JsonObject> rows = server.db.rows(table);
		// An empty table makes get(-1) throw, so callers read tables that already have rows.
		return rows.get(rows.size() - 1);
	}

	private static String dialogText(Dialog d, int id) {
		return ((android.widget.TextView) d.findViewById(id)).getText().toString();
	}

	/** The list of the pager page whose adapter has this type, once it is loaded. */
	private static ListView list(Activity a, Class<?> adapter) {
		// The one-element array lets the lambda hand the found view back; await polls until a page
		// with that adapter exists.
		ListView[] found = new ListView[1];
		await(() -> (found[0] = find(a.getWindow().getDecorView(), adapter)) != null);
		return found[0];
	}

	private static ListView find(View v, Class<?> adapter) {
		// The search is depth-first in child order and returns the first match, or null when no
		// ListView holds that adapter type.
		if (v instanceof ListView && adapter.isInstance(((ListView) v).getAdapter())) return (ListView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = find(((ViewGroup) v).getChildAt(i), adapter);
				if (l != null) return l;
			}
		}
		return null;
	}
}
