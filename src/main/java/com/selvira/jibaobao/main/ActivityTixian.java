/*
 * Withdrawal form. initViews reads userId, shows the amount passed as "jine", creates an empty
 * bankCards list, starts BankCardLoadTask and WithdrawLimitTask, and attaches the listeners.
 * Tapping the bank label opens a full-screen popup listing bankCards, where a pick goes to
 * BankCardSelectListener. Tapping the password label starts ActivityCheckPayPsd with request code
 * 3 and keeps the returned "payPsd". Commit starts WithdrawTask with the userId read again from
 * preferences.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.BankCardAdapter;
import com.selvira.jibaobao.entity.BankCardEntity;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 进行提现的Activity
 * 
 */
public class ActivityTixian extends Activity implements View.OnClickListener{

	private ImageView backButton;
	
	private TextView amountView,passwordView;
	TextView bankTypeView;
	private Button commitButton;
	
	/**
	 * Package-visible, so the helper tasks and listeners in this package can read the form inputs.
	 */
	EditText amountInput, idCardInput, phoneInput; 
	
	String payPassword,selectedBank;
	List<BankCardEntity> bankCards;
	PopupWindow bankPopup;
	String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian);
		initViews();
	}
	
	private void initViews() {
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		backButton = (ImageView) findViewById(R.id.iv_tx_back);
		amountView = (TextView) findViewById(R.id.tv_tx_jine);
		bankTypeView = (TextView) findViewById(R.id.tv_bank_type);
		passwordView = (TextView) findViewById(R.id.tv_tx_psd);
		amountInput = (EditText) findViewById(R.id.et_tx_jine);
		idCardInput = (EditText) findViewById(R.id.et_tx_shenfen);
		phoneInput = (EditText) findViewById(R.id.et_tx_mob);
		commitButton = (Button) findViewById(R.id.bt_tx_commit);
		
		amountView.setText(getIntent().getStringExtra("jine"));
		
		// Created before the load task starts, so the popup adapter gets a non-null list even if
		// loading has not finished.
		bankCards = new ArrayList<BankCardEntity>();
		
		loadBankCards();
		loadWithdrawInfo();
		setListeners();
	}

	private void setListeners() {
		passwordView.setOnClickListener(this);
		bankTypeView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回
		case R.id.iv_tx_back:
			finish();
			break;
		case R.id.tv_bank_type:
			showBankPopup(bankTypeView);
			break;
		case R.id.tv_tx_psd:
			Intent intent = new Intent(this,ActivityCheckPayPsd.class);
			// Request code 3 is the one onActivityResult checks.
			startActivityForResult(intent, 3);
			break;
		case R.id.bt_tx_commit:
			submitWithdraw();
			break;
		// This id belongs to the popup's back arrow. showBankPopup registers this activity as its
		// listener, so the click arrives here after bankPopup has been set.
		case R.id.iv_pop_back:
			bankPopup.dismiss();
			break;
		default:
			break;
		}

	}

	
	private void loadBankCards() {
		BankCardLoadTask loadTask = new BankCardLoadTask(this, this);
		loadTask.execute();
	}
	private void showBankPopup(View source) {
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.pop_bank,null);
		// Every call inflates a new popup and replaces bankPopup, so dismiss always acts on the
		// latest one.
		bankPopup = new PopupWindow(contentView);
		ListView bankList = (ListView) contentView.findViewById(R.id.lv_pop_bank);
		ImageView backView = (ImageView) contentView.findViewById(R.id.iv_pop_back);
		backView.setOnClickListener(this);
		BankCardAdapter adapter = new BankCardAdapter(this, bankCards);
		bankList.setAdapter(adapter);
		
		bankList.setOnItemClickListener(new BankCardSelectListener(this));
		
		bankPopup.setWidth(ListPopupWindow.MATCH_PARENT);
		bankPopup.setHeight(ListPopupWindow.MATCH_PARENT);
		
		// Focusable so the popup receives key input while it covers the screen from the top-left
		// corner.
		bankPopup.setFocusable(true);
		bankPopup.showAtLocation(source, Gravity.TOP | Gravity.LEFT, 0, 0);
	}
	/**
	 * 提交提现
	 */
	private void submitWithdraw() {
		// An empty or missing userId stops the submit without starting a task.
		String userId =SharedPreferencesHelper.getValueByKey(this, "userId");
		if(userId == null || userId.equals("")){
			return;
		}
		WithdrawTask task = new WithdrawTask(this,this,userId);
		task.execute();
	}
	/**
	 * 获取提现信息
	 */
	private void loadWithdrawInfo() {
		WithdrawLimitTask task = new WithdrawLimitTask(this, this);
		task.execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 3 with result code 200 is used. The password is kept in payPassword, and
		// the label shows a fixed mask instead of it.
		if(requestCode == 3 && resultCode == 200){
			payPassword = data.getStringExtra("payPsd");
			passwordView.setText("******");
		}
	}
}
