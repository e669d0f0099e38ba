/*
 * Maps the checked tab, rb0 to rb4, to page index 0 to 4 and stores it as currentIndex. It then
 * refreshes the buttons for that page's selection mode and moves the ViewPager to the page.
 */
package com.selvira.jibaobao.main;

import android.widget.RadioGroup;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.OrderListAdapter;

/**
 * OrderTabCheckListener.java
 * 页卡项监听事件
 */
class OrderTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final OrderActivity activity;

    OrderTabCheckListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {

        // An unknown id leaves currentIndex unchanged, so the current page is refreshed again.
        switch (id) {
            case R.id.rb0:
                activity.currentIndex = 0;
                break;
            case R.id.rb1:
                activity.currentIndex = 1;
                break;
            case R.id.rb2:
                activity.currentIndex = 2;
                break;
            case R.id.rb3:
                activity.currentIndex = 3;
                break;
            case R.id.rb4:
                activity.currentIndex = 4;
                break;
        }
        // The buttons are updated before the page switch, using the adapter of the newly chosen
        // page.
        OrderListAdapter adapter = activity.fragments.get(activity.currentIndex).getAdapter();
        activity.updateButtons(adapter.isSelectionMode());
        // 切换相应的内容区
        activity.viewPager.setCurrentItem(activity.currentIndex);
    }

}
