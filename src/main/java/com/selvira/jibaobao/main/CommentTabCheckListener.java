/*
 * Handles the comment screen's two tabs. The chosen tab's text turns white and the other's black,
 * and the pager moves to page 0 for the circle tab or page 1 for the shop tab. Any other checked
 * id changes nothing.
 */
package com.selvira.jibaobao.main;

import android.widget.RadioGroup;

import com.selvira.jibaobao.R;

class CommentTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CommentActivity activity;

    CommentTabCheckListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_mcl_quan:// 点击圈圈
                activity.quanButton.setTextColor(activity.getResources()
                        .getColor(R.color.white));
                activity.shopButton.setTextColor(activity.getResources()
                        .getColor(R.color.balck));
                // The page index here must match the one CommentPageChangeListener maps back to
                // this button.
                activity.viewPager.setCurrentItem(0);
                break;
            case R.id.rb_mcl_shop:// 点击店铺

                activity.quanButton.setTextColor(activity.getResources()
                        .getColor(R.color.balck));
                activity.shopButton.setTextColor(activity.getResources()
                        .getColor(R.color.white));
                activity.viewPager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }
}
