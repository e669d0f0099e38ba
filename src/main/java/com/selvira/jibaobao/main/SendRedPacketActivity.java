/*
 * Builds a red packet from user input and hands payment to a bottom dialog. afterTextChanged is
 * registered on both the amount and count fields and turns the typed amount into the displayed
 * total. switchType swaps which of the two amount watchers sits on the amount field. The confirm
 * button checks totalAmount and the count, then opens the dialog, whose radio group sets payWay
 * and whose close and OK buttons get their own listeners. MyFinancesLoadTask is started in
 * onCreate, and the dialog shows 0.00 for any balance still null.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.MyFinancesInfo;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

/**
 * 发红包：类型（拼手气/普通）、金额、个数、祝福语，再选择用收益余额或充值余额支付
 */
public class SendRedPacketActivity extends Activity implements View.OnClickListener,
		TextWatcher, RadioGroup.OnCheckedChangeListener {

	String userId;
	MyFinancesInfo financesInfo;
	String incomeMoney;// 收益余额
	String rechargeMoney;// 充值余额
	Button confirmButton;
	TextView totalMoneyText;// 红包总额
	TextView moneyTextLabel;
	/**
	 * Reset to null when the amount is cleared or the type switches. showPayDialog will not
	 * continue while it is null, empty or not positive.
	 */
	String totalAmount;
	String redPacketType = "1";// 1 拼手气红包，2 普通红包
	String packetCount;
	String blessingText;
	String payWay = "1";// 1 收益余额，2 充值余额
	Dialog payDialog;
	private ImageView backButton;
	private TextView amountLabel;
	private TextView typeSwitchText;
	private EditText amountInput;
	private EditText countInput;
	private EditText blessingInput;
	private TextWatcher totalAmountWatcher;// 拼手气：输入的是总金额
	private TextWatcher singleAmountWatcher;// 普通：输入的是单个金额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_redpacket_layout);
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		initViews();
		new MyFinancesLoadTask(this, this).execute();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_red_back);
		amountLabel = (TextView) findViewById(R.id.tv_monay);
		typeSwitchText = (TextView) findViewById(R.id.tv_omm);
		amountInput = (EditText) findViewById(R.id.et_maney);
		countInput = (EditText) findViewById(R.id.et_num);
		blessingInput = (EditText) findViewById(R.id.et_say);
		moneyTextLabel = (TextView) findViewById(R.id.tv_jine_text);
		totalMoneyText = (TextView) findViewById(R.id.tv_allMoney);
		confirmButton = (Button) findViewById(R.id.bt_redpacket_confim);

		// Only one of the two amount watchers is attached at a time, and the total-amount watcher
		// goes on first to match the default type 1.
		totalAmountWatcher = new RedPacketAmountWatcher(this);
		singleAmountWatcher = new RedPacketAmountWatcher2(this);
		amountInput.addTextChangedListener(totalAmountWatcher);
		// This activity is added after the type watcher and also watches the count field, so
		// editing either field recomputes the total.
		amountInput.addTextChangedListener(this);
		countInput.addTextChangedListener(this);
		blessingInput.addTextChangedListener(new SendRedPacketEmptyWatcher(this));

		backButton.setOnClickListener(this);
		typeSwitchText.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_red_back:
			finish();
			break;
		case R.id.tv_omm:
			switchType();
			break;
		case R.id.bt_redpacket_confim:
			showPayDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 拼手气红包与普通红包切换，金额重新输入
	 */
	private void switchType() {
		// This watcher comes off first and is re-added after the new type watcher, so it stays
		// last on the amount field.
		amountInput.removeTextChangedListener(this);
		if ("1".equals(redPacketType)) {
			redPacketType = "2";
			amountInput.removeTextChangedListener(totalAmountWatcher);
			amountInput.addTextChangedListener(singleAmountWatcher);
			amountLabel.setText("单个金额");
			typeSwitchText.setText("当前为普通红包，改为拼手气红包");
		} else {
			redPacketType = "1";
			amountInput.removeTextChangedListener(singleAmountWatcher);
			amountInput.addTextChangedListener(totalAmountWatcher);
			amountLabel.setText("总金额");
			typeSwitchText.setText("当前为拼手气红包，改为普通红包");
		}
		amountInput.addTextChangedListener(this);
		// Clearing the field also fires afterTextChanged with an empty string, which nulls
		// totalAmount again. The explicit null covers the gap before that call.
		totalAmount = null;
		amountInput.setText("");
	}

	/**
	 * 显示红包总额：拼手气为输入金额，普通红包为单个金额乘以个数
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String amount = amountInput.getText().toString();
		// With an empty amount there is no total, and the shown total and its label keep their
		// previous state.
		if (amount.equals("")) {
			totalAmount = null;
			return;
		}
		// Amounts are whole numbers here. For type 1 this value is only displayed, and totalAmount
		// is not written in this method.
		int total = Integer.parseInt(amount);
		if ("2".equals(redPacketType)) {
			String count = countInput.getText().toString();
			// Type 2 multiplies the single amount by the count: 5 and 3 give 15, shown as 15.00.
			// An empty count gives 0, which showPayDialog rejects.
			total = count.equals("") ? 0 : total * Integer.parseInt(count);
			totalAmount = String.valueOf(total);
		}
		totalMoneyText.setText(String.format("%.2f", (double) total));
		moneyTextLabel.setVisibility(View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 选择支付方式的对话框
	 */
	private void showPayDialog() {
		packetCount = countInput.getText().toString();
		blessingText = blessingInput.getText().toString();
		// An empty blessing falls back to the field's hint text.
		if (blessingText.equals("")) {
			blessingText = blessingInput.getHint().toString();
		}
		// The amount is checked before the count, and each failure shows a toast and leaves
		// without opening the dialog.
		if (totalAmount == null || totalAmount.equals("") || Integer.parseInt(totalAmount) <= 0) {
			Toast.makeText(this, "请输入红包金额", Toast.LENGTH_SHORT).show();
			return;
		}
		if (packetCount.equals("") || Integer.parseInt(packetCount) <= 0) {
			Toast.makeText(this, "请输入红包个数", Toast.LENGTH_SHORT).show();
			return;
		}
		// A new dialog is built on every confirm. It is anchored at the bottom, spans the full
		// width, and has a transparent background so the layout draws its own.
		payDialog = new Dialog(this);
		payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		payDialog.setContentView(R.layout.redpacket_select_payway_layout);
		Window dialogWindow = payDialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
		dialogWindow.setAttributes(layoutParams);

		((TextView) dialogWindow.findViewById(R.id.tv_hongmoney)).setText("￥" + totalAmount);
		((TextView) dialogWindow.findViewById(R.id.tv_money1)).setText(
				"￥" + (incomeMoney == null ? "0.00" : incomeMoney));
		((TextView) dialogWindow.findViewById(R.id.tv_money2)).setText(
				"￥" + (rechargeMoney == null ? "0.00" : rechargeMoney));
		RadioGroup payWayGroup = (RadioGroup) dialogWindow.findViewById(R.id.rg_send_redpackct);
		// Each opening resets payment to type 1 and checks its button, so an earlier choice is not
		// carried over.
		payWay = "1";
		payWayGroup.check(R.id.rb_conpon_delete);
		payWayGroup.setOnCheckedChangeListener(this);
		dialogWindow.findViewById(R.id.iv_dialog_close).setOnClickListener(
				new RedPacketDialogCancelListener(this));
		dialogWindow.findViewById(R.id.btn_payway_ok).setOnClickListener(
				new RedPacketConfirmListener(this));
		payDialog.show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than rb_conpon_deletes maps back to 1.
		payWay = checkedId == R.id.rb_conpon_deletes ? "2" : "1";
	}
}
