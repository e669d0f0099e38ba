/*
 * Builds the order form for one product and takes it through to payment. It reads the product id,
 * unit price and name from the launching Intent, shows the buyer's masked phone and chosen
 * delivery address, lists in-stock SKU rows with quantity steppers, and works out the amount to
 * pay after an earnings-points rebate and recharge balance. Loading is split into background
 * tasks, each built with this activity, and the shared numeric fields (count, unitPrice, freight,
 * discountRate, balance, rechargeCredit) are combined by calculateTotal whenever a checkbox
 * changes. Payment runs in an embedded WebView that reports back through the JavaScript object
 * registered as selviraPay.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.entity.GoodsSpecs;
import com.selvira.jibaobao.entity.MyFinancesInfo;
import com.selvira.jibaobao.entity.MyUserInfo;
import com.selvira.jibaobao.entity.OrderCreated;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 描述:商品购买页面
 *
 */
public class WriteGoodsOrderActivity extends Activity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ImageView backButton;
    // 绑定手机
    private RelativeLayout bindMobLayout;
    // 购买数量textview
    private List<TextView> countViews;
    private Button sureButton;
    private TextView goodsNameText, priceText, payableText, balanceText;
    TextView freightText, rechargeText;

    // 收货地址
    LinearLayout addressLayout;
    TextView consigneeAddress, consigneeMobile, consigneeName,
            selectAddressText;

    private LinearLayout specContainer;
    TextView hiddenPhoneText;
    CheckBox earningsCheck, rechargeCheck;
    // 支付页 web
    private WebView webView;

    /**
     * Total quantity: it gates the submit button and multiplies unitPrice; it starts at 0, so
     * submit is disabled at first.
     */
    int count = 0;
    boolean active = true;
    // 单价
    private double unitPrice = 0;
    // 返冲折扣
    private double discountAmount = 0;
    // 优惠折扣之后价格
    private double afterDiscount = 0;
    // 小计
    private double subtotal = 0;
    /**
     * 支付金额
     */
    private double payAmount = 0;
    // 可用积分
    double balance = 0d;
    // 可用充值金额 recharge
    double rechargeCredit = 0d;
    // 返冲折扣百分比
    double discountRate = 0d;
    // 运费
    double freight = 0d;
    /**
     * These mirror the two checkboxes, start true, and are sent to the pay page as the shouyi and
     * chongzhi flags.
     */
    boolean earningsChecked = true, rechargeChecked = true;
    /**
     * addressId starts as an empty string rather than null, so the submit check can call equals on
     * it before any address is picked.
     */
    String mobile, orderId, orderSn, authUserId, authAppId, payUrl,
            addressId = "", goodsId;
    private String goodsName, userId;
    // 订单对象
    List<OrderCreated> orders;

    // selected sku specs and count
    List<Map<String, String>> selectedSpecs;

    /**
     * Keyed by SKU id, and each key becomes the tag of its rendered row so collectSpecCounts can
     * pair it with a quantity.
     */
    Map<String, GoodsSpecs> specs; // available sku spec list

    MyFinancesInfo financesInfo;

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        super.onCreate(bundle);
        setContentView(R.layout.activity_write_goods_order_layout);
        initViews();
        loadData();
    }

    public void initViews() {
        selectedSpecs = new ArrayList<Map<String, String>>();
        countViews = new ArrayList<TextView>();
        bindMobLayout = (RelativeLayout) findViewById(R.id.rl_write_goods_bind_mob);
        goodsNameText = (TextView) findViewById(R.id.tv_goods_name);// 商品名
        consigneeAddress = (TextView) findViewById(R.id.tv_address_shou);// 收货人地址
        consigneeMobile = (TextView) findViewById(R.id.tv_mob_shou);// 收货人手机
        consigneeName = (TextView) findViewById(R.id.tv_name_shou);// 收货人姓名
        addressLayout = (LinearLayout) findViewById(R.id.ll_address_selected);// 已选地址
        selectAddressText = (TextView) findViewById(R.id.tv_select_address);// 选择地址按钮
        specContainer = (LinearLayout) findViewById(R.id.ll_spec_and_count);// sku
        // list
        rechargeText = (TextView) findViewById(R.id.tv_goods_cz);// 返冲金额
        priceText = (TextView) findViewById(R.id.tv_goods_price);// 单价
        freightText = (TextView) findViewById(R.id.tv_goods_yunfei);// 运费
        payableText = (TextView) findViewById(R.id.tv_goods_last_price);// 实付款
        balanceText = (TextView) findViewById(R.id.tv_goods_sy);// 收益积分
        rechargeCheck = (CheckBox) findViewById(R.id.ck_chongzhi);// 充值余额使用选框
        earningsCheck = (CheckBox) findViewById(R.id.ck_shouyi);// 收益积分使用选框
        backButton = (ImageView) findViewById(R.id.iv_voucher_detail_back);
        sureButton = (Button) findViewById(R.id.bt_awol_sure);
        hiddenPhoneText = (TextView) findViewById(R.id.tv_awol_phone);// 绑定手机
        // Nothing has been chosen yet, so with count at 0 the submit button starts disabled.
        if (count <= 0)
            sureButton.setEnabled(false);
        else
            sureButton.setEnabled(true);

        webView = (WebView) findViewById(R.id.goods_web);
        // JavaScript must be on for the pay page to call selviraPay.payResult. The plain
        // WebViewClient keeps page navigation inside this view rather than handing it to a
        // browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new MyJavaScriptInterface(),
                "selviraPay");
        webView.setWebViewClient(new WebViewClient());

        goodsId = getIntent().getStringExtra("goodsId");
        // The unit price arrives under the "danjia" extra and defaults to 0 when absent.
        unitPrice = getIntent().getDoubleExtra("danjia", 0);
        goodsName = getIntent().getStringExtra("goodsName");

        priceText.setText(unitPrice + "");
        goodsNameText.setText(goodsName);
        // The views above, hiddenPhoneText in particular, must already be found, because
        // loadUserPhone may write to it at once from the local cache.
        userId = SharedPreferencesHelper.getValueByKey(this, "userId");
        // 加载用户手机号码
        loadUserPhone(userId);
        loadGoodsInfo();
        loadSpecList();
        loadAccount();
        bindListeners();
    }

    private void loadAccount() {
        final PaymentDomainTask task = new PaymentDomainTask(this, this);
        task.execute();
    }


    /**
     * payFlag adds payChannelId "4" only when there is something left to pay; onActivityResult
     * passes false when payAmount is 0 or less, so a fully credited order omits the channel.
     */
    private void loadPayPage(boolean payFlag) {
        Map<String, String> paramMap = new HashMap<String, String>();

        // 订单Sn号
        paramMap.put("orderSns", orderSn);
        // 收益积分
        paramMap.put("shouyi", String.valueOf(earningsChecked));
        // 充值余额
        paramMap.put("chongzhi", String.valueOf(rechargeChecked));
        // authUserId
        paramMap.put("authUserId", authUserId);
        // authAppId
        paramMap.put("authAppId", authAppId);
        if (payFlag)
            paramMap.put("payChannelId", "4");
        paramMap.put("srcApp", "selvira-jibaobao-android");

        String queryString = buildQuery(paramMap);
        // payUrl, authUserId and authAppId are read here as they stand, so they must hold values
        // before a result code 200 arrives.
        String url = payUrl + "?" + queryString;
        webView.loadUrl(url);
    }

    /**
     * 将参数转化为传给后台的字符串形式
     */
    private String buildQuery(Map<String, String> params) {
        // Entries whose value is null, empty or the literal text "null" are dropped, so an unset
        // orderSn or authUserId is left out of the query instead of being sent as "null". The
        // order of pairs follows HashMap iteration, not insertion.
        StringBuffer query = new StringBuffer();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (value != null && !value.equals("") && !"null".equalsIgnoreCase(value)) {
                    query.append(key + "=" + value + "&");
                }
            }
        }
        // This removes the trailing "&" by cutting one character, so at least one pair must have
        // been appended. For example, {a=1, b=""} yields "a=1&" and returns "a=1".
        return query.substring(0, query.length() - 1);
    }

    private void bindListeners() {
        bindMobLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        selectAddressText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        rechargeCheck.setOnCheckedChangeListener(this);
        earningsCheck.setOnCheckedChangeListener(this);
    }

    public void loadData() {
        // 加载收货人地址
        final AddressTask task = new AddressTask(this, this);
        task.execute();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both address entries share one case, and both launches use request code 2;
        // onActivityResult tells the outcomes apart by resultCode instead.
        switch (v.getId()) {
            case R.id.iv_voucher_detail_back:
                finish();
                break;
            case R.id.ll_address_selected:// 选择地址
            case R.id.tv_select_address:
                intent = new Intent(this, Mine_address_leader_activity.class);
                intent.putExtra("isBuy", true);
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_write_goods_bind_mob:// 绑定或更换手机
                intent = new Intent(this, YanzhengPhoneActivity.class);
                intent.putExtra("phone", mobile);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.bt_awol_sure:// 提交订单
                // An order needs both a delivery address (set by result code 3) and a phone number
                // (from the cache, the user task or result code 4); otherwise a toast is shown and
                // nothing is submitted.
                if (addressId.equals("")) {
                    CustomToast.showToast(this, "请选择收货地址", 1000);
                    return;
                } else if (!StringUtils.isNotEmpty(mobile)) {
                    CustomToast.showToast(this, "请选择手机号", 1000);
                    return;
                }
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        String userId = SharedPreferencesHelper.getValueByKey(this, "userId");
        // Without a stored userId the order is not created and no message is shown.
        if (userId != null && !userId.equals("")) {
            final CreateOrderTask createOrderTask = new CreateOrderTask(this,
                    this, userId);
            createOrderTask.execute();
        }

    }

    private void loadGoodsInfo() {
        // The dialog opened here is closed in refreshUser.
        PromptManager.showProgressDialog(this);
        final PaymentConfigTask paymentConfigTask = new PaymentConfigTask(
                this, this);
        paymentConfigTask.execute();
    }

    public void loadSpecList() {
        final GoodsSpecsTask specTask = new GoodsSpecsTask(this, this);
        specTask.execute();
    }

    protected void renderSpecs() {
        // Rows are rebuilt from specs on every call. countViews is only ever appended to, and
        // collectSpecCounts pairs it with container children by position.
        specContainer.removeAllViews(); // 清空上次布局后才重新添加布局
        for (Map.Entry<String, GoodsSpecs> entry : specs.entrySet()) {
            GoodsSpecs spec = entry.getValue();
            if (spec == null)
                continue;

            // stock不为0则添加布局
            int stockcount = Integer
                    .valueOf(StringUtils.isEmpty(spec.stock) ? "0" : spec.stock);

            if (stockcount == 0)
                continue;

            RelativeLayout layout = (RelativeLayout) View.inflate(
                    getApplicationContext(), R.layout.item_order_spec, null);
            TextView specText = (TextView) layout
                    .findViewById(R.id.tv_item_spec);
            String spec1 = StringUtils.isEmpty(spec.spec_1) ? "" : spec.spec_1;
            // The label is spec_1 followed by spec_2 in parentheses after two spaces, for example
            // "Red  (XL)". Either part is left out when it is empty.
            specText.setText(spec1
                    + (StringUtils.isEmpty(spec.spec_2) ? "" : ("  ("
                    + spec.spec_2 + ")")));
            ImageView decrease = (ImageView) layout
                    .findViewById(R.id.iv_item_spec_jian);
            ImageView increase = (ImageView) layout
                    .findViewById(R.id.iv_item_spec_jia);
            TextView quantityText = (TextView) layout
                    .findViewById(R.id.tv_item_spec_number);
            countViews.add(quantityText);

            decrease.setOnClickListener(new QuantityDecreaseListener(this,
                    quantityText));
            // The increase listener receives stockcount, the same parsed stock value that decided
            // whether this row is shown.
            increase.setOnClickListener(new QuantityIncreaseListener(this,
                    quantityText, stockcount));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // 附带tag对象信息
            layout.setTag(entry.getKey());

            specContainer.addView(layout, params);// 将组装上下拉菜单的布局添加到父布局中
        }
    }

    final void collectSpecCounts() {
        // Child i of the container and countViews entry i are read as the same row, because
        // renderSpecs adds the row view and its quantity view in the same iteration.
        for (int i = 0; i < specContainer.getChildCount(); i++) {
            RelativeLayout item = (RelativeLayout) specContainer.getChildAt(i);
            TextView quantityCount = countViews.get(i);
            Map<String, String> selectSpec = new HashMap<String, String>();
            selectSpec.put(item.getTag().toString(), quantityCount.getText()
                    .toString());
            // Each call appends one single-key map per row (SKU id to quantity text) without
            // clearing selectedSpecs first, so repeated calls add duplicate entries.
            selectedSpecs.add(selectSpec);
        }
    }

    /**
     * 加载用户手机号码
     */
    private void loadUserPhone(String userId) {
        if (userId != null && !userId.equals("")) {
            // The local user DAO is tried first, and the UserInfoTask network path runs only on a
            // cache miss.
            MyUserInfo info = JBBApplication.getUserDao().queryOne(userId);
            if (info != null) {
                mobile = info.getPhoneMob();
                hiddenPhoneText.setText(StringUtils.getHidPhone(mobile));
            } else {
                final UserInfoTask task = new UserInfoTask(this, this, userId);
                task.execute();
            }
        }
    }

    final void refreshUser() {
        String userId = SharedPreferencesHelper.getValueByKey(this, "userId");

        if (userId != null && !userId.equals("")) {
            FinancesTask financesTask = new FinancesTask(this, this, userId);
            financesTask.execute();
        }
        // The dialog is closed whether or not a userId exists, and right after the finances task
        // is started rather than when it finishes.
        PromptManager.closeProgressDialog();
    }

    final void calculateTotal(boolean earningChecked, boolean rechargeChecked) {
        // The rebate is discountRate applied to goods plus freight, and it is capped by balance
        // only while the earnings box is checked. Example: unitPrice 10, count 2, freight 5 and
        // rate 0.1 give subtotal 25 and rebate 2.5; with balance 1 the rebate becomes 1 and
        // afterDiscount is 24.
        discountAmount = (unitPrice * count + freight) * discountRate;

        subtotal = unitPrice * count + freight;

        // 如果是收益积分则返冲不大于收益积分
        if (earningChecked) {
            if (discountAmount >= Double.valueOf(balance)) // 返冲金额大于积分金额时
                discountAmount = Double.valueOf(balance); // 则用积分全额抵
        } else {
            discountAmount = 0d; // 若勾选取消，折扣金额变0;
        }

        afterDiscount = subtotal - discountAmount;

        // Continuing the example, rechargeCredit 30 covers the whole 24, so payAmount is 0, while
        // rechargeCredit 4 leaves payAmount 20. With the recharge box cleared, payAmount stays 24.
        if (rechargeChecked) {
            // 如果用充值余额抵
            if (rechargeCredit >= afterDiscount) {
                // 如果充值余额足够则支付金额为0
                payAmount = 0;
            } else {
                // 则支付金额为折扣后 减去 充值余额
                payAmount = afterDiscount - rechargeCredit;
            }
        } else {
            payAmount = subtotal - discountAmount; // 如果勾选取消，则支付金额等于折扣后金额;
        }

        // Recalculating also updates the submit button, so a total change made through count takes
        // effect once this method runs.
        if (count <= 0)
            sureButton.setEnabled(false);
        else
            sureButton.setEnabled(true);

        balanceText.setText(StringUtils.getDoubletoString(balance) + "元");
        payableText.setText("实付款："
                + StringUtils.getDoubletoString(payAmount) + "元");
    }

    final void loadFreight() {
        ShippingFeeTask shippingFeeTaskt = new ShippingFeeTask(this, this);
        shippingFeeTaskt.execute();
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Each box updates its own flag, and the other flag is passed as it stands, so the total
        // always reflects both current checkbox states.
        switch (v.getId()) {
            case R.id.ck_shouyi:
                earningsChecked = isChecked;
                calculateTotal(earningsChecked, rechargeChecked);
                break;
            case R.id.ck_chongzhi:
                rechargeChecked = isChecked;
                calculateTotal(earningsChecked, rechargeChecked);
                break;
        }
    }

    class MyJavaScriptInterface {
        /**
         * The page calls this through the selviraPay name. WebView runs JavascriptInterface
         * methods on a background thread, not on the UI thread.
         */
        @JavascriptInterface
        public void payResult(String json) {
            PromptManager.closeProgressDialog();
            String msg = JsonUtil.getValue(json, "msg");
            String data = JsonUtil.getValue(json, "data");

            // For result_code "200", a non-empty data value means payment is still owed, so it
            // goes to Pay_platform along with payAmount and this screen finishes. An empty data
            // value means the order is already settled, and the success screen opens while this
            // one stays in the back stack. Any other code shows msg.
            if (JsonUtil.getValue(json, "result_code").equals("200")) {
                if (StringUtils.isNotEmpty(data)) {
                    Intent intent = new Intent(WriteGoodsOrderActivity.this, Pay_platform.class);
                    intent.putExtra("data", data);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("price", String.valueOf(payAmount));
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(WriteGoodsOrderActivity.this, BuyGoodsSuccessActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(WriteGoodsOrderActivity.this, msg,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch uses resultCode, not requestCode. Cases 3 and 4 read extras from data, so
        // those results must come with an Intent.
        switch (resultCode) {
            case 3:// picked收货地址
                addressLayout.setVisibility(View.VISIBLE);
                selectAddressText.setVisibility(View.GONE);
                consigneeAddress.setText("收货地址："
                        + data.getStringExtra("address"));
                consigneeMobile.setText(data.getStringExtra("mob"));
                consigneeName.setText("收货人：" + data.getStringExtra("name"));
                addressId = data.getStringExtra("addressId");
                // 刷新运费
                loadFreight();
                break;

            case 200:// 支付
                PromptManager.showProgressDialog(this);
                // A payAmount of 0 or less means balances cover the order, so no pay channel is
                // requested.
                if (payAmount <= 0) {
                    loadPayPage(false);
                } else {
                    loadPayPage(true);
                }
                break;
            case 4:// 绑定手机
                // The new phone replaces mobile, which lets the submit check pass, and it is shown
                // masked.
                mobile = data.getStringExtra("phone");
                hiddenPhoneText.setText(StringUtils.getHidPhone(data
                        .getStringExtra("phone")));
                break;
        }
    }

}
