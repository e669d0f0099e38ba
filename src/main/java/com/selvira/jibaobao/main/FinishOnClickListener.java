package com.selvira.jibaobao.main;

import android.view.View;

class FinishOnClickListener
        implements View.OnClickListener {
    final User_Deal activity;

    FinishOnClickListener(User_Deal paramUser_Deal) {
        this.activity = paramUser_Deal;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
