/*
 * Click listener that closes the About screen it was given by calling finish on it.
 */
package com.selvira.jibaobao.main;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final About aboutActivity;
    
    FinishClickListener(About aboutActivity) {
    	this.aboutActivity = aboutActivity;
    }
    
    @Override
    public  void onClick(View v) {
    	aboutActivity.finish();
    }
}
