/*
 * Collects the old, new and repeated password, and starts PasswordUpdateTask only when the last
 * two match; otherwise it warns with a toast.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.CustomToast;

public class Mine_editor_set_password_activity extends Activity implements
		View.OnClickListener {

	private Button submitButton;

	private ImageView backButton;

	private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_new_password_layout);
		initViews();
	}

	private void initViews() {
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);
		newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
		oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
		submitButton = (Button) findViewById(R.id.bt_set_password);
		backButton = (ImageView) findViewById(R.id.iv_rl_back);

		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_rl_back:
			finish();
			break;
		case R.id.bt_set_password:
			String oldPassword = oldPasswordEdit.getText().toString();
			String newPassword = newPasswordEdit.getText().toString();
			String confirmPassword = confirmPasswordEdit.getText().toString();
			// The comparison is exact and case-sensitive, so two empty fields count as matching
			// and still start the task; the old password is not checked before the task starts.
			if(newPassword.equals(confirmPassword)){
				// The confirm value is passed along even though it equals the new password at this
				// point.
				new PasswordUpdateTask(this, this, oldPassword, newPassword,
						confirmPassword).execute();
			}else{
				CustomToast.showToast(this, "两次密码不一致", 1000);
			}
			break;
		}
	}
}
