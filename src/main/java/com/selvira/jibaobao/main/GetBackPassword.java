/*
 * First step of password recovery. It shows a picture code from the shared Code instance, lets the
 * user redraw it, and runs AccountLookupTask when the typed text matches. A link replaces this
 * screen with the login screen, and result code 2 from a later screen closes this one.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.Code;

public class GetBackPassword extends Activity implements View.OnClickListener {
	EditText infoEdit;
	private EditText codeEdit;
	private ImageView codeImage;
	private TextView loginLink;
	private TextView changeLink;
	private ImageView backButton;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password);
		initViews();
	}

	

	private void initViews() {
		infoEdit = (EditText) findViewById(R.id.et_find_info);
		codeEdit = (EditText) findViewById(R.id.et_find_yanzheng);
		loginLink = (TextView) findViewById(R.id.tv_to_login);
		changeLink = (TextView) findViewById(R.id.tv_change);
		backButton = (ImageView) findViewById(R.id.iv_back);
		codeImage = (ImageView) findViewById(R.id.iv_find_yanzheng);
		nextButton = (Button) findViewById(R.id.bt_next);
		codeImage.setImageBitmap(Code.getInstance().createBitmap());
		setListeners();
	}

	private void setListeners() {
		loginLink.setOnClickListener(this);
		changeLink.setOnClickListener(this);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.tv_to_login:
			// The activity finishes after starting the login screen so that pressing back does not
			// return here.
			Intent intent = new Intent(this, Login_activity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.tv_change:
			// Redraws the image through the same Code instance that verifyCode compares against.
			codeImage.setImageBitmap(Code.getInstance().createBitmap());
			break;
		case R.id.bt_next:
			verifyCode();
			break;
		default:
			break;
		}
	}

	private void verifyCode() {
		String code = codeEdit.getText().toString();
		// The comparison ignores case, so "ab3d" matches "AB3D". On a match, the task is given
		// only this activity.
		if (code.equalsIgnoreCase(Code.getInstance().getCode())) {
			new AccountLookupTask(this,this).execute();
		} else {
			Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 closes this screen; other result codes and the request code are
		// ignored.
		if (resultCode == 2) {
			this.finish();
		}
	}

}
