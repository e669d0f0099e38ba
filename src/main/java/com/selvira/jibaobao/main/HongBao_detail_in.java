/*
 * Shows one received red packet. onCreate reads the amount, packet id, sender nickname, image URL
 * and timestamp from the launching Intent and fills the header views. initViews then binds the
 * remaining views, the amount and the click handlers. loadUserInfo starts HongBaoDetailInTask with
 * this activity, but only when a non-empty userId is stored in shared preferences. The back image
 * closes the screen, and the bottom button opens SendRedPacketActivity and closes this one.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.RedPacketDetailAdapter;
import com.selvira.jibaobao.entity.hongbao_detail_entity;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;
import com.selvira.jibaobao.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 心意金-收到红包
 */
public class HongBao_detail_in extends Activity implements View.OnClickListener {
	  /**红包金额显示控件**/
	 private TextView amountText;
	  /**发红包按钮**/
	 private Button logButton;
	 
	 /**返回按钮**/
	 private ImageView backImage;
	 /**
	  * These are bound in initViews but given no content in this class, and they are left
	  * package-private.
	  */
	 TextView typeText;
	 TextView talkText;
	 CircleImageView userIcon;
	 private String amount;
	 private String inUsername;//昵称
     String imageUrl;
     private String dataTime;  //日期
	 private hongbao_detail_entity detailEntity=new hongbao_detail_entity();
	 private RedPacketDetailAdapter detailAdapter;
	 ImageLoader imageLoader;
	 private TextView nicknameText;//昵称
	  private TextView redPacketNumberText;//红包编号
	  private TextView dateTimeText;//收到日期
	 String hongbaoId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.love_money_details);
		//从Intent获取数据
		Intent thisIntent = getIntent();
		amount=thisIntent.getStringExtra("redJine");
		hongbaoId=thisIntent.getStringExtra("hongbaoId");
		inUsername=thisIntent.getStringExtra("inUsername");
		imageUrl=thisIntent.getStringExtra("imgUrl");
		// dataTime must be a numeric string because it is passed to Long.parseLong below, which
		// throws NumberFormatException for null or non-digit text, so a missing "dataTime" extra
		// makes onCreate fail.
		dataTime=thisIntent.getStringExtra("dataTime");
		
		nicknameText=(TextView) findViewById(R.id.tv_nicheng);
		redPacketNumberText=(TextView) findViewById(R.id.hongbaos);
		// 日期
		dateTimeText = (TextView) findViewById(R.id.tv_dataTime);
	   dateTimeText.setText(StringUtils.getDate(Long.parseLong(dataTime), 0));
		// Appends "的" to the nickname, so a sender "abc" shows as "abc的".
		nicknameText.setText(inUsername+"的");
		redPacketNumberText.setText("红包编号："+hongbaoId);
		initViews();
		loadUserInfo();
	}
	
	private void loadUserInfo() {
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		// With no stored user nothing is fetched, and the screen keeps only the Intent data.
		if ((userId == null) || (userId.equals("")))
			return;
		(new HongBaoDetailInTask(this, this)).execute(new Void[0]);
	}
	
	
	 private void initViews(){
		 amountText=(TextView) findViewById(R.id.tv_ld_moneys);
		
		 logButton=(Button) findViewById(R.id.bt_log);
		 backImage=(ImageView) findViewById(R.id.iv_mal_back);
		 userIcon=(CircleImageView) findViewById(R.id.iv_user_icon);
		 typeText=(TextView) findViewById(R.id.tv_type);
		 talkText=(TextView) findViewById(R.id.tv_talk);
		 logButton.setOnClickListener(this);
		 backImage.setOnClickListener(this);
		 amountText.setText("￥"+amount);
		 // init runs on every creation of this screen, using the application's shared
		 // configuration.
		 imageLoader = ImageLoader.getInstance();
	      //Initialize ImageLoader with configuration
	     imageLoader.init(JBBApplication.getImageLoaderConfig());
 }
	 
	 
	 @Override
	 public void onClick(View v){
		 switch (v.getId()) {
			case R.id.iv_mal_back:
				finish();
				break;
			case R.id.bt_log:
				// Calling finish after startActivity removes this screen from the back stack, so
				// backing out of SendRedPacketActivity skips it.
				Intent intent=new Intent(this,SendRedPacketActivity.class);
				startActivity(intent);
				
				finish();
				break;
			}
	  }
}
