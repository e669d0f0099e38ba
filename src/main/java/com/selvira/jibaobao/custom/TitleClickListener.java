/*
 * Forwards a click on the popup's title bar to its RegionSelectListener's onTitleClick, if a
 * listener is set.
 */
package com.selvira.jibaobao.custom;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
	final RegionSelectPopup popup;
	TitleClickListener(RegionSelectPopup popup) {
		this.popup = popup;
	}


	@Override
	public void onClick(View v) {
		if(popup.listener != null)
			popup.listener.onTitleClick();
	}
}
