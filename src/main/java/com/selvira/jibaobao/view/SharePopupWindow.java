/*
 * Popup sheet of share targets: the constructor inflates the layout, registers itself as click
 * listener on the cancel button and six option rows, and sets up a full-width, wrap-height,
 * focusable window with a translucent background. onClick builds a Share for the tapped target
 * from a link that embeds the stored userId, copies that link to the clipboard, or dismisses. An
 * OutsideTouchListener on the content view dismisses the popup when a touch lifts above the
 * options panel.
 */
package com.selvira.jibaobao.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.Share;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
		private TextView cancelButton;
		private LinearLayout friendLayout;
		private LinearLayout qqLayout;
		private LinearLayout qqZoneLayout;
		private LinearLayout weixinLayout;
		private LinearLayout sinaLayout;
		private LinearLayout copyLayout;
		/**
		 * Package-private because OutsideTouchListener reads it to find the options panel.
		 */
		View contentView;
		private String shareContent;
		private Context context;

		/**
		 * The window is built against this Activity, whose inflater service creates the content
		 * view.
		 */
		public SharePopupWindow(Activity context, String shareContent) {
			super(context);
			this.context = context;
			this.shareContent = shareContent;
			
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.popu_share_layout, null);
			cancelButton = (TextView) contentView.findViewById(R.id.tv_share_cancel);
			friendLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_friend);
			qqLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_qq);
			qqZoneLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_qqspace);
			weixinLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_weixin);
			sinaLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_sina);
			copyLayout = (LinearLayout) contentView.findViewById(R.id.layout_share_copy);
			// Every clickable row routes to onClick, which switches on the view id.
			cancelButton.setOnClickListener(this);
			copyLayout.setOnClickListener(this);
			sinaLayout.setOnClickListener(this);
			weixinLayout.setOnClickListener(this);
			qqZoneLayout.setOnClickListener(this);
			qqLayout.setOnClickListener(this);
			friendLayout.setOnClickListener(this);
			
			
			// 设置弹出窗体的View
			this.setContentView(contentView);
			// 设置弹出窗体的宽
			this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			// 设置弹出窗体的高
			this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			// 设置弹出窗体可点击
			this.setFocusable(true);
			// 设置弹出窗体动画效果
			this.setAnimationStyle(R.style.AppTheme);
			// 实例化一个ColorDrawable颜色为半透明
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);
			// 添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
			contentView.setOnTouchListener(new OutsideTouchListener(this));
		}
		
	/**
	 * Trims content before copying and confirms with a short toast; a null content throws
	 * NullPointerException before anything is copied.
	 */
	@SuppressLint("NewApi")
	public void copyToClipboard(String content,Context context){
    	ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    	cmb.setText(content.trim());
    	Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

		/**
		 * Each share branch builds a Share from the context, a target tag, the title, the link
		 * carrying the stored userId, the message text and an extra body, then shares to the
		 * matching SHARE_MEDIA constant.
		 */
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.layout_share_friend:
					Share weixinCircle = new Share(
							context, 
							"weixinCircle",
							"来自悦享购", 
							"http://share.example/members/login?u_id="+SharedPreferencesHelper.getValueByKey(context, "userId"), 
							"乐享汇,大家一起加入吧！！！", 
							shareContent);
					// WEIXIN_CIRCLE and WEIXIN receive shareContent as the last Share argument;
					// QQ, QZONE and SINA receive an empty string.
					weixinCircle.share(context, SHARE_MEDIA.WEIXIN_CIRCLE, false);
					break;
				case R.id.layout_share_qq:
					Share qqShare = new Share(
							context, 
							"qq",
							"来自悦享购", 
							"http://share.example/members/login?u_id="+SharedPreferencesHelper.getValueByKey(context, "userId"), 
							"乐享汇,大家一起加入吧！！！", 
							"");
					qqShare.share(context, SHARE_MEDIA.QQ, false);
					break;
				case R.id.layout_share_qqspace:
					Share qzoneShare = new Share(
							context, 
							"qzone",
							"来自悦享购", 
							"http://share.example/members/login?u_id="+SharedPreferencesHelper.getValueByKey(context, "userId"), 
							"乐享汇,大家一起加入吧！！！", 
							"");
					qzoneShare.share(context, SHARE_MEDIA.QZONE, false);
					break;
				case R.id.layout_share_weixin:
					Share weixinShare = new Share(
							context, 
							"weixin",
							"来自悦享购", 
							"http://share.example/members/login?u_id="+SharedPreferencesHelper.getValueByKey(context, "userId"), 
							"乐享汇,大家一起加入吧！！！", 
							shareContent);
					weixinShare.share(context, SHARE_MEDIA.WEIXIN, false);
					break;
				case R.id.layout_share_sina:
					Share sharesina = new Share(
							context, 
							"sina",
							"来自悦享购", 
							"http://share.example/members/login?u_id="+SharedPreferencesHelper.getValueByKey(context, "userId"), 
							"乐享汇,大家一起加入吧！！！", 
							"");
					sharesina.share(context, SHARE_MEDIA.SINA, false);
					break;
				case R.id.layout_share_copy:
					// Copies the same link the share targets use, not shareContent.
					copyToClipboard("http://share.example/members/login?u_id="+SharedPreferencesHelper.getValueByKey(context, "userId"), context);
					break;
				// Only cancel closes the popup; the option rows leave it open after sharing.
				case R.id.tv_share_cancel:
					dismiss();
			}
		}
	}
