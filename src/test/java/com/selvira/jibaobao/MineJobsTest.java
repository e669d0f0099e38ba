/*
 * Robolectric tests for the account tab and the screens it opens, run against the StubServer held
 * in the inherited server field. Most tests log in as user 1 through mine(). They move between
 * screens with menu, next and returnResult, type into fields and wait for each step's toast. They
 * then compare the screen with the rows in server.db. picture writes a real PNG, and answer checks
 * a request code and returns a RESULT_OK intent to the waiting activity the way another app would.
 */
package com.selvira.jibaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selvira.jibaobao.main.GoodsDetailActivity;
import com.selvira.jibaobao.main.VoucherDetailActivity;
import com.selvira.jibaobao.stubserver.Db;
import com.selvira.jibaobao.stubserver.StubServer;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.wheel.widget.WheelView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The "my account" tab and the screens it opens (profile, addresses, phone, passwords, vouchers, collections, friends, settings). */
public class MineJobsTest extends AppTest {

	/** Main screen with zhangsan logged in, on the "my account" tab. */
	private Activity mine() {
		Activity main = mainScreen();
		login(main, "zhangsan", "123456");
		// Waiting on the displayed name makes sure the logged-in profile has loaded before a test
		// taps any entry.
		await(() -> "张三".equals(text(main, R.id.mine_name)));
		return main;
	}

	private String user(String field) {
		// Reads a field of user 1's row in the server's users table, so a test can check what a
		// screen saved.
		return Db.s(server.db.find("users", "userId", "1"), field);
	}

	/** Taps an entry of the "my account" grid. */
	private static Activity menu(Activity main, int position) {
		GridView grid = (GridView) main.findViewById(R.id.gv_user);
		// Clicks the grid child at the position, which must already be laid out or getChildAt
		// returns null; tests use 4 for the phone check, 5 for addresses, 6 for friends and 7 for
		// the password screen.
		grid.performItemClick(grid.getChildAt(position), position, position);
		return next(main);
	}

	/** Taps a view of a list row. */
	private static void clickRow(Activity a, int list, int row, int id) {
		// Idles first so the list's rows exist as children, and again after so the click's work
		// runs before the caller checks.
		idle();
		((ViewGroup) a.findViewById(list)).getChildAt(row).findViewById(id).performClick();
		idle();
	}

	/** Answers the other app's intent (gallery, camera, crop) as the host does: its result goes back to the caller. */
	private static Intent answer(Activity caller, int requestCode, Intent result) {
		// Takes the oldest pending start-for-result, fails if its request code differs, then
		// delivers RESULT_OK with result, which may be null, and returns what was asked for.
		ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(requestCode, asked.requestCode);
		shadowOf(caller).receiveResult(asked.intent, Activity.RESULT_OK, result);
		idle();
		return asked.intent;
	}

	/** A real picture file, as a gallery or camera leaves it. */
	private static File picture(File file) throws Exception {
		Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		// Parent folders are created first, since a camera output path may point into a folder
		// that does not exist yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The 300 by 300 red bitmap is saved as PNG, which is lossless, so the quality of 100
			// has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void accountSummaryOnTheFourthTab() {
		Activity main = mainScreen();
		((RadioButton) main.findViewById(R.id.radio_main_user)).setChecked(true);
		idle();
		// Logged out, the tab shows a placeholder name and a zero balance.
		assertEquals("未登录", text(main, R.id.mine_name));
		assertEquals("0.00", text(main, R.id.tv_mine_cz));
		// logged out, an entry asks for the login first
		click(main, R.id.ll_fuc_quan);
		assertEquals("亲，请您先登录哦！", ShadowToast.getTextOfLatestToast());
		Activity login = next(main);
		type(login, R.id.et_ll_name, "zhangsan");
		type(login, R.id.et_ll_password, "123456");
		click(login, R.id.bt_log);
		await(login::isFinishing);
		returnResult(login, main);
		await(() -> "张三".equals(text(main, R.id.mine_name)));
		// The balance loads on its own, so it is awaited; the other counters are read once it
		// shows.
		await(() -> "450.00".equals(text(main, R.id.tv_mine_cz)));
		assertEquals("1", text(main, R.id.tv_mine_yhq_count));
		assertEquals("3", text(main, R.id.tv_mine_sc_count));
		assertEquals("113.50", text(main, R.id.tv_mine_sy));
		assertEquals("700", text(main, R.id.tv_mine_jf));
	}

