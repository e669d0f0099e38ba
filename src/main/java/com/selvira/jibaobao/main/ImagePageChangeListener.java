/*
 * Keeps the image pager's position label in step with the selected page; scrolling callbacks are
 * ignored.
 */
package com.selvira.jibaobao.main;

import android.support.v4.view.ViewPager;

import com.selvira.jibaobao.R;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

    final ImagePagerActivity activity;

    ImagePageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages count from 0, so selecting the first of 5 images formats viewpager_indicator with
        // 1 and 5.
        CharSequence text = activity.getString(R.string.viewpager_indicator, position + 1, activity.viewPager.getAdapter().getCount());
        activity.indicatorText.setText(text);
    }
}
