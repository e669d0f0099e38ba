/*
 * Shows the turnover balance from the "yye" extra above a pull-to-refresh list of turnover
 * records, with a withdraw button. onCreate binds the views, shows a progress dialog and makes the
 * first load through loadPage, which runs TurnoverLoadTask with this activity. Header and footer
 * refresh listeners are built with this activity. A withdraw click opens ActivityTixian for a
 * result, and the returned amount flows back through onActivityResult.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.DetailAdapter;
import com.selvira.jibaobao.entity.YYEDetailInfo;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 营业额
 */
public class Mine_Turnover_activity extends Activity implements OnClickListener
{
	private TextView amountText;
	private TextView moneyText;
	private ImageView backButton;
	private Button withdrawButton;
	private ListView listView;
	
	DetailAdapter adapter;
	List<YYEDetailInfo> dataList;
	
	String userId;
	PullToRefreshView refreshView;
	/**
	 * Paging settings: pageSize is a constant 10, pageIndex starts at 1 and itemCount starts at 0.
	 */
	private final static int pageSize = 10;
	int pageIndex = 1;
	int itemCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_turnover_layout);
		
		initViews();
		PromptManager.showProgressDialog(this);
		// The dialog is shown before the login check in loadPage, so with no stored userId it is
		// shown but no task follows.
		loadPage(0);
	}
	
	/**
	 * 加载数据（仅在已登录时）
	 * @param refreshable 加载类型，传给请求任务
	 */
	final void loadPage(final int refreshable)
	{
		// userId is read from shared preferences on every load; if it is null or empty, no
		// TurnoverLoadTask is created.
		userId=SharedPreferencesHelper.getValueByKey(this, "userId");
		
		if(userId!=null&&!userId.equals(""))
		{
			new TurnoverLoadTask(this,this,refreshable).execute();
		}
	}
	
	private void initViews()
	{
		refreshView=(PullToRefreshView)findViewById(R.id.pull_turnover);
		// The list is created before the adapter so that the adapter is built around this
		// instance; records belong in dataList itself.
		dataList=new ArrayList<YYEDetailInfo>();
		adapter=new DetailAdapter(this, dataList);
		
		amountText=(TextView)findViewById(R.id.tv_am);
		moneyText=(TextView)findViewById(R.id.tv_jine);
		backButton=(ImageView)findViewById(R.id.iv_mal_back);
		withdrawButton=(Button)findViewById(R.id.bt_tixian);
		withdrawButton.setText("提  现");
		withdrawButton.setVisibility(View.VISIBLE);
		// Only the display carries the ￥ prefix; the raw "yye" extra is what the withdraw click
		// sends.
		moneyText.setText("￥"+getIntent().getStringExtra("yye"));

		listView=(ListView)findViewById(R.id.lv_mtl_detail);
		listView.setAdapter(adapter);
		
		bindListeners();
	}

	private void bindListeners()
	{
		withdrawButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(new TurnoverHeaderRefresh(this));
		refreshView.setOnFooterRefreshListener(new TurnoverFooterRefresh(this));

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_mal_back:
				this.finish();
				break;
	
			case R.id.bt_tixian:
				Intent intent=new Intent(this,ActivityTixian.class);
				// Type "0" is sent with the amount from the launching intent's "yye" extra. That
				// amount has no ￥ and is kept current by onActivityResult.
				intent.putExtra("type", "0");
				intent.putExtra("jine", getIntent().getStringExtra("yye"));//提现金额
				startActivityForResult(intent, 1);
				break;
	
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 3 replaces the shown and stored amount, taking it from the "jine" extra.
		if(resultCode==3)
		{
			moneyText.setText("￥"+data.getStringExtra("jine"));
			getIntent().putExtra("yye", data.getStringExtra("jine"));
		}
	}
}
