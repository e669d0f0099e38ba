/*
 * Keeps the Shouyi detail screen's radio group matching the ViewPager: selecting a page checks its
 * radio button, while scroll events are ignored.
 */
package com.selvira.jibaobao.main;

import android.support.v4.view.ViewPager;

import com.selvira.jibaobao.R;

class ShouyiDetailPageChangeListener implements ViewPager.OnPageChangeListener {
	final Mine_Account_ShouyiDetail detail;
		

	ShouyiDetailPageChangeListener(Mine_Account_ShouyiDetail detail) {
		this.detail = detail;
	}



	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		// 0, 1 and 2 check rb_all, rb_in and rb_out. Any out-of-range position falls through to
		// rb_all, the same as page 0.
		switch (position) {
		case 0:
			detail.radioGroup.check(R.id.rb_all);
			break;
		case 1:
			detail.radioGroup.check(R.id.rb_in);
			break;
		case 2:
			detail.radioGroup.check(R.id.rb_out);
			break;
		default:
			detail.radioGroup.check(R.id.rb_all);
			break;
		}
	}


}
