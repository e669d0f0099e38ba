/*
 * Keeps the collection screen's tab radio buttons, current page index and edit controls in step
 * with the pager when the user swipes. Page 0 is the coupon page and page 1 the store page. Each
 * page checks its radio button, records currentPage, and shows either the edit button or the
 * cancel text depending on whether that page's adapter is in selection mode. Checking the radio
 * button also fires the group's checked-change listener.
 */
package com.selvira.jibaobao.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvira.jibaobao.R;

class CollectPageChangeListener implements ViewPager.OnPageChangeListener {
    final Mine_collect_activity collectActivity;

    CollectPageChangeListener(Mine_collect_activity mine_collect_activity) {
        collectActivity = mine_collect_activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Indexes other than 0 and 1 change nothing.
        switch (arg0) {
            case 0:
                collectActivity.radioGroup.check(R.id.rb_collect_quan);
                collectActivity.currentPage = 0;
                // A page left in selection mode shows cancel instead of edit when the user returns
                // to it.
                if (collectActivity.couponAdapter.isSelectionMode()) {
                    collectActivity.editButton.setVisibility(View.GONE);
                    collectActivity.cancelText.setVisibility(View.VISIBLE);
                } else {
                    collectActivity.editButton.setVisibility(View.VISIBLE);
                    collectActivity.cancelText.setVisibility(View.GONE);
                }
                break;
            case 1:
                collectActivity.radioGroup.check(R.id.rb_collect_shop);
                collectActivity.currentPage = 1;
                if (collectActivity.storeAdapter.isSelectionMode()) {
                    collectActivity.editButton.setVisibility(View.GONE);
                    collectActivity.cancelText.setVisibility(View.VISIBLE);
                } else {
                    collectActivity.editButton.setVisibility(View.VISIBLE);
                    collectActivity.cancelText.setVisibility(View.GONE);
                }
                break;
        }
    }
}
