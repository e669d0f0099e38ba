/*
 * Lists the user's pickup addresses and lets them add a new one. The list is reloaded in onResume,
 * so it is fetched on first show and again each time the user returns, for example after
 * Editor_address_activity closes. This activity's onClick handles only back and add.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.AddressAdapter;
import com.selvira.jibaobao.entity.MyAddress;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提货地址
 */
public class Mine_address_leader_activity extends Activity implements
		OnClickListener
{
	private MyListView listView;
	private ImageView backButton;
	private Button addButton;

	List<MyAddress> addresses;
	AddressAdapter adapter;
	
	/**
	 * Flag read from the "isBuy" extra in initViews; it is false when the extra is absent.
	 */
	boolean isBuyMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_leader_address_layout);
		initViews();
	}

	private void initViews()
	{
		isBuyMode=getIntent().getBooleanExtra("isBuy", false);//是否为购买时选择地址
		
		addresses=new ArrayList<MyAddress>();
		listView=(MyListView)findViewById(R.id.lv_leader_address);
		addButton=(Button)findViewById(R.id.btn_add_address);
		backButton=(ImageView)findViewById(R.id.img_mll_back);
		
		adapter=new AddressAdapter(this, addresses);
		// Item actions are handled by AddressSelectListener, not by this activity's onClick.
		adapter.setListener(new AddressSelectListener(this));
		listView.setAdapter(adapter);
		
		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
    protected void onResume()
	{
		super.onResume();
		loadAddresses();
	}

	private void loadAddresses()
	{
		// The userId is passed to AddressListLoadTask as read, without the null-or-empty check the
		// account screens make. A progress dialog is shown on every resume.
		String userId=SharedPreferencesHelper.getValueByKey(Mine_address_leader_activity.this, "userId");
		PromptManager.showProgressDialog(Mine_address_leader_activity.this);
		new AddressListLoadTask(this,this,userId).execute();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.img_mll_back:
				this.finish();
				break;
	
			case R.id.btn_add_address:
				Intent intent=new Intent(Mine_address_leader_activity.this,Editor_address_activity.class);
				// isAdd true opens the editor in add mode. It is started without a result;
				// onResume reloads the list on return.
				intent.putExtra("isAdd", true);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}
