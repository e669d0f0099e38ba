/*
 * Click listener that closes the lottery rules screen by finishing its activity.
 */
package com.selvira.jibaobao.main;

import android.view.View;

class RuleCloseClickListener implements View.OnClickListener {
    final Choujiang_rule activity;

    RuleCloseClickListener(Choujiang_rule activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
