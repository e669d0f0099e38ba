/*
 * Shows one red packet's details: the id and remark come from the Intent, the owner's name and
 * avatar come from the locally stored user record, and the detail list is fetched by
 * HongBaoDetailTask only when a userId is stored. onCreate sets the id text, then initViews binds
 * the views, sets up ImageLoader and fills the user header, and only after that does the detail
 * task start.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.RedPacketDetailAdapter;
import com.selvira.jibaobao.entity.MyUserInfo;
import com.selvira.jibaobao.entity.hongbao_detail_entity;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 红包详情页
 */
public class HongBao_detail extends Activity implements View.OnClickListener {

	private CircleImageView avatarView;// 头像
	private TextView nicknameText;// 用户名
	ListView loveList;// 列表
	TextView statusMoney;// 提现金额
	private TextView hongbaoIdText;// 红包编号
	private TextView talkText;// 用户评语
	private ImageView backButton;// 退出按钮
	private MyUserInfo userInfo;// 用户信息
	private String talk;// 父界面传过来的用户评语
	private String avatarUrl;// 头像地址
	private ImageLoader imageLoader;
	RedPacketDetailAdapter detailAdapter;
	TextView statusText, statusText2, typeText;// 状态,类型
	LinearLayout refundLayout;
	List<hongbao_detail_entity.details> details;
	String hongbaoId;
	hongbao_detail_entity hongbaoDetail;// 红包详情数据类
	double amount;
	int status = 0;// 红包状态

	public String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.love_money_details_2);
		Intent intent = getIntent();
		hongbaoId = intent.getStringExtra("hongbaoId");
		talk = intent.getStringExtra("pingjia");
		// The id view is bound here, outside initViews; a missing extra shows as 红包编号：null.
		hongbaoIdText = (TextView) findViewById(R.id.hongbao_id);
		hongbaoIdText.setText("红包编号：" + hongbaoId);

		initViews();
		loadHongbaoDetail();
	}

	/**
	 * 加载红包详情
	 */
	private void loadHongbaoDetail() {
		// With no stored userId no detail task runs, so the list and status views are never filled
		// by this screen.
		String user_id = SharedPreferencesHelper.getValueByKey(HongBao_detail.this, "userId");
		if (user_id != null && !user_id.equals("")) {
			new HongBaoDetailTask(this, this).execute();
		}
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_mal_backs);
		backButton.setOnClickListener(this);
		loveList = (ListView) findViewById(R.id.lv_love);
		typeText = (TextView) findViewById(R.id.tv_type);
		statusText = (TextView) findViewById(R.id.status_text);
		nicknameText = (TextView) findViewById(R.id.tv_nicheng);
		avatarView = (CircleImageView) findViewById(R.id.iv_user_icon);
		statusMoney = (TextView) findViewById(R.id.status_money);
		talkText = (TextView) findViewById(R.id.tv_talk);
		refundLayout = (LinearLayout) findViewById(R.id.ll_tuihui);
		statusText2 = (TextView) findViewById(R.id.status_texts);

		talkText.setText(talk);
		// ImageLoader is initialised with the app config before showUserInfo, which may display
		// the portrait through it.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(JBBApplication.getImageLoaderConfig());
		showUserInfo();
	}

	/**
	 * 显示用户信息
	 */
	private void showUserInfo() {
		String user_id = SharedPreferencesHelper.getValueByKey(HongBao_detail.this, "userId");
		if (user_id != null && !user_id.equals("")) {
			// The user row is looked up by the stored id; a nickname that is null, empty or the
			// text "null" falls back to the user name, and either one gets 的 appended.
			userInfo = JBBApplication.getUserDao().queryOne(user_id);
			String nickName = userInfo.getNickName();
			if (nickName != null && !"".equals(nickName) && !"null".equals(nickName)) {
				nicknameText.setText(nickName + "的");
			} else {
				nicknameText.setText(userInfo.getUserName() + "的");
			}
			String portrait = userInfo.getPortrait();
			// An empty portrait falls back by gender: "2" gets the female image, while "1" and any
			// other value get the male one.
			if (portrait != null && !"".equals(portrait)) {
				imageLoader.displayImage(portrait, avatarView, JBBApplication.getDisplayImageOptions());
			} else {
				String gender = userInfo.getGender();
				if (gender.equals("1")) {
					avatarView.setImageResource(R.drawable.img_nan);
				} else if (gender.equals("2")) {
					avatarView.setImageResource(R.drawable.img_nv);
				} else {
					avatarView.setImageResource(R.drawable.img_nan);
				}
			}
		} else {
			// Logged out: blank name and the generic head image, set as the background rather than
			// the image source.
			nicknameText.setText("");
			avatarView.setBackgroundResource(R.drawable.img_head);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mal_backs:
			finish();
			break;
		default:
			break;
		}
	}

}
