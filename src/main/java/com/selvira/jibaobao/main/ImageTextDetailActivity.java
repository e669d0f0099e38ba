/*
 * Shows the detail page of either a goods item or a coupon, chosen by the "type" extra, from the
 * JSON string in the "detail" extra. onCreate calls initViews to read both extras and bind views.
 * The matching load method then parses the "data" object with Gson, stores the result in a field,
 * sets the share image URL and fills the description list. The matching show method fills the
 * notice, the prices and the draw line. onClick later reads those stored fields: sharing uses the
 * share image URL, and buying checks login and stock before opening the goods or voucher order
 * screen.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.CouponDetailAdapter;
import com.selvira.jibaobao.adapter.GoodsDetailAdapter;
import com.selvira.jibaobao.entity.CouponDetail;
import com.selvira.jibaobao.entity.GoodsDetail;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;
import com.selvira.jibaobao.view.SharePopupWindow;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class ImageTextDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImage, shareImage;
	private RelativeLayout topLayout;
	private TextView newPriceText, oldPriceText;
	private Button buyButton;
	private ListView listView;
	private TextView noticeText;
	private TextView accumulatedText;
	private JsonParser jsonParser;
	private CouponDetail couponDetail;
	private GoodsDetail goodsDetail;
	/**
	 * This is compared with the literals "goods" and "conpon", so callers must send exactly those
	 * spellings.
	 */
	private String type;// goods商品，conpon优惠券
	/**
	 * It stays null until a load method succeeds, so sharing before then passes null to
	 * SharePopupWindow.
	 */
	private String shareImageUrl = null;
	private int mode;
	String detailJson;
	private LinearLayout produceLayout;
	private LinearLayout produceTitleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_text_detail);
		initViews();
		// An empty or missing "detail" extra only shows a "数据异常" toast and leaves every detail
		// field unset.
		if (!TextUtils.isEmpty(detailJson)) {
			if (type.equals("goods"))
				showGoodsNotice(loadGoodsDetail(detailJson));
			else if (type.equals("conpon"))
				showCouponNotice(loadCouponDetail(detailJson));
		} else {
			CustomToast.showToast(this, "数据异常", 2000);
		}
		topLayout.setFocusable(true);
		topLayout.setFocusable(true);
		topLayout.setFocusableInTouchMode(true);
		topLayout.requestFocus();

	}

	public void initViews() {
		// Both extras are read here, so initViews must run before onCreate inspects type and
		// detailJson.
		type = getIntent().getStringExtra("type");
		jsonParser = new JsonParser();
		detailJson = getIntent().getStringExtra("detail");
		newPriceText = (TextView) findViewById(R.id.tv_idt_new);
		oldPriceText = (TextView) findViewById(R.id.tv_idt_old);
		buyButton = (Button) findViewById(R.id.btn__idt_buy);
		accumulatedText = (TextView) findViewById(R.id.tv_idt_leijichou);
		noticeText = (TextView) findViewById(R.id.tv_itd_notice);
		listView = (ListView) findViewById(R.id.lv_itd);
		backImage = (ImageView) findViewById(R.id.iv_itd_back);
		shareImage = (ImageView) findViewById(R.id.iv_itd_share);
		topLayout = (RelativeLayout) findViewById(R.id.layout_idt_top);
		produceLayout = (LinearLayout) findViewById(R.id.layout_product_produce);
		produceTitleLayout =(LinearLayout) findViewById(R.id.tv_product_produce);
		backImage.setOnClickListener(this);
		shareImage.setOnClickListener(this);
		buyButton.setOnClickListener(this);
	}

	/**
	 * @see 加载商品详情
	 */
	public GoodsDetail loadGoodsDetail(String json) {
		// Only the top-level "data" member is mapped, and the JSON must be an object because
		// getAsJsonObject throws otherwise. When "data" is absent, the method returns the current
		// goodsDetail, which is null on first use.
		JsonElement data = jsonParser.parse(json).getAsJsonObject().get("data");
		Gson gson = new Gson();
		if (data != null) {
			goodsDetail = gson.fromJson(data, GoodsDetail.class);
			if (goodsDetail != null) {
				shareImageUrl = goodsDetail.image_url;
			}
			// An empty or missing description array reveals the title layout and warns that the
			// data is incomplete. Otherwise the description layout is revealed and the list gets a
			// GoodsDetailAdapter over the array.
			if (goodsDetail.mobile_desc_json == null
					|| goodsDetail.mobile_desc_json.size() == 0) {
				produceTitleLayout.setVisibility(View.VISIBLE);
				CustomToast.showToast(this, "抱歉，商品数据不全", 2000);
			} else {
				produceLayout.setVisibility(View.VISIBLE);
				listView.setAdapter(new GoodsDetailAdapter(getLayoutInflater(),
						goodsDetail.mobile_desc_json));
			}
		}
		return goodsDetail;
	}

	/**
	 * @see 加载优惠券详情
	 */
	public CouponDetail loadCouponDetail(String json) {
		JsonElement data = jsonParser.parse(json).getAsJsonObject().get("data");
		Gson gson = new Gson();
		if (data != null) {
			couponDetail = gson.fromJson(data, CouponDetail.class);

			if (couponDetail != null) {
				shareImageUrl = couponDetail.default_image;
			}
			// Uses the same split as the goods case, with twDetail and CouponDetailAdapter.
			if (couponDetail.twDetail == null
					|| couponDetail.twDetail.size() == 0) {
				produceTitleLayout.setVisibility(View.VISIBLE);
				CustomToast.showToast(this, "抱歉，商品数据不全", 2000);
			} else {
				produceLayout.setVisibility(View.VISIBLE);
				listView.setAdapter(new CouponDetailAdapter(
						ImageTextDetailActivity.this, couponDetail.twDetail));
			}
		}
		return couponDetail;
	}

	/**
	 * @see 商品详情
	 * */
	public void showGoodsNotice(GoodsDetail detail) {
		// The string resource takes six arguments in order: phone (empty when missing), business
		// hours, then the delivery range, courier, fee and time from peisong_json. Every other
		// missing value becomes "暂无". Html.fromHtml then renders any markup in the resource.
		String s = String
				.format(getResources().getString(R.string.buynotice_goods_text),
						StringUtils.isNotEmpty(detail.tel) ? detail.tel : "",
						StringUtils.isNotEmpty(detail.yye_time) ? detail.yye_time
								: "暂无",
						detail.peisong_json != null ? detail.peisong_json.fanwei
								: "暂无",
						detail.peisong_json != null ? detail.peisong_json.kuaidi
								: "暂无",
						detail.peisong_json != null ? detail.peisong_json.feiyong
								: "暂无",
						detail.peisong_json != null ? detail.peisong_json.shijian
								: "暂无");

		noticeText.setText(Html.fromHtml(s));
		// Prices change only when both are present, and both must parse as doubles. For example,
		// price "59" with market_price "99" shows 59 with 99 struck through, while "120" against
		// "99" hides the old price, and INVISIBLE keeps its space.
		if (TextUtils.isEmpty(detail.price)
				|| TextUtils.isEmpty(detail.market_price))
			;
		else {
			if (Double.parseDouble(detail.price) > Double
					.parseDouble(detail.market_price)) {
				oldPriceText.setVisibility(View.INVISIBLE);
			}
			newPriceText.setText(detail.price);
			oldPriceText.setText(detail.market_price);
			oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		// Here choujiang_bili is a string parsed to double before formatting, unlike the coupon
		// path, which passes the field straight to getPercentFormat.
		if (!TextUtils.isEmpty(detail.choujiang_bili)) {
			accumulatedText.setText("￥"
					+ StringUtils.getPercentFormat(Double
							.parseDouble(detail.choujiang_bili)) + "累计抽奖");
		}
	}

	/**
	 * @see 优惠券详情
	 * */
	public void showCouponNotice(CouponDetail detail) {
		// Start and end times are parsed as long values and formatted by StringUtils.getDate with
		// mode 1. Each missing field, including the three description texts, becomes "无".
		String s = String
				.format(getResources().getString(R.string.buynotice_text),
						StringUtils.isNotEmpty(detail.start_time) ? StringUtils
								.getDate(Long.parseLong(detail.start_time), 1)
								: "无",
						StringUtils.isNotEmpty(detail.end_time) ? StringUtils
								.getDate(Long.parseLong(detail.end_time), 1)
								: "无",
						StringUtils.isNotEmpty(detail.unuse_time_desc) ? detail.unuse_time_desc
								: "无",
						StringUtils.isNotEmpty(detail.use_time_desc) ? detail.use_time_desc
								: "无",
						StringUtils.isNotEmpty(detail.use_rule_desc) ? detail.use_rule_desc
								: "无");
		noticeText.setText(Html.fromHtml(s));
		if (TextUtils.isEmpty(detail.price)
				|| TextUtils.isEmpty(detail.market_price))
			;
		else {
			if (Double.parseDouble(detail.price) > Double
					.parseDouble(detail.market_price)) {
				oldPriceText.setVisibility(View.INVISIBLE);
			}
			newPriceText.setText(detail.price);
			oldPriceText.setText(detail.market_price);
			oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		if (!TextUtils.isEmpty(new StringBuilder(
				String.valueOf(detail.choujiang_bili)).toString())) {
			accumulatedText.setText("￥"
					+ StringUtils.getPercentFormat(detail.choujiang_bili)
					+ "抽奖");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_itd_back:
			finish();
			break;
		case R.id.iv_itd_share:
			SharePopupWindow sharePopupWindow = new SharePopupWindow(
					ImageTextDetailActivity.this, shareImageUrl);
			sharePopupWindow.showAtLocation(
					(View) findViewById(R.id.layout_idt), Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn__idt_buy:// 去购买
			// A non-empty stored userId counts as logged in. Otherwise a toast asks the user to
			// log in, and Login_activity starts with request code 1010.
			String userId = SharedPreferencesHelper.getValueByKey(this,
					"userId");
			if (StringUtils.isNotEmpty(userId)) {
				if (type.equals("goods")) {
					// Stock goes through Integer.parseInt, so it must be a decimal integer string,
					// and zero or less shows "暂无库存". The goods order also needs a non-empty
					// goods_id and price, and the price travels as a Double under "danjia".
					if (Integer.parseInt(goodsDetail.stock) > 0) {// 库存大于0
						if (goodsDetail != null
								&& !StringUtils.isEmpty(goodsDetail.goods_id)
								&& !StringUtils.isEmpty(goodsDetail.price)) {

							Intent goodIntent = new Intent();
							goodIntent.setClass(
									ImageTextDetailActivity.this,
									WriteGoodsOrderActivity.class);
							goodIntent.putExtra("goodsName",
									goodsDetail.goods_name);
							goodIntent.putExtra("goodsId",
									goodsDetail.goods_id);
							goodIntent.putExtra("danjia",
									Double.valueOf(goodsDetail.price));
							startActivity(goodIntent);

						}
					} else {
						CustomToast.showToast(this, "暂无库存", 2000);
					}
				} else if (type.equals("conpon")) {
					// Unlike the goods path, the coupon order starts without requiring a price;
					// "danjia" is added only when the price is non-empty.
					if (Integer.parseInt(couponDetail.stock) > 0) {// 库存大于0
						Intent couponIntent = new Intent();
						couponIntent.setClass(ImageTextDetailActivity.this,
								WriteVoucherOrderActivity.class);
						couponIntent.putExtra("goodsName",
								couponDetail.goods_name);
						if (couponDetail != null
								&& StringUtils.isNotEmpty(couponDetail.price)) {
							couponIntent.putExtra("danjia",
									Double.valueOf(couponDetail.price));
						}
						couponIntent.putExtra("goodsId",
								couponDetail.goods_id);
						startActivity(couponIntent);
					} else {
						CustomToast.showToast(this, "暂无库存", 2000);
					}
				}
			} else {
				Intent intent = new Intent(ImageTextDetailActivity.this,
						Login_activity.class);
				Toast.makeText(this, "亲，请您先登录哦！", Toast.LENGTH_LONG).show();
				startActivityForResult(intent, 1010);
			}
			break;
		}
	}
}
