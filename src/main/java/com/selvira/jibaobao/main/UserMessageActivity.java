/*
 * Shows the user message screen, whose only behaviour is a back button that finishes the activity.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvira.jibaobao.R;

public class UserMessageActivity extends Activity implements View.OnClickListener {
	
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_message);
		this.initViews();
	}
	
	public void initViews() {
		
		backButton = (ImageView) findViewById(R.id.iv_msg_back);
		backButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_msg_back:
			this.finish();
			break;

		default:
			break;
		}

	}

}
