/*
 * Checks the activity's phoneInput text with CheckUtil.isMobileNO when the watched field loses
 * focus, and shows a toast with a 2000 duration if the check fails.
 */
package com.selvira.jibaobao.main;

import android.view.View;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.CheckUtil;
import com.selvira.jibaobao.util.CustomToast;

class CardNumberFocusListener implements View.OnFocusChangeListener {
	final bind_bankcard_activity activity ;
	CardNumberFocusListener(bind_bankcard_activity activity){
		this.activity = activity ;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the focus-lost change is checked, so the toast appears when the user leaves the
		// field, not while typing.
		if(!hasFocus){
			if(!CheckUtil.isMobileNO(activity.phoneInput.getText().toString())){
				CustomToast.showToast(activity, activity.getResources().getString(R.string.please_input_ok_text), 2000);
			}
		}
	}
}
