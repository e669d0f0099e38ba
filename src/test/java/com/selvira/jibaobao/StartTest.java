/*
 * On a first launch the app opens the navigation guide; after paging the guide's ViewPager to its
 * third page, clicking bt_in opens the main screen.
 */
package com.selvira.jibaobao;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.selvira.jibaobao.main.Activity_Main;
import com.selvira.jibaobao.main.Activity_Navigation;

import org.junit.Test;

public class StartTest extends AppTest {
	@Test
	public void firstLaunchShowsTheGuideThenTheMainScreen() {
		Activity guide = next(launch());
		assertTrue(guide instanceof Activity_Navigation);
		((ViewPager) guide.findViewById(R.id.viewpager_navigation)).setCurrentItem(2);
		idle();
		click(guide, R.id.bt_in);
		Activity main = next(guide);
		assertTrue(main instanceof Activity_Main);
	}
}
