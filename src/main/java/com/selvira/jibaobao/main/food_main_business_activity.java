/*
 * Shows a store's detail page. It reads the store id from the launching intent and starts
 * StoreInfoTask, StoreCommentsTask and NearbyOffersTask. showStoreDetail then fills the views from
 * storeDetail. Clicks open the map, dialer, share popup, photo, recommendation and comment
 * screens, and toggle the store's collected state for logged-in users. collectState carries that
 * state between clicks: setIndex flips it on a 200 result, and onActivityResult restores the
 * collect button and reloads after an appraisal.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.adapter.CouponDetailAdapter2;
import com.selvira.jibaobao.adapter.GoodsNameAdapter;
import com.selvira.jibaobao.adapter.NearbyAdapter;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.StoresDetail;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;
import com.selvira.jibaobao.view.SharePopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

public class food_main_business_activity extends BaseActivity  implements View.OnClickListener {

	RelativeLayout toMapLayout;
	private ScrollView scrollView;
	private RelativeLayout mapLayout;
	private LinearLayout recommendLayout;
	private ImageView detailLayout;
	
	private GridView goodsGrid;
	private ListView conponList;
	TextView salesText,
	discriptText,
	photoCountText,
	conponMarketPriceText,
	conponPriceText,
	conponDiscriptText,
	conponNameText,
	conponCountText,
	addressText,
	duorenCommentText,
	commentCountText,
	gradeText,
	nameText,
	yyeTimeText;
	
	private TextView storeCommentText;
	RelativeLayout visitCommentLayout;
	private RelativeLayout collectLayout ,conponLayout;
	RelativeLayout callPhoneLayout;
	private ImageView logoImage ,backButton, shareButton,collectIcon;

	private ProgressBar progressBar;
	private RatingBar  detailRatingBar;
	RatingBar ratingBar;
	private LinearLayout collectContainer ;
	private LinearLayout moreRecommendLayout;
	LinearLayout commentLayout;
	RelativeLayout  otherLayout;
	TextView otherVisitText;
	ListView moreList;
	NearbyAdapter listAdapter;
	ListView commentList;
	ImageLoader imageLoader;
	
	StoresDetail  storeDetail  = null ;
	Intent intent = null;
	
	/**
	 * setIndex toggles this between 0 and 1, and it starts at 0. showStoreDetail reads the
	 * server's collect field only to pick the icon and never sets this field.
	 */
	int collectState;

	// A 200 result flips the collected state of the store
	@Override
	public void setIndex(int index) {
		super.setIndex(index);
			// Any other index only reaches the superclass. Two 200 results in a row return
			// collectState to 0.
			if (index == 200) {
				if (collectState == 0) {
					collectState = 1;
				} else {
					collectState = 0;
				}
			}
	}
	
	/**
	 * Taken from the "storeId" extra in initViews and passed to every screen this activity opens.
	 * It is null when the extra is absent.
	 */
	String storeId  = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_main_business);
		
		initViews();
		// An alpha of 110 out of 255 makes the badge background about 43% opaque. getBackground
		// must not be null, so the layout has to give this view a background.
		photoCountText.getBackground().setAlpha(110);// 0~255透明度值
		// The height is half the screen width, so a 1080 px screen gives a 1080×540 logo. New
		// RelativeLayout params replace any layout rules the XML set for this view.
		logoImage.setLayoutParams(new RelativeLayout.LayoutParams(AppConfig.screenWidth, AppConfig.screenWidth / 2));

		scrollView.scrollTo(0, 0);

		// imageLoader must be assigned before showStoreDetail runs, because that method uses it
		// without a null check.
		initImageLoader();

		loadStoreDetail();
		loadStoreGoods();

		loadNearbyCoupons();

		conponList.setOnItemClickListener(new CouponItemClickListener2(this));

		
		
		logoImage.setFocusable(true);
		logoImage.setFocusableInTouchMode(true);
		logoImage.requestFocus();
		
		
	}

	private void initImageLoader() {
		imageLoader = JBBApplication.imageLoader;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void loadStoreDetail() {
		// showStoreDetail closes this dialog at its end on both branches.
		PromptManager.showProgressDialog(this);
		new StoreInfoTask(this, this).execute(new Void[0]);
	}

	public void loadNearbyCoupons(){
		new NearbyOffersTask(this, this).execute(new Void[0]);
	}
	
	public void loadStoreGoods() {
		// Starts StoreCommentsTask. This is rerun together with loadStoreDetail when the appraisal
		// screen returns with request code 3432.
		new StoreCommentsTask(this, this).execute(new Void[0]);
	}

	final void showStoreDetail() {
		// When storeDetail is null, only the network toast is shown and no view changes.
		if (storeDetail != null) {
			imageLoader.displayImage(storeDetail.getStore_logo(), logoImage,
					JBBApplication.getDisplayImageOptions());
			imageLoader.displayImage(storeDetail.getFile_path(),
					detailLayout,
							JBBApplication.getDisplayImageOptions());
		
			nameText.setText(storeDetail.getStore_name());
			// The count fields are strings, so "12" shows as "12张". Empty values leave the text
			// from the layout.
			if (StringUtils.isNotEmpty(storeDetail.getImageCount())) {
				photoCountText.setText(storeDetail.getImageCount() + "张");
			}
			discriptText.setText(storeDetail.getDescription2());
			if (StringUtils.isNotEmpty(storeDetail.getYye_time())) {
				yyeTimeText.setText("营业时间:" + storeDetail.getYye_time());
			} else {
				yyeTimeText.setVisibility(View.GONE);
			}
			// getCollect must be numeric text, because parseInt throws on null or non-numeric
			// input. Only a non-zero value swaps the icon; zero keeps the layout's default.
			if (Integer.parseInt(storeDetail.getCollect()) != 0) {
				collectIcon.setImageResource(R.drawable.img_shixing_03);
			}
			conponCountText.setText("代金券(" + storeDetail.getCouponCount() + ")");
			addressText.setText(storeDetail.getAddress());
			if (StringUtils.isNotEmpty(storeDetail.getCommentcount())) {
				duorenCommentText.setText(storeDetail.getCommentcount() + "人评论");
			}
			if (StringUtils.isNotEmpty(storeDetail.getAvgxingji())) {
				gradeText.setText(storeDetail.getAvgxingji() + "分");
			}
			// Empty, null and "0" all show the no-comments text. A count of "5" shows 查看所有5条评论.
			if (!TextUtils.isEmpty(storeDetail.getCommentcount())) {
				if (Integer.parseInt(storeDetail.getCommentcount()) == 0) {
					commentCountText.setText("暂无评论");
				} else {
					commentCountText.setText("查看所有" + storeDetail.getCommentcount() + "条评论");
				}
			} else {
				commentCountText.setText("暂无评论");
			}
			// The same average string sets both rating bars, so "4.5" sets each bar to 4.5.
			if (StringUtils.isNotEmpty(storeDetail.getAvgxingji())) {
				ratingBar.setRating(Float.parseFloat(String.valueOf(storeDetail.getAvgxingji())));
				detailRatingBar.setRating(Float.parseFloat(String.valueOf(storeDetail.getAvgxingji())));
			}
			// The section appears only for a count that is non-empty and non-zero. The list itself
			// comes from getConpons, a separate field from the count.
			if (!TextUtils.isEmpty(storeDetail.getCouponCount())
					&& Integer.parseInt(storeDetail.getCouponCount()) != 0) {
				conponLayout.setVisibility(View.VISIBLE);
				conponList.setAdapter(new CouponDetailAdapter2(this, storeDetail.getConpons()));
			}
			// For a null or empty goods list the layout keeps its XML visibility.
			if (storeDetail.getGoods() != null && storeDetail.getGoods().size() != 0) {
				recommendLayout.setVisibility(View.VISIBLE);
				goodsGrid.setAdapter(new GoodsNameAdapter(this, storeDetail.getGoods()));
			}
		} else {
			CustomToast.showToast(this, getResources().getString(R.string.please_check_you_net), 2000);
		}
		// This runs on both branches, so the dialog from loadStoreDetail closes even when no
		// detail was loaded.
		PromptManager.closeProgressDialog();
	}

	private void initViews() {
		// The rest of the activity uses storeId, so it is read before any view is wired up.
		intent = this.getIntent();
		storeId = intent.getStringExtra("storeId");
		scrollView = (ScrollView) findViewById(R.id.sl_food_main_detail);
		toMapLayout = (RelativeLayout) findViewById(R.id.rl_to_map);
		collectIcon = (ImageView) findViewById(R.id.iv_store_cang);
		otherVisitText=(TextView)findViewById(R.id.tv_other_visit);
		commentLayout = (LinearLayout) findViewById(R.id.layout_fmb_comment);
		conponLayout = (RelativeLayout)findViewById(R.id.layout_conpon);
		logoImage = (ImageView) findViewById(R.id.iv_stores_detail_logo);
		collectLayout = (RelativeLayout) findViewById(R.id.rl_stores_detail_collect);
		commentList = (ListView) findViewById(R.id.lv_comment);
		moreRecommendLayout = (LinearLayout) findViewById(R.id.layout_more_tuijian);
		backButton = (ImageView) findViewById(R.id.food_back);
		recommendLayout = (LinearLayout) findViewById(R.id.layout_store_tuijian);
		detailLayout = (ImageView) findViewById(R.id.iv_shop_photo);
		moreList = (ListView) findViewById(R.id.lv_more);
		mapLayout = (RelativeLayout) findViewById(R.id.layout_map);
		collectContainer = (LinearLayout) findViewById(R.id.layout_cang);
		collectContainer = (LinearLayout) findViewById(R.id.layout_cang);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		detailRatingBar = (RatingBar) findViewById(R.id.rating_bar_stores_detail);
		visitCommentLayout = (RelativeLayout) findViewById(R.id.layout_visit_comment);
		callPhoneLayout = (RelativeLayout) findViewById(R.id.call_phone);
		goodsGrid = (GridView) findViewById(R.id.gv_stores_detail_tuijian);
		salesText = (TextView) findViewById(R.id.tv_stores_detail_sales);
		discriptText = (TextView) findViewById(R.id.tv_stores_detail_stores_discript);
		photoCountText = (TextView) findViewById(R.id.tv_stores_detail_photo_counts);
		conponMarketPriceText = (TextView) findViewById(R.id.tv_stores_detail_conpon_market_price);
		conponPriceText = (TextView) findViewById(R.id.tv_stores_detail_conpon_price);
		conponDiscriptText = (TextView) findViewById(R.id.tv_stores_detail_conpon_discript);
		conponNameText = (TextView) findViewById(R.id.tv_stores_detail_conpon_name);
		conponCountText = (TextView) findViewById(R.id.tv_stores_detail_conpon_count);
		addressText = (TextView) findViewById(R.id.tv_stores_detail_address);
		duorenCommentText = (TextView) findViewById(R.id.tv_stores_detail_duorencomment);
		gradeText = (TextView) findViewById(R.id.tv_stores_detail_grade);
		commentCountText = (TextView) findViewById(R.id.tv_stores_detail_comment_counts);
		
		nameText = (TextView) findViewById(R.id.tv_stores_detail_name);
		ratingBar = (RatingBar) findViewById(R.id.rating_bars_stores_detail);
		yyeTimeText = (TextView) findViewById(R.id.tv_stores_detail_yye_time);
		conponList = (ListView) findViewById(R.id.lv_stores_detail_conpons);
		shareButton = (ImageView) findViewById(R.id.layout_stores_detail_share);
		storeCommentText = (TextView) findViewById(R.id.tv_store_comment);

		// onClick dispatches on the id of each view registered here.
		toMapLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		visitCommentLayout.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		moreRecommendLayout.setOnClickListener(this);
		callPhoneLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		
		storeCommentText.setOnClickListener(this);
		
		mapLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.food_back:
			finish();  
			break;
		case R.id.layout_stores_detail_share:
			// Share, map and dial all need loaded details, so they do nothing until storeDetail is
			// set.
			if (storeDetail == null) {
				break;
			}
			SharePopupWindow share = new SharePopupWindow(this, storeDetail.getStore_logo());  
			share.showAtLocation((View) findViewById(R.id.layout_food_main_business),  Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); 
			break;
      case R.id.iv_shop_photo:
    	  Intent intent = new Intent();
			intent.putExtra("storeId", storeId);
			intent.setClass(this, StorageDetailActivity.class);
			this.startActivity(intent);
			break;
		case  R.id.layout_map:
			if (storeDetail == null) {
				break;
			}
			Intent intent0 = new Intent(this, Baidu_map_activity.class);
			intent0.putExtra("address", storeDetail.getAddress());
			intent0.putExtra("city", "");
			startActivity(intent0);
			break;
			
		case R.id.call_phone:
			if (storeDetail == null) {
				break;
			}
			// ACTION_DIAL opens the dialer with the number filled in. The resolveActivity check
			// skips startActivity on a device with no dialer, which avoids
			// ActivityNotFoundException.
			Intent intent2 = new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + storeDetail.getTel())); 
			if(intent2.resolveActivity(getPackageManager()) != null){
				 startActivity(intent2);
			}
			break;

		case R.id.rl_stores_detail_collect:
			// The button is swapped for the spinner before the login check. On the logged-in path
			// both views are handed to the loader; on the login path onActivityResult swaps them
			// back.
			progressBar.setVisibility(View.VISIBLE);
			collectContainer.setVisibility(View.GONE);

			// A non-empty stored userId counts as logged in, and the same test guards the comment
			// button.
			if (StringUtils
					.isNotEmpty(SharedPreferencesHelper.getValueByKey(this,
							"userId"))) {

				// Which loader runs depends on collectState: loadImage gets "2" and
				// loadImageWithLayout gets "store".
				if (collectState == 0) {
					loadImage(this, collectIcon, "2", storeId, progressBar,
							collectContainer);
				} else {
					loadImageWithLayout(this,  collectIcon,
							"store", storeId, progressBar, collectContainer);
				}
				
			} else {
				Intent intent1 = new Intent(this, Login_activity.class);
				Toast.makeText(this, "亲，请您先登录哦！", Toast.LENGTH_LONG).show();
				// Request code 33 has no case in onActivityResult, but that method still restores
				// the collect button.
				startActivityForResult(intent1, 33);
			}
			break;

		case R.id.layout_more_tuijian:
			Intent intent1 = new Intent();
			intent1.putExtra("storeId", storeId);
			intent1.setClass(this, StoresTuiJianListActivity.class);
			this.startActivity(intent1);
			break;
		case R.id.layout_visit_comment:
			Intent intent3 = new Intent();
			intent3.putExtra("storeId", storeId);
			intent3.setClass(this, CommentActivity.class);
			this.startActivity(intent3);
			break;

		case R.id.tv_store_comment:
			
			
			if (StringUtils.isNotEmpty(SharedPreferencesHelper.getValueByKey(
					this, "userId"))) {
				Intent intent4 = new Intent(this, StoreAppraiseActivity.class);
				intent4.putExtra("storeId", storeId);
				// Request code 3432 makes onActivityResult reload the store detail and rerun
				// StoreCommentsTask.
				startActivityForResult(intent4, 3432);
			} else {
				Intent intent4 = new Intent(this, Login_activity.class);
				Toast.makeText(this, "亲，请您先登录哦！", Toast.LENGTH_LONG).show();
				// Request code 118 has no case either, so its result only restores the collect
				// button views.
				startActivityForResult(intent4, 118);
			}
			
			
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These two lines run for every request code and undo the hidden state set by the collect
		// click.
		progressBar.setVisibility(View.GONE);
		collectContainer.setVisibility(View.VISIBLE);
		
		switch (requestCode) {
	
		case 3432:
			loadStoreDetail();
			loadStoreGoods();
			break;
		}
	}
}
