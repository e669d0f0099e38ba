/*
 * Lets the user create or edit a delivery address. Intent extras prefill the form, and tapping the
 * region text opens three linked wheels for province, city and district. The confirm button either
 * closes the wheels with the picked region or validates the form and runs a create or update task.
 * The wheels share the name and id fields, such as provinceName, cityName, districtName and
 * districtId, with updateCity, updateDistrict and onChanged, which keep those fields in step
 * whenever a wheel moves. onCreate must find the views before initData writes into them.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.CheckUtil;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.wheel.widget.OnWheelChangedListener;
import com.selvira.jibaobao.wheel.widget.WheelView;
import com.selvira.jibaobao.wheel.widget.adapters.ArrayWheelAdapter;

public class Editor_address_activity extends BaseActivity implements
		View.OnClickListener, OnWheelChangedListener {
	private ImageView backButton;
	private TextView titleView;
	private TextView regionView;
	WheelView provinceWheel;
	WheelView cityWheel;
	WheelView districtWheel;

	/**
	 * True while the region wheels are open. It switches the confirm button between closing the
	 * wheels and saving the address.
	 */
	private boolean editing = false;
	private LinearLayout wheelLayout;
	private Button confirmButton;
	private EditText addressEdit;
	private EditText zipEdit;
	private EditText nameEdit;
	private EditText phoneEdit;
	String userId;
	private String zipcode;
	private String name;
	private String phone;
	private String address;
	private String region;

	/**
	 * Chooses the title and whether saving creates or updates an address. A missing extra reads as
	 * false, which means edit mode.
	 */
	private boolean isAdd;
	String addressId;
	Handler handler = new AddressEditorHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_editor_address);
		initViews();
		initData();
		initWheels();
		setWheelListeners();
		loadAreaData();
	}

	

	private void initViews() {
		zipEdit = (EditText) findViewById(R.id.et_zipcode);
		wheelLayout = (LinearLayout) findViewById(R.id.layout_wheel1);
		confirmButton = (Button) findViewById(R.id.btn_address);
		nameEdit = (EditText) findViewById(R.id.et_name);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		addressEdit = (EditText) findViewById(R.id.et_addressName);
		regionView = (TextView) findViewById(R.id.tv_ea_name);
		backButton = (ImageView) findViewById(R.id.img_eaa_back);
		titleView = (TextView) findViewById(R.id.tv_titel);

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void initData() {
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		Intent intent = getIntent();
		addressId = intent.getStringExtra("addressId");
		isAdd = intent.getBooleanExtra("isAdd", false);
		name = intent.getStringExtra("name");
		phone = intent.getStringExtra("phone");
		address = intent.getStringExtra("address");
		zipcode = intent.getStringExtra("zipcode");
		region = intent.getStringExtra("region");
		regionView.setOnClickListener(this);
		if (isAdd) {
			titleView.setText("新增收货地址");
		} else {
			titleView.setText("编辑收货地址");
		}
		zipEdit.setText(zipcode);
		nameEdit.setText(name);
		phoneEdit.setText(phone);
		addressEdit.setText(address);
		regionView.setText(region);
		addressEdit.setOnKeyListener(new EnterKeyListener(this));

	}

	/**
	 * Uses the region text's window token. It runs before the wheels are shown so the soft
	 * keyboard does not stay open over them.
	 */
	private void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager.isActive()) {
			manager.hideSoftInputFromWindow(regionView.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_eaa_back:
			this.finish();
			break;
		case R.id.tv_ea_name:
			hideKeyboard();
			wheelLayout.setVisibility(View.VISIBLE);
			editing = true;
			confirmButton.setText("确定");
			break;
		case R.id.btn_address:
			// While the region wheels are shown, the button confirms the picked region
			if (editing) {
				// The three current names are joined with no separator, so "A", "B" and "C" give
				// "ABC".
				regionView.setText(provinceName + cityName + districtName);
				editing = false;
				wheelLayout.setVisibility(View.GONE);
				confirmButton.setText("保存");
			} else {
				saveAddress();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks region, detailed address, zip, name and phone for emptiness in that order, and shows
	 * a toast for the first empty one. The zip length is checked only after all five pass. The
	 * region text is validated, but only zip, detail, name and phone are passed to the task
	 * constructors.
	 */
	private void saveAddress() {
		String region = regionView.getText().toString();
		String region_info = addressEdit.getText().toString();
		String zipcode = zipEdit.getText().toString();
		String consignee = nameEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		if (CheckUtil.isEmpty(region)) {
			CustomToast.showToast(this, "所在地区不能为空", 1000);
		} else if (CheckUtil.isEmpty(region_info)) {
			CustomToast.showToast(this, "详细地址不能为空", 1000);
		} else if (CheckUtil.isEmpty(zipcode)) {
			CustomToast.showToast(this, "邮编不能为空", 1000);
		} else if (CheckUtil.isEmpty(consignee)) {
			CustomToast.showToast(this, "收件人姓名不能为空", 1000);
		} else if (CheckUtil.isEmpty(phone)) {
			CustomToast.showToast(this, "手机号不能为空", 1000);
		} else if (zipcode.length() == 6) {
			if (isAdd) {
				new AddressCreateTask(this, this, zipcode, region_info,
						consignee, phone).execute();
			} else {
				new AddressUpdateTask(this, this, zipcode, region_info,
						consignee, phone).execute();
			}
		} else {
			CustomToast.showToast(this, "邮编格式不正确", 1000);
		}
	}

	private void initWheels() {
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		districtWheel = (WheelView) findViewById(R.id.id_district);
	}

	private void setWheelListeners() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
	}

	private void loadAreaData() {
		new ActivityRefreshThread(this).start();
	}

	/**
	 * Takes cityName from the city wheel, then rebuilds the district wheel and resets it to the
	 * first item, whose name and id are taken. A city with no districts gets a single empty entry.
	 */
	final void updateDistrict() {
		String pCurrent = provinceName;
		int cIndex = cityWheel.getCurrentItem();
		String cities[] = citiesByProvince.get(pCurrent);
		// An unknown province, or an index past the end of its city array, gives an empty city
		// name instead of an exception. For example, index 3 into a three-city array gives "".
		String cCurrent = cities == null || cIndex >= cities.length ? "" : cities[cIndex];
		cityName = cCurrent;
		String districts[] = districtsByCity.get(cCurrent);
		int dIndex = 0;
		String districtIds[] = districtIdsByCity.get(cCurrent);
		String dCurrent = districtIds == null || districtIds.length == 0 ? "" : districtIds[dIndex];
		districtId = dCurrent;
		if (districts == null || districts.length == 0) {
			districts = new String[] { "" };
		}
		districtName = districts[dIndex];
		ArrayWheelAdapter<String> districtAdapter = new ArrayWheelAdapter<String>(
				this, districts);
		districtWheel.setViewAdapter(districtAdapter);
		districtWheel.setCurrentItem(0);
	}

	/**
	 * Reads the province at the wheel's position, rebuilds the city wheel at position 0, and then
	 * calls updateDistrict. That call must come after the city adapter is set, because
	 * updateDistrict reads the city wheel's current item. A province with no mapped cities gets a
	 * single empty city, so the wheel is never empty.
	 */
	final void updateCity() {
		int pIndex = provinceWheel.getCurrentItem();
		// provinceNames is indexed without a bounds check, so the province wheel's positions must
		// line up with this array.
		String pCurrent = provinceNames[pIndex];
		provinceName = pCurrent;
		String cities[] = citiesByProvince.get(pCurrent);
		if (cities == null) {
			cities = new String[] { "" };
		}
		ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<String>(
				this, cities);
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.setCurrentItem(0);
		updateDistrict();
	}

	/**
	 * A province change cascades through updateCity into updateDistrict, and a city change only
	 * rebuilds the districts. A district change looks up the name and id at newValue in the
	 * current city's arrays. It gives "" for an unknown city or an out-of-range index.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCity();
		} else if (wheel == cityWheel) {
			updateDistrict();
		} else if (wheel == districtWheel) {
			String currCity = cityName;
			String names[] = districtsByCity.get(currCity);
			String ids[] = districtIdsByCity.get(currCity);
			districtName = names == null || newValue >= names.length ? "" : names[newValue];
			districtId = ids == null || newValue >= ids.length ? "" : ids[newValue];
		}
	}

}
