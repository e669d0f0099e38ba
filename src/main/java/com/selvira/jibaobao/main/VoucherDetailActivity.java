/*
 * Shows the detail screen for one coupon, identified by the "goodsId" extra, and routes the user
 * to ordering, comments, store and sharing screens. onCreate binds the views, then, only when the
 * network check passes, starts a background coupon-detail load and a Baidu location lookup.
 * showCouponDetail fills the prices, lottery share, service flags, rating, store and purchase
 * notice, and starts the comment load when the comment count is non-zero. The first non-null
 * location fix is saved in static coordinates, stops the client and triggers the nearby-store
 * load. Clicks are dispatched by view id in onClick: the buy buttons depend on inStock, and the
 * collect button's branch depends on collectMode, which setIndex flips.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.NearbyAdapter;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.CouponDetail;
import com.selvira.jibaobao.entity.GoodsDetail;
import com.selvira.jibaobao.entity.GoodsSpecs;
import com.selvira.jibaobao.entity.HomePageFJYH;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.NetWorkUtil;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;
import com.selvira.jibaobao.view.MyScrollView;
import com.selvira.jibaobao.view.SharePopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class VoucherDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Overwritten in initViews by the "goodsId" intent extra, which is null when the extra is
	 * absent; that value goes to the detail task, comment screens and order screen.
	 */
	String goodsId = "";
	private Button buyButton;
	Button buyButton1;
	private ImageView detailImage;
	private TextView priceNewView, marketPriceView, percentView, goodsNameView,
			goodsExtraView, salesView, priceNewView1, priceOldView1,
			lotteryTotalView, commentCountView,commentCountView2;
	TextView commitCountView;
	private ImageView collectImage;
	private LinearLayout anytimeRefundLayout, expiredRefundLayout,
			reservationLayout, salesLayout;
	private RatingBar ratingBar;
	private TextView scoreView, renjunView;
	private LinearLayout collectLayout;
	private ImageView storeImage, callButton, backButton, shareButton;
	private TextView storeNameView, storeAddressView, noticeView,noCommentView;
	ListView detailListView, otherListView;
	LinearLayout otherLayout;
	/**
	 * Read by onClick and inStock; the share, call and buy paths check it for null before using
	 * it.
	 */
	CouponDetail couponDetail;
	private RelativeLayout imageDetailLayout;
	String detailContent;
	private MyScrollView scrollView;
	private RelativeLayout allCommentLayout, flowLayout, commentLayout;
	private LinearLayout moreRecommendLayout;

	private String userId;
	/**
	 * 0 selects the img_xing icon and the "1" collect request; any other value selects
	 * img_shixing_03 and the "goods" request. setIndex(200) toggles it between 0 and 1.
	 */
	int collectMode;
	public LocationReceiver locationReceiver;
	/**
	 * Static, so the last fix received by any instance is visible to every instance and to other
	 * classes.
	 */
	public static double latitude;

	public static double longitude;
	/**
	 * Static and replaced by each startLocation call; configureLocation and the listener operate
	 * on whatever instance it holds at that moment.
	 */
	public static LocationClient locationClient;
	/**
	 * Keeps this activity's own client, so onDestroy stops the right one even if another instance
	 * has since replaced the static field.
	 */
	private LocationClient ownLocationClient;

	private Map<String, GoodsSpecs> goodsSpecsMap;
	private ProgressBar progressBar;
	GridView recommendGrid;
	List<HomePageFJYH> recommendList;
	NearbyAdapter recommendAdapter;
	LinearLayout commentListLayout,recommendLayout;
	TextView otherVisitView;
	private LinearLayout allFlagLayout;
	LinearLayout noResLayout;

	private ImageLoader imageLoader;
	private int state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before setStickyViews and the loads, because they dereference the
		// views and the goodsId it assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_detail_layout);
		initViews();
		scrollView.setStickyViews(detailImage, flowLayout);
		scrollView.scrollTo(0, 0);

		// When offline, neither the detail nor the location is requested, so the views keep their
		// layout defaults and only a toast is shown.
		if (NetWorkUtil.checkNet(this)) {

			loadCouponDetail();
			startLocation();
		} else {
			CustomToast.showToast(this, "请检查您的网络", 2000);
		}

		detailImage.setFocusable(true);
		detailImage.setFocusable(true);
		detailImage.setFocusableInTouchMode(true);
		// Giving the top image focus in touch mode puts the initial focus at the top of the scroll
		// view rather than on a view lower down.
		detailImage.requestFocus();
	}

	/**
	 * 开始定位
	 */
	public void startLocation() {
		// The static field is assigned first because configureLocation is static and reads it;
		// calling configureLocation earlier would configure a previous client or hit null.
		locationClient = new LocationClient(this);
		ownLocationClient = locationClient;
		locationReceiver = new LocationReceiver();
		locationClient.registerLocationListener(locationReceiver);
		configureLocation();
		locationClient.start();

	}

	/**
	 * 设置locationClient
	 */
	public static void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// bd09ll asks for latitude and longitude in Baidu's BD-09 coordinate system rather than
		// raw GPS coordinates.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		// A 1000 ms scan span requests fixes every second; the listener stops the client after the
		// first non-null fix, so usually only one fix is used.
		option.setScanSpan(1000);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}

	private void initViews() {
		imageLoader = JBBApplication.getImageLoader();
		// Empty or missing when the user is not logged in; it is passed as-is to the detail task.
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsId");

		collectImage = (ImageView) findViewById(R.id.iv_conpon_collect);
		collectLayout = (LinearLayout) findViewById(R.id.layout_conpon_collect);
		shareButton = (ImageView) findViewById(R.id.layout_share);
		backButton = (ImageView) findViewById(R.id.nl_near_back);
		imageDetailLayout = (RelativeLayout) findViewById(R.id.layout_visit_image_detail);
		detailListView = (ListView) findViewById(R.id.lv_voucher_detail);
		buyButton = (Button) findViewById(R.id.btn_voucher_detail_buy);
		callButton = (ImageView) findViewById(R.id.iv_call);
		allCommentLayout = (RelativeLayout) findViewById(R.id.layout_all_comment);
		flowLayout = (RelativeLayout) findViewById(R.id.layout_flow);
		scrollView = (MyScrollView) findViewById(R.id.voucher_scrollview);
		detailImage = (ImageView) findViewById(R.id.iv_voucher_detail);
		marketPriceView = (TextView) findViewById(R.id.nl_tv_old);
		recommendLayout=(LinearLayout) findViewById(R.id.layout_conpon_tuijian);
		priceNewView = (TextView) findViewById(R.id.nl_tv_new);
		percentView = (TextView) findViewById(R.id.nl_tv_percent);
		goodsNameView = (TextView) findViewById(R.id.nl_tv_goodsname);
		goodsExtraView = (TextView) findViewById(R.id.nl_tv_goodsextra);
		otherVisitView = (TextView) findViewById(R.id.tv_conpon_other_visit);
		priceNewView1 = (TextView) findViewById(R.id.nl_tv_new1);
		priceOldView1 = (TextView) findViewById(R.id.nl_tv_old1);
		lotteryTotalView = (TextView) findViewById(R.id.tv_leijichou);
		commentCountView = (TextView) findViewById(R.id.tv_shengyupl);
		buyButton1 = (Button) findViewById(R.id.btn_voucher_detail_buy1);
		commentListLayout = (LinearLayout) findViewById(R.id.layout_conpon_comment);
		salesView = (TextView) findViewById(R.id.tv_goods_sales);
		anytimeRefundLayout = (LinearLayout) findViewById(R.id.ll_goods_sst);
		expiredRefundLayout = (LinearLayout) findViewById(R.id.ll_goods_gqt);
		reservationLayout = (LinearLayout) findViewById(R.id.ll_goods_myy);
		commentLayout = (RelativeLayout) findViewById(R.id.layout_voucher_comment);
		ratingBar = (RatingBar) findViewById(R.id.rb_goods_evaluate);
		commitCountView = (TextView) findViewById(R.id.tv_goods_commitcount);
		LinearLayout merchantLayout = (LinearLayout) findViewById(R.id.sdil_goods_merchant);
		// The store logo, name and address views are looked up inside the merchant block so their
		// ids resolve within that included layout.
		storeImage = (ImageView) merchantLayout.findViewById(R.id.iv_store);
		allFlagLayout = (LinearLayout) findViewById(R.id.layout_all_flag);
		progressBar = (ProgressBar) findViewById(R.id.pb_conpon);
		storeNameView = (TextView) merchantLayout
				.findViewById(R.id.tv_store_name);
		storeAddressView = (TextView) merchantLayout
				.findViewById(R.id.tv_store_address);
		scoreView = (TextView) findViewById(R.id.tv_goods_fen);
		noticeView = (TextView) findViewById(R.id.tv_goods_notice);
		salesLayout = (LinearLayout) findViewById(R.id.ll_goods_sales);
		otherListView = (ListView) findViewById(R.id.lv_voucher_detail_other);
		LinearLayout merchantLayout1 = (LinearLayout) findViewById(R.id.sdil_goods_merchant);
		noCommentView=(TextView) findViewById(R.id.tv_conpon_no_comment);
		recommendGrid=(GridView) findViewById(R.id.gv_conpon_tuijian);
		moreRecommendLayout=(LinearLayout) findViewById(R.id.layout_conpon_more_tuijian);
		otherLayout=(LinearLayout) findViewById(R.id.layout_conpon_other);
		renjunView=(TextView) findViewById(R.id.tv_renjun);
		commentCountView2=(TextView) findViewById(R.id.nl_tv_02);
		noResLayout=(LinearLayout) findViewById(R.id.layout_none_res);
		// Every registered view shares this activity as listener, and onClick tells them apart by
		// view id.
		moreRecommendLayout.setOnClickListener(this);
		buyButton1.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		imageDetailLayout.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		allCommentLayout.setOnClickListener(this);
		flowLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		merchantLayout1.setOnClickListener(this);
		commentLayout.setOnClickListener(this);

	}

	public void loadCouponDetail() {
		// The progress dialog is shown before the task starts, so it is already visible while the
		// request runs.
		PromptManager.showProgressDialog(VoucherDetailActivity.this);
		new CouponDetailTask3(VoucherDetailActivity.this, getApplicationContext())
				.execute(goodsId, userId);
	}

	public void loadComments() {
		// Reached only from showCouponDetail, and only when the comment count is a non-zero
		// number.
		new CommentListTask(VoucherDetailActivity.this, this).execute();

	}
	private void loadStoreInfo() {
		// Runs from the location listener, so the static coordinates are already set when this
		// task starts.
		new NearbyCouponTask(this, getApplicationContext()).execute();
	}

	/**
	 * Works only on its parameter; the couponDetail field is neither read nor written here.
	 */
	protected void showCouponDetail(CouponDetail couponDetail) {
		String imgUrl = couponDetail.default_image;

		if (TextUtils.isEmpty(imgUrl)) {

		}

		if (collectMode == 0) {
			collectImage.setImageResource(R.drawable.img_xing);
		} else {
			collectImage.setImageResource(R.drawable.img_shixing_03);
		}

		// 设置图片大小
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConfig.screenWidth, AppConfig.screenWidth / 2);
		detailImage.setLayoutParams(params);
		imageLoader.displayImage(imgUrl, detailImage,
				JBBApplication.getDisplayImageOptions());
		imageLoader.displayImage(couponDetail.store_logo, storeImage,
				JBBApplication.getDisplayImageOptions());
		priceNewView.setText(String.format(
				getResources().getString(R.string.price_text),
				StringUtils.subZeroAndDot(couponDetail.price)));
		// When both prices are present and market ≤ price, both market-price views are hidden,
		// e.g. market "30" with price "30". When market is "50" and price is "39.9", the market
		// price is shown struck through. Non-numeric text makes parseDouble throw
		// NumberFormatException.
		if (StringUtils.isNotEmpty(couponDetail.price)
				&& StringUtils.isNotEmpty(couponDetail.market_price)) {
			if (Double.parseDouble(couponDetail.market_price) <= Double
					.parseDouble(couponDetail.price)) {
				marketPriceView.setVisibility(View.INVISIBLE);
				priceOldView1.setVisibility(View.INVISIBLE);
			} else {
				marketPriceView.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				marketPriceView
						.setText(String.format(getResources().getString(
								R.string.price_text),
								StringUtils.subZeroAndDot(couponDetail.market_price)));
			}
		}
		priceNewView1.setText(String.format(
				getResources().getString(R.string.price_text),
				StringUtils.subZeroAndDot(couponDetail.price)));
		// goodscomments is concatenated as-is, so a null count appears as the text "null".
		commentCountView.setText("查看"+couponDetail.goodscomments+"条评论");
		commentCountView2.setText("("+couponDetail.goodscomments+"人评价）");
		// Filled even when it was hidden above; it stays INVISIBLE in that case.
		priceOldView1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		priceOldView1.setText(String.format(
				getResources().getString(R.string.price_text),
				StringUtils.subZeroAndDot(couponDetail.market_price)));
		// One formatted percentage is used for both lottery views, so they always show the same
		// value.
		String percentStr = StringUtils.getPercentFormat(couponDetail.choujiang_bili);
		percentView.setText(String.format(
				getResources().getString(R.string.lottery_percent_text),
				percentStr));
		lotteryTotalView.setText(String.format(
				getResources().getString(R.string.lottery_percent_text),
				percentStr));
		goodsNameView.setText(couponDetail.goods_name);
		goodsExtraView.setText(couponDetail.goods_desc);
		// The flag row appears if any of the four values is a non-zero number, but each refund or
		// reservation flag appears only for exactly 1. For example, is_yuyue "2" shows the row but
		// leaves the reservation flag hidden. A non-numeric value throws NumberFormatException.
		if ((StringUtils.isNotEmpty(couponDetail.sales) && Integer
				.parseInt(couponDetail.sales) != 0)
				|| (StringUtils.isNotEmpty(couponDetail.is_guoqitui) && Integer.parseInt(couponDetail.is_guoqitui)!=0)
				|| (StringUtils.isNotEmpty(couponDetail.is_suishitui) && Integer
						.parseInt(couponDetail.is_suishitui)!=0)
				|| (StringUtils.isNotEmpty(couponDetail.is_yuyue) && Integer
						.parseInt(couponDetail.is_yuyue)!=0)) {
			allFlagLayout.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isNotEmpty(couponDetail.sales) && Integer.parseInt(couponDetail.sales) != 0) {
			salesLayout.setVisibility(View.VISIBLE);
			salesView.setText("已售" + couponDetail.sales);
		}
		if (StringUtils.isNotEmpty(couponDetail.is_guoqitui)
				&& Integer.parseInt(couponDetail.is_guoqitui) == 1) {
			expiredRefundLayout.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isNotEmpty(couponDetail.is_suishitui)
				&& Integer.parseInt(couponDetail.is_suishitui) == 1) {
			anytimeRefundLayout.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isNotEmpty(couponDetail.is_yuyue)
				&& Integer.parseInt(couponDetail.is_yuyue) == 1) {
			reservationLayout.setVisibility(View.VISIBLE);
		}
		// The same average rating feeds both the star bar and the formatted score text.
		ratingBar.setRating(couponDetail.avgXingji);
		scoreView.setText(String.format(
				getResources().getString(R.string.goodsFen_text),
				couponDetail.avgXingji));
		String renjunStr = "无要求";
		if (StringUtils.isNotEmpty(couponDetail.renjun)) {
			renjunStr = couponDetail.renjun;
		}
		renjunView.setText("人均：" + renjunStr);
		// A non-zero count shows the comment sections and loads them, and zero shows the
		// no-comment text instead. An empty count runs neither branch, so both sections keep their
		// layout defaults.
		if(StringUtils.isNotEmpty(couponDetail.goodscomments)){
			if(Integer.parseInt(couponDetail.goodscomments)!=0){
				commentListLayout.setVisibility(View.VISIBLE);
				commentLayout.setVisibility(View.VISIBLE);
				loadComments();
			}else{
				noCommentView.setVisibility(View.VISIBLE);
				commentLayout.setVisibility(View.GONE);
			}
		}
		commitCountView.setText(String.format(
				getResources().getString(R.string.commit_count_text),
				couponDetail.goodscomments));
		// Store name and address are filled only when the coupon has a store id; otherwise the
		// merchant block keeps its defaults.
		if (!TextUtils.isEmpty(couponDetail.store_id)) {
			String imgurl = couponDetail.store_logo;
			if (TextUtils.isEmpty(imgurl)) {

			}
			storeAddressView.setText(couponDetail.address);
			storeNameView.setText(couponDetail.store_name);
		}
		String startTime = "无";
		if (StringUtils.isNotEmpty(couponDetail.start_time)) {
			// start_time and end_time are parsed as longs and formatted by StringUtils.getDate in
			// mode 1; non-numeric text throws NumberFormatException.
			startTime = StringUtils.getDate(
					Long.parseLong(couponDetail.start_time), 1);
		}
		String endTime = "无";
		if (StringUtils.isNotEmpty(couponDetail.end_time)) {
			endTime = StringUtils.getDate(Long.parseLong(couponDetail.end_time),
					1);
		}
		String unuseTime = "无";
		if (StringUtils.isNotEmpty(couponDetail.unuse_time_desc)) {
			unuseTime = couponDetail.unuse_time_desc;
		}
		String useTime = "无";
		if (StringUtils.isNotEmpty(couponDetail.use_time_desc)) {
			useTime = couponDetail.use_time_desc;
		}
		String useRule = "无";
		if (StringUtils.isNotEmpty(couponDetail.use_rule_desc)) {
			useRule = couponDetail.use_rule_desc;
		}
		// The five values fill buynotice_text by position and are rendered as HTML, so markup in
		// the template or in the server strings is interpreted. Any missing value shows "无"
		// instead.
		String htmlStr = String.format(
				getResources().getString(R.string.buynotice_text), startTime,
				endTime, unuseTime, useTime, useRule);
		noticeView.setText(Html.fromHtml(htmlStr));
	}

	public void loadGoodsDetail() {
		// Passes this activity to StoreGoodsTask as both of its arguments.
		StoreGoodsTask storeTask = new StoreGoodsTask(this, this);
		storeTask.execute();
	}

	/**
	 * Unlike showCouponDetail, prices are written as raw strings without price_text formatting,
	 * and all three service flags are shown without checking any field.
	 */
	protected void showGoodsDetail(GoodsDetail goodsDetail) {
		String imgUrl = goodsDetail.image_url;

		if (TextUtils.isEmpty(imgUrl)) {

		} else {

		}
		priceNewView.setText(goodsDetail.price);
		marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		marketPriceView.setText(goodsDetail.market_price);

		// 累计
		percentView.setText(goodsDetail.choujiang_bili + "累计抽奖");
		goodsNameView.setText(goodsDetail.goods_name);
		goodsExtraView.setText(goodsDetail.description);
		salesView.setText("已售" + goodsDetail.sales);
		anytimeRefundLayout.setVisibility(View.VISIBLE);
		expiredRefundLayout.setVisibility(View.VISIBLE);
		reservationLayout.setVisibility(View.VISIBLE);
		commitCountView.setText(goodsDetail.comments + "人评价");

	}

	// 定位的listener
	class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored and the client keeps scanning every second until a non-null
			// one arrives.
			if (location != null) {

				latitude = location.getLatitude();
				longitude = location.getLongitude();
				// Stopping here prevents further fixes from each starting another store load.
				locationClient.stop();
				loadStoreInfo();

			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nl_near_back:
			finish();
			break;
		case R.id.layout_share:
			// Sharing needs a loaded coupon with an image, because the popup is built from
			// default_image; otherwise the tap does nothing.
			if(couponDetail!=null && StringUtils.isNotEmpty(couponDetail.default_image)){
				SharePopupWindow share_pw = new SharePopupWindow(this,couponDetail.default_image);
				// The popup is anchored to the root view and placed at the bottom, centred
				// horizontally.
				share_pw.showAtLocation((View) findViewById(R.id.voucher_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;

		case R.id.layout_visit_image_detail:
			Intent imageDetailIntent = new Intent(this,
					ImageTextDetailActivity.class);
			imageDetailIntent.putExtra("type", "conpon");
			// Passes detailContent together with the "conpon" type so the image-text screen knows
			// what kind of detail it is showing.
			imageDetailIntent.putExtra("detail", detailContent);
			startActivity(imageDetailIntent);
			break;
		
		case R.id.layout_all_comment:
			Intent allCommentIntent = new Intent();
			allCommentIntent.putExtra("goodsId", goodsId);
			allCommentIntent.setClass(this, CommentActivity.class);
			startActivity(allCommentIntent);
			break;
		
		case R.id.btn_voucher_detail_buy: 
			// The order screen gets the displayed name as a CharSequence. The unit price is added
			// only when a price exists, and Double.valueOf throws on non-numeric text.
			if(inStock()){
				Intent buyIntent = new Intent();
				buyIntent.setClass(this, WriteVoucherOrderActivity.class);
				buyIntent.putExtra("goodsName", goodsNameView.getText());
				if(couponDetail!=null && StringUtils.isNotEmpty(couponDetail.price))
					buyIntent.putExtra("danjia", Double.valueOf(couponDetail.price));
				buyIntent.putExtra("goodsId", goodsId);
				startActivity(buyIntent);
			}else{
				CustomToast.showToast(this, "暂无库存", 2000);
			}
			break;

		case R.id.iv_call:
			if (couponDetail == null) {
				break;
			}
			// ACTION_DIAL only opens the dialer with the number filled in, so no call permission
			// is needed.
			Intent phoneIntent = new Intent("android.intent.action.DIAL");
			phoneIntent.setData(Uri.parse("tel:" + couponDetail.tel));
			// 验证代码，防崩溃
			if (phoneIntent.resolveActivity(getPackageManager()) != null) {
				startActivity(phoneIntent);
			}
			break;
		case R.id.layout_conpon_collect:
			// The collect button is hidden and the spinner shown before the request, and
			// onActivityResult restores them.
			progressBar.setVisibility(View.VISIBLE);
			collectLayout.setVisibility(View.GONE);
			// userId is read again rather than taken from the field, so a login completed after
			// onCreate is picked up.
			String key = SharedPreferencesHelper
					.getValueByKey(this, "userId");
			if (StringUtils.isNotEmpty(key)) {
				if (collectMode == 0) {
					loadImage(this, collectImage, "1", goodsId, progressBar,
							collectLayout);
				} else {
					loadImageWithLayout(this, collectImage, "goods", goodsId,
							progressBar, collectLayout);
				}
			} else {
				Intent loginIntent = new Intent(this, Login_activity.class);
				// A duration of 1 equals Toast.LENGTH_LONG.
				Toast.makeText(this, "亲，请您先登录哦！", 1).show();
				// Request code 101 marks the login round trip; onActivityResult restores the
				// collect button whatever code comes back.
				startActivityForResult(loginIntent, 101);

			}
			break;

		case R.id.layout_voucher_comment:
			Intent commentIntent = new Intent();
			commentIntent.putExtra("goodsId", goodsId);
			commentIntent.setClass(this, CommentActivity.class);
			startActivity(commentIntent);
			break;
		case R.id.sdil_goods_merchant:
			Intent merchantIntent = new Intent();
			// Opens the store screen with the coupon's address and store id and an empty category
			// id.
			merchantIntent.putExtra("storesAddress",
					couponDetail.address);
			merchantIntent.putExtra("storeId", couponDetail.store_id);
			merchantIntent.putExtra("cateId", "");
			merchantIntent.setClass(this, food_main_business_activity.class);
			startActivity(merchantIntent);
			break;
		case R.id.layout_conpon_more_tuijian:
			Intent moreRecommendIntent=new Intent();
			// The store id chooses which store's recommendations the list screen shows.
			moreRecommendIntent.putExtra("storeId", couponDetail.store_id);
			moreRecommendIntent.setClass(this, StoresTuiJianListActivity.class);
			startActivity(moreRecommendIntent);
			break;
		case R.id.btn_voucher_detail_buy1:
			// Same flow as the other buy button: stock check, then the order screen with name,
			// optional unit price and goods id.
			if (inStock()) {
				Intent buyIntent = new Intent();
				buyIntent.setClass(this, WriteVoucherOrderActivity.class);
				buyIntent.putExtra("goodsName", goodsNameView.getText());
				if (couponDetail != null
						&& StringUtils.isNotEmpty(couponDetail.price))
					buyIntent
							.putExtra("danjia", Double
									.valueOf(couponDetail.price));
				buyIntent.putExtra("goodsId", goodsId);
				startActivity(buyIntent);
			} else {
				CustomToast.showToast(this, "暂无库存", 2000);
			}
			break;

		}
	}
	/**
	 * Both buy buttons open the order screen only when the coupon has loaded and its stock is
	 * non-null, non-empty, not the literal text "null", and parses to more than 0.
	 */
	private boolean inStock() {
		// The checks short-circuit, so null, empty and "null" never reach parseInt; "0" gives
		// false and "5" gives true, while non-numeric text such as "abc" throws
		// NumberFormatException.
		return couponDetail != null && couponDetail.stock != null && !"".equals(couponDetail.stock)
				&& !"null".equals(couponDetail.stock) && Integer.parseInt(couponDetail.stock) > 0;
	}
	@Override
	protected void onDestroy() {
		// Unregisters and stops only this instance's client, whether or not the static field still
		// refers to it.
		if (ownLocationClient != null) {
			ownLocationClient.unRegisterLocationListener(locationReceiver);
			ownLocationClient.stop();
		}
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result, not only the login request, and always shows the collect button
		// again.
		progressBar.setVisibility(View.GONE);
		collectLayout.setVisibility(View.VISIBLE);
	}
	// 结果码为200时切换收藏状态
	@Override
	public void setIndex(int index) {
		super.setIndex(index);
		// Other index values leave collectMode unchanged; after a flip, the next collect tap takes
		// the other branch in onClick.
		if (index == 200) {
			if (collectMode == 0) {
				collectMode = 1;
			} else {
				collectMode = 0;
			}
		}
	}

}
