/*
 * Builds the user-center screen: a header with avatar, name, coupon and favourites counts and
 * three balance figures, above a nine-item function grid. onCreateView inflates the layout,
 * initViews looks up the views and wires clicks, and the grid is filled from three parallel arrays
 * into a list shared with UserCenterAdapter. Each onResume re-reads the stored userId. With an id
 * it starts the profile and finances load tasks; without one it shows logged-out defaults. It then
 * rebuilds the grid list in place. onClick sends most entries through checkLoggedIn, which opens
 * the login screen for result when no id is cached.
 */
package com.selvira.jibaobao.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.UserCenterAdapter;
import com.selvira.jibaobao.db.UserDao;
import com.selvira.jibaobao.entity.BoxEntity;
import com.selvira.jibaobao.entity.MyFinancesInfo;
import com.selvira.jibaobao.entity.MyUserInfo;
import com.selvira.jibaobao.main.Activity_Main;
import com.selvira.jibaobao.main.Activity_mine_set;
import com.selvira.jibaobao.main.Login_activity;
import com.selvira.jibaobao.main.Mine_Account_ChongzhiDetail;
import com.selvira.jibaobao.main.Mine_Account_JifenDetail;
import com.selvira.jibaobao.main.Mine_Account_ShouyiDetail;
import com.selvira.jibaobao.main.Mine_Account_activity;
import com.selvira.jibaobao.main.Mine_collect_activity;
import com.selvira.jibaobao.main.Mine_editor_activity;
import com.selvira.jibaobao.main.Mine_quan_activity;
import com.selvira.jibaobao.main.UserMessageActivity;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;
import com.selvira.jibaobao.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */

public class Fragment_mine extends Fragment implements View.OnClickListener{
	Activity_Main activity;
	private ImageView settingsButton;
	private LinearLayout couponLayout;
	private LinearLayout collectLayout;
	/**
	 * Static so getAvatarView can hand the avatar view to other code; it holds the view from the
	 * most recent initViews and is cleared in onDestroyView only while it still belongs to this
	 * fragment's layout.
	 */
	static CircleImageView avatarView;
	/** 编辑资料 */
	private RelativeLayout photoLayout;
	/** 我的余额 */
	private RelativeLayout accountLayout;
	/** 消息 */
	private ImageView messageButton;
	/** 收益余额 */
	private LinearLayout balanceLayout;
	/**充值余额*/
	private LinearLayout rechargeLayout;
	/**积分*/
	private LinearLayout pointsLayout;
	
	private View rootView;
	
	private GridView gridView;
	UserDao userDao;
	
	TextView nameText;
	TextView couponCountText;
	TextView collectCountText;
	TextView balanceText;
	TextView rechargeText;
	TextView pointsText;
	MyUserInfo userInfo;
	MyFinancesInfo financesInfo;
	String userId;
	
	ImageLoader imageLoader;
	UserCenterAdapter gridAdapter;
	/**
	 * UserCenterAdapter is built over this same list object, so it is cleared and refilled in
	 * place and the adapter is notified, rather than the field being replaced.
	 */
	List<BoxEntity> boxes = new ArrayList<BoxEntity>();
	Activity_Main mainActivity;
	
