/*
 * Keeps the comment screen's tab group in step with its pager. When page 0 or 1 becomes selected,
 * the matching radio button is checked. Other positions and all scroll callbacks are ignored.
 */
package com.selvira.jibaobao.main;

import android.support.v4.view.ViewPager;

import com.selvira.jibaobao.R;

class CommentPageChangeListener implements ViewPager.OnPageChangeListener {
    final CommentActivity activity;

    CommentPageChangeListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:// 点击圈圈
                // Page 0 maps to the circle tab and page 1 to the shop tab, the same indexes
                // CommentTabCheckListener uses in the other direction.
                activity.tabGroup.check(R.id.rb_mcl_quan);
                break;
            case 1:// 点击店铺
                activity.tabGroup.check(R.id.rb_mcl_shop);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
