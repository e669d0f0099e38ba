/*
 * These tests call the utility classes the way the screens do, with no activity involved. They
 * cover phone and blank checks, the SMS countdown, saved user fields, display formats and DES.
 * They also make real HTTP calls to the stub server. The last test stops the server to show that
 * failed calls return null, then starts it again and stores the new instance in the inherited
 * server field.
 */
package com.selvira.jibaobao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.stubserver.StubServer;
import com.selvira.jibaobao.util.CheckUtil;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;
import com.selvira.jibaobao.util.TimeCount;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The rules of the plumbing (utilities, DES, HTTP client) that the screens' jobs rest on. */
public class RulesTest extends AppTest {

	@Test
	public void inputChecksAsTheFormsCallThem() {
		EditText phone = new EditText(context());
		// Surrounding spaces are accepted, so the check trims the input first.
		for (String ok : new String[] {"13800000001", " 19912345678 "}) {
			phone.setText(ok);
			assertTrue(ok, CheckUtil.checkPhoneStyle(context(), phone));
		}
		// Rejected inputs: empty, a second digit of 2, ten or twelve digits, and a letter.
		for (String bad : new String[] {"", "12800000001", "1380000000", "138000000012", "1380000000a"}) {
			phone.setText(bad);
			assertFalse(bad, CheckUtil.checkPhoneStyle(context(), phone));
		}
		// Whitespace alone counts as empty, but "0" does not.
		assertTrue(CheckUtil.isEmpty(" \t"));
		assertFalse(CheckUtil.isEmpty("0"));
	}

	@Test
	public void smsResendCountdown() {
		Button button = new Button(context());
		TimeCount timer = TimeCount.getInstance(button);
		// getInstance hands back the same timer for the same button.
		assertSame(timer, TimeCount.getInstance(button));
		timer.start();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(button.isEnabled());
		// While counting, the button is disabled and shows the seconds left.
		assertTrue(button.getText().toString().matches("[1-6]?\\d秒后重新获取"));
		// Once more than the full minute has passed, the button is enabled again and reads 重新获取.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(button.isEnabled());
		assertEquals("重新获取", button.getText().toString());
	}

	@Test
	public void savedUserRoundTrip() {
		Context c = context();
		// A key that was never stored reads as an empty string.
		assertEquals("", SharedPreferencesHelper.getValueByKey(c, "userId"));
		// putUser accepts a bare id, JSON with user_id, or JSON with userId, and each form stores
		// the id and sets isLogin.
		SharedPreferencesHelper.putUser(c, "7"); // login replies: the id itself
		assertEquals("7", SharedPreferencesHelper.getValueByKey(c, "userId"));
		assertTrue(SharedPreferencesHelper.getBooleanByKey(c, "isLogin"));
		SharedPreferencesHelper.putUser(c, "{\"user_id\":\"8\",\"user_name\":\"x\"}"); // order before login
		assertEquals("8", SharedPreferencesHelper.getValueByKey(c, "userId"));
		SharedPreferencesHelper.putUser(c, "{\"userId\":\"9\"}"); // registry
		assertEquals("9", SharedPreferencesHelper.getValueByKey(c, "userId"));
		SharedPreferencesHelper.putValueByKey(c, "cityName", "上海");
		assertEquals("上海", SharedPreferencesHelper.getValueByKey(c, "cityName"));
		SharedPreferencesHelper.removeValueByKey(c, "userId");
		assertEquals("", SharedPreferencesHelper.getValueByKey(c, "userId"));
	}

	@Test
	public void formatsTheScreensShow() {
		long noonUtc = 1735560000000L; // 2024-12-30 12:00 UTC: the server sends epoch milliseconds
		// Mode 1 gives the date only; mode 0 adds the time of day, which depends on the time zone,
		// so only the date and the zero seconds are pinned.
		assertEquals("2024-12-30", StringUtils.getDate(noonUtc, 1));
		assertTrue(StringUtils.getDate(noonUtc, 0).matches("2024-12-30 \\d\\d:\\d\\d:00"));
		// Trailing zeros are stripped, then a bare dot; "120" has no dot and keeps its zero.
		assertEquals("12.5", StringUtils.subZeroAndDot("12.50"));
		assertEquals("12", StringUtils.subZeroAndDot("12.00"));
		assertEquals("120", StringUtils.subZeroAndDot("120"));
		assertEquals("3.00", StringUtils.getDoubletoString(3));
		// Scientific notation comes back as plain digits.
		assertEquals("10000000", StringUtils.getBigDecimal("1.0E7"));
		assertEquals("12.5%", StringUtils.getPercentFormat(0.125));
		assertEquals("138****5678", StringUtils.getHidPhone("13812345678"));
		// The masks keep the first and last characters, and for e-mail addresses the domain too.
		assertEquals("a****f@x.com", StringUtils.getHidEmail("abcdef@x.com"));
		assertEquals("z***n", StringUtils.getHidUserName("zhangsan"));
		assertEquals("抽奖", StringUtils.getTypeByStr("7"));
		// An unknown type code falls back to 其他.
		assertEquals("其他", StringUtils.getTypeByStr("99"));
	}

