/*
 * Lets the user edit the nickname, which is prefilled from the nick extra, and saves it through
 * NickNameUpdateTask once it passes a minimum-length check.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

public class Mine_editor_name extends Activity implements View.OnClickListener {

	private ImageView backButton;

	private TextView saveView;

	EditText nameEdit;

	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_editor_name_layout);
		initViews();
	}

	private void initViews() {
		userId = SharedPreferencesHelper.getValueByKey(this,
				"userId");
		nameEdit = (EditText) findViewById(R.id.et_edit_name);
		// A missing nick extra leaves the field empty.
		nameEdit.setText(getIntent().getStringExtra("nick"));
		saveView = (TextView) findViewById(R.id.tv_save_name);
		backButton = (ImageView) findViewById(R.id.mine_set_back);

		backButton.setOnClickListener(this);
		saveView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_set_back:
			finish();
			break;
		case R.id.tv_save_name:
			// Counts the characters of the edited text: five characters such as "abcde" are
			// rejected with a 1000 ms toast and nothing is sent, while six or more start the
			// update task.
			if(nameEdit.getText().length()<6){
				CustomToast.showToast(this, "昵称字符长度太短", 1000);
				return;
			}
			new NickNameUpdateTask(this, this).execute();
			break;
		}
	}
}
