/*
 * Robolectric tests that log in from the main screen, open the account screen and walk the money
 * screens: balances, ledger histories, withdrawals, a reward transfer and bank cards. Each test
 * checks the text the app shows and the balances or rows held in the test server's db afterwards.
 * A test starts with mainScreen and login, then a private helper taps through menus to the screen
 * it needs. The base class's next, back and returnResult move between activities in the order the
 * app starts them. Server replies arrive asynchronously, so values are polled with await, and
 * payPassword enters pay passwords on the separate screen that opens for them.
 */
package com.selvira.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvira.jibaobao.stubserver.Db;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MoneyJobsTest extends AppTest {

	@Test
	public void balancesAndHistories() {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		Activity account = account(main);
		// The balances load after the screen opens, so only this field is awaited; the other four
		// are asserted at once, so they must be filled by the time this one is.
		await(() -> text(account, R.id.tv_cz_money).equals("￥ 450.00"));
		assertEquals("￥ 113.50", text(account, R.id.tv_sy_money));
		assertEquals("￥ 30.00", text(account, R.id.tv_jl_money));
		assertEquals("￥ 20.00", text(account, R.id.tv_cj_money));
		assertEquals("700", text(account, R.id.tv_jf));
		// This user has no turnover account, so its row is hidden; the shop user in the next test
		// taps it.
		assertEquals(View.GONE, account.findViewById(R.id.rl_mal_yinghu).getVisibility());

		click(account, R.id.rl_mal_chonghu);
		Activity recharge = next(account);
		assertEquals("￥450.00", text(recharge, R.id.tv_chongzhi_total));
		awaitRows(recharge.findViewById(R.id.lv_mtl_detail), 2);
		back(recharge, account);

		click(account, R.id.rl_mal_shouhu);
		Activity income = next(account);
		assertEquals("￥113.50", text(income, R.id.tv_jine));
		// The all, income and pay tabs: 3 rows in all are the 2 income rows plus the 1 payment
		// row.
		awaitTabs(income, 3, 2, 1);
		back(income, account);

		click(account, R.id.rl_mal_jifen);
		Activity points = next(account);
		assertEquals("700", text(points, R.id.tv_jine));
		// Points: 2 rows in all, made of 1 income row and 1 payment row.
		awaitTabs(points, 2, 1, 1);
		back(points, account);

		click(account, R.id.rl_mal_jiangyi);
		Activity reward = next(account);
		assertEquals("￥30.00", text(reward, R.id.tv_jine));
		awaitRows(reward.findViewById(R.id.lv_mtl_detail), 1);
	}

	@Test
	public void withdrawTurnoverToTheBankCard() throws Exception {
		Activity main = mainScreen();
		login(main, "shop01", "shop001");
		Activity account = account(main);
		// The shop user's turnover balance of 1500.00 is what the withdrawal below takes 500 from.
		await(() -> text(account, R.id.tv_yye_money).equals("￥ 1500.00"));
		click(account, R.id.rl_mal_yinghu);
		Activity turnover = next(account);
		assertEquals("￥1500.00", text(turnover, R.id.tv_jine));
		awaitRows(turnover.findViewById(R.id.lv_mtl_detail), 2);
		click(turnover, R.id.bt_tixian);
		Activity withdraw = next(turnover);
		assertEquals("1500.00", text(withdraw, R.id.tv_tx_jine));
		await(() -> text(withdraw, R.id.tv_bank_type).equals("招商银行  尾号：5678"));
		// The daily limit is shown as the amount field's hint, not its text, so getHint is
		// compared; String.valueOf turns a null hint into the text null instead of throwing.
		await(() -> "今日提现限额￥5000.00".equals(String.valueOf(((TextView) withdraw.findViewById(R.id.et_tx_jine)).getHint())));
		payPassword(withdraw, R.id.tv_tx_psd, "778899");
		type(withdraw, R.id.et_tx_jine, "500");
		click(withdraw, R.id.bt_tx_commit);
		awaitToast("提现申请已提交");
		// After the result comes back, the turnover screen shows 1500.00 − 500 = 1000.00, and the
		// db holds the same figure for the yye account of user id 4.
		returnResult(withdraw, turnover);
		assertEquals("￥1000.00", text(turnover, R.id.tv_jine));
		assertEquals(new BigDecimal("1000.00"), server.db.balance("4", "yye"));
		// Opening the withdrawal again shows the new balance, not the 1500.00 seen the first time.
		click(turnover, R.id.bt_tixian);
		assertEquals("1000.00", text(next(turnover), R.id.tv_tx_jine));
	}

	@Test
	public void withdrawWithNoBankCardBound() throws Exception {
		Activity main = mainScreen();
		login(main, "lisi", "abc123");
		Activity account = account(main);
		await(() -> text(account, R.id.tv_cz_money).equals("￥ 94.00"));
		click(account, R.id.rl_mal_chonghu);
		Activity recharge = next(account);
		click(recharge, R.id.getCash);
		Activity withdraw = next(recharge);
		// settle lets pending work finish; with no card bound, the bank field keeps its prompt
		// instead of a card name.
		settle();
		assertEquals("请选择银行卡", text(withdraw, R.id.tv_bank_type));
	}

	@Test
	public void withdrawChecksPayPasswordAndAmount() throws Exception {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		Activity account = account(main);
		await(() -> text(account, R.id.tv_cz_money).equals("￥ 450.00"));
		click(account, R.id.rl_mal_chonghu);
		Activity recharge = next(account);
		click(recharge, R.id.getCash);
		Activity withdraw = next(recharge);
		await(() -> text(withdraw, R.id.tv_bank_type).startsWith("工商银行"));
		type(withdraw, R.id.et_tx_jine, "100");
		// Submitting before any pay password is entered is refused with the wrong-password toast.
		click(withdraw, R.id.bt_tx_commit);
		awaitToast("支付密码错误");
		click(withdraw, R.id.tv_tx_psd);
		Activity check = next(withdraw);
		keys(check, "111111");
		// Clears the recorded toasts so that the next await sees a new wrong-password toast, not
		// the one raised above with the same text.
		ShadowToast.reset();
		click(check, R.id.bt_commit_ck);
		awaitToast("支付密码错误");
		// A wrong password keeps the check screen open.
		assertEquals(false, check.isFinishing());
		back(check, withdraw);
		payPassword(withdraw, R.id.tv_tx_psd, "654321");
		// 0.01 above the 450.00 recharge balance, so the insufficient-balance toast must appear.
		type(withdraw, R.id.et_tx_jine, "450.01");
		click(withdraw, R.id.bt_tx_commit);
		awaitToast("充值余额不足");
		// An empty amount is refused with the enter-a-valid-amount toast.
		type(withdraw, R.id.et_tx_jine, "");
		click(withdraw, R.id.bt_tx_commit);
		awaitToast("请输入正确的金额");
		type(withdraw, R.id.et_tx_jine, "100");
		click(withdraw, R.id.bt_tx_commit);
		awaitToast("提现申请已提交");
		// 450.00 − 100 = 350.00, both on screen and in the db's chongzhi balance of user id 1.
		returnResult(withdraw, recharge);
		assertEquals("￥350.00", text(recharge, R.id.tv_chongzhi_total));
		assertEquals(new BigDecimal("350.00"), server.db.balance("1", "chongzhi"));
		back(recharge, account);
		back(account, main);
		// The main screen's own recharge figure is refreshed after the user returns there, so it
		// is awaited.
		await(() -> text(main, R.id.tv_mine_cz).equals("350.00"));
	}

	@Test
	public void transferRewardIncome() throws Exception {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		Activity account = account(main);
		await(() -> text(account, R.id.tv_jl_money).equals("￥ 30.00"));
		click(account, R.id.rl_mal_jiangyi);
		Activity reward = next(account);
		click(reward, R.id.bt_tixian);
		Activity transfer = next(reward);
		assertEquals("￥30.00", text(transfer, R.id.tv_zz_jine));
		payPassword(transfer, R.id.tv_zz_psd, "654321");
		// 30.01 is one cent over the 30.00 reward balance.
		type(transfer, R.id.et_zz_jine, "30.01");
		click(transfer, R.id.bt_commit);
		awaitToast("奖励余额不足");
		type(transfer, R.id.et_zz_jine, "10");
		click(transfer, R.id.bt_commit);
		awaitToast("转账成功");
		returnResult(transfer, reward);
		assertEquals("￥20.00", text(reward, R.id.tv_jine));
		assertEquals(new BigDecimal("20.00"), server.db.balance("1", "jiangli"));
		back(reward, account);
		back(account, main);
		// Moving 10 out of rewards raises the income shown on the main screen from 113.50 to
		// 123.50, so the transfer lands in income.
		await(() -> text(main, R.id.tv_mine_sy).equals("123.50"));
	}

	@Test
	public void pagedHistoriesPullUpForMoreAndDownToRefresh() {
		// Copies ledger row 22 twenty-two times, with ids 100 to 121 and amount 1.00 each. The
		// first 11 copies go to the yye account and the other 11 to jiangli, all under the user
		// that row 22 belongs to.
		for (int i = 0; i < 22; i++) {
			JsonObject row = server.db.find("ledger", "id", "22").deepCopy();
			row.addProperty("id", String.valueOf(100 + i));
			row.addProperty("amount", "1.00");
			row.addProperty("account", i < 11 ? "yye" : "jiangli");
			server.db.rows("ledger").add(row);
		}
		Activity main = mainScreen();
		login(main, "shop01", "shop001");
		Activity account = account(main);
		// 1500.00 plus the eleven added rows of 1.00 gives 1511.00.
		await(() -> text(account, R.id.tv_yye_money).equals("￥ 1511.00"));
		click(account, R.id.rl_mal_yinghu);
		// 13 is the 2 turnover rows seen in the withdrawal test plus the 11 added; the reward list
		// holds only the 11 added rows.
		pages(next(account), account, 13);
		click(account, R.id.rl_mal_jiangyi);
		pages(next(account), account, 11);
	}

	/** Pulls a ledger screen of 10 + more rows up twice (load more, then nothing more), then down. */
	private static void pages(Activity screen, Activity account, int rows) {
		ShadowToast.reset();
		ListView list = (ListView) screen.findViewById(R.id.lv_mtl_detail);
		View pull = screen.findViewById(R.id.pull_turnover);
		awaitRows(list, 10);
		// Two pull-ups with the same expected total. The first loads the rows past the first page
		// of 10, the second finds nothing more, so the count stays the same and the no-more-data
		// toast is awaited after the loop.
		for (int total : new int[] {rows, rows}) {
			// Scrolls to the last row so the drag is a pull-up at the list's end; idle lets the
			// selection take effect first.
			list.setSelection(list.getCount() - 1);
			idle();
			// A negative distance drags up to load more; the positive distance further down drags
			// down to refresh.
			drag(pull, -600);
			awaitRows(list, total);
		}
		awaitToast("没有更多数据了");
		list.setSelection(0);
		idle();
		drag(pull, 600);
		// Pulling down from the top reloads from the first page, so the list drops back to 10
		// rows.
		awaitRows(list, 10);
		back(screen, account);
	}

	@Test
	public void bindSetDefaultAndUnbindBankCards() throws Exception {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		Activity cards = bankCards(main);
		ListView list = (ListView) cards.findViewById(R.id.lv_binded_bankcard);
		awaitRows(list, 1);
		click(cards, R.id.iv_bindedcard_add);
		Activity bind = next(cards);
		Spinner banks = (Spinner) bind.findViewById(R.id.spinner_bannk);
		// The bank spinner's adapter arrives with the server reply and must hold six entries;
		// index 2 is the bank whose code CCB is checked in the db below.
		await(() -> banks.getAdapter() != null && banks.getAdapter().getCount() == 6);
		banks.setSelection(2);
		// The region lists must be loaded before the address picker opens.
		awaitRegions();
		click(bind, R.id.layout_bind_bankcard_select_address);
		// Row 1 of the province list and then row 1 of the district list give region id 11 in the
		// stored card.
		ViewsTest.tapRow(bind.findViewById(R.id.id_province), 1);
		ViewsTest.tapRow(bind.findViewById(R.id.id_district), 1);
		click(bind, R.id.btn_confirm);
		assertEquals("上海市上海徐汇区", text(bind, R.id.tv_bankcard_address));
		type(bind, R.id.et_bankcard_username, "张三");
		type(bind, R.id.et_bankcard_numbers, "6217000010001234");
		type(bind, R.id.et_bankcard_identitynum, "310104199001011234");
		type(bind, R.id.et_bankcard_phones, "13800000001");
		payPassword(bind, R.id.tv_bankcard_pwd, "654321");
		click(bind, R.id.btn_next_step);
		awaitToast("绑定成功");
		JsonObject card = server.db.find("banks", "kahao", "6217000010001234");
		assertEquals("CCB", Db.s(card, "bankCode"));
		assertEquals("11", Db.s(card, "regionId"));
		Activity cards2 = next(bind);
		ListView list2 = (ListView) cards2.findViewById(R.id.lv_binded_bankcard);
		awaitRows(list2, 2);
		// idle lets the list lay out its child rows before getChildAt reads them.
		idle();
		// Ticking the new card's check box makes it the default and clears the flag on card id 1.
		list2.getChildAt(1).findViewById(R.id.ck_bank_check).performClick();
		awaitToast("设置默认银行卡成功");
		assertEquals("1", Db.s(card, "ifDefault"));
		assertEquals("0", Db.s(server.db.find("banks", "id", "1"), "ifDefault"));

		list2.getChildAt(1).performClick();
		Activity info = next(cards2);
		assertEquals("建设银行", text(info, R.id.tv_bankcard_info_bankname));
		click(info, R.id.iv_delete);
		Activity unbind = next(info);
		keys(unbind, "654321");
		click(unbind, R.id.bt_ok);
		awaitToast("删除成功");
		returnResult(unbind, info);
		// The info screen finishes after the unbind result and passes a result on to the card
		// list, which reloads to 1 row.
		assertTrue(info.isFinishing());
		returnResult(info, cards2);
		awaitRows(list2, 1);
		assertEquals(null, server.db.find("banks", "kahao", "6217000010001234"));
		// Deleting the default card gives the default back to card id 1.
		assertEquals("1", Db.s(server.db.find("banks", "id", "1"), "ifDefault"));
	}

	@Test
	public void bankCardChecksAndRefusals() throws Exception {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		Activity cards = bankCards(main);
		ListView list = (ListView) cards.findViewById(R.id.lv_binded_bankcard);
		awaitRows(list, 1);
		click(cards, R.id.iv_bindedcard_add);
		Activity bind = next(cards);
		Spinner banks = (Spinner) bind.findViewById(R.id.spinner_bannk);
		await(() -> banks.getAdapter() != null);
		// Moving focus away from the phone field runs its check, so a 7-digit number draws the
		// phone toast without any submit.
		bind.findViewById(R.id.et_bankcard_phones).requestFocus();
		type(bind, R.id.et_bankcard_phones, "1380000");
		bind.findViewById(R.id.et_bankcard_numbers).requestFocus();
		awaitToast("请输入正确的手机号码");
		type(bind, R.id.et_bankcard_username, "张三");
		type(bind, R.id.et_bankcard_numbers, "6222021001112223333");
		type(bind, R.id.et_bankcard_identitynum, "310104199001011234");
		type(bind, R.id.et_bankcard_phones, "13800000001");
		// Submitting without a pay password, and then without a bank, draws one refusal each, in
		// that order.
		click(bind, R.id.btn_next_step);
		awaitToast("支付密码错误");
		payPassword(bind, R.id.tv_bankcard_pwd, "654321");
		click(bind, R.id.btn_next_step);
		awaitToast("请选择银行");
		// Index 1 with the number that user id 1 already holds is refused as already bound.
		banks.setSelection(1);
		idle();
		click(bind, R.id.btn_next_step);
		awaitToast("该银行卡已绑定");
		back(bind, cards);

		list.getChildAt(0).performClick();
		Activity info = next(cards);
		assertEquals("尾号6222021001112223333", text(info, R.id.tv_bankcard_info_banknumber));
		click(info, R.id.iv_delete);
		Activity unbind = next(info);
		keys(unbind, "111111");
		click(unbind, R.id.bt_ok);
		awaitToast("删除失败");
		assertEquals(false, unbind.isFinishing());
		// The wrong password leaves the user's one card in the db.
		assertEquals(1, server.db.where("banks", "userId", "1").size());
	}

	/**
	 * Switches the main screen to the user tab, taps item 2 of the user grid (the bank card entry)
	 * and returns the screen it starts.
	 */
	private static Activity bankCards(Activity main) {
		((RadioButton) main.findViewById(R.id.radio_main_user)).setChecked(true);
		idle();
		GridView menu = (GridView) main.findViewById(R.id.gv_user);
		menu.performItemClick(null, 2, 2);
		return next(main);
	}

	private static Activity account(Activity main) {
		((RadioButton) main.findViewById(R.id.radio_main_user)).setChecked(true);
		idle();
		// Waits until the name shown is no longer the not-logged-in text, which happens only after
		// login has finished.
		await(() -> !text(main, R.id.mine_name).equals("未登录"));
		click(main, R.id.rl_mine_Account);
		return next(main);
	}

	private static void awaitRows(View list, int rows) {
		// The adapter is null until the screen sets one, so it is checked before its rows are
		// counted.
		await(() -> ((ListView) list).getAdapter() != null && ((ListView) list).getAdapter().getCount() == rows);
	}

	/** Waits for the rows of the all / income / pay tabs of a ledger screen. */
	private static void awaitTabs(Activity a, int... rows) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp_shouyi);
		// rows[i] is the expected row count of tab i, in the order all, income, pay.
		for (int i = 0; i < rows.length; i++) {
			Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
			awaitRows(page.getView().findViewById(R.id.lv_shouyi), rows[i]);
		}
	}

	/** Enters the pay password on the screen that tapping the field opens, and comes back. */
	private static void payPassword(Activity screen, int field, String digits) throws Exception {
		click(screen, field);
		Activity check = next(screen);
		keys(check, digits);
		click(check, R.id.bt_commit_ck);
		// The check screen finishes only once it accepts the password, so this wait also checks
		// that the password was right; the field then shows six mask characters.
		await(check::isFinishing);
		returnResult(check, screen);
		assertEquals("******", text(screen, field));
	}
}