	@Test
	public void desWithEachKey() throws Exception {
		String plain = "{\"userId\":\"1\",\"name\":\"张三\"}";
		String a = DESUtil.encode(plain, "YOUR_DES_KEY");
		String b = DESUtil.encode(plain, "DES_KEY_PLACEHOLDER");
		// Each key gives its own cipher text and decodes only that.
		assertNotEquals(a, b);
		assertEquals(plain, DESUtil.decode(a, "YOUR_DES_KEY"));
		assertEquals(plain, DESUtil.decode(b, "DES_KEY_PLACEHOLDER"));
		// callers URL-decode (or encode) the cipher text before decoding it
		assertEquals(plain, DESUtil.decode(URLDecoder.decode(URLEncoder.encode(a, "utf-8"), "utf-8"), "YOUR_DES_KEY"));
		// Decoding with the other key either throws, which is caught as null, or yields different
		// text; the test accepts both.
		String wrong;
		try {
			wrong = DESUtil.decode(a, "DES_KEY_PLACEHOLDER");
		} catch (Exception e) {
			wrong = null;
		}
		assertNotEquals(plain, wrong);
	}

	@Test
	public void eachCallFormRoundTripsAndFailuresGiveNull() throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		p.put("userId", "1");
		String index = HttpClient.post("http://api.shop.example/api/call", PostUtil.createParams("ChouJiangs.index", p, false, context()));
		assertEquals("5", JsonUtil.getchoujiang(index).getKeYongChouJiangQuan());

		p.clear();
		p.put("username", "zhangsan");
		p.put("password", "123456");
		String login = HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("MyAccounts.login", p, true, context()));
		// The login reply's data field is cipher text whose plain text is the user id "1"; a wrong
		// password gives result_code "500".
		assertEquals("1", DESUtil.decode(JsonUtil.getValue(login, "data"), "YOUR_DES_KEY"));
		p.put("password", "bad");
		assertEquals("500", JsonUtil.getValue(HttpClient.post("http://app.shop.example/api/call",
				PostUtil.createParams("MyAccounts.login", p, true, context())), "result_code"));

		File photo = File.createTempFile("head", ".jpg");
		// The bytes include 0xff, CR LF and NUL, so the multipart body must carry them unchanged;
		// the URL returned in data serves the same bytes back.
		byte[] bytes = {1, 2, 3, (byte) 0xff, 13, 10, 0};
		Files.write(photo.toPath(), bytes);
		Map<String, File> files = new HashMap<String, File>();
		files.put("portrait", photo);
		p.clear();
		p.put("userId", "1");
		// For uploads, the caller URL-encodes the parameter string before passing it.
		String upload = HttpClient.postFiles("http://app.shop.example/api/call",
				URLEncoder.encode(PostUtil.createParams("MyUserInfos.updatePortrait", p, false, context()), "utf-8"), files);
		assertTrue(JsonUtil.checkResult(upload));
		try (InputStream in = new URL(JsonUtil.getValue(upload, "data")).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}

		// jbb.server keeps path and query: the pay page reads payChannelId from the query
		String pay = HttpClient.post("http://pay.example/pay/index?orderSns=none&payChannelId=4", "");
		assertTrue(pay, pay.contains("请在微信中完成支付"));
		// A 404 reply gives null instead of a body.
		assertNull(HttpClient.post("http://app.shop.example/no/such/page", "")); // 404
		String base = System.getProperty("jbb.server");
		// With the server stopped, both post and postFiles return null; the server is then started
		// again.
		server.stop();
		assertNull(HttpClient.post(base + "/api/call", PostUtil.createParams("ChouJiangs.index", p, false, context())));
		assertNull(HttpClient.postFiles(base + "/api/call", "", files));
		server = StubServer.start();
	}
}
