/*
 * Reacts to the collection screen's tab radio buttons. It colors the chosen tab white and the
 * other with the balck color, moves the pager to the matching page and records it in currentPage.
 * The coupon tab maps to page 0 and the store tab to page 1, the same pairing
 * CollectPageChangeListener uses in the other direction.
 */
package com.selvira.jibaobao.main;

import android.widget.RadioGroup;

import com.selvira.jibaobao.R;

class CollectTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final Mine_collect_activity collectActivity;

    CollectTabCheckListener(Mine_collect_activity mine_collect_activity) {
        collectActivity = mine_collect_activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checked) {
        // Any other checked id, including -1 when the group is cleared, is ignored.
        switch (checked) {
            case R.id.rb_collect_quan:
                collectActivity.couponRadio.setTextColor(collectActivity
                        .getResources().getColor(R.color.white));
                collectActivity.storeRadio.setTextColor(collectActivity
                        .getResources().getColor(R.color.balck));
                collectActivity.viewPager.setCurrentItem(0);
                collectActivity.currentPage = 0;
                break;
            case R.id.rb_collect_shop:
                collectActivity.couponRadio.setTextColor(collectActivity
                        .getResources().getColor(R.color.balck));
                collectActivity.storeRadio.setTextColor(collectActivity
                        .getResources().getColor(R.color.white));
                collectActivity.viewPager.setCurrentItem(1);
                collectActivity.currentPage = 1;
                break;
        }
    }
}
