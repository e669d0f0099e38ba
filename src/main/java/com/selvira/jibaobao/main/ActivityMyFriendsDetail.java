/*
 * Shows one friend's details from the Myfriend passed serialized under "infos". Each field shows
 * "无" when StringUtils.isEmpty reports it empty, and the raw text otherwise. Registration and
 * last-login values are parsed as millisecond longs and formatted with StringUtils.getDate in mode
 * 1. The back icon is wired to FriendDetailCloseListener.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.Myfriend;
import com.selvira.jibaobao.util.StringUtils;

public class ActivityMyFriendsDetail extends Activity {
	private TextView nameView,shopIdView,shopNameView,emailView,loginsView,
	lastLoginView,regTimeView;
	private Intent intent;
	private Myfriend friend;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_friends_detail);
		intent = getIntent();
		
		nameView = (TextView) findViewById(R.id.tv_friend_detail_name);
		shopIdView = (TextView) findViewById(R.id.tv_friend_detail_shopid);
		shopNameView = (TextView) findViewById(R.id.tv_friend_detail_shopname);
		emailView = (TextView) findViewById(R.id.tv_friend_detail_email);
		loginsView = (TextView) findViewById(R.id.tv_friend_detail_logins);
		lastLoginView = (TextView) findViewById(R.id.tv_friend_detail_lastlogin);
		regTimeView= (TextView) findViewById(R.id.tv_friend_detail_regintime);
		
		// The launching intent must carry extras with a Myfriend under "infos". Otherwise the
		// getter calls below fail.
		friend = (Myfriend) intent.getExtras().getSerializable("infos");
		if(StringUtils.isEmpty(friend.getUser_name()))
			nameView.setText("无");
		else
			nameView.setText(friend.getUser_name());
		
		if(StringUtils.isEmpty(friend.getUser_id()))
			shopIdView.setText("无");
		else
			shopIdView.setText(friend.getUser_id());
		
		if(StringUtils.isEmpty(friend.getShop_name()))
			shopNameView.setText("无");
		else
			shopNameView.setText(friend.getShop_name());
		
		if(StringUtils.isEmpty(friend.getEmail()))
			emailView.setText("无");
		else
			emailView.setText(friend.getEmail());
		
		if(StringUtils.isEmpty(friend.getReg_time()))
			regTimeView.setText("无");
		else{
			// reg_time must be a decimal number. A non-numeric value makes Long.parseLong throw
			// NumberFormatException, and onCreate fails.
			String regTime = StringUtils.getDate(Long.parseLong(friend.getReg_time()),1);
			regTimeView.setText(regTime);
		}
		
		if(StringUtils.isEmpty(friend.getLast_login()))
			lastLoginView.setText("无");
		else
			lastLoginView.setText(StringUtils.getDate(Long.parseLong(friend.getLast_login()),1));
		
		if(StringUtils.isEmpty(friend.getLogins()))
			loginsView.setText("无");
		else
			loginsView.setText(friend.getLogins());
		findViewById(R.id.iv_myfrienddetail_back).setOnClickListener(new FriendDetailCloseListener(this));
	}
}
