/*
 * Shows the reward earnings amount from the "jl" extra above a pull-to-refresh list of reward
 * records, reusing the turnover layout with new labels. onCreate binds the views, shows a progress
 * dialog and makes the first load through loadPage, which runs JiangliDetailLoadTask with this
 * activity as its owner. Header and footer refresh listeners are bound to this activity. The
 * transfer button opens Activity_Zhuanzhang for a result, and a result code of 3 replaces the
 * shown amount.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.RewardDetailAdapter;
import com.selvira.jibaobao.entity.JiangLiDetailInfo;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励收益详情
 */
public class Mine_Account_JiangliDetail extends FragmentActivity implements OnClickListener
{
	private TextView titleText;
	private TextView labelAmount;
	private TextView moneyText;
	private ImageView backButton;
	private Button withdrawButton;
	private ListView listView;
	
	RewardDetailAdapter adapter;
	/**
	 * The adapter is built on this list instance in initViews, so records belong in this same
	 * list.
	 */
	List<JiangLiDetailInfo> dataList;
	
	String userId;
	PullToRefreshView refreshView;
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
		// The dialog is shown before loadPage checks the stored userId; when that id is null or
		// empty, no task is started.
		loadPage(0);
	}
	
	/**
	 * 加载数据（仅在已登录时）
	 * @param refreshable 加载类型，传给请求任务
	 */
	void loadPage(int refreshable)
	{
		userId=SharedPreferencesHelper.getValueByKey(this, "userId");
		// userId is read from shared preferences again on every call, so each refresh uses
		// whatever login is stored at that moment.
		if(userId!=null&&!userId.equals(""))
			new JiangliDetailLoadTask(this,this,refreshable).execute();
	}

	private void initViews()
	{
		refreshView=(PullToRefreshView)findViewById(R.id.pull_turnover);
		titleText=(TextView)findViewById(R.id.tv_titel);
		labelAmount=(TextView)findViewById(R.id.tv_am);
		moneyText=(TextView)findViewById(R.id.tv_jine);
		backButton=(ImageView)findViewById(R.id.iv_mal_back);
		withdrawButton=(Button)findViewById(R.id.bt_tixian);
		withdrawButton.setVisibility(View.VISIBLE);
		
		titleText.setText("奖励收益");
		labelAmount.setText("奖励收益金额：");
		withdrawButton.setText("转  账");
		// The amount is shown with a ￥ prefix, and startWithdraw later sends this displayed text
		// with the prefix.
		moneyText.setText("￥"+getIntent().getStringExtra("jl"));
		
		dataList=new ArrayList<JiangLiDetailInfo>();
		adapter=new RewardDetailAdapter(this, dataList);
		
		listView=(ListView)findViewById(R.id.lv_mtl_detail);
		listView.setAdapter(adapter);
		
		bindListeners();
	}

	private void bindListeners()
	{
		backButton.setOnClickListener(this);	
		withdrawButton.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(new JiangliDetailHeaderRefresh(this));
		refreshView.setOnFooterRefreshListener(new JiangliDetailFooterRefresh(this));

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
				startWithdraw();
			break;
			
	
			default:
				break;
		}
	}
	
	private void startWithdraw()
	{
		Intent intent=new Intent(this,Activity_Zhuanzhang.class);
		// getText() returns a CharSequence, so the extra is stored as one and includes the ￥ added
		// in initViews.
		intent.putExtra("jine",moneyText.getText());
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is tested; the request code 1 from startWithdraw is not compared,
		// and the new amount comes from the "jine" extra.
		if(resultCode==3)
			moneyText.setText("￥"+data.getStringExtra("jine"));
	}
}