	@Test
	public void editProfile() throws Exception {
		Activity main = mine();
		click(main, R.id.rl_mel_photo);
		Activity editor = next(main);
		assertEquals("男", text(editor, R.id.my_gender));

		// avatar from the gallery, cropped
		click(editor, R.id.rl_mel_photo);
		// Item 0 of the photo dialog picks the gallery; its result under request code 160 is a
		// file URI, after which the editor asks for a crop.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		File png = picture(new File(context().getCacheDir(), "gallery.png"));
		answer(editor, 160, new Intent().setData(Uri.fromFile(png)));
		// peek leaves the crop request queued so answer can take it below with code 162; its data
		// URI points to the file decoded as the image to crop.
		Intent crop = shadowOf(editor).peekNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = BitmapFactory.decodeFile(crop.getData().getPath());
		// The crop result carries a 150 by 150 bitmap in the "data" extra, and uploading it sets
		// the portrait path on the server.
		answer(editor, 162, new Intent().putExtra("data", Bitmap.createScaledBitmap(cropped, 150, 150, true)));
		awaitToast("头像上传成功");
		String portrait = user("portrait");
		assertTrue(portrait, portrait.contains("/upload/portrait1"));

		// nickname: too short, then saved
		click(editor, R.id.rl_mel_name);
		Activity name = next(editor);
		// A two-character nickname is refused; the six-character one is saved.
		type(name, R.id.et_edit_name, "小张");
		click(name, R.id.tv_save_name);
		assertEquals("昵称字符长度太短", ShadowToast.getTextOfLatestToast());
		type(name, R.id.et_edit_name, "张三丰的徒弟");
		click(name, R.id.tv_save_name);
		awaitToast("修改成功");
		assertTrue(name.isFinishing());
		returnResult(name, editor);
		assertEquals("张三丰的徒弟", text(editor, R.id.my_nick));
		assertEquals("张三丰的徒弟", user("nickName"));

		// gender
		click(editor, R.id.rl_mel_sex);
		Activity sex = next(editor);
		click(sex, R.id.ck_girl);
		click(sex, R.id.tv_save_gender);
		await(sex::isFinishing);
		returnResult(sex, editor);
		assertEquals("女", text(editor, R.id.my_gender));
		// The server stores gender as "2" for the second choice.
		assertEquals("2", user("gender"));
	}

	@Test
	public void deliveryAddresses() {
		Activity main = mine();
		Activity list = menu(main, 5);
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.lv_leader_address);
		await(() -> rows.getChildCount() == 2);

