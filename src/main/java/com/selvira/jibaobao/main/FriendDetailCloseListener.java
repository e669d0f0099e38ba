/*
 * Closes the friend detail screen when the attached view is clicked.
 */
package com.selvira.jibaobao.main;

import android.view.View;

class FriendDetailCloseListener implements View.OnClickListener {
	final ActivityMyFriendsDetail activity;
	
	FriendDetailCloseListener(ActivityMyFriendsDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
