/*
 * Screen for binding a bank card. It collects holder name, card number, ID number and phone, a
 * bank from a spinner, and a province, city and district from three linked wheels. A pay password
 * comes back from ActivityCheckPayPsd. Bank channels load through BankChannelTask, region data
 * loads on InitWheelThread, and the next button starts CreateBankCardTask. Turning the province
 * wheel refills the city wheel, which refills the district wheel, keeping the shared province,
 * city and district names and the district id in step.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.BankCardChannel;
import com.selvira.jibaobao.wheel.widget.OnWheelChangedListener;
import com.selvira.jibaobao.wheel.widget.WheelView;
import com.selvira.jibaobao.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class bind_bankcard_activity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

	private Button nextStepButton;
	private ImageView backImage;
	private LinearLayout addressSelectLayout;
	private TextView addressText;
	private TextView payPasswordText;
	
	EditText usernameInput;
	EditText cardNumberInput;
	EditText idNumberInput;
	EditText phoneInput;
	private Spinner bankSpinner;
	private ArrayAdapter<String> bankAdapter = null;
	
	private LinearLayout wheelLayout;
	private Button confirmButton;
	
	String bankCode;
	
	ArrayList<BankCardChannel> bankChannels;
	/**
	 * The spinner adapter is built on this list itself, so it must be filled before
	 * setupBankSpinner runs, or the adapter must be notified after any change.
	 */
	List<String> bankNames = new ArrayList<String>();
	
	/**
	 * Stays empty until ActivityCheckPayPsd returns with result code 200.
	 */
	String payPassword = "";
	/**
	 * 省市区滚轮
	 */
	WheelView provinceWheel;
	WheelView cityWheel;
	WheelView districtWheel;
	
	/**
	 * 区域Map
	 */
	Map<String, String> regionMap = new HashMap<String, String>();
	
	Handler handler = new WheelInitHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_bankcard_layout);
		// initViews must run before the wheel setup and listener binding, because they use the
		// views it finds. initWheelViews then looks up the same wheels and confirm button a second
		// time.
		initViews();
		loadBankChannels();
		initWheelViews();
		bindWheelListeners();
		loadAddressData();
		
		phoneInput.setOnFocusChangeListener(new CardNumberFocusListener(this));
		
	}

	
	
	public void initViews() {
		wheelLayout = (LinearLayout) findViewById(R.id.layout_wheel);
		nextStepButton = (Button) findViewById(R.id.btn_next_step);
		backImage = (ImageView) findViewById(R.id.iv_mine_back);
		bankSpinner = (Spinner) findViewById(R.id.spinner_bannk);
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		districtWheel = (WheelView) findViewById(R.id.id_district);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		usernameInput = (EditText) findViewById(R.id.et_bankcard_username);
		cardNumberInput = (EditText) findViewById(R.id.et_bankcard_numbers);
		idNumberInput = (EditText) findViewById(R.id.et_bankcard_identitynum);
		phoneInput = (EditText) findViewById(R.id.et_bankcard_phones);
		addressText = (TextView) findViewById(R.id.tv_bankcard_address);
		payPasswordText = (TextView) findViewById(R.id.tv_bankcard_pwd);
		addressSelectLayout = (LinearLayout) findViewById(R.id.layout_bind_bankcard_select_address);
		backImage.setOnClickListener(this);
		addressSelectLayout.setOnClickListener(this);
		nextStepButton.setOnClickListener(this);
		payPasswordText.setOnClickListener(this);
	}
	
	public void loadBankChannels(){
		new BankChannelTask(this,this).execute();
	}
	
	public void setupBankSpinner(){
		// simple_spinner_item draws the closed spinner, while drop_down_item_layout draws each row
		// of the open list.
		bankAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bankNames);
		bankAdapter.setDropDownViewResource(R.layout.drop_down_item_layout);
		bankSpinner.setAdapter(bankAdapter);
		bankSpinner.setOnItemSelectedListener(new BankSelectListener(this));
	}
	
	public void submitBindRequest(){
		new CreateBankCardTask(this,this).execute();
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// Any view's window token identifies the whole window, so using the address row closes
			// the keyboard whichever field has focus.
			imm.hideSoftInputFromWindow(addressSelectLayout.getWindowToken(), 0);
		}
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_mine_back:
			finish();
			break;

		case R.id.layout_bind_bankcard_select_address:
			// Opening the wheel panel hides the next button until the confirm button closes the
			// panel and shows the button again.
			wheelLayout.setVisibility(View.VISIBLE);
			nextStepButton.setVisibility(View.GONE);
			hideKeyboard();
			break;

		case R.id.tv_bankcard_pwd:
			Intent intent = new Intent(this,ActivityCheckPayPsd.class);
			// onActivityResult matches request code 3 together with result code 200 to pick up the
			// pay password.
			startActivityForResult(intent, 3);
			break;
			
		case R.id.btn_confirm://确认选择省市区
			wheelLayout.setVisibility(View.GONE);
			nextStepButton.setVisibility(View.VISIBLE);
			// The label is the plain concatenation of the three names. For example, names A, B and
			// C show as ABC, with no separators.
			addressText.setText(provinceName+cityName+districtName);
			break;
		case R.id.btn_next_step:
			submitBindRequest();
			break;
		default:
			break;
		}

	}
	
	/*
	 * 滚轮
	 */
	private void initWheelViews() {
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		districtWheel = (WheelView) findViewById(R.id.id_district);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		
	}
	private void bindWheelListeners() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	private void loadAddressData(){
		new InitWheelThread(this).start();
	}

	@Override
	public void onChanged(WheelView wheelView, int oldValue, int newValue) {
		// A province change cascades through updateCities to updateDistricts. A city change
		// refreshes only the districts. A district change just records its name and id.
		if (wheelView == provinceWheel) {
			updateCities();
		} else if (wheelView == cityWheel) {
			updateDistricts();
		} else if (wheelView == districtWheel && newValue < districtIdsByCity.get(cityName).length) {
			districtName = districtsByCity.get(cityName)[newValue];
			districtId = districtIdsByCity.get(cityName)[newValue];
		}

	}
	/**
	 * 根据当前的市，更新区
	 */
	final void updateDistricts() {
		int currentCity = cityWheel.getCurrentItem();
		cityName = citiesByProvince.get(provinceName)[currentCity];
		String[] districts = districtsByCity.get(cityName);
		String[] districtIds = districtIdsByCity.get(cityName);
		// The district wheel goes back to its first row below.
		districtId = districtIds != null && districtIds.length > 0 ? districtIds[0] : "";
		if (districts == null || districts.length == 0) {
			// A single blank entry keeps the wheel from being empty and lets districts[0] be read
			// without an index error.
			districts = new String[] { "" };
		}
		districtName = districts[0];
		districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, districts));
		districtWheel.setCurrentItem(0);
	}

	/**
	 * 根据当前的省，更新市
	 */
	final void updateCities() {
		int currentProvince = provinceWheel.getCurrentItem();
		provinceName = provinceNames[currentProvince];
		String[] cities = citiesByProvince.get(provinceName);
		// A province with no cities shows one blank row in the city wheel.
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// The city wheel is reset to row 0 before updateDistricts reads its current item, so the
		// districts shown are those of the first city.
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,
			Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request or result code leaves payPassword unchanged.
		if(requestCode == 3 && resultCode ==200){
			payPassword = data.getStringExtra("payPsd");
			// Only a fixed mask is displayed, while the real value is kept in payPassword.
			payPasswordText.setText("******");
		}
	}
}
