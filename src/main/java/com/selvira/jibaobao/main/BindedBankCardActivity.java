/*
 * Lists the user's bound bank cards. The list reloads on every onResume, so it is fetched again
 * when the user returns from bind_bankcard_activity, which the add button opens.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.util.PromptManager;

public class BindedBankCardActivity extends Activity implements View.OnClickListener {
	ListView cardList;
	private ImageView backButton;
	private ImageView addButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binded_bank_card);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading lives here rather than in onCreate, so the cards are fetched on first start and
		// again whenever the screen returns to the foreground.
		loadBankCards();
	}
	
	public void initViews() {
		cardList = (ListView) findViewById(R.id.lv_binded_bankcard);
		backButton = (ImageView) findViewById(R.id.bind_bank_back);
		addButton = (ImageView) findViewById(R.id.iv_bindedcard_add);
		
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}
	
	public void loadBankCards() {
		// Shows a progress dialog, then executes a BankCardListTask built with this activity for
		// both constructor arguments.
		PromptManager.showProgressDialog(this);
		new BankCardListTask(this, this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_bank_back:
			finish();
			break;
		case R.id.iv_bindedcard_add:
			Intent i = new Intent(this, bind_bankcard_activity.class);
			startActivity(i);
			break;
		}
		
	}
}
