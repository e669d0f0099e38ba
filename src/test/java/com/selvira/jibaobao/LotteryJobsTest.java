/*
 * Robolectric tests for the lottery tab, run against the server held in the inherited server
 * field; its db is read before and after each action to check what the app sent. Each test opens
 * the main screen, usually logs in, switches to the tab through lotteryTab and checks the counts
 * it shows. drawAndCheck then taps a draw button, waits for the prize popup, matches the new
 * lottery row against the prize table and the balances, and closes the popup so the tab reloads.
 * Tests that log in call awaitUserKept before opening the tab.
 */
package com.selvira.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.main.Choujiang_query;
import com.selvira.jibaobao.main.Choujiang_rule;
import com.selvira.jibaobao.main.Login_activity;
import com.selvira.jibaobao.stubserver.Db;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LotteryJobsTest extends AppTest {

	@Test
	public void drawWithCashThenPointsSpendsTicketsAndShowsTheDrawnPrize() {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		awaitUserKept("1");
		View tab = lotteryTab(main);
		// The ticket count is awaited; once it shows, jifen and zongshouyi are read without
		// waiting.
		await(() -> "5".equals(text(tab, R.id.keYongChouJiangQuan)));
		assertEquals("700", text(tab, R.id.jifen));
		assertEquals("20.00", text(tab, R.id.zongshouyi));
		ListView ranking = (ListView) tab.findViewById(R.id.lv_paihangbang);
		assertEquals(6, ranking.getCount());
		// Builds row 0 straight from the adapter, so the check does not depend on the ListView
		// having laid out its children.
		View first = ranking.getAdapter().getView(0, null, ranking);
		assertEquals("100.00元", text(first, R.id.phb_money));

		// Two draws in a row: pool "0" pays into choujiang and pool "1" into jifen, and each
		// spends one quan, so the count goes from 5 to 4 to 3.
		drawAndCheck(tab, R.id.iv_ft_xianjin, "0", "choujiang", "4");
		drawAndCheck(tab, R.id.iv_ft_jifen, "1", "jifen", "3");
	}

	/**
	 * Checks one draw end to end: one lottery row is added for user 1 with the given pool, the
	 * account grows by its jine, the popup shows that prize's picture, and after closing, the tab
	 * and the server agree on quan (left), jifen and choujiang.
	 */
	private void drawAndCheck(View tab, int button, String pool, String account, String left) {
		BigDecimal before = server.db.balance("1", account);
		// Taken before the click, so the new row is expected at index rows.
		int rows = server.db.rows("lottery").size();
		click(tab, button);
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog popup = ShadowDialog.getLatestDialog();
		List<JsonObject> lottery = server.db.rows("lottery");
		assertEquals(rows + 1, lottery.size());
		JsonObject won = lottery.get(rows);
		assertEquals("1", Db.s(won, "userId"));
		assertEquals(pool, Db.s(won, "poolType"));
		BigDecimal jine = new BigDecimal(Db.s(won, "jine"));
		// compareTo rather than equals, since BigDecimal equals also compares scale and 5 would
		// not equal 5.00.
		assertEquals(0, before.add(jine).compareTo(server.db.balance("1", account)));
		// the popup shows the picture of the prize the server drew
		int code = 0;
		// If two prizes share pool and amount, the last one wins; if none match, code stays 0, the
		// index below becomes -1 and the lookup throws.
		for (JsonObject p : server.db.rows("prizes")) {
			if (Db.s(p, "poolType").equals(pool) && new BigDecimal(Db.s(p, "jine")).compareTo(jine) == 0) code = p.get("code").getAsInt();
		}
		GridView grid = (GridView) popup.findViewById(R.id.gv_zhongjiang);
		assertEquals(1, grid.getAdapter().getCount());
		// Codes up to 10 use index code - 1 and larger codes use code - 5: code 3 gives index 2
		// and code 12 gives index 7. Codes 11 to 16 reach indices 6 to 11, so they share entries 6
		// to 9 with codes 7 to 10.
		assertEquals(PRIZE_IMAGES[code > 10 ? code - 5 : code - 1], grid.getAdapter().getItem(0));
		// The dialog's root view is passed so iv_close is looked up in the popup's window, not in
		// the tab.
		click(popup.findViewById(R.id.iv_close).getRootView(), R.id.iv_close);
		// Closing the popup is what refreshes the tab, so the new count is awaited before the
		// screen is compared with the balances.
		await(() -> left.equals(text(tab, R.id.keYongChouJiangQuan)));
		assertEquals(left, server.db.balance("1", "quan").toPlainString());
		assertEquals(server.db.balance("1", "jifen").toPlainString(), text(tab, R.id.jifen));
		assertEquals(server.db.balance("1", "choujiang").toPlainString(), text(tab, R.id.zongshouyi));
	}

	@Test
	public void drawNeedsLoginAndATicket() {
		// find returns the stored row, so the change here is what the server answers for user 2.
		server.db.find("ledger", "id", "17").addProperty("amount", "1"); // lisi holds one ticket
		Activity main = mainScreen();
		View tab = lotteryTab(main);
		// The ranking loads after the tab's network check, on the same serial executor.
		await(() -> ((ListView) tab.findViewById(R.id.lv_paihangbang)).getCount() > 0);
		click(tab, R.id.iv_ft_xianjin);
		awaitToast("亲，请您先登录哦！");
		Activity login = next(main);
		assertTrue(login instanceof Login_activity);
		type(login, R.id.et_ll_name, "lisi");
		type(login, R.id.et_ll_password, "abc123");
		click(login, R.id.bt_log);
		await(login::isFinishing);
		// Hands the login result back to main, after which the tab shows the single ticket.
		returnResult(login, main);
		await(() -> "1".equals(text(tab, R.id.keYongChouJiangQuan)));

		click(tab, R.id.iv_ft_jifen);
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().cancel(); // back key: the count on screen is not reloaded
		// The screen still shows 1 after the cancel, so this tap reaches the server, which refuses
		// it.
		click(tab, R.id.iv_ft_jifen);
		awaitToast("亲，您的抽奖权已用完！"); // refused by the server
		assertEquals(0, server.db.balance("2", "quan").signum());
		assertEquals(4, server.db.where("lottery", "userId", "2").size());

		((RadioButton) main.findViewById(R.id.radio_main_user)).setChecked(true);
		awaitUserKept("2");
		View again = lotteryTab(main);
		await(() -> ((ListView) again.findViewById(R.id.lv_paihangbang)).getCount() > 0);
		assertEquals("0", text(again, R.id.keYongChouJiangQuan));
		// Reset so only a toast from this click can pass; it is read with no wait, and no lottery
		// row is added.
		ShadowToast.reset();
		click(again, R.id.iv_ft_xianjin);
		assertEquals("亲，您的抽奖权已用完！", ShadowToast.getTextOfLatestToast());
		assertEquals(4, server.db.where("lottery", "userId", "2").size());
	}

	@Test
	public void rulesPageAndMyWins() {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		awaitUserKept("1");
		View tab = lotteryTab(main);
		click(tab, R.id.tv_ft_rule);
		Activity rule = next(main);
		assertTrue(rule instanceof Choujiang_rule);
		assertEquals("抽奖规则", text(rule, R.id.tv_user));
		// Only the path suffix is checked.
		assertTrue(shadowOf((WebView) rule.findViewById(R.id.WebView)).getLastLoadedUrl().endsWith("/Jbbs/choujiangRule"));
		click(rule, R.id.bind_bank_info_back);
		assertTrue(rule.isFinishing());
		returnResult(rule, main);

		click(tab, R.id.tv_ft_find);
		Activity wins = next(main);
		assertTrue(wins instanceof Choujiang_query);
		ListView list = (ListView) wins.findViewById(R.id.lv_cq);
		await(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount()); // zhangsan's draws, latest first
		// Row 1 is the middle one of the three, with the latest draw at row 0.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("5.00", text(row, R.id.tv_cqi_money));
		assertEquals("现金", text(row, R.id.tv_cqi_type));
		assertTrue(text(row, R.id.tv_cqi_time).startsWith("2024-12-2"));
	}

	private static final int[] PRIZE_IMAGES = {R.drawable.img_y_09, R.drawable.img_y_11, R.drawable.img_y_10,
			R.drawable.img_y_08, R.drawable.img_y_07, R.drawable.img_y_xiexie, R.drawable.img_y_04,
			R.drawable.img_y_06, R.drawable.img_y_05, R.drawable.img_y_03, R.drawable.img_y_02,
			R.drawable.img_y_xiexie01};

	/** Waits until "my" tab has kept the user in the local table, which the lottery tab shows. */
	private static void awaitUserKept(String userId) {
		await(() -> JBBApplication.getUserDao().queryOne(userId) != null);
	}

	/** Taps the lottery tab and returns its view. */
	private static View lotteryTab(Activity main) {
		((RadioButton) main.findViewById(R.id.radio_main_lottery)).setChecked(true);
		idle();
		// The lottery fragment is found by the tag "3"; its view exists only after the idle above
		// has run the tab switch.
		return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("3").getView();
	}
}