		// add, with the field checks
		click(list, R.id.btn_add_address);
		Activity add = next(list);
		// Region data must be loaded before the form or its wheels are used.
		awaitRegions();
		click(add, R.id.btn_address);
		awaitToast("所在地区不能为空");
		click(add, R.id.tv_ea_name);
		assertEquals(View.VISIBLE, add.findViewById(R.id.layout_wheel1).getVisibility());
		WheelView district = (WheelView) add.findViewById(R.id.id_district);
		// Wheels accept a position set in code, so no scrolling is needed.
		district.setCurrentItem(3);
		assertEquals(3, district.getCurrentItem());
		((WheelView) add.findViewById(R.id.id_province)).setCurrentItem(1);
		((WheelView) add.findViewById(R.id.id_province)).setCurrentItem(2);
		// With the wheels open, this click confirms the picked region into the field instead of
		// submitting; with district 3 and province 2 the region is stored as regionId "15".
		click(add, R.id.btn_address);
		assertEquals("广东省广州天河区", text(add, R.id.tv_ea_name));
		// The toasts show the check order: each empty check runs first, for region, detail, zip
		// code, name and phone, and only then the format checks, zip code before phone; a
		// four-digit zip code and a seven-digit phone are each refused.
		click(add, R.id.btn_address);
		awaitToast("详细地址不能为空");
		type(add, R.id.et_addressName, "世纪大道100号");
		click(add, R.id.btn_address);
		awaitToast("邮编不能为空");
		type(add, R.id.et_zipcode, "2001");
		click(add, R.id.btn_address);
		awaitToast("收件人姓名不能为空");
		type(add, R.id.et_name, "王五");
		click(add, R.id.btn_address);
		awaitToast("手机号不能为空");
		type(add, R.id.et_phone, "1380000");
		click(add, R.id.btn_address);
		awaitToast("邮编格式不正确");
		type(add, R.id.et_zipcode, "200120");
		click(add, R.id.btn_address);
		awaitToast("手机号格式不正确");
		type(add, R.id.et_phone, "13900000009");
		click(add, R.id.btn_address);
		awaitToast("添加成功");
		assertTrue(add.isFinishing());
		returnResult(add, list);
		await(() -> rows.getChildCount() == 3);
		assertEquals("广东省广州天河区世纪大道100号", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_ad_address)).getText().toString());
		// added is read again after the edit and the default change, so the test relies on find
		// returning the stored row that later requests update.
		JsonObject added = server.db.find("addresses", "address", "世纪大道100号");
		assertEquals("15", Db.s(added, "regionId"));
		assertEquals("1", Db.s(added, "userId"));

		// edit
		clickRow(list, R.id.lv_leader_address, 2, R.id.tv_ad_bianji);
		Activity edit = next(list);
		awaitRegions();
		assertEquals("王五", text(edit, R.id.et_name));
		type(edit, R.id.et_name, "赵六");
		click(edit, R.id.btn_address);
		awaitToast("修改成功");
		returnResult(edit, list);
		assertEquals("赵六", Db.s(added, "consignee"));

		// set as default
		clickRow(list, R.id.lv_leader_address, 2, R.id.ck_ad_check);
		awaitToast("设置成功");
		// The checked default row carries state "0" here, and the former default, addrId 1, turns
		// to "1".
		assertEquals("0", Db.s(added, "state"));
		assertEquals("1", Db.s(server.db.find("addresses", "addrId", "1"), "state"));
		assertTrue(((CheckBox) rows.getChildAt(2).findViewById(R.id.ck_ad_check)).isChecked());
		assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.ck_ad_check)).isChecked());

		// delete
		clickRow(list, R.id.lv_leader_address, 2, R.id.tv_ad_delete);
		// Confirms the delete dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast("删除成功");
		await(() -> rows.getChildCount() == 2);
		assertNull(server.db.find("addresses", "address", "世纪大道100号"));
	}

	@Test
	public void changeThePhone() {
		Activity main = mine();
		Activity verify = menu(main, 4);
		assertEquals("13800000001", text(verify, R.id.et_bind_mob));
		click(verify, R.id.bt_get_bind_yanzheng);
		awaitToast("验证码已发送");
		type(verify, R.id.et_bind_yanzheng, "12345");
		click(verify, R.id.bt_yanzheng);
		awaitToast("验证码错误");
		// lastCode returns the code the server sent to that number, so the test can type the right
		// one.
		type(verify, R.id.et_bind_yanzheng, server.lastCode("13800000001"));
		click(verify, R.id.bt_yanzheng);
		awaitToast("验证成功");
		Activity bind = next(verify);
		assertEquals("绑定新号码", text(bind, R.id.tv_bind_title));
		type(bind, R.id.et_bind_mob, "1390000");
		click(bind, R.id.bt_get_bind_yanzheng);
		awaitToast("手机号码格式不正确");
		// This number belongs to another account; a code is still sent, and the refusal comes at
		// the bind step.
		type(bind, R.id.et_bind_mob, "13800000002");
		click(bind, R.id.bt_get_bind_yanzheng);
		awaitToast("验证码已发送");
		type(bind, R.id.et_bind_yanzheng, server.lastCode("13800000002"));
		click(bind, R.id.bt_yanzheng);
		awaitToast("该手机号已绑定其他账户");
		type(bind, R.id.et_bind_mob, "13900000001");
		click(bind, R.id.bt_get_bind_yanzheng);
		// No toast is awaited here, so the test waits until the server has stored a code before
		// reading it.
		await(() -> server.lastCode("13900000001") != null);
		type(bind, R.id.et_bind_yanzheng, server.lastCode("13900000001"));
		click(bind, R.id.bt_yanzheng);
		awaitToast("绑定成功");
		assertTrue(bind.isFinishing());
		returnResult(bind, verify);
		// Finishing the bind screen finishes the verify screen too.
		assertTrue(verify.isFinishing());
		assertEquals("13900000001", user("phoneMob"));
	}

	/** Verifies the bound phone with an SMS code and returns the screen that comes next. */
	private Activity verifyPhone(Activity verify) {
		click(verify, R.id.bt_get_bind_yanzheng);
		awaitToast("验证码已发送");
		type(verify, R.id.et_bind_yanzheng, server.lastCode("13800000001"));
		click(verify, R.id.bt_yanzheng);
		awaitToast("验证成功");
		return next(verify);
	}

	@Test
	public void changeThePasswords() throws Exception {
		Activity main = mine();
		Activity safe = menu(main, 7);
		assertEquals("已设置", text(safe, R.id.tv_psd_set));

		// login password
		click(safe, R.id.rl_mel_password);
		Activity verify = next(safe);
		Activity pw = verifyPhone(verify);
		// Each failed try changes one thing: first the confirmation differs, then the old password
		// is wrong; only the third is accepted.
		type(pw, R.id.et_old_password, "123456");
		type(pw, R.id.et_new_password, "newpass1");
		type(pw, R.id.et_confirm_password, "newpass2");
		click(pw, R.id.bt_set_password);
		awaitToast("两次密码不一致");
		type(pw, R.id.et_old_password, "1234567");
		type(pw, R.id.et_confirm_password, "newpass1");
		click(pw, R.id.bt_set_password);
		awaitToast("原密码错误");
		type(pw, R.id.et_old_password, "123456");
		click(pw, R.id.bt_set_password);
		awaitToast("密码修改成功");
		returnResult(pw, verify);
		returnResult(verify, safe);
		assertEquals("newpass1", user("password"));

		// pay password on the keypad: a mismatch closes the screen
		click(safe, R.id.rl_mel_pay_password);
		verify = next(safe);
		Activity pay = verifyPhone(verify);
		// Six digits on the keypad move the prompt to the repeat step.
		keys(pay, "112233");
		assertEquals("请再次输入示例商城支付密码", text(pay, R.id.tv_pay_notice));
		keys(pay, "112299");
		// A different repeat is refused and the pay screen finishes at once.
		click(pay, R.id.btn);
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
		returnResult(pay, verify);
		// The code typed earlier is still in the field and is accepted again, which opens a fresh
		// pay screen.
		click(verify, R.id.bt_yanzheng);
		awaitToast("验证成功");
		pay = next(verify);
		keys(pay, "246810");
		keys(pay, "246810");
		click(pay, R.id.btn);
		awaitToast("支付密码修改成功");
		returnResult(pay, verify);
		returnResult(verify, safe);
		assertEquals("已设置", text(safe, R.id.tv_psd2_set));
		assertEquals("246810", user("payPassword"));

		// the new login password works
		returnResult(safe, main);
		click(main, R.id.iv_fuc_set);
		Activity set = next(main);
		// Logging out from settings leads to the login screen, where the old password is now
		// refused.
		click(set, R.id.bt_exit);
		Activity login = next(set);
		type(login, R.id.et_ll_name, "zhangsan");
		type(login, R.id.et_ll_password, "123456");
		click(login, R.id.bt_log);
		awaitToast("用户名或密码错误");
		type(login, R.id.et_ll_password, "newpass1");
		click(login, R.id.bt_log);
		awaitToast("登录成功");
		// The saved userId shows that the login with the new password took effect.
		assertEquals("1", SharedPreferencesHelper.getValueByKey(login, "userId"));
	}

	@Test
	public void myVouchersWithCodeAndQr() throws Exception {
		Activity main = mine();
		click(main, R.id.ll_fuc_quan);
		Activity list = next(main);
		ListView coupons = (ListView) list.findViewById(R.id.lv_conpon_list);
		await(() -> coupons.getAdapter().getCount() == 1);
		// Idles so the row view exists before its children are read.
		idle();
		assertEquals("老码头火锅100元代金券", ((TextView) coupons.getChildAt(0).findViewById(R.id.tv_conpon_name)).getText().toString());
		coupons.performItemClick(coupons.getChildAt(0), 0, 0);
		Activity detail = next(list);
		await(() -> "880012345678".equals(text(detail, R.id.tv_conpon_detail_conponpwd)));
		assertEquals("老码头火锅100元代金券", text(detail, R.id.tv_conpon_detail_name));
		// Reads the QR image's pixels and decodes them with ZXing; the text must match the voucher
		// code shown on the screen.
		Bitmap qr = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		assertEquals("880012345678", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
	}

	@Test
	public void myCollectionsViewAndDelete() {
		Activity main = mine();
		click(main, R.id.ll_fuc_collect);
		Activity collect = next(main);
		ViewGroup pages = (ViewGroup) collect.findViewById(R.id.vp_collect);
		// Page 0 holds goods and vouchers and page 1 stores; both lists share the id lv_conpon, so
		// each is looked up inside its own page.
		ListView coupons = (ListView) pages.getChildAt(0).findViewById(R.id.lv_conpon);
		ListView stores = (ListView) pages.getChildAt(1).findViewById(R.id.lv_conpon);
		await(() -> coupons.getChildCount() == 2 && stores.getChildCount() == 1);
		assertEquals("蓝牙耳机", ((TextView) coupons.getChildAt(0).findViewById(R.id.tv_mycollect_shopname)).getText().toString());
		assertEquals("老码头火锅", ((TextView) stores.getChildAt(0).findViewById(R.id.tv_mycollect_storage_name)).getText().toString());

		// view: goods open their goods page, a voucher its voucher page
		coupons.getChildAt(0).performClick();
		// Row clicks only start activities; the test checks the intents, not the screens.
		assertEquals(GoodsDetailActivity.class.getName(), shadowOf(collect).getNextStartedActivity().getComponent().getClassName());
		coupons.getChildAt(1).performClick();
		Intent opened = shadowOf(collect).getNextStartedActivity();
		assertEquals(VoucherDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("101", opened.getStringExtra("goodsId"));

		// delete the voucher, then the store
		click(collect, R.id.iv_mcl_editor);
		coupons.getChildAt(1).performClick();
		pages.getChildAt(0).findViewById(R.id.btn_mycollect_copon_delete).performClick();
		await(() -> coupons.getChildCount() == 1);
		// The store page is shown and selection is turned on again there before deleting.
		click(collect, R.id.rb_collect_shop);
		click(collect, R.id.iv_mcl_editor);
		stores.getChildAt(0).performClick();
		pages.getChildAt(1).findViewById(R.id.btn_mycollect_copon_delete).performClick();
		await(() -> stores.getChildCount() == 0);
		assertEquals(1, server.db.where("collects", "userId", "1").size());
		// Of user 1's collections, only itemId "201" is left on the server.
		assertEquals("201", Db.s(server.db.where("collects", "userId", "1").get(0), "itemId"));

		click(collect, R.id.mine_set_back);
		returnResult(collect, main);
		// Back on the account tab, the collect count reloads to 1.
		await(() -> "1".equals(text(main, R.id.tv_mine_sc_count)));
	}

	@Test
	public void myCollectionsStopLoadingWhenTheServerIsDown() throws Exception {
		Activity main = mine();
		// The server address property is saved before stop and put back after, so the app keeps
		// calling an address that no longer answers.
		String base = System.getProperty("jbb.server");
		server.stop();
		System.setProperty("jbb.server", base);
		click(main, R.id.ll_fuc_collect);
		ViewGroup pages = (ViewGroup) next(main).findViewById(R.id.vp_collect);
		// Both pages must hide their loading indicator after their requests fail.
		await(() -> pages.getChildAt(0).findViewById(R.id.loading_collect).getVisibility() == View.GONE
				&& pages.getChildAt(1).findViewById(R.id.loading_collect).getVisibility() == View.GONE);
		// A new server is started and stored in the field for what runs after the test.
		server = StubServer.start();
	}

	@Test
	public void myFriendsAndAFriendsDetail() {
		Activity main = mine();
		Activity friends = menu(main, 6);
		ListView list = (ListView) friends.findViewById(R.id.lv_my_friends);
		await(() -> list.getChildCount() == 2);
		assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.tv_friend_name)).getText().toString());
		// Row 1's friend opens a detail screen; an empty shop name shows as "无".
		list.performItemClick(list.getChildAt(1), 1, 1);
		Activity detail = next(friends);
		assertEquals("wangwu", text(detail, R.id.tv_friend_detail_name));
		assertEquals("3", text(detail, R.id.tv_friend_detail_shopid));
		assertEquals("wangwu@example.com", text(detail, R.id.tv_friend_detail_email));
		assertEquals("无", text(detail, R.id.tv_friend_detail_shopname));
		assertEquals("2", text(detail, R.id.tv_friend_detail_logins));
	}

	private static void tap(View v) {
		// Sends a down then an up at (5, 5) rather than calling performClick, for the switch views
		// that act on touch events.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	private static String page(Activity a) {
		// URL of the last page loaded into the screen's WebView.
		return shadowOf((WebView) a.findViewById(R.id.WebView)).getLastLoadedUrl();
	}

	@Test
	public void settingsAndStaticPages() {
		Activity main = mainScreen();
		((RadioButton) main.findViewById(R.id.radio_main_user)).setChecked(true);
		idle();
		click(main, R.id.iv_fuc_set);
		Activity set = next(main);
		// Logged out, the settings screen hides the exit button.
		assertEquals(View.GONE, set.findViewById(R.id.bt_exit).getVisibility());
		// Each tap flips a switch and toasts its new state, so two taps on slipButton2 turn it on
		// and then off.
		tap(set.findViewById(R.id.slipButton2));
		assertEquals("系统消息 打开!", ShadowToast.getTextOfLatestToast());
		tap(set.findViewById(R.id.slipButton2));
		assertEquals("系统消息 关闭!", ShadowToast.getTextOfLatestToast());
		tap(set.findViewById(R.id.slipButton3));
		assertEquals("我的消息 打开!", ShadowToast.getTextOfLatestToast());
		click(set, R.id.rl_clear_cache);
		assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
		// Clearing the cache empties the size label.
		assertEquals("", text(set, R.id.tv_cache_size));
		click(set, R.id.rl_kefu);
		Intent dial = shadowOf(set).getNextStartedActivity();
		// ACTION_DIAL only opens the dialer with the number; no call is placed.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-555-0100", dial.getDataString());

		click(set, R.id.rl_help);
		Activity help = next(set);
		assertEquals("帮助中心", text(help, R.id.tv_user));
		// Each web page is checked by its title and the URL its WebView loaded.
		assertEquals("http://app.example/help/center", page(help));
		click(help, R.id.bind_bank_info_back);
		returnResult(help, set);
		click(set, R.id.rl_aboat);
		Activity about = next(set);
		assertEquals("关于我们", text(about, R.id.tv_user));
		assertEquals("http://app.shop.example/app/about", page(about));
		click(about, R.id.bind_bank_info_back);
		returnResult(about, set);
		click(set, R.id.mine_set_back);
		returnResult(set, main);

		click(main, R.id.iv_usercenter_msg);
		Activity messages = next(main);
		click(messages, R.id.iv_msg_back);
		assertTrue(messages.isFinishing());
		returnResult(messages, main);

		// Logged out, tapping the photo opens login; from there, registration links to its
		// agreement page.
		click(main, R.id.rl_mel_photo);
		Activity login = next(main);
		click(login, R.id.bt_reg);
		Activity register = next(login);
		click(register, R.id.tv_about);
		Activity deal = next(register);
		assertEquals("用户服务协议", text(deal, R.id.tv_user));
		assertEquals("http://app.portal.example/Jbbs/notice", page(deal));
	}

	@Test
	public void avatarFromTheCameraOnTheAccountTab() throws Exception {
		// External storage is marked as mounted before the camera choice runs; the camera intent
		// below carries an output file URI.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity main = mine();
		click(main, R.id.iv_fuc_editor);
		// Item 1 of the photo dialog picks the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(main).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes the picture to the output URI the camera intent named.
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// The camera result carries no intent, since the photo is in the file; the request code is
		// 161.
		answer(main, 161, null);
		Intent crop = shadowOf(main).peekNextStartedActivityForResult().intent;
		Bitmap photo = BitmapFactory.decodeFile(crop.getData().getPath());
		answer(main, 162, new Intent().putExtra("data", Bitmap.createScaledBitmap(photo, 150, 150, true)));
		awaitToast("头像上传成功");
		assertTrue(user("portrait").contains("/upload/portrait1"));
		// The avatar on the tab now shows the 150-pixel crop result.
		assertEquals(150, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_fuc_editor)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void anUnboundUserBindsAPhoneBeforeSettingThePayPassword() throws Exception {
		Activity main = mainScreen();
		login(main, "wangwu", "wangwu1");
		await(() -> "wangwu".equals(text(main, R.id.mine_name))); // no nickname: the user name
		Activity safe = menu(main, 7);
		assertEquals("未绑定", text(safe, R.id.tv_phone_bind));
		click(safe, R.id.rl_mel_pay_password);
		// Without a bound phone, the pay password entry shows a toast and opens the bind screen
		// instead of the verify step.
		assertEquals("请先绑定手机号码", ShadowToast.getTextOfLatestToast());
		Activity bind = next(safe);
		type(bind, R.id.et_bind_mob, "13900000003");
		click(bind, R.id.bt_get_bind_yanzheng);
		awaitToast("验证码已发送");
		type(bind, R.id.et_bind_yanzheng, server.lastCode("13900000003"));
		click(bind, R.id.bt_yanzheng);
		awaitToast("绑定成功");
		// After binding, this flow goes straight to the pay password screen.
		Activity pay = next(bind);
		keys(pay, "135790");
		keys(pay, "135790");
		click(pay, R.id.btn);
		awaitToast("支付密码修改成功");
		returnResult(pay, bind);
		returnResult(bind, safe);
		// The bound number is shown masked, keeping its first three and last four digits.
		assertEquals("139****0003", text(safe, R.id.tv_phone_bind));
		assertEquals("已设置", text(safe, R.id.tv_psd2_set));
		JsonObject wangwu = server.db.find("users", "userName", "wangwu");
		assertEquals("13900000003", Db.s(wangwu, "phoneMob"));
		assertEquals("135790", Db.s(wangwu, "payPassword"));
	}
}