	//我的功能模块
	int[] iconIds = {R.drawable.img_whole_order,R.drawable.img_mine_04,R.drawable.img_bank_card,R.drawable.img_icon_redpackct,R.drawable.img_phone,R.drawable.img_ad,R.drawable.img_icon_friend,R.drawable.img_safe,R.drawable.img_help};
	String[] titles = {"全部订单","我要抽奖","我的银行卡","红包","手机号码","地址管理","我的好友","安全中心","帮助中心"};
	/**
	 * onResume changes this instance's copy: with no userId it sets index 2 (我的银行卡) and index 4
	 * (手机号码) to true, and no shown code sets them back to false.
	 */
	boolean[] bindFlags = {false,false,true,false,true,false,false,false,false};
	
	
	public static CircleImageView getAvatarView() {
		return avatarView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Compares by reference, so an avatar that another instance's initViews has since stored
		// in the shared static field is left in place when this older view is destroyed.
		if (rootView != null && avatarView == rootView.findViewById(R.id.iv_fuc_editor)) {
			avatarView = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {				
		// The grid built below uses the array defaults; the first onResume clears it and rebuilds
		// it with the login-dependent flags.
		rootView = inflater.inflate(R.layout.fragment_user_center, container,false);
		initViews();
		
		for(int i=0;i<iconIds.length;i++){
			BoxEntity box = new BoxEntity();
			box.setName(titles[i]);
			box.setImage(iconIds[i]);
			box.setBind(bindFlags[i]);
			boxes.add(box);
		}
		
		// 设置item间距
		gridView.setHorizontalSpacing(30);
		gridView.setVerticalSpacing(30);
		gridAdapter = new UserCenterAdapter(getActivity().getLayoutInflater(),boxes);
		gridView.setAdapter(gridAdapter);
		// Grid item taps go to MineMenuItemClickListener, which receives this fragment.
		gridView.setOnItemClickListener(new MineMenuItemClickListener(this));
		
		return rootView;
	}
	
	public void initViews(){
		// activity and mainActivity both hold the host cast to Activity_Main, so any other host
		// activity throws ClassCastException here.
		activity = (Activity_Main) getActivity();
		userDao = new UserDao(activity);
		gridView = (GridView) rootView.findViewById(R.id.gv_user);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(JBBApplication.getImageLoaderConfig());
		
		nameText = (TextView) rootView.findViewById(R.id.mine_name);
		settingsButton = (ImageView) rootView.findViewById(R.id.iv_fuc_set);
		couponLayout = (LinearLayout) rootView.findViewById(R.id.ll_fuc_quan);
		collectLayout = (LinearLayout) rootView.findViewById(R.id.ll_fuc_collect);
		avatarView = (CircleImageView) rootView.findViewById(R.id.iv_fuc_editor);
		photoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_mel_photo);
		accountLayout = (RelativeLayout) rootView.findViewById(R.id.rl_mine_Account);
		messageButton = (ImageView) rootView.findViewById(R.id.iv_usercenter_msg);
		balanceLayout = (LinearLayout) rootView.findViewById(R.id.ll_mine_sy);
		rechargeLayout = (LinearLayout) rootView.findViewById(R.id.ll_mine_cz);
		pointsLayout = (LinearLayout) rootView.findViewById(R.id.ll_mine_jf);
		
		couponCountText = (TextView) rootView.findViewById(R.id.tv_mine_yhq_count);
		collectCountText = (TextView) rootView.findViewById(R.id.tv_mine_sc_count);
		balanceText = (TextView) rootView.findViewById(R.id.tv_mine_sy);
		pointsText = (TextView) rootView.findViewById(R.id.tv_mine_jf);
		rechargeText = (TextView) rootView.findViewById(R.id.tv_mine_cz);
		mainActivity = (Activity_Main) getActivity();
		
		// Runs after every lookup above because it calls setOnClickListener on each of those
		// views; an id missing from fragment_user_center would fail there with
		// NullPointerException.
		bindClickListeners();
	}
	
	private void bindClickListeners() {
		settingsButton.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
		pointsLayout.setOnClickListener(this);
		messageButton.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so a login or logout done in another activity shows up on
		// return; checkLoggedIn tests this cached value, not the stored preference.
		userId = SharedPreferencesHelper.getValueByKey(mainActivity,"userId");
		//读取会员数据时同时检查用户是否已经登录
		if(StringUtils.isNotEmpty(userId)){
			// Both loads run as tasks; the account and balance entries in onClick check userInfo
			// and financesInfo for null before using them.
			loadUserInfo();
			loadFinances();
		}else{
			// Logged-out defaults: the stock head image, 未登录, zero counts and 0.00 for all three
			// balances.
			avatarView.setImageResource(R.drawable.img_user_head);
			nameText.setText("未登录");
			collectCountText.setText("0");
			couponCountText.setText("0");
			rechargeText.setText("0.00");
			balanceText.setText("0.00");
			pointsText.setText("0.00");
			// The flags are set before the rebuild below, so the 我的银行卡 and 手机号码 boxes pick them up
			// on this same resume.
			bindFlags[2] = true;
			bindFlags[4] = true;
		}
		// Clearing first keeps the list at nine entries however many times the fragment resumes.
		boxes.clear();
		for(int i=0;i<iconIds.length;i++){
			BoxEntity box = new BoxEntity();
			box.setName(titles[i]);
			box.setImage(iconIds[i]);
			box.setBind(bindFlags[i]);
			boxes.add(box);
		}
		gridAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns false, shows a two-second toast and starts Login_activity when userId is null or
	 * empty; callers open their target screen only on true.
	 */
	final boolean checkLoggedIn(){
		boolean loggedIn = true;
		if(userId==null||userId.equals("")){
			Intent intent = new Intent(activity,Login_activity.class);
			CustomToast.showToast(activity,"亲，请您先登录哦！", 2000);
			//跳转到登录界面
			startActivityForResult(intent, 1);
			loggedIn = false;
		}
		return loggedIn;
	}
	
	private void loadUserInfo(){
		userId = SharedPreferencesHelper.getValueByKey(mainActivity,"userId");
		// loadUserInfo reads the preference again, so this check guards the progress dialog and
		// the task on their own.
		if(null != userId && !userId.equals("")){
			PromptManager.showProgressDialog(mainActivity);
			UserInfoLoadTask loadTask = new UserInfoLoadTask(this,mainActivity);
			loadTask.execute();
		}
	}
	
	private void loadFinances(){
		// Unlike loadUserInfo, this starts its task without a progress dialog and without checking
		// userId; onResume calls it only after that check.
		FinancesLoadTask loadTask = new FinancesLoadTask(this,mainActivity);
		loadTask.execute();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_fuc_quan:
			if(checkLoggedIn()){
			startActivity(new Intent(mainActivity,Mine_quan_activity.class));
			}
			break;
		case R.id.ll_fuc_collect:
			if(checkLoggedIn()){
			startActivity(new Intent(mainActivity,Mine_collect_activity.class));
			}
			break;
		// Settings and messages open without a login check; every other entry here goes through
		// checkLoggedIn.
		case R.id.iv_fuc_set:
			startActivity(new Intent(mainActivity,Activity_mine_set.class));
			break;
		case R.id.iv_usercenter_msg:
			startActivity(new Intent(getActivity(),UserMessageActivity.class));
			break;	
		case R.id.rl_mel_photo:
			if(checkLoggedIn()){
				startActivity(new Intent(mainActivity,Mine_editor_activity.class));
			}
			break;
		case R.id.iv_fuc_editor:
			if(checkLoggedIn()){
				// Offers the choices in R.array.items_dialog; AvatarPickDialogListener receives
				// this fragment and handles the chosen item.
				new AlertDialog.Builder(mainActivity).setItems(R.array.items_dialog, new AvatarPickDialogListener(this)).show();
			}
			break;
		case R.id.rl_mine_Account:
			if(checkLoggedIn() && userInfo != null){
				intent = new Intent(mainActivity,Mine_Account_activity.class);
				// The account entry does nothing until userInfo has loaded.
				intent.putExtra("memberType", userInfo.getMemberType());
				startActivity(intent);
			}
			break;
		case R.id.ll_mine_sy:
			if(checkLoggedIn() && financesInfo != null){
				intent = new Intent(mainActivity,Mine_Account_ShouyiDetail.class);
				// This and the two entries below do nothing until financesInfo has loaded.
				intent.putExtra("sy", financesInfo.getShouyi_yue());
				startActivity(intent);
			}
			break;
		case R.id.ll_mine_cz:
			if(checkLoggedIn() && financesInfo != null){
				intent = new Intent(mainActivity,Mine_Account_ChongzhiDetail.class);
				intent.putExtra("cz", financesInfo.getChongzhi_jine_index());
				startActivity(intent);
			}
			break;
		case R.id.ll_mine_jf:
			if(checkLoggedIn() && financesInfo != null){
				intent = new Intent(mainActivity,Mine_Account_JifenDetail.class);
				intent.putExtra("jf", financesInfo.getJifen());
				startActivity(intent);
			}
			
			break;
		default:
			break;
		}
	}
	
}
