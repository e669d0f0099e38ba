package com.selvira.jibaobao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.main.Activity_Main;
import com.selvira.jibaobao.stubserver.StubServer;
import com.umeng.socialize.controller.UMSocialService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as its host does: the launcher intent from the manifest, then each screen that
 * the app itself starts, against a fresh stand-in server per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer server;
	static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
	static final Map<Activity, Integer> requestCodes = new HashMap<>();

	@Before
	public void startServer() throws Exception {
		// The app keeps its session in statics, which outlive one test in Robolectric's sandbox.
		for (Field f : AppConfig.class.getDeclaredFields()) {
			int m = f.getModifiers();
			if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
				f.setAccessible(true);
				if (f.getType() == String.class) f.set(null, "");
				if (f.getType() == boolean.class) f.set(null, false);
			}
		}
		// So is the lazily made user store, which would keep the previous test's database.
		Field userDao = JBBApplication.class.getDeclaredField("userDao");
		userDao.setAccessible(true);
		userDao.set(null, null);
		controllers.clear();
		requestCodes.clear();
		server = StubServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
		UMSocialService.authResult = null;
		UMSocialService.userInfo = null;
		UMSocialService.shareStatus = -1;
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher activity, as the host does, and returns it. */
	protected static Activity launch() {
		Intent intent = context().getPackageManager()
				.getLaunchIntentForPackage(context().getPackageName());
		assertNotNull("no launcher in the manifest", intent);
		return start(intent);
	}

	/** Launches the app as on any launch after the first (no guide) and returns the main screen. */
	protected static Activity mainScreen() {
		context().getSharedPreferences("flag", 0).edit().putBoolean("flag", false).commit();
		Activity main = next(launch());
		assertTrue(main instanceof Activity_Main);
		return main;
	}

	/** Logs in through the "my account" tab's login screen and returns to the main screen. */
	protected static void login(Activity main, String name, String password) {
		((RadioButton) main.findViewById(R.id.radio_main_user)).setChecked(true);
		idle();
		click(main, R.id.rl_mel_photo);
		Activity login = next(main);
		type(login, R.id.et_ll_name, name);
		type(login, R.id.et_ll_password, password);
		click(login, R.id.bt_log);
		await(login::isFinishing);
		returnResult(login, main);
	}

	/** Creates, starts and resumes the activity that an intent names. */
	@SuppressWarnings("unchecked")
	protected static Activity start(Intent intent) {
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
			controllers.put(controller.get(), controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the activity starts another one, and brings that one up over it. */
	protected static Activity next(Activity from) {
		await(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).getNextStartedActivity();
		if (!from.isFinishing()) controllers.get(from).pause();
		Activity a = start(started.intent);
		if (!from.isFinishing()) controllers.get(from).stop();
		requestCodes.put(a, started.requestCode);
		return a;
	}

	/** Brings the parent back when a child has finished, with the child's result if it asked for one. */
	protected static void returnResult(Activity child, Activity parent) {
		ActivityController<? extends Activity> controller = controllers.get(parent);
		controller.restart();
		if (requestCodes.get(child) >= 0) {
			shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
					shadowOf(child).getResultIntent());
		}
		controller.resume();
		idle();
	}

	/** Runs the main looper's due work and lets background tasks (AsyncTask, HTTP) proceed. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void await(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				idle();
				if (condition.call()) return;
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("timed out waiting");
	}

	/** Waits until the app's queued background tasks (one serial executor) have all run. */
	protected static void settle() {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		await(() -> done.getCount() == 0);
		idle();
	}

	/** Waits until the screen's region load (ActivityRefreshThread, InitWheelThread) has filled its wheels. */
	protected static void awaitRegions() {
		await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.isAlive()
				&& (t.getClass().getSimpleName().equals("ActivityRefreshThread")
						|| t.getClass().getSimpleName().equals("InitWheelThread"))));
		idle();
	}

	/** Waits until a toast with this text has been shown. */
	protected static void awaitToast(String text) {
		try {
			await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		} catch (AssertionError e) {
			throw new AssertionError("no toast \"" + text + "\"; the latest: " + ShadowToast.getTextOfLatestToast());
		}
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + id, v);
		v.performClick();
		idle();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static void click(View v, int id) {
		v.findViewById(id).performClick();
		idle();
	}

	protected static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Leaves a screen as the back key does, and brings the parent back. */
	protected static void back(Activity child, Activity parent) {
		child.finish();
		returnResult(child, parent);
	}

	/** Types digits on the screen's pay password keypad, after deleting what it holds. */
	protected static void keys(Activity a, String digits) throws Exception {
		Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		m.setAccessible(true);
		KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) m
				.invoke(a.findViewById(R.id.keyboard_view));
		for (int i = 0; i < 6; i++) keys.onKey(Keyboard.KEYCODE_DELETE, null);
		for (char c : digits.toCharArray()) keys.onKey(c, null);
	}

	/** Drags a finger dy pixels over a view (down, moves, up). */
	protected static void drag(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		int x = v.getWidth() / 2, y = v.getHeight() / 2;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
