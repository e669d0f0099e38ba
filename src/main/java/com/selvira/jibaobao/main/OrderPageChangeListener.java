/*
 * Keeps the order screen's tabs in step with its ViewPager. Scrolling moves the tab indicator by
 * page position and fraction. Selecting a page stores currentIndex, checks the matching radio
 * button and refreshes the buttons for that page's selection mode. Checking a button can also fire
 * OrderTabCheckListener, which handles the opposite direction.
 */
package com.selvira.jibaobao.main;

import android.support.v4.view.ViewPager;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.OrderListAdapter;

/**
 * OrderPageChangeListener.java
 * 页卡滑动监听事件
 */
class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

    final OrderActivity activity;

    OrderPageChangeListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        int two = activity.allRadio.getWidth();
        int three = (activity.viewPager.getWidth() - activity.allRadio.getWidth()) / 2;
        int one = two * position;
        int myoffset = (one + (int) (positionOffset * two)) - three;
        // For example, halfway from page 1 to page 2, position is 1 and positionOffset is 0.5.
        activity.moveIndicator(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        // 设置选中的状态
        switch (position) {
            // Pages 0 to 4 map to radio buttons rb0 to rb4; any other position checks nothing but
            // has already set currentIndex.
            case 0:
                activity.tabGroup.check(R.id.rb0);
                break;
            case 1:
                activity.tabGroup.check(R.id.rb1);
                break;
            case 2:
                activity.tabGroup.check(R.id.rb2);
                break;
            case 3:
                activity.tabGroup.check(R.id.rb3);
                break;
            case 4:
                activity.tabGroup.check(R.id.rb4);
                break;
        }
        // fragments must hold an entry for each page index; the current page's adapter decides
        // which selection-mode buttons show.
        OrderListAdapter adapter = activity.fragments.get(activity.currentIndex).getAdapter();
        activity.updateButtons(adapter.isSelectionMode());
    }

}
