/*
 * Gets from the launcher to the main screen by pressing bt_in on each screen it finds, paging the
 * guide pager when that button is not showing. Then it checks each tab in TABS in turn, runs the
 * main looper for four seconds, prints the visible text of the whole window through dump and draws
 * the window into a PNG named after the tab's resource entry.
 */
package com.selvira.jibaobao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvira.jibaobao.main.Activity_Main;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host part (README): launches the app from its launcher against the stand-in
 * server, lets it route itself, and prints what each tab of the main screen shows, with a PNG of
 * each under target/screens/. The build leaves it out of the tests; -Dtest=AppStart runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
	static final int[] TABS = { R.id.radio_main_home, R.id.radio_main_near,
			R.id.radio_main_lottery, R.id.radio_main_user };

	@Test
	public void show() throws Exception {
		Activity a = next(launch());
		while (!(a instanceof Activity_Main)) {
			View in = a.findViewById(R.id.bt_in);
			if (in == null) {
				((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager_navigation)).setCurrentItem(2);
				idle();
				in = a.findViewById(R.id.bt_in);
			}
			in.performClick();
			a = next(a);
		}
		for (int tab : TABS) {
			((RadioButton) a.findViewById(tab)).setChecked(true);
			// A fixed wait, not a condition: idle() and a short sleep are repeated for four
			// seconds so late loads can land before the dump.
			long end = System.currentTimeMillis() + 4000;
			while (System.currentTimeMillis() < end) {
				idle();
				Thread.sleep(50);
			}
			StringBuilder out = new StringBuilder();
			dump(a.getWindow().getDecorView(), out);
			String name = a.getResources().getResourceEntryName(tab);
			System.out.println("== " + name + " ==\n" + out);
			View root = a.getWindow().getDecorView();
			// Native graphics mode is what makes draw produce real pixels in this bitmap.
			Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(b));
			new File("target/screens").mkdirs();
			FileOutputStream f = new FileOutputStream("target/screens/" + name + ".png");
			// PNG is lossless, so the quality argument has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, f);
			f.close();
		}
	}

	/**
	 * Walks the tree depth first and skips any subtree that is not VISIBLE; each non-blank text is
	 * trimmed, its newlines turned into spaces and followed by " | ", and the children of an
	 * AdapterView go on a line of their own, indented.
	 */
	static void dump(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) out.append(t.toString().trim().replace('\n', ' ')).append(" | ");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			if (g instanceof android.widget.AdapterView) out.append("\n  ");
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), out);
			if (g instanceof android.widget.AdapterView) out.append("\n");
		}
	}
}
