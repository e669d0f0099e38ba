/*
 * Binds a phone number: the user requests an SMS code, then submits the number together with that
 * code. requestCode checks the number format, starts the countdown on the code button and runs
 * SendSmsTask2. submitBinding checks the format again and runs BindPhoneTask. When
 * onActivityResult gets code 1 or 3, it passes that code to the caller along with the entered
 * phone and closes this screen.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.CheckUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.TimeCount;

public class Mine_bander_phone extends Activity implements OnClickListener 
{
	private ImageView backButton;
	private TextView titleText;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button getCodeButton;
	private Button confirmButton;
	int type;
	
	String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_editor_phone_layout);
		initViews();
	}

	private void initViews() {
		// type is 0 when the extra is absent. Only type 0 replaces the title and hint; other
		// values keep the layout's own texts.
		type=getIntent().getIntExtra("type", 0);
		userId=SharedPreferencesHelper.getValueByKey(this, "userId");
		
		titleText=(TextView)findViewById(R.id.tv_bind_title);
		phoneEdit=(EditText)findViewById(R.id.et_bind_mob);
		codeEdit=(EditText)findViewById(R.id.et_bind_yanzheng);
		getCodeButton=(Button)findViewById(R.id.bt_get_bind_yanzheng);
		confirmButton=(Button)findViewById(R.id.bt_yanzheng);
		backButton=(ImageView)findViewById(R.id.mine_set_back);
		
		// Pre-filled from the "phone" extra; both tasks later read whatever the field holds when
		// the button is pressed.
		phoneEdit.setText(getIntent().getStringExtra("phone"));
		
		if(type==0)
		{
			titleText.setText("绑定新号码");
			phoneEdit.setHint("请输入您的新手机号");
		}
		
		backButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.mine_set_back:
				finish();
				break;
				
			case R.id.bt_get_bind_yanzheng:
				requestCode();
				break;
				
			case R.id.bt_yanzheng:
				submitBinding();
				break;
	
			default:
				break;
		}
	}
	
	private void submitBinding()
	{
		final String phone=phoneEdit.getText().toString();
		final String code=codeEdit.getText().toString();
		// Only the phone format is checked before submitting; the code is sent as typed, even when
		// empty.
		if(CheckUtil.checkPhoneStyle(this, phoneEdit))
			new BindPhoneTask(this,this,phone,code).execute();
		else
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 请求验证码
	 */
	private void requestCode()
	{
		final String phone=phoneEdit.getText().toString();
		if(CheckUtil.checkPhoneStyle(this, phoneEdit))
		{
			// The countdown starts before the SMS request is sent, so the button counts down as
			// soon as the format check passes, whatever the task's outcome.
			TimeCount.getInstance(getCodeButton).start();
			new SendSmsTask2(this,this,phone).execute();
		}
		else
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The reply always carries the phone now in the field. Any result code other than 1 or 3
		// sets no result and leaves this screen open.
		Intent intent=new Intent();
		intent.putExtra("phone", phoneEdit.getText().toString());
		if(resultCode==1)
		{
			setResult(1, intent);
			finish();
		}
		else if(resultCode==3)
		{
			setResult(3, intent);
			finish();
		}
	}
}
