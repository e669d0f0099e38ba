/*
 * Shows one purchased order, either a physical item or a voucher, and lets the user act on it
 * according to its status. onCreate reads the order id, status and type from the launching intent.
 * initViews then binds the views, reads the login token and labels the action button from the
 * status, and loadOrderDetail starts OrderDetailLoadTask when a token is present. showOrderDetails
 * fills the screen from the orderDetails field, choosing the layout by whether a shipping fee is
 * present and reading item data from the first order goods entry. The action button either cancels
 * through OrderCancelTask or asks for the payment password on another screen, then runs
 * ConfirmReceiptTask when that screen returns RESULT_OK.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.OrderDetailsShoppingEntity;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Order_details_shopping extends Activity implements View.OnClickListener{
	private RelativeLayout quanTimeLayout;
	private RelativeLayout quanPsdLayout;
	private RelativeLayout goodsLogisticsLayout;
	private RelativeLayout goodsTypeLayout;
	private RelativeLayout goodsAddressLayout;
	private LinearLayout quanLayout;
	private LinearLayout goodsNamePayLayout;
	private RelativeLayout orderDetailLayout;
	private ImageView goodsImage;
	private ImageView backImage;
	private Button buyButton;
	/**
	 * Login token copied from AppConfig.userId in initViews; while it is null or empty, loading,
	 * cancelling and confirming are all skipped.
	 */
	String token;
	
	private TextView  quanGuoqiText;
	private TextView  quanSuishiText;
	private TextView quanCodeText;
	private TextView quanEnableText;
	private TextView quanEndTimeText;
	
	private TextView goodsNameText;
	private TextView goodsNumberText;
	private TextView quantityText;	
	private TextView shippingFeeText;             //运费
	private TextView consigneeText;
	private TextView phoneText;                   //收货人手机号码
	private TextView addressText;
	private TextView orderSnText;
	private TextView addTimeText;   
	private TextView phoneMobText;                //收货人手机号码（手机）
	private TextView quantityLabelText;
	private TextView descriptionText;                  //描述
	private TextView specText ;                      //增加的规格
	private TextView percentText;                  //几率
	private TextView newPriceText;
	private TextView oldPriceText;
	private TextView salesText;	
	private TextView timeText ;                       //日期
	private TextView priceText;                       
	/**
	 * Order data read by showOrderDetails; it must be set before that method runs, as nearly every
	 * view update there dereferences it.
	 */
	OrderDetailsShoppingEntity orderDetails;
	/**
	 * Taken from the "type" extra; "material" opens the goods detail screen on tap, and any other
	 * value opens the voucher detail screen. onClick calls equals on it, so the extra must be
	 * present.
	 */
	private String orderType;
	private TextView payedText ;
	private ImageLoader imageLoader;
	String orderId;
	/**
	 * Password returned under "password" by the confirm-receipt password screen, stored just
	 * before ConfirmReceiptTask starts.
	 */
	String payPassword;
	/**
	 * Numeric status string from the "status" extra; initViews parses it for the button label, and
	 * onClick compares it to choose between cancelling and confirming.
	 */
	private String orderStatus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details_shopping);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		orderStatus = intent.getStringExtra("status");
		orderType = intent.getStringExtra("type");
		// initViews must run first: it sets the token that loadOrderDetail checks and binds the
		// views that showOrderDetails writes to.
		initViews();
		loadOrderDetail();   //加载商品订单详情
	}	
	private void loadOrderDetail(){
		PromptManager.showProgressDialog(this);
		// Only a non-empty token starts the background load.
		if(token != null && !token.equals("")) 
			new OrderDetailLoadTask(this,this).execute();
	}	
	/**
	 * A non-empty shipping fee marks a physical item, which shows the goods, logistics and address
	 * sections; otherwise the order is treated as a voucher and shows the code, expiry and refund
	 * tags. Only the first entry of getOrderGoods is read, so the list must hold at least one
	 * item.
	 */
	final void showOrderDetails(){
		String shippingFee = orderDetails.getShippingFee();
			if(shippingFee != null && ! shippingFee.equals("")){//实物
				quanPsdLayout.setVisibility(View.GONE);
				quanTimeLayout.setVisibility(View.GONE);
				quanLayout.setVisibility(View.GONE);
				//显示订单的所有布局   //隐藏喜券所以需要的布局
				goodsTypeLayout.setVisibility(View.VISIBLE);
				goodsLogisticsLayout.setVisibility(View.VISIBLE);
				goodsAddressLayout.setVisibility(View.VISIBLE);
				goodsNamePayLayout.setVisibility(View.VISIBLE);
				phoneMobText.setVisibility(View.VISIBLE);
				shippingFeeText.setText(StringUtils.getBigDecimal(orderDetails.getShippingFee())+"元");
				// Quantity is shown as a count of pieces, e.g. quantity 2 gives 共2件.
				quantityText.setText("共"+orderDetails.getOrderGoods().get(0).getQuantity()+"件");
				goodsNameText.setText(orderDetails.getOrderGoods().get(0).getGoodsName());
				String spec1 = orderDetails.getOrderGoods().get(0).getSpec1();    //增加的规格
				// With a spec, the spec name and value are concatenated, e.g. 颜色 and 红 give 颜色红;
				// without one, both the spec text and the number text are hidden.
				if(spec1 != null && !spec1.equals(""))//说明有规格
					specText.setText(orderDetails.getOrderGoods().get(0).getSpecName1()+orderDetails.getOrderGoods().get(0).getSpec1());	
				else {//没有规格
					goodsNumberText.setVisibility(View.GONE);
					specText.setVisibility(View.GONE);
				}
				consigneeText.setText("收件人："+orderDetails.getConsignee());
				phoneText.setText(orderDetails.getPhoneMob());
				addressText.setText("收货地址："+orderDetails.getRegionName() +" "+orderDetails.getAddress());
				// addTime must be a numeric string, since Long.parseLong throws on anything else;
				// StringUtils.getDate turns it into the displayed date.
				timeText.setText(StringUtils.getDate(Long.parseLong(orderDetails.getAddTime()), 0));
				phoneMobText.setText("手机号："+orderDetails.getPhoneMob());
			}else {//喜券
				quanPsdLayout.setVisibility(View.VISIBLE);
				quanTimeLayout.setVisibility(View.VISIBLE);
				quanLayout.setVisibility(View.VISIBLE);
				//隐藏实物所需要的布局
				goodsTypeLayout.setVisibility(View.GONE);
				goodsLogisticsLayout.setVisibility(View.GONE);
				goodsAddressLayout.setVisibility(View.GONE);
				goodsNamePayLayout.setVisibility(View.GONE);
				phoneMobText.setVisibility(View.GONE);
				String is_guoqitui = orderDetails.getOrderGoods().get(0).getIs_guoqitui();
				String is_suishitui = orderDetails.getOrderGoods().get(0).getIs_suishitui();
				String endTime = orderDetails.getOrderGoods().get(0).getEndTime();
				String code = orderDetails.getOrderGoods().get(0).getCode();				
				
				// Each refund tag is visible only when its flag is present and not "0"; null,
				// empty and "0" all hide it, e.g. is_guoqitui "1" shows quanGuoqiText.
				if (is_guoqitui != null && !"".equals(is_guoqitui)) {
					if (is_guoqitui.equals("0")) {
						quanGuoqiText.setVisibility(View.GONE);
					} else {
						quanGuoqiText.setVisibility(View.VISIBLE);
					}
				} else {
					quanGuoqiText.setVisibility(View.GONE);
				}
				if (is_suishitui != null && !"".equals(is_suishitui)) {
					if (is_suishitui.equals("0")) {
						quanSuishiText.setVisibility(View.GONE);
					} else {
						quanSuishiText.setVisibility(View.VISIBLE);
					}
				} else {
					quanSuishiText.setVisibility(View.GONE);
				}				
				// A missing code or a missing end time hides the whole time section, so it shows
				// only when both are present; when only the end time is missing, the code is still
				// written into the hidden section.
				if (code != null && !"".equals(code)) {					
					quanCodeText.setText(code);
				} else {
					quanTimeLayout.setVisibility(View.GONE);
				}
				// The literal text "null" also counts as missing. Only the first ten characters
				// are shown, so a present end time must be at least ten characters long or
				// substring throws.
				if (endTime != null && !"".equals(endTime) && !"null".equals(endTime)) {					
					quanEndTimeText.setText(endTime.substring(0, 10));
				} else {
					quanTimeLayout.setVisibility(View.GONE);
				}				
			}
		// The market price is shown struck through only when it is present and not "0"; otherwise
		// the old price view is hidden.
		String marketPrice =orderDetails.getOrderGoods().get(0).getMarketPrice();
		if(marketPrice != null  && !"".equals(marketPrice) && !"0".equals(marketPrice)){
		oldPriceText.setText(StringUtils.getBigDecimal(marketPrice));
		// setFlags replaces the paint's existing flags with the strike-through flag alone.
		oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}else {
			oldPriceText.setVisibility(View.GONE);
		}
		orderSnText.setText("订单编号："+orderDetails.getOrderSn());
		addTimeText.setText("下单时间："+StringUtils.getDate(Long.parseLong(orderDetails.getAddTime()), 0));
		quantityLabelText.setText("数量："+orderDetails.getOrderGoods().get(0).getQuantity());
		// The total is shown unformatted, while the new price and the amount paid below are both
		// formatted from the item's unit price, not from the order amount.
		priceText.setText("总价："+orderDetails.getOrderAmount());
		salesText.setText("已售"+orderDetails.getOrderGoods().get(0).getSales());
		newPriceText.setText("￥"+StringUtils.getBigDecimal(orderDetails.getOrderGoods().get(0).getPrice()));
		payedText.setText("实付款:"+StringUtils.getBigDecimal(orderDetails.getOrderGoods().get(0).getPrice())+"元") ;
		descriptionText.setText(orderDetails.getOrderGoods().get(0).getGoodsDesc()+"");
		// choujiangbili must parse as a double; StringUtils.getPercentFormat turns it into the
		// percentage text.
		percentText.setText(StringUtils.getPercentFormat(Double.parseDouble(orderDetails.getChoujiangbili()))+"累计抽奖");
		imageLoader.displayImage(orderDetails.getOrderGoods().get(0).getGoodsImage(), goodsImage,JBBApplication.getDisplayImageOptions());
	}
	/**
	 * Binds the views and reads the token and the shared image loader. It also labels the action
	 * button from the status and registers this activity as click listener for the detail row, the
	 * back arrow and the button.
	 */
	private void initViews(){
		token = AppConfig.userId;
		imageLoader = JBBApplication.imageLoader;
		goodsAddressLayout = (RelativeLayout) findViewById(R.id.rl_goods_detail_address);
		goodsTypeLayout = (RelativeLayout) findViewById(R.id.rl_goods_detail_type);
		goodsLogisticsLayout = (RelativeLayout) findViewById(R.id.rl_goods_detail_wuliu);
		quanPsdLayout = (RelativeLayout) findViewById(R.id.rl_quan_detail_psd);
		quanTimeLayout = (RelativeLayout) findViewById(R.id.rl_quan_detail_time);
		goodsNamePayLayout = (LinearLayout) findViewById(R.id.ll_goods_detail_namePay);
		quanLayout = (LinearLayout) findViewById(R.id.ll_quan_detail_quan);
		
		goodsImage = (ImageView) findViewById(R.id.iv_11);
		backImage = (ImageView) findViewById(R.id.iv_mal_back);
		orderDetailLayout = (RelativeLayout) findViewById(R.id.rl_orderdetail);
		
		quanGuoqiText = (TextView) findViewById(R.id.tv_quan_guoqi);
		quanSuishiText = (TextView) findViewById(R.id.tv_quan_suishi);
		quanCodeText = (TextView) findViewById(R.id.tv_quan_code);
		quanEnableText = (TextView) findViewById(R.id.tv_quan_enable);
		quanEndTimeText = (TextView) findViewById(R.id.tv_quan_endTime);
		
		payedText = (TextView) findViewById(R.id.tv_ods_payed);
		specText = (TextView) findViewById(R.id.tv_ods_text);
		goodsNameText = (TextView) findViewById(R.id.tv_ods_name);
		goodsNumberText = (TextView) findViewById(R.id.tv_ods_number);
		quantityText = (TextView) findViewById(R.id.tv_ods_quantity1);
		shippingFeeText = (TextView) findViewById(R.id.tv_ods_shippingFee);
		consigneeText = (TextView) findViewById(R.id.tv_ods_my_name);
		phoneText = (TextView) findViewById(R.id.tv_ods_phone);
		addressText = (TextView) findViewById(R.id.tv_ods_address);
		orderSnText = (TextView) findViewById(R.id.tv_ods_orderSn);
		addTimeText = (TextView) findViewById(R.id.tv_ods_addtime);
		phoneMobText = (TextView) findViewById(R.id.tv_ods_phoneMob);
		quantityLabelText = (TextView) findViewById(R.id.tv_ods_quantity);
		priceText = (TextView) findViewById(R.id.tv_ods_price);
		timeText = (TextView) findViewById(R.id.tv_ods_time);
		salesText = (TextView) findViewById(R.id.tv_ods_sales);
		newPriceText = (TextView) findViewById(R.id.tv_ods_newPrice);
		oldPriceText = (TextView) findViewById(R.id.tv_ods_oldPrice);
		percentText = (TextView) findViewById(R.id.tv_ods_bili);
		descriptionText = (TextView) findViewById(R.id.tv_ods_jianjie);
		
		buyButton = (Button) findViewById(R.id.btn_shopping_buy);
		// orderStatus must be numeric or parseInt throws. 0 gives 取消订单, 10 已支付, 11 待支付, 20 待发货, 30
		// 已发货, and 40 交易完成, which also marks the voucher as consumed; any other code leaves the
		// layout's default text.
		switch (Integer.parseInt(orderStatus)) {
		case 0:
			buyButton.setText("取消订单");
			break;
		case 10:
			buyButton.setText("已支付");
			break;
		case 11:
			buyButton.setText("待支付");
			break;
		case 20:
			buyButton.setText("待发货");
			break;
		case 30:
			buyButton.setText("已发货");
			break;
		case 40:
			buyButton.setText("交易完成");
			quanEnableText.setText("已消费");
			break;
		}
		
		orderDetailLayout.setOnClickListener(this);
		backImage.setOnClickListener(this);
		buyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mal_back:
			finish();
			break;

			// Tapping the order row opens the goods or voucher detail screen and forwards the
			// goodsId extra this screen was started with.
			case R.id.rl_orderdetail:
				Intent intent = new Intent();
				if(orderType.equals("material")){ //实物
					intent.setClass(this, GoodsDetailActivity.class);
				}else {//给出券
					intent.setClass(this, VoucherDetailActivity.class);
				}
				intent.putExtra("goodsId",
						this.getIntent().getStringExtra("goodsId"));
				startActivity(intent);
				break;
			case R.id.btn_shopping_buy: //订单状态：待支付、已支付可取消，待发货、已发货可确认收货
				// Statuses 10 and 11 cancel, and 20 and 30 confirm receipt, e.g. "20" leads to the
				// password screen; 0, 40 and any other status do nothing on tap.
				if (orderStatus.equals("10") || orderStatus.equals("11")) {
					cancelOrder();
				} else if (orderStatus.equals("20") || orderStatus.equals("30")) {
					confirmOrder();
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK, whatever the request code, stores the returned password and starts the
		// confirm-receipt task; the only request sent from this screen uses code 1.
		if (resultCode == RESULT_OK) {
			payPassword = data.getStringExtra("password");
			new ConfirmReceiptTask(this,this).execute();
		}
	}

	/**
	 * 用户确认收货：先输入支付密码
	 */
	private void confirmOrder(){
		// Without a token nothing happens; with one, the password screen opens with request code
		// 1, and onActivityResult continues the flow.
		if(token != null && !token.equals("")) 
			startActivityForResult(new Intent(this, ActivityCheckConfirmReceivePsd.class), 1);
	}
	
	/**
	 * 取消订单
	 */
	private void cancelOrder(){
		// Cancels at once through OrderCancelTask with no password step, provided a token exists.
		if(token != null && !token.equals("")) 
			new OrderCancelTask(this,this).execute();
	}
}
