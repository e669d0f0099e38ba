/*
 * Screen for ordering voucher goods. It shows the quantity and price, and lets the user apply
 * earnings and recharge balance to work out the amount to pay. onResume switches between a
 * phone-and-SMS-code form and a logged-in form. The confirm button creates the order through one
 * of two async tasks. When a child screen returns result 200, a payment page is loaded into the
 * WebView. That page reports back through the "selviraPay" JavaScript bridge, whose payResult
 * opens the payment platform or the coupon list. The helper tasks are given this activity, and
 * state such as payUrl, orderSns and the discount inputs is kept in package-visible fields that
 * calculatePrice and loadPayPage read.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.db.UserDao;
import com.selvira.jibaobao.entity.MyFinancesInfo;
import com.selvira.jibaobao.entity.MyUserInfo;
import com.selvira.jibaobao.entity.OrderCreated;
import com.selvira.jibaobao.util.CheckUtil;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;
import com.selvira.jibaobao.util.TimeCount;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class WriteVoucherOrderActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private TextView goodsNameText; //商品名称
	private Button getCodeButton; //获取验证码
	private EditText codeEdit; //验证码
	private EditText phoneEdit; //手机号
	private TextView loginText; //前往登录
	TextView rechargeText; //充值
	private TextView priceText; //单价
	private TextView totalText; //金额
	private TextView profitText; //收益
	private TextView lastPriceText; //付款的钱
	private Button confirmButton; //确认
	
	CheckBox rechargeCheckBox; //余额复选框
	CheckBox profitCheckBox; //收益券复选框
	
	/**
	 * These three inputs to calculatePrice start at zero, so until they change, no discount or
	 * balance reduces the total.
	 */
	double earningsTotal = 0.00; //收益总和
	double rechargeBalance = 0.00; //充值余额
	double discountRate = 0.00; //折扣率
	
	/**
	 * Both start true, and onCheckedChanged keeps them in step with the two checkboxes once they
	 * are toggled.
	 */
	boolean useProfit = true; //收益券
	boolean useRecharge = true; //使用充值
	
	TextView phoneText; //手机
	private RelativeLayout bindMobLayout; //绑定手机号布局
	
	private WebView webView; //WEBVIEW
	
	int quantity = 1;
	private double unitPrice = 0.00; //单价
	private double discountAmount = 0.00;
	private double netPrice = 0.00;
	private double originalTotal = 0.00;
	/**
	 * The final amount to pay. Zero or less loads the payment page without a pay channel, and the
	 * value is passed to Pay_platform as "price".
	 */
	private double payAmount = 0.00;
	
	private ImageView backImage;
	private TextView goodsNumberText;
	private ImageView addButton;
	private ImageView minusButton;
	
	LinearLayout unloginLayout;
	LinearLayout loginLayout;
	
	/**
	 * loadPayPage appends the query string to this, so it must be set before a 200 result reaches
	 * onActivityResult.
	 */
	String payUrl;
	String authUserId;
	String authAppId;
	String orderSns;
	MyFinancesInfo financesInfo;
	
	String userPhone;
	
	GoodsServiceImpl voucherHelper;
	
	String goodsId;
	String orderId;
	String orderNo;
	String[] orderIds; 
	List<OrderCreated> orderCreatedList;
	
	private String payResultData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_voucher_order_layout);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The check runs again every time the screen returns, for example after Login_activity,
		// and isLoggedIn also refreshes the bound phone.
		if (isLoggedIn()) {
			unloginLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
		} else {
			loginLayout.setVisibility(View.GONE);
			unloginLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Has a side effect: when a user id is stored, it loads the phone from the local database or
	 * starts VoucherUserInfoTask.
	 */
	final boolean isLoggedIn() {
		boolean exist = false;
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			loadUserPhone(userId);
			exist = true;
		}
		return exist;
	}
	
	public void initViews() {
		voucherHelper = new GoodsServiceImpl(this);
		goodsNameText = (TextView) findViewById(R.id.tv_yh_name);
		getCodeButton = (Button) findViewById(R.id.bt_yh_getCode);
		codeEdit = (EditText) findViewById(R.id.et_yh_unlogin_code);
		phoneEdit = (EditText) findViewById(R.id.et_yh_unlogin_mob);
		loginText = (TextView) findViewById(R.id.tv_yh_toLogin);
		rechargeText = (TextView) findViewById(R.id.tv_yh_cz);
		priceText = (TextView) findViewById(R.id.tv_yh_price);
		totalText = (TextView) findViewById(R.id.tv_yh_total);
		lastPriceText = (TextView) findViewById(R.id.tv_last_price);
		profitText = (TextView) findViewById(R.id.tv_yh_sy);
		rechargeCheckBox = (CheckBox) findViewById(R.id.ck_chongzhi);
		profitCheckBox = (CheckBox) findViewById(R.id.ck_shouyi);
		bindMobLayout = (RelativeLayout) findViewById(R.id.rl_write_voucher_bind_mob);
		
		
		// JavaScript is enabled and the bridge is registered as "selviraPay" so the payment page
		// can call payResult. The plain WebViewClient keeps page navigation inside this view.
		webView = (WebView) findViewById(R.id.web);
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.addJavascriptInterface(new MyJavaScriptInterface(), "selviraPay");
	    webView.setWebViewClient(new WebViewClient());
		backImage = (ImageView) findViewById(R.id.iv_voucher_detail_back);
		goodsNumberText = (TextView) findViewById(R.id.tv_goods_number);
		addButton = (ImageView) findViewById(R.id.iv_jia);
		minusButton = (ImageView) findViewById(R.id.iv_jian);
		unloginLayout = (LinearLayout) findViewById(R.id.layout_unlogin);
		loginLayout = (LinearLayout) findViewById(R.id.layout_login);
		confirmButton = (Button) findViewById(R.id.bt_awol_sure);
		phoneText = (TextView) findViewById(R.id.tv_awol_phone);
		
		goodsNameText.setText(getIntent().getStringExtra("goodsName"));
		goodsId = getIntent().getStringExtra("goodsId");
		// The starting quantity comes from the layout's text, so that text must be an integer or
		// parseInt throws.
		quantity = Integer.parseInt(goodsNumberText.getText().toString());
		goodsNumberText.setText(quantity + "");
		unitPrice = getIntent().getDoubleExtra("danjia", 0.00);
		
		priceText.setText(String.valueOf(unitPrice));
		totalText.setText(String.valueOf(unitPrice * quantity));
		// These first values are unformatted; calculatePrice below rewrites them in its own
		// format.
		lastPriceText.setText(String.valueOf(unitPrice * quantity));
		
		loadGoodsPrice();
		loadBalance();
		
		loadInitData();
		setListeners();
		calculatePrice(useProfit, useRecharge);
	}
	
	private void loadInitData() {
		new VoucherGoodsSpecsTask(this, this).execute(new Void[0]);  
	}
	
	private void setListeners() {
		bindMobLayout.setOnClickListener(this);		
		getCodeButton.setOnClickListener(this);
		loginText.setOnClickListener(this);
		addButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		rechargeCheckBox.setOnCheckedChangeListener(this);
		profitCheckBox.setOnCheckedChangeListener(this);
	}
	
	//获取验证码
		private void sendPhoneCode() {
			//获取手机号码
			String phone = phoneEdit.getText().toString();
			// The countdown starts only for a phone that passes the format check, and it starts
			// before the SMS request is sent.
			if (CheckUtil.checkPhoneStyle(this, phoneEdit)) {
				//验证码倒计时
				TimeCount timer = TimeCount.getInstance(getCodeButton);
				timer.start();
				new SendSmsCodeTask(this, this, phone).execute(new Void[0]);
			} else {
				Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			}
		}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_voucher_detail_back:
			finish();
			break;
		case R.id.bt_awol_sure:
			//未登录
			if (!isLoggedIn()) {
				submitUnloginOrder(); //提交未登录购买
			} else {
				if (StringUtils.isNotEmpty(userPhone)) {
					submitOrder();
				} else {
					CustomToast.showToast(this, "请选择手机号码", 2000);
				}
			}
			break;
		case R.id.iv_jian:
			//数量-1
			if (quantity <= 1) {
				quantity = 1;
			} else {
				quantity -= 1;
			}
			
			calculatePrice(useProfit, useRecharge);
			break;
		case R.id.iv_jia:
			//数量+1
			quantity += 1;
			calculatePrice(useProfit, useRecharge);
			break;
		case R.id.rl_write_voucher_bind_mob:
			// The verify screen gets type 2 and the current phone. Its result codes, 200 to pay
			// and 4 for a new phone, are handled in onActivityResult.
			Intent intent = new Intent(this,YanzhengPhoneActivity.class);
			intent.putExtra("phone", userPhone);
			intent.putExtra("type", 2);
			startActivityForResult(intent, 2);
			break;
		case R.id.tv_yh_toLogin:
			startActivity(new Intent(this,Login_activity.class));
			break;
		case R.id.bt_yh_getCode:
			sendPhoneCode();
			break;
		default:
			break;
		}
	}
	
	private void submitUnloginOrder() {
		String mobPhone = phoneEdit.getText().toString();
		String code = codeEdit.getText().toString();
		new CreateOrderBeforeLoginTask(this, this, mobPhone, code).execute(new Void[0]);
	}
	
	private void submitOrder() {
		//登录
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			//创建代金券订单
			new CreateVoucherOrderTask(this, this, userId).execute(new Void[0]);
		}
	}
	
	private void loadGoodsPrice() {
		new PaymentDomainTask2(this, this).execute(new Void[0]); 
	}

	/**
	 * Builds the payment page URL from the order numbers, both discount flags and the auth ids.
	 * payChannelId 4 is added only when there is something left to pay.
	 */
	private void loadPayPage(boolean isWeixin) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderSns", orderSns);
		params.put("shouyi",String.valueOf(useProfit));
		params.put("chongzhi", String.valueOf(useRecharge));
		params.put("authUserId", authUserId);
		params.put("authAppId", authAppId);
		if (isWeixin) {
			params.put("payChannelId", "4");
		}
		
		params.put("srcApp", "YOUR_SRC_APP_ID");
		webView.loadUrl(payUrl + "?" + buildQueryString(params)); 
	}
	
	/**
	 * Joins entries as key=value pairs separated by "&", skipping empty values and the text
	 * "null". For example {a=1, b=""} gives "a=1". Values are not URL-encoded, HashMap order is
	 * not fixed, and a null value makes equals throw NullPointerException.
	 */
	private String buildQueryString(Map<String, String> parameter) {
		StringBuffer key1 = new StringBuffer();
		if (parameter != null && !parameter.isEmpty()) {
			
			Iterator<Map.Entry<String, String>> it = parameter.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();
				String key = entry.getKey();
				String value = entry.getValue();
				if (!value.equals("") && !"null".equalsIgnoreCase(value)) {
					key1.append(key + "=" + value + "&");
				}
			}
		}

		// Drops the trailing "&". If no pair was appended, the length is 0 and substring(0, -1)
		// throws.
		return key1.substring(0, key1.length() - 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//选择手机号码页面返回
		if (resultCode == 200) {
			PromptManager.showProgressDialog(this);
			
			if (payAmount <= 0) {
				loadPayPage(false);
			} else {
				loadPayPage(true);
			}
			
		} else if (resultCode == 4) {
			//替换手机号码
			phoneText.setText(StringUtils.getHidPhone(data.getStringExtra("phone")));
		}
		
	}

	private void loadBalance() {
		new VoucherPaymentConfigTask(this, this).execute(new Void[0]);
	}
	
		/**
		 * Reads the phone from the local user table first, and falls back to fetching the user
		 * info when no row exists.
		 */
		private void loadUserPhone(String userId) {
			if (userId != null && !userId.equals("")) {
				UserDao DbHelper= JBBApplication.getUserDao();
				MyUserInfo myInfo = DbHelper.queryOne(userId);
				if (myInfo != null) {
					userPhone = myInfo.getPhoneMob();
					phoneText.setText(StringUtils.getHidPhone(userPhone));
				} else {
					new VoucherUserInfoTask(this, this, userId).execute(new Void[0]);
				}
			}
		}
		
	
	/**
	 * Starts MyFinancesTask only when a user id is stored.
	 */
	final void loadCoupon() {
		String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (userId != null && !userId.equals("")) {
			new MyFinancesTask(this, this, userId).execute(new Void[0]);
		}
	}
	
	/**
	 * Example: quantity 2, unit price 50 and rate 0.1 give a discount of 10, capped at earnings of
	 * 8. The original total is 100 and the net price is 92. With a balance of 30 the pay amount is
	 * 62; with a balance of 100 it is 0. The two arguments, not the fields, decide which
	 * reductions apply.
	 */
	final void calculatePrice(boolean shouYi, boolean recharge) {

		//折扣额 = 数量 * 单价 * 折扣
		discountAmount = quantity * unitPrice * discountRate;
		//原始总金额 = 数量*单价
		originalTotal = quantity * unitPrice;
		if (shouYi) {
			if (discountAmount >= earningsTotal) {
				discountAmount = earningsTotal;
			}
		} else {
			discountAmount = 0.00;
		}
		
		//实付款 = 原始总金额-折扣额
		netPrice = originalTotal - discountAmount;
		//实付款 = 实付款 - 余额 (账户余额不能大于实付款)
		if (recharge) {
			if (rechargeBalance >= netPrice) {
				payAmount = 0.00;
			} else {
				payAmount = netPrice - rechargeBalance;
			}
		} else {
			// Without the recharge balance, this equals netPrice.
			payAmount = originalTotal - discountAmount;
		}
		
		goodsNumberText.setText(quantity + "");
		totalText.setText(StringUtils.getDoubletoString(originalTotal));
		// Shows the total earnings available, not the part applied as a discount.
		profitText.setText(StringUtils.getDoubletoString(earningsTotal) + "元");
		lastPriceText.setText("实付款：" + StringUtils.getDoubletoString(payAmount) + "元");
		
	}

	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		switch (button.getId()) {
		case R.id.ck_shouyi:
			useProfit = isChecked;
			calculatePrice(useProfit, useRecharge);
			break;
		case R.id.ck_chongzhi:
			useRecharge = isChecked;
			calculatePrice(useProfit, useRecharge);
			break;
		default:
			break;
		}
	}
	
	
	class MyJavaScriptInterface {  
       @JavascriptInterface
       public void payResult(String result){
    	   	
    	    payResultData = result;
			PromptManager.closeProgressDialog();
			String dataValue = JsonUtil.getValue(payResultData, "data");
		    String msg = JsonUtil.getValue(payResultData, "msg");
		    // On code 200 with non-empty data, it opens Pay_platform with the data, order id and
		    // pay amount, then closes. Empty data opens the coupon list with orderIds and keeps
		    // this screen open.
		    if (JsonUtil.getValue(result, "result_code").equals("200")) {
		    	
		    	if (StringUtils.isNotEmpty(dataValue)) {	    		
		    		Intent intent = new Intent(WriteVoucherOrderActivity.this, Pay_platform.class);
		    		intent.putExtra("data", dataValue);
		    		intent.putExtra("orderId", orderId);
		    		intent.putExtra("price", String.valueOf(payAmount));
		    		startActivity(intent);  
		    		finish();
		    	} else {
		    		Intent intent = new Intent(WriteVoucherOrderActivity.this, BuyConponActivity.class);
		    		intent.putExtra("orderIds", orderIds);
		    		startActivity(intent);
		    	}
		    } else {
		    	String noticeMsg = "";
				// Falls back to a generic "payment failed, please retry" message when the server
				// sends none.
				if (StringUtils.isEmpty(msg)) {
					noticeMsg = "支付失败,请重试";
				} else {
					noticeMsg = msg;
				}
				Toast.makeText(WriteVoucherOrderActivity.this, noticeMsg, Toast.LENGTH_SHORT).show();
		    }
       }  
   }
}
