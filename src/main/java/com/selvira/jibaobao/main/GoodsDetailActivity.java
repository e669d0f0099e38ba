/*
 * Shows one product's detail screen for the goodsId passed in the Intent. onCreate binds the views
 * and sizes the photo pager, and only when the network check passes does it start tasks for the
 * detail, its photos, nearby offers and comments. showGoodsDetail turns a GoodsDetail result into
 * the price, lottery share, sales, rating and buying-notice views. Clicks go through onClick,
 * where buying and collecting need a stored userId and otherwise open the login screen for a
 * result. collectState is flipped by setIndex and picks which collect call runs next, while a
 * location listener stores coordinates in static fields and reloads nearby offers.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.NearbyAdapter;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.GoodsDetail;
import com.selvira.jibaobao.entity.GoodsPhoto;
import com.selvira.jibaobao.entity.HomePageFJYH;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.NetWorkUtil;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;
import com.selvira.jibaobao.view.MyScrollView;
import com.selvira.jibaobao.view.PullToRefreshHeader;
import com.selvira.jibaobao.view.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Product id read from the "goodsId" extra in onCreate; passed to the detail and photo tasks
	 * and forwarded to the order, comment and collect calls.
	 */
	String goodsId;
	private RelativeLayout imageDetailLayout;// 图文详情
	private RelativeLayout commentLayout;// 全部评价
	private RelativeLayout flowLayout;// 流程
	private ImageView shareButton;// 分享按钮
	/**
	 * newPriceText and newPriceText2 are filled with market_price in showGoodsDetail, while the
	 * two oldPriceText views receive the deal price.
	 */
	private TextView newPriceText;
	private TextView newPriceText2;
	private TextView oldPriceText;
	private TextView oldPriceText2;
	private TextView goodsNameText;// 商品名称
	private TextView goodsExtraText;// 商品介绍
	private TextView salesText;// 已售商品数量
	private TextView lotteryText;// 抽奖比例
	private LinearLayout salesLayout;// 已售商品数量区域
	private MyScrollView scrollView;// 外层滚动视图
	private ProgressBar progressBar;// 进度条
	private LinearLayout collectLayout;// 收藏按钮布局
	private ImageView collectIcon;// 收藏图标
	TextView noncommentText;// 无评价时显示
	LinearLayout commentSection;// 评价区域
	private TextView commentCountText;// 评价数量显示文本
	private TextView noticeText;// 购买须知
	private RatingBar ratingBar;// 评分
	private ImageView backButton;// 返回按钮
	private Button buyButton;// 立即抢购
	private Button buyButton2;// 立即抢购2
	private LinearLayout noneLayout;// 无结果显示区域
	ListView commentList;// 评价列表
	/**
	 * Nearby offers; if non-empty when showGoodsDetail runs it reveals recommendLayout, and its
	 * first entry supplies the logo for sharing.
	 */
	List<HomePageFJYH> favorableList;// 周边优惠列表
	ListView otherVoucherList;// 其他代金券列表
	NearbyAdapter recommendAdapter;// 周边优惠适配器
	private LinearLayout recommendLayout;// 周边优惠信息显示布局
	ViewPager viewPager;// 面板布局
	List<GoodsPhoto> photos;// 商品图片信息
	/**
	 * HTML detail passed unchanged to ImageTextDetailActivity.
	 */
	String detail;// 商品详情（html）
	/**
	 * Read in onClick for stock and price; while null, buying shows the no-stock toast and the
	 * image-detail click does nothing.
	 */
	GoodsDetail goodsDetail;// 商品详情
	/**
	 * 0 makes the next collect click run loadImage with "1"; any other value runs
	 * loadImageWithLayout; setIndex flips it.
	 */
	int collectState;// 收藏状态
	List<String> imageUrls = new ArrayList<String>();

	PullToRefreshHeader.OnHeaderRefreshListener listener = new GoodsDetailDialogCallback(this);

	/**
	 * Static, so configureLocation and LocationReceiver reach the client made by the latest
	 * startLocation; latitude and longitude likewise keep the last fix where other classes can
	 * read it.
	 */
	public static LocationClient locationClient;
	public static double latitude, longitude;
	public LocationReceiver locationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsId");
		initViews();
		// The pager is screen-wide and half as tall, e.g. a screenWidth of 1080 gives 1080 x 540.
		FrameLayout.LayoutParams mParam = new FrameLayout.LayoutParams(AppConfig.screenWidth, AppConfig.screenWidth / 2);
		viewPager.setLayoutParams(mParam);
		scrollView.setStickyViews(viewPager, flowLayout);
		scrollView.scrollTo(0, 0);
		// All four loads start only when the network check passes; otherwise just a toast is
		// shown.
		if (NetWorkUtil.checkNet(this)) {
			loadGoodsDetail();
			loadRelatedGoods();
			loadNearbyStores();
			loadComments();
		} else {
			CustomToast.showToast(this, "请检查您的网络", 2000);
		}

	}

	/**
	 * Binds views and makes this activity the click listener for the eight clickable controls;
	 * viewPager and both lists are bound here, so onCreate must call this before touching them.
	 */
	private void initViews() {
		collectIcon = (ImageView) findViewById(R.id.iv_goods_collect);
		shareButton = (ImageView) findViewById(R.id.layout_share);
		collectLayout = (LinearLayout) findViewById(R.id.layout_goodsdetail_collect);
		backButton = (ImageView) findViewById(R.id.nl_near_back);
		imageDetailLayout = (RelativeLayout) findViewById(R.id.layout_visit_image_detail);
		buyButton = (Button) findViewById(R.id.btn_goods_detail_buy);
		buyButton2 = (Button) findViewById(R.id.btn_goods_detail_buy1);
		commentLayout = (RelativeLayout) findViewById(R.id.layout_all_comment);
		commentSection = (LinearLayout) findViewById(R.id.ll_goods_detail_comment);
		flowLayout = (RelativeLayout) findViewById(R.id.layout_flow);
		scrollView = (MyScrollView) findViewById(R.id.voucher_scrollview);
		newPriceText = (TextView) findViewById(R.id.nl_tv_old);
		oldPriceText = (TextView) findViewById(R.id.nl_tv_new);
		newPriceText2 = (TextView) findViewById(R.id.nl_tv_old1);
		oldPriceText2 = (TextView) findViewById(R.id.nl_tv_new1);
		goodsNameText = (TextView) findViewById(R.id.nl_tv_goodsname);
		goodsExtraText = (TextView) findViewById(R.id.nl_tv_goodsextra);
		salesLayout = (LinearLayout) findViewById(R.id.ll_goods_sales);
		lotteryText = (TextView) findViewById(R.id.tv_leijichou);
		salesText = (TextView) findViewById(R.id.tv_goods_sales);
		noncommentText = (TextView) findViewById(R.id.tv_goods_detail_noncomment);
		recommendLayout = (LinearLayout) findViewById(R.id.layout_goods_detail_non_tuijian);
		progressBar = (ProgressBar) findViewById(R.id.pb_goods);
		commentCountText = (TextView) findViewById(R.id.tv_goods_commitcount);
		noticeText = (TextView) findViewById(R.id.tv_goods_notice);
		ratingBar = (RatingBar) findViewById(R.id.rb_goods_comment);
		noneLayout = (LinearLayout) findViewById(R.id.layout_goods_none_res);

		shareButton.setOnClickListener(this);
		imageDetailLayout.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		buyButton2.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		flowLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.vp);
		commentList = (ListView) findViewById(R.id.lv_detail_comment);
		otherVoucherList = (ListView) findViewById(R.id.lv_voucher_detail_other);

	}

	public void onShareData(String title, String content, String url, String imageUrl, String extra) {
	}

	/**
	 * 加载商品详情
	 */
	final void loadGoodsDetail() {
		// The progress dialog goes up before the task is started for goodsId.
		PromptManager.showProgressDialog(this);
		new LoadGoodsDetailTask(this, getApplicationContext()).execute(goodsId);
	}

	/**
	 * 加载商品相关信息
	 */
	final void loadRelatedGoods() {
		new LoadGoodsPhotosTask(this, getApplicationContext()).execute(goodsId);
	}

	/**
	 * 加载评论
	 */
	public void loadComments() {
		new GoodsCommentsTask(this, this).execute();
	}

	/**
	 * Order matters: locationClient must be assigned before configureLocation, which reads the
	 * static field, and the listener is registered before start.
	 */
	public void startLocation() {
		locationClient = new LocationClient(this);
		locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener);
		configureLocation();
		locationClient.start();
	}

	/**
	 * Requests high-accuracy mode with GPS, bd09ll coordinates, an address and device direction,
	 * with a scan span of 1000; locationClient must already be non-null.
	 */
	public static void configureLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setScanSpan(1000);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
	}

	class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored; the first non-null fix is stored, the client is stopped
			// after it, and nearby offers reload with the new coordinates.
			if (null != location) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				locationClient.stop();
				loadNearbyStores();
			}
		}
	}

	/**
	 * 加载附近的优惠信息
	 */
	private void loadNearbyStores() {
		new NearbyPromotionTask(this, getApplicationContext()).execute();
	}

	/**
	 * 展示结果
	 * 
	 * @param result
	 */
	protected void showGoodsDetail(GoodsDetail result) {
		if (result != null) {
			// A zero result_code together with this exact message marks the product as
			// unavailable; only noneLayout is shown and nothing else is filled.
			if (result.result_code == 0 && result.msg.equals("该商品不存在,或待审核,或已下架！")) {
				noneLayout.setVisibility(View.VISIBLE);
			} else {

				// 显示福利价，市场价
				if (StringUtils.isNotEmpty(result.price) && StringUtils.isNotEmpty(result.market_price)) {
					double marketPrice = Double.parseDouble(result.market_price);
					double price = Double.parseDouble(result.price);
					if (marketPrice <= price) {
						newPriceText.setVisibility(View.INVISIBLE);
						newPriceText2.setVisibility(View.INVISIBLE);
					}
					// Each value is trimmed by subZeroAndDot and inserted into the price_text
					// format before being set.
					newPriceText.setText(String.format(getResources().getString(R.string.price_text), StringUtils.subZeroAndDot(result.market_price)));
					newPriceText2.setText(String.format(getResources().getString(R.string.price_text), StringUtils.subZeroAndDot(result.market_price)));
					oldPriceText2.setText(String.format(getResources().getString(R.string.price_text), StringUtils.subZeroAndDot(result.price)));
					oldPriceText.setText(String.format(getResources().getString(R.string.price_text), StringUtils.subZeroAndDot(result.price)));
				}

				// 显示抽奖比例
				if (StringUtils.isNotEmpty(result.choujiang_bili)) {
					// choujiang_bili is parsed as a double and turned into a percent string by
					// getPercentFormat before filling lottery_percent_text.
					String lotteryPercent = StringUtils.getPercentFormat(Double.valueOf(result.choujiang_bili));
					lotteryText.setText(String.format(getResources().getString(R.string.lottery_percent_text), lotteryPercent));
				}

				// 显示商品名称
				goodsNameText.setText(result.goods_name);

				// 显示商品描述
				goodsExtraText.setText(result.description);

				// 显示已卖商品数量
				if (StringUtils.isNotEmpty(result.sales)) {
					// A sales value of "0" leaves salesLayout as it was, so the sales row is only
					// revealed for a nonzero count.
					if (Integer.parseInt(result.sales) != 0) {
						salesText.setText("已售" + result.sales);
						salesLayout.setVisibility(View.VISIBLE);
					}
				}

				// 显示评论信息
				commentCountText.setText("查看全部" + result.comments + "人评价");
				// avgXingji is parsed as a float and given straight to the RatingBar; an empty
				// value leaves the bar untouched.
				if (StringUtils.isNotEmpty(result.avgXingji)) {
					ratingBar.setRating(Float.parseFloat(result.avgXingji));
				}
				// Depends on favorableList already holding entries when this result arrives.
				if ((favorableList != null) && (favorableList.size() != 0)) {
					recommendLayout.setVisibility(View.VISIBLE);
				}

				// Each notice value defaults to 暂无; tel and yye_time override only when non-empty,
				// but lc, wl, cb and sj copy peisong_json's fields whenever that object exists,
				// even if those fields are empty.
				String tel = "暂无";
				String yye_time = "暂无";
				String lc = "暂无";
				String wl = "暂无";
				String cb = "暂无";
				String sj = "暂无";
				if (StringUtils.isNotEmpty(result.tel)) {
					tel = result.tel;
				}
				if (StringUtils.isNotEmpty(result.yye_time)) {
					yye_time = result.yye_time;
				}
				if (result.peisong_json != null) {
					lc = result.peisong_json.fanwei;
					wl = result.peisong_json.kuaidi;
					cb = result.peisong_json.feiyong;
					sj = result.peisong_json.shijian;
				}

				// Values fill buynotice_goods_text in the order tel, yye_time, lc, wl, cb, sj, and
				// the result is parsed as HTML, so the resource can carry markup.
				String notice = String.format(getResources().getString(R.string.buynotice_goods_text), tel, yye_time, lc, wl, cb, sj);
				// 显示购买须知信息
				noticeText.setText(Html.fromHtml(notice));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned result, including from the 303 and 1010 login requests, hides the progress
		// bar and restores the collect button that a collect click hid.
		progressBar.setVisibility(View.GONE);
		collectLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		List<HomePageFJYH> list;
		Intent intent;
		String storeLogo = null;
		String user_id;
		switch (v.getId()) {
		case R.id.nl_near_back:
			finish();
			break;
		case R.id.layout_share:
			// Shares with the first nearby offer's store logo, or a null logo when the list is
			// missing or empty.
			if ((list = favorableList) != null && list.size() != 0) {
				storeLogo = list.get(0).getStore_logo();
			}
			SharePopupWindow share = new SharePopupWindow(this, storeLogo);
			share.showAtLocation((View) findViewById(R.id.layout_good_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.btn_goods_detail_buy1:
		case R.id.btn_goods_detail_buy:
			user_id = SharedPreferencesHelper.getValueByKey(GoodsDetailActivity.this, "userId");
			// 跳转至订单撰写界面
			if (StringUtils.isNotEmpty(user_id)) {
				// Stock must be present, not "" or "null", and parse above zero, e.g. "3" passes
				// while "0" shows 暂无库存; a null goodsDetail also gets that toast.
				if (goodsDetail != null && goodsDetail.stock != null && !"".equals(goodsDetail.stock) && !"null".equals(goodsDetail.stock) && Integer.parseInt(goodsDetail.stock) > 0) {
					// With stock but an empty goodsId or price nothing happens; otherwise the
					// order screen gets the shown name, the id, and the price as a Double under
					// danjia.
					if (!StringUtils.isEmpty(goodsId) && goodsDetail != null && !StringUtils.isEmpty(goodsDetail.price)) {
						intent = new Intent();
						intent.setClass(this, WriteGoodsOrderActivity.class);
						intent.putExtra("goodsName", goodsNameText.getText());
						intent.putExtra("goodsId", goodsId);
						Double danjia = Double.valueOf(goodsDetail.price);
						intent.putExtra("danjia", danjia);
						startActivity(intent);
					}
				} else {
					CustomToast.showToast(this, "暂无库存", 2000);
				}
			} else {
				// Without a stored userId the login screen opens for request 1010; on return
				// onActivityResult only resets the collect views, so the user must tap buy again.
				intent = new Intent(GoodsDetailActivity.this, Login_activity.class);
				Toast.makeText(GoodsDetailActivity.this, "亲，请您先登录哦！", Toast.LENGTH_LONG).show();
				this.startActivityForResult(intent, 1010);
			}

			break;
		case R.id.layout_goodsdetail_collect:
			// 收藏
			progressBar.setVisibility(View.VISIBLE);
			collectLayout.setVisibility(View.GONE);
			user_id = SharedPreferencesHelper.getValueByKey(GoodsDetailActivity.this, "userId");
			if (StringUtils.isNotEmpty(user_id)) {
				// State 0 runs loadImage with "1", any other state loadImageWithLayout with
				// "goods"; both receive the progress bar and collect layout.
				if (collectState == 0) {
					loadImage(this, collectIcon, "1", goodsId, progressBar, collectLayout);
				} else {
					loadImageWithLayout(this, collectIcon, "goods", goodsId, progressBar, collectLayout);
				}
			} else {
				intent = new Intent(GoodsDetailActivity.this, Login_activity.class);
				Toast.makeText(GoodsDetailActivity.this, "亲，请您先登录哦！", Toast.LENGTH_LONG).show();
				this.startActivityForResult(intent, 303);
			}
			break;
		case R.id.layout_visit_image_detail:
			// 查看图文详情
			if (goodsDetail == null) {
				break;
			}
			intent = new Intent(this, ImageTextDetailActivity.class);
			intent.putExtra("type", "goods");
			intent.putExtra("detail", detail);
			intent.putExtra("stock", goodsDetail.stock);
			startActivity(intent);
			break;
		case R.id.layout_all_comment:
			// 查看全部评价
			intent = new Intent(this, CommentActivity.class);
			intent.putExtra("goodsId", this.goodsId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void setIndex(int index) {
		super.setIndex(index);
		// Only index 200 toggles collectState: 0 becomes 1 and any other value becomes 0.
		if (index == 200) {
			if (collectState == 0) {
				collectState = 1;
			} else {
				collectState = 0;
			}
		}
	}
}
