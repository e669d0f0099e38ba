/*
 * Displays a completed goods order. onCreate takes the order id from the intent and starts an
 * OrderDetailTask. fillOrderDetails later renders orderDetails, which must be set before it is
 * called. Each ordered item gets its own inflated row with spec text and quantity, while the
 * shared name and price views end up showing the last item. Shipping fee, consignee, phone and
 * address fall back to empty text.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.OrderDetailsShoppingEntity;
import com.selvira.jibaobao.entity.OrderDetailsShoppingEntity.OrderGoods;
import com.selvira.jibaobao.util.StringUtils;

import java.util.List;

/**
 * 购买成功界面
 */
public class BuyGoodsSuccessActivity extends Activity implements View.OnClickListener {
	private Button continueButton;
	OrderDetailsShoppingEntity orderDetails;
	private ImageView backButton;
	private LinearLayout contentLayout;
	private TextView nameView;
	private TextView priceView;
	private TextView typeView;
	private TextView countView;
	private TextView freightView;
	private TextView receiverView;
	private TextView phoneView;
	private TextView addressView;
	private TextView secondTypeView;
	private Button unusedButton;
	String orderId;
	private LinearLayout goodsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_goods_success);
		orderId = getIntent().getStringExtra("orderId");
		initViews();
		loadOrderDetails();
	}

	private void loadOrderDetails() {
		new OrderDetailTask(this, this).execute();
	}

	final void fillOrderDetails() {
		contentLayout.setVisibility(View.VISIBLE);
		// A null goods list skips row building and leaves any existing rows in place; otherwise
		// the rows are rebuilt from scratch.
		List<OrderGoods> orderGoods = orderDetails.getOrderGoods();
		String type = "";
		if (orderGoods != null) {
			goodsLayout.removeAllViews();
			for (int i = 0; i < orderGoods.size(); i++) {
				
				// The row is inflated with a null parent, so the layout params declared on its XML
				// root are not applied.
				View goodsView = LayoutInflater.from(this).inflate(R.layout.type_and_count_layout, null);
				TextView typeView = (TextView) goodsView.findViewById(R.id.tv_success_type);
				TextView countView = (TextView) goodsView.findViewById(R.id.tv_sucess_count);
				OrderGoods orderGoodsDetail = orderGoods.get(i);
				type = "";
				// The spec text is spec1 followed directly by spec2 with no separator, skipping
				// empty parts. For example, "Red" and "XL" give "RedXL".
				type += StringUtils.isEmpty(orderGoodsDetail.getSpec1()) ? "" : orderGoodsDetail
						.getSpec1();
				type += StringUtils.isEmpty(orderGoodsDetail.getSpec2()) ? "" : orderGoodsDetail
						.getSpec2();
				// An empty quantity counts as 0; a non-numeric one makes Integer.valueOf throw
				// NumberFormatException.
				int countInt = StringUtils.isEmpty(orderGoodsDetail.getQuantity()) ? 0
						: Integer.valueOf(orderGoodsDetail.getQuantity());

				// These shared views are overwritten on every pass, so after the loop they hold
				// the last item's name and price.
				nameView.setText(orderGoodsDetail.getGoodsName());
				priceView.setText(orderGoodsDetail.getPrice());
				typeView.setText(type);
				countView.setText(countInt + "");
				goodsLayout.addView(goodsView);
			}
		}
		// An empty fee shows blank text; otherwise the fee is formatted through the price_text
		// string resource.
		if (StringUtils.isEmpty(orderDetails.getShippingFee())) {
			freightView.setText("");
		} else {
			freightView.setText(String.format(getResources().getString(R.string.price_text),
					orderDetails.getShippingFee()));
		}
		receiverView.setText("收货人:  " + (StringUtils.isEmpty(orderDetails.getConsignee()) ? "" : orderDetails.getConsignee()));
		phoneView.setText(StringUtils.isEmpty(orderDetails.getPhoneMob()) ? "" : orderDetails.getPhoneMob());
		addressView.setText("收货地址: " + (StringUtils.isEmpty(orderDetails.getAddress()) ? "" : orderDetails.getAddress()));
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		contentLayout = (LinearLayout) findViewById(R.id.ll_buy_goods_success);
		nameView = (TextView) findViewById(R.id.tv_success_name);
		priceView = (TextView) findViewById(R.id.tv_success_price);
		// These look up the same ids that each goods row uses; fillOrderDetails writes to per-row
		// local views instead of these fields.
		typeView = (TextView) findViewById(R.id.tv_success_type);
		countView = (TextView) findViewById(R.id.tv_sucess_count);
		freightView = (TextView) findViewById(R.id.tv_success_freight);
		receiverView = (TextView) findViewById(R.id.tv_success_ods_name);
		phoneView = (TextView) findViewById(R.id.tv_success_ods_tel);
		addressView = (TextView) findViewById(R.id.tv_success_ods_address);
		continueButton = (Button) findViewById(R.id.bt_success_continue_shopping);
		goodsLayout = (LinearLayout) findViewById(R.id.layout_typeandleixing);
		continueButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_success_continue_shopping:
			// 继续购买
			this.finish();
			Intent i = new Intent(this, ShoppingActivity.class);
			startActivity(i);
			break;
		}
	}
}
