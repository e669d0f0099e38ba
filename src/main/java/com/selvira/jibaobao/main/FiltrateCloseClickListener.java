/*
 * Click listener that closes the filter screen by finishing the activity it was built with.
 */
package com.selvira.jibaobao.main;

import android.view.View;

class FiltrateCloseClickListener implements View.OnClickListener {
    final BaseFiltrateActivity activity;

    FiltrateCloseClickListener(BaseFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
