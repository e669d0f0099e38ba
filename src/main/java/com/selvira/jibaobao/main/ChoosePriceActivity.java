/*
 * Price range picker that returns a result. It prefills the start and end fields from the
 * "startPrice" and "endPrice" extras and hands the values back under the same keys. OK returns
 * RESULT_OK with the text as typed. Cancel and back both return RESULT_CANCELED with no data.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;

public class ChoosePriceActivity extends Activity implements View.OnClickListener {
	private TextView cancelView;
	private EditText startPriceEdit;
	private EditText endPriceEdit;
	private Button okButton;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_search_price);
		initViews();
		loadPrices();
	}

	private void loadPrices() {
		// Missing extras give null, and the fields then show empty text.
		String start = getIntent().getStringExtra("startPrice");
		String end = getIntent().getStringExtra("endPrice");
		startPriceEdit.setText(start);
		endPriceEdit.setText(end);
	}

	private void initViews() {
		cancelView = (TextView) findViewById(R.id.tv_price_cancel);
		startPriceEdit = (EditText) findViewById(R.id.et_price_start);
		endPriceEdit = (EditText) findViewById(R.id.et_price_end);
		okButton = (Button) findViewById(R.id.btn_price_ok);
		backButton = (ImageView) findViewById(R.id.iv_price_back);
		cancelView.setOnClickListener(this);
		okButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_price_back:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.tv_price_cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.btn_price_ok:
			// Values go back as raw strings: empty or non-numeric text, or a start above the end,
			// passes through unchanged, so the caller must handle it.
			String start = startPriceEdit.getText().toString();
			String end = endPriceEdit.getText().toString();
			Intent i = new Intent();
			i.putExtra("startPrice", start);
			i.putExtra("endPrice", end);
			setResult(RESULT_OK, i);
			finish();
			break;
		}
	}
}
