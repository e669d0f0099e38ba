/*
 * Shows the heart money screen: a user header with name and avatar from the local user store,
 * above a two-page pager of received and sent red packet fragments. Each radio tab switches the
 * pager page, swaps the tab text colours, retitles the header and starts a task that fetches the
 * matching list for the stored userId. The received list is also fetched once when the screen
 * opens. The tasks are given this activity. The package-visible moneyText, yuanText,
 * giftNumberText and red packet objects are not written by this class itself.
 */
package com.selvira.jibaobao.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.MyFinancesInfo;
import com.selvira.jibaobao.entity.MyUserInfo;
import com.selvira.jibaobao.entity.RedPacket;
import com.selvira.jibaobao.entity.RedPacketIn;
import com.selvira.jibaobao.fragment.FragmentInRedPacket;
import com.selvira.jibaobao.fragment.FragmentOutRedPacket;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.view.CircleImageView;
import com.selvira.jibaobao.view.CustomViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Mine_heart_money extends FragmentActivity implements
		View.OnClickListener {

	private RadioButton collectInRadio, collectOutRadio;

	private RadioGroup tabGroup;
	private ImageView backButton;
	private CustomViewPager viewPager;
	RedPacketIn redPacketIn = new RedPacketIn();
	RedPacket redPacket = new RedPacket();

	private TextView userNameText;
	private TextView titleText;
	TextView moneyText, yuanText;
	private MyUserInfo userInfo;
	private ImageLoader imageLoader;
	private CircleImageView userIcon;
	private MyFinancesInfo financesInfo;
	TextView giftNumberText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_heart_money);
		initViews();
	}

	/**
	 * 初始化UI视图
	 */
	private void initViews() {
		// The order of adds fixes the page indexes: 0 is the received fragment and 1 the sent one,
		// matching setCurrentItem(0) and setCurrentItem(1) in onClick.
		fragments.add(new FragmentInRedPacket());
		fragments.add(new FragmentOutRedPacket());

		collectInRadio = (RadioButton) findViewById(R.id.rb_collect_in);
		collectOutRadio = (RadioButton) findViewById(R.id.rb_collect_out);
		tabGroup = (RadioGroup) findViewById(R.id.rg_mhm);
		viewPager = (CustomViewPager) findViewById(R.id.vp_redpacket);
		userNameText = (TextView) findViewById(R.id.tv_user_names);
		titleText = (TextView) findViewById(R.id.tv_user_name);
		yuanText = (TextView) findViewById(R.id.tv_mhm_yuan);

		// The loader singleton is initialised with the application's config here, before
		// loadUserInfo may call displayImage on it.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(JBBApplication.getImageLoaderConfig());
		userIcon = (CircleImageView) findViewById(R.id.iv_user_icon);
		giftNumberText = (TextView) findViewById(R.id.tv_gift_number);
		moneyText = (TextView) findViewById(R.id.tv_mhm_money);

		backButton = (ImageView) findViewById(R.id.bind_bank_info_back);
		backButton.setOnClickListener(this);
		collectOutRadio.setOnClickListener(this);
		collectInRadio.setOnClickListener(this);

		// The header and the first received-list request are started before the pager gets its
		// adapter.
		loadUserInfo();
		loadCollectedRedPackets();

		viewPager.setAdapter(new HeartMoneyPagerAdapter(
				getSupportFragmentManager()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_bank_info_back:
			finish();
			break;
		case R.id.rb_collect_in:
			viewPager.setCurrentItem(0);
			// The selected tab gets white text and the other tab gets the colour named balck.
			collectInRadio.setTextColor(getResources().getColor(R.color.white));
			collectOutRadio
					.setTextColor(getResources().getColor(R.color.balck));
			titleText.setText("共收到");
			// Switching tabs fetches the list again on every click, not just the first time.
			loadCollectedRedPackets();
			break;
		case R.id.rb_collect_out:
			viewPager.setCurrentItem(1);
			collectInRadio.setTextColor(getResources().getColor(R.color.balck));
			collectOutRadio
					.setTextColor(getResources().getColor(R.color.white));
			titleText.setText("共发出");
			loadSentRedPackets();
			break;
		default:
			break;
		}
	}

	private void loadCollectedRedPackets() {
		// Both list loaders do nothing when no userId is stored.
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			ReceivedHongbaoListTask task = new ReceivedHongbaoListTask(this,
					this, userId);
			task.execute();
		}
	}

	private void loadSentRedPackets() {
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			SentHongbaoListTask task = new SentHongbaoListTask(this, this,
					userId);
			task.execute();
		}
	}

	private void loadUserInfo() {
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			// The queried record is used without a null check, so a stored userId must have a
			// matching local user.
			userInfo = JBBApplication.getUserDao().queryOne(userId);
			String nickName = userInfo.getNickName();
			// The literal string "null" is treated as missing; for example, a nickName of "null"
			// shows the user name instead.
			if (nickName != null && !"".equals(nickName)
					&& !"null".equals(nickName)) {
				userNameText.setText(nickName);
			} else {
				userNameText.setText(userInfo.getUserName());
			}
			String portrait = userInfo.getPortrait();
			if (portrait != null && !"".equals(portrait)) {
				imageLoader.displayImage(portrait, userIcon,
						JBBApplication.getDisplayImageOptions());
			} else {
				// Without a portrait, gender "2" picks the img_nv image, while "1" and any other
				// value pick img_nan.
				String sex = userInfo.getGender();
				if ("1".equals(sex)) {
					userIcon.setImageResource(R.drawable.img_nan);
				} else if ("2".equals(sex)) {
					userIcon.setImageResource(R.drawable.img_nv);
				} else {
					userIcon.setImageResource(R.drawable.img_nan);

				}
			}

		} else {
			// Without a stored userId the name is blanked, and img_head is set as the icon's
			// background rather than its image.
			userNameText.setText("");
			userIcon.setBackgroundResource(R.drawable.img_head);
		}
	}

	List<Fragment> fragments = new ArrayList<Fragment>();
	int currentTab = 1;

	/**
	 * Serves pages straight from the fragments list, so the page count follows its size, which is
	 * two after initViews.
	 */
	class HeartMoneyPagerAdapter extends FragmentPagerAdapter {

		public HeartMoneyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}
}
