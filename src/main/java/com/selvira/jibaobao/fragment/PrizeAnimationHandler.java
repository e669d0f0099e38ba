/*
 * Shows the winner broadcast entries of Fragment_prize one at a time, driven by message 100 from
 * PrizeCarouselThread. prizeCount indexes the fragment's zhongjiangBoBao list, and selectedIndex
 * holds that list's size as set by PrizeIndexTask.
 */
package com.selvira.jibaobao.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.ChoujiangHeadEntity;

class PrizeAnimationHandler extends Handler {
    final Fragment_prize fragment;

    PrizeAnimationHandler(Fragment_prize fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            Animation animation = AnimationUtils.loadAnimation(this.fragment.mainActivity, R.anim.set);
            // The index wraps to 0 once it reaches the list size. With three entries, successive
            // messages show entries 0, 1, 2 and then 0 again.
            if (this.fragment.prizeCount == this.fragment.selectedIndex) {
                this.fragment.prizeCount = 0;
            }
            this.fragment.setBobaoInfo(((ChoujiangHeadEntity.zhongJiangBoBao) this.fragment.headEntity.getZhongjiangBoBao().get(this.fragment.prizeCount)).getChoujiangDate(), ((ChoujiangHeadEntity.zhongJiangBoBao) this.fragment.headEntity.getZhongjiangBoBao().get(this.fragment.prizeCount)).getJine(), ((ChoujiangHeadEntity.zhongJiangBoBao) this.fragment.headEntity.getZhongjiangBoBao().get(this.fragment.prizeCount)).getUserName());
            // The R.anim.set animation is replayed on the winner layout for each entry.
            this.fragment.winnerLayout.startAnimation(animation);
            Fragment_prize fragment_prize = this.fragment;
            // The index advances after the entry is shown, so the next message shows the following
            // entry.
            fragment_prize.prizeCount++;
        }
    }
}
