/*
 * Robolectric tests that drive the account screens as a user would: name and password login, QQ
 * and WeChat login, phone and SMS login, registration, password recovery by phone and by email,
 * and logout from settings. Most tests start at mainScreen and reach the login screen through
 * loginScreen, then follow each started activity with next and return results back up the chain
 * with returnResult. Results are checked in the "userinfo" preferences and in the stub server's
 * user records. The third-party tests steer login through the static authResult and userInfo
 * fields of UMSocialService, set before each click.
 */
package com.selvira.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.main.Activity_mine_set;
import com.selvira.jibaobao.main.FastLoginActivity;
import com.selvira.jibaobao.main.GetBackPassword2;
import com.selvira.jibaobao.main.GetBackPassword3;
import com.selvira.jibaobao.main.GetBackPsdByEmail;
import com.selvira.jibaobao.main.Login_activity;
import com.selvira.jibaobao.stubserver.Db;
import com.selvira.jibaobao.util.Code;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountJobsTest extends AppTest {

	/**
	 * Mode 0 is MODE_PRIVATE; the tests read userId and userName from here after each login.
	 */
	private static SharedPreferences prefs() {
		return context().getSharedPreferences("userinfo", 0);
	}

	/** The login screen, as the "my account" tab opens it for a guest. */
	private static Activity loginScreen(Activity main) {
		((RadioButton) main.findViewById(R.id.radio_main_user)).setChecked(true);
		// The tab is checked and idle() called before the click, so the account tab's views are in
		// place when the photo is clicked.
		idle();
		click(main, R.id.rl_mel_photo);
		Activity login = next(main);
		assertTrue(login instanceof Login_activity);
		// The home tab's city picker, started at launch, would otherwise pass for a later screen.
		while (shadowOf(login).getNextStartedActivityForResult() != null) ;
		while (shadowOf(login).getNextStartedActivity() != null) ;
		return login;
	}

	private static void logIn(Activity login, String name, String password) {
		type(login, R.id.et_ll_name, name);
		type(login, R.id.et_ll_password, password);
		click(login, R.id.bt_log);
		// A successful login finishes the login screen; the failure tests assert it stays open.
		await(login::isFinishing);
	}

	@Test
	public void logInWithNameAndPassword() {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		// The name on the account tab changes only after the login round trip, so the test waits
		// for it instead of asserting at once.
		await(() -> "张三".equals(text(main, R.id.mine_name)));
		assertEquals("1", prefs().getString("userId", ""));
		assertEquals("13", Db.s(server.db.find("users", "userId", "1"), "logins"));
	}

	@Test
	public void logInChecksNameAndPassword() {
		Activity login = loginScreen(mainScreen());
		// A name of only spaces counts as empty, and the name is checked before the password.
		type(login, R.id.et_ll_name, "  ");
		type(login, R.id.et_ll_password, "123456");
		click(login, R.id.bt_log);
		awaitToast("登录名不能为空");
		type(login, R.id.et_ll_name, "zhangsan");
		type(login, R.id.et_ll_password, " ");
		click(login, R.id.bt_log);
		awaitToast("密码不能为空");
		type(login, R.id.et_ll_password, "654321");
		click(login, R.id.bt_log);
		awaitToast("用户名或密码错误");
		assertFalse(login.isFinishing());
		// A rejected login stores no userId.
		assertEquals("", prefs().getString("userId", ""));
	}

	@Test
	public void logInThroughQqAndWeixin() {
		Activity main = mainScreen();
		Activity login = loginScreen(main);
		// The QQ path takes the user name from screen_name, as the userName check below shows.
		Bundle auth = new Bundle();
		auth.putString("uid", "u1");
		auth.putString("openid", "qq-open-1");
		UMSocialService.authResult = auth;
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("screen_name", "小企鹅");
		UMSocialService.userInfo = info;
		click(login, R.id.iv_login_qq);
		await(login::isFinishing);
		JsonObject qq = server.db.find("users", "qqOpenId", "qq-open-1");
		assertEquals(Db.s(qq, "userId"), prefs().getString("userId", ""));
		assertEquals("小企鹅", prefs().getString("userName", ""));
		prefs().edit().clear().commit(); // signed out again, so the tab offers the login screen
		// After the result returns to the main screen the login screen is opened afresh for the
		// WeChat attempt.
		returnResult(login, main);
		login = loginScreen(main);
		// auth is the same Bundle that UMSocialService.authResult refers to, so changing it here
		// changes the next auth result too; the WeChat path takes its name from nickname.
		auth.putString("openid", "wx-open-1");
		auth.putString("unionid", "wx-union-1");
		info.put("nickname", "微信用户");
		info.put("unionid", "wx-union-1");
		click(login, R.id.iv_login_weixin);
		await(login::isFinishing);
		JsonObject wx = server.db.find("users", "wxOpenId", "wx-open-1");
		assertEquals(Db.s(wx, "userId"), prefs().getString("userId", ""));
		assertEquals("微信用户", prefs().getString("userName", ""));
	}

	@Test
	public void thirdPartyFailuresStayOnTheLoginScreen() {
		Activity login = loginScreen(mainScreen());
		// Three failures in turn: the first click expects the authorisation failure toast, an
		// empty Bundle the empty uid toast, and a Bundle with uid and openid only gets as far as
		// the fetching toast.
		click(login, R.id.iv_login_qq);
		awaitToast("授权失败");
		UMSocialService.authResult = new Bundle();
		click(login, R.id.iv_login_weixin);
		awaitToast("uid为空");
		UMSocialService.authResult.putString("uid", "u1");
		UMSocialService.authResult.putString("openid", "qq-open-1");
		click(login, R.id.iv_login_qq);
		awaitToast("拉取信息中...");
		// idle() lets the fetch run out before checking that the screen stayed open and no QQ user
		// was created.
		idle();
		assertFalse(login.isFinishing());
		assertEquals(null, server.db.find("users", "qqOpenId", "qq-open-1"));
	}

	@Test
	public void logInWithPhoneAndSmsCode() {
		Activity login = loginScreen(mainScreen());
		click(login, R.id.tv_fast_login);
		Activity fast = next(login);
		assertTrue(fast instanceof FastLoginActivity);
		type(fast, R.id.et_bind_mob, "13800000002");
		click(fast, R.id.bt_get_bind_yanzheng);
		awaitToast("验证码已发送");
		type(fast, R.id.et_bind_yanzheng, server.lastCode("13800000002"));
		click(fast, R.id.bt_yanzheng);
		await(fast::isFinishing);
		assertEquals("2", prefs().getString("userId", ""));
		// Returning the phone login's result also finishes the login screen.
		returnResult(fast, login);
		assertTrue(login.isFinishing());
	}

	@Test
	public void phoneLoginChecksPhoneAndCode() {
		Activity login = loginScreen(mainScreen());
		click(login, R.id.tv_fast_login);
		Activity fast = next(login);
		// Ten digits fail the format check before any code is sent.
		type(fast, R.id.et_bind_mob, "1380000000");
		click(fast, R.id.bt_get_bind_yanzheng);
		awaitToast("手机号码格式不正确");
		type(fast, R.id.et_bind_mob, "13800000002");
		type(fast, R.id.et_bind_yanzheng, "000000x");
		click(fast, R.id.bt_yanzheng);
		awaitToast("验证码错误");
		assertFalse(fast.isFinishing());
	}

	@Test
	public void registerThenLogIn() {
		Activity main = mainScreen();
		Activity login = loginScreen(main);
		click(login, R.id.bt_reg);
		Activity reg = next(login);
		type(reg, R.id.et_mob, "13900000009");
		click(reg, R.id.get_code);
		awaitToast("验证码已发送");
		type(reg, R.id.et_code, server.lastCode("13900000009"));
		click(reg, R.id.bt_register);
		Activity setPw = next(reg);
		type(setPw, R.id.et_new_password, "pass99");
		type(setPw, R.id.et_confirm_password, "pass99");
		click(setPw, R.id.bt_set_password);
		awaitToast("注册成功");
		JsonObject user = server.db.find("users", "phoneMob", "13900000009");
		assertEquals(Db.s(user, "userId"), prefs().getString("userId", ""));
		// Each returned result finishes the screen it returns to, so the chain unwinds back to the
		// main screen.
		returnResult(setPw, reg);
		assertTrue(reg.isFinishing());
		returnResult(reg, login);
		assertTrue(login.isFinishing());
		returnResult(login, main);

		// The exit button in settings logs out and opens the login screen, where the new phone
		// number and password must work.
		click(main, R.id.iv_fuc_set);
		Activity set = next(main);
		click(set, R.id.bt_exit);
		login = next(set);
		logIn(login, "13900000009", "pass99");
		assertEquals(Db.s(user, "userId"), prefs().getString("userId", ""));
	}

	@Test
	public void registerChecksPhoneCodeAndPassword() {
		Activity login = loginScreen(mainScreen());
		click(login, R.id.bt_reg);
		Activity reg = next(login);
		// The agreement box starts checked: the first click unchecks it and disables registering,
		// the second restores both.
		click(reg, R.id.ck_agree);
		assertFalse(reg.findViewById(R.id.bt_register).isEnabled());
		click(reg, R.id.ck_agree);
		assertTrue(reg.findViewById(R.id.bt_register).isEnabled());
		type(reg, R.id.et_mob, "23900000009");
		click(reg, R.id.get_code);
		awaitToast("手机号码格式不正确");
		// 13800000001 is zhangsan's number, as the recovery test shows, and sending a code to it
		// here fails.
		type(reg, R.id.et_mob, "13800000001");
		click(reg, R.id.get_code);
		awaitToast("发送失败，请重新发送");
		type(reg, R.id.et_mob, "13900000009");
		// Registering before any code was sent is refused with the phone or code error.
		click(reg, R.id.bt_register);
		awaitToast("手机号或验证码错误");
		click(reg, R.id.get_code);
		awaitToast("验证码已发送");
		type(reg, R.id.et_code, "x");
		click(reg, R.id.bt_register);
		awaitToast("请输入正确的验证码");
		type(reg, R.id.et_code, server.lastCode("13900000009"));
		click(reg, R.id.bt_register);
		Activity setPw = next(reg);
		click(setPw, R.id.bt_set_password);
		awaitToast("请输入密码");
		type(setPw, R.id.et_new_password, "pass9");
		type(setPw, R.id.et_confirm_password, "pass8");
		click(setPw, R.id.bt_set_password);
		awaitToast("两次输入的密码不一致");
		type(setPw, R.id.et_confirm_password, "pass9");
		click(setPw, R.id.bt_set_password);
		// A five character password is refused, and the screen then finishes, leaving no user for
		// the number.
		awaitToast("密码至少6位，请重新验证");
		assertTrue(setPw.isFinishing());
		assertEquals(null, server.db.find("users", "phoneMob", "13900000009"));
	}

	/** Account and image captcha on the first recovery screen, then the found account's next screen. */
	private Activity findAccount(Activity login, String name) {
		click(login, R.id.tv_get_back_psd);
		Activity find = next(login);
		type(find, R.id.et_find_info, name);
		// The captcha answer is lower-cased here, while recoveryChecksCaptchaAccountAndCode passes
		// it as it stands; both get past the captcha.
		type(find, R.id.et_find_yanzheng, Code.getInstance().getCode().toLowerCase());
		click(find, R.id.bt_next);
		Activity second = next(find);
		assertTrue(second.getClass().getName(), second instanceof GetBackPassword2);
		// The first recovery screen returns to the login screen, so the caller goes on from there
		// and later calls of next on it work.
		returnResult(find, login);
		return second;
	}

	@Test
	public void recoverPasswordByPhoneThenLogIn() {
		Activity login = loginScreen(mainScreen());
		Activity second = findAccount(login, "zhangsan");
		// The phone shows its first three and last four digits, the rest masked.
		assertEquals("张三，您好", text(second, R.id.tv_getbackpsd_nick));
		assertEquals("138****0001", text(second, R.id.tv_getbackpsd_phone));
		click(second, R.id.bt_getbackpsd_getyanzheng);
		awaitToast("验证码已发送");
		type(second, R.id.et_getbackpsd_yanzheng, server.lastCode("13800000001"));
		click(second, R.id.bt_getbackpsd_next);
		Activity third = next(second);
		assertTrue(third instanceof GetBackPassword3);
		type(third, R.id.et_new_password, "newpw1");
		type(third, R.id.et_confirm_password, "newpw1");
		click(third, R.id.bt_set_password);
		awaitToast("设置成功");
		returnResult(third, second);
		assertTrue(second.isFinishing());
		assertEquals("newpw1", Db.s(server.db.find("users", "userName", "zhangsan"), "password"));
		// The login screen is still open, so the new password is tried on it.
		logIn(login, "zhangsan", "newpw1");
		assertEquals("1", prefs().getString("userId", ""));
	}

	@Test
	public void recoverPasswordByEmail() {
		Activity second = findAccount(loginScreen(mainScreen()), "wangwu");
		assertEquals("wangwu，您好", text(second, R.id.tv_getbackpsd_nick));
		// wangwu's recovery method starts as email; picking item 0 of the method dialog reports
		// that no phone is bound and leaves email, with the code row hidden.
		assertEquals("邮箱", text(second, R.id.tv_fangshi));
		assertEquals("w****u@example.com", text(second, R.id.tv_getbackpsd_phone));
		click(second, R.id.tv_fangshi);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		awaitToast("您尚未绑定手机号码");
		assertEquals("w****u@example.com", text(second, R.id.tv_getbackpsd_phone));
		assertEquals(View.GONE, second.findViewById(R.id.rl_yangzheng).getVisibility());
		assertEquals("发送到验证邮箱", text(second, R.id.bt_getbackpsd_next));
		click(second, R.id.bt_getbackpsd_next);
		assertTrue(next(second) instanceof GetBackPsdByEmail);
		assertNotNull(server.lastCode("wangwu@example.com"));
	}

	@Test
	public void recoveryChecksCaptchaAccountAndCode() {
		Activity login = loginScreen(mainScreen());
		click(login, R.id.tv_get_back_psd);
		Activity find = next(login);
		type(find, R.id.et_find_info, "zhangsan");
		type(find, R.id.et_find_yanzheng, "0000");
		click(find, R.id.bt_next);
		awaitToast("验证码不正确");
		// tv_change is clicked before the code is read again, so the answer typed is the one the
		// Code instance holds at that point.
		click(find, R.id.tv_change);
		type(find, R.id.et_find_info, "nobody");
		type(find, R.id.et_find_yanzheng, Code.getInstance().getCode());
		click(find, R.id.bt_next);
		awaitToast("用户不存在");
		returnResult(find, login);

		Activity second = findAccount(login, "lisi");
		click(second, R.id.bt_getbackpsd_next);
		awaitToast("验证码不能为空");
		type(second, R.id.et_getbackpsd_yanzheng, "123");
		click(second, R.id.bt_getbackpsd_next);
		awaitToast("验证码错误");
		// Picking item 1 reports that no email is bound, and the method stays on phone.
		click(second, R.id.tv_fangshi);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		awaitToast("您尚未绑定邮箱");
		assertEquals("手机", text(second, R.id.tv_fangshi));
	}

	@Test
	public void logOutFromSettings() {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		await(() -> "张三".equals(text(main, R.id.mine_name)));
		// Login puts user 1 into the local user table; logout removes it along with the preference
		// keys checked below.
		assertNotNull(JBBApplication.getUserDao().queryOne("1"));
		click(main, R.id.iv_fuc_set);
		Activity set = next(main);
		assertTrue(set instanceof Activity_mine_set);
		click(set, R.id.bt_exit);
		assertTrue(set.isFinishing());
		assertFalse(prefs().contains("userId"));
		assertFalse(prefs().contains("bind_mob"));
		assertFalse(prefs().contains("bind_status"));
		assertEquals(null, JBBApplication.getUserDao().queryOne("1"));
		Activity login = next(set);
		assertTrue(login instanceof Login_activity);
		// Leaving the login screen through its back button without logging in returns a signed-out
		// main screen.
		click(login, R.id.iv_ll_back);
		returnResult(login, main);
		assertEquals("未登录", text(main, R.id.mine_name));
	}
}
