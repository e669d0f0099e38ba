/*
 * Screen shown for a created red packet, letting the user share it to WeChat or WeChat Moments or
 * cancel it. onCreate takes the packet id and description from the starting intent, and initViews
 * reads the user id from shared preferences; the share buttons build a link from both ids and pass
 * it to Share. The cancel text and the back key open a confirmation dialog. Its buttons, like the
 * screen's own, are handled by one onClick by view id. Confirming opens SendRedPacketActivity,
 * starts CancelRedPacketTask and closes.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.util.Share;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

public class SendRedMoneyActivity extends Activity implements View.OnClickListener {
	
	private TextView cancelText;
	private Dialog cancelDialog;
	private Window dialogWindow;
	private Button cancelNoButton;
	private Button cancelYesButton;
	private Button weixinButton;
	/**
	 * Read from the redId extra; if the starting intent lacks it, the share link carries the text
	 * null.
	 */
	String redPacketId;
	private Button friendsButton;
	private ImageView backButton;
	String userId;
	private String description;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_red_money_layout);
		Intent intent=this.getIntent();
		redPacketId=intent.getStringExtra("redId");
		description=intent.getStringExtra("desc");
		initViews();
	}
	/**
	 * The back key opens the confirmation dialog, and the event still goes on to the default
	 * handling afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			showCancelDialog();
		}
		return super.onKeyDown(keyCode, event);
	}
	private void initViews() {
		this.cancelText=(TextView) findViewById(R.id.tv_srp_cancel);
		this.weixinButton=(Button) findViewById(R.id.bt_weixin);
		this.friendsButton=(Button) findViewById(R.id.bt_friends);
		this.backButton=(ImageView) findViewById(R.id.iv_red_back);
		backButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		friendsButton.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		userId=SharedPreferencesHelper.getValueByKey(this, "userId");
	}
	
	/**
	 * Creates a new dialog on each call. Window attributes are read, changed and written back with
	 * setAttributes for full width, content height and centring, with a transparent background.
	 * bindDialogButtons must follow setContentView, since it finds the buttons inside the dialog's
	 * window.
	 */
	private void showCancelDialog() {
		cancelDialog = new Dialog(this);
		cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		cancelDialog.setContentView(R.layout.cancel_redpacket_dialog_layout);
		dialogWindow = cancelDialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow
				.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialogWindow.setAttributes(layoutParams);
		bindDialogButtons();
		cancelDialog.show();
	}
	
	/**
	 * Routes both dialog buttons to this activity's onClick.
	 */
	private void bindDialogButtons() {
		cancelNoButton=(Button) dialogWindow.findViewById(R.id.btn_cancel_cancel);
		cancelYesButton=(Button) dialogWindow.findViewById(R.id.btn_cancel_ok);
		cancelNoButton.setOnClickListener(this);
		cancelYesButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel_cancel:
			cancelDialog.cancel();
		break;
		case R.id.btn_cancel_ok:
			// Confirming also opens SendRedPacketActivity before this screen finishes.
			Intent intent=new Intent(this,SendRedPacketActivity.class);
			startActivity(intent);
			cancelRedPacket();
			finish();
			break;
		case R.id.tv_srp_cancel:
			showCancelDialog();
			break;
		case R.id.iv_red_back:
			finish();
			break;
		case R.id.bt_weixin:
			// The Share object is not kept; shareTo then passes the static Share.mController with
			// the matching media type.
			new Share(this,"weixin",
					"来自"+AppConfig.nickName+"的红包","http://share.example/HongBaos/lingQu?hongbaoId="+redPacketId+"&t_id="+userId,description,
					"");
			shareTo(this, SHARE_MEDIA.WEIXIN, Share.mController);
			break;
		case R.id.bt_friends:
			new Share(this,"weixinCircle",
					"来自"+AppConfig.nickName+"的红包","http://share.example/HongBaos/lingQu?hongbaoId="+redPacketId+"&t_id="+userId,description,"");
			
			shareTo(this, SHARE_MEDIA.WEIXIN_CIRCLE, Share.mController);
			
			break;
		default:
			break;
		}
		
	}
	/**
	 * Passes the context, media type and a ShareResultListener for this activity to the
	 * controller.
	 */
	public  void shareTo(Context ctx, final SHARE_MEDIA sharetype, UMSocialService mController) {
		
		mController.a(ctx, sharetype, new ShareResultListener(this));
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	/**
	 * Does nothing without a stored user id; otherwise runs CancelRedPacketTask with this activity
	 * as both arguments.
	 */
	private void cancelRedPacket() {
		if (userId==null||userId.equals("")) {
			return;
		}
		CancelRedPacketTask task=new CancelRedPacketTask(this,this);
		task.execute();
	}
	
	
}
