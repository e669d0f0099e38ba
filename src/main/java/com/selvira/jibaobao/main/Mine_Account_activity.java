/*
 * Account overview page: it loads the user's finance summary and opens a detail screen for each
 * account type. onCreate starts the load and then binds the views. initViews hides the turnover
 * entry for member types other than "01". Each entry click builds an intent that carries one field
 * of financesInfo under the key its target screen reads. Clicks other than back are ignored while
 * financesInfo is null.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.MyFinancesInfo;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

/**
 * 账户结构页面
 */
public class Mine_Account_activity extends Activity implements OnClickListener
{
	private ImageView backButton;

	private RelativeLayout yinghuLayout;
	private RelativeLayout chonghuLayout;
	private RelativeLayout shouhuLayout;
	private RelativeLayout jiangyiLayout;
	private RelativeLayout jifenLayout;
	
	/**
	 * Read by every entry case in onClick; the null guard there depends on this staying null until
	 * data is available.
	 */
	MyFinancesInfo financesInfo;
	TextView yyeMoneyText;
	TextView chongzhiMoneyText;
	TextView shouyiMoneyText;
	TextView jiangliMoneyText;
	TextView cjMoneyText;
	TextView jifenText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_account_layout);
		// The load starts before the views are bound. financesInfo is not assigned in this class,
		// so the entries below do nothing until the load task has set it.
		loadFinances();
		initViews();
	}
	
	private void initViews()
	{
		backButton=(ImageView)findViewById(R.id.iv_mal_back);
		
		yinghuLayout=(RelativeLayout)findViewById(R.id.rl_mal_yinghu);
		chonghuLayout=(RelativeLayout)findViewById(R.id.rl_mal_chonghu);
		shouhuLayout=(RelativeLayout)findViewById(R.id.rl_mal_shouhu);
		jiangyiLayout=(RelativeLayout)findViewById(R.id.rl_mal_jiangyi);
		jifenLayout=(RelativeLayout)findViewById(R.id.rl_mal_jifen);
		
		yyeMoneyText=(TextView)findViewById(R.id.tv_yye_money);
		chongzhiMoneyText=(TextView)findViewById(R.id.tv_cz_money);
		shouyiMoneyText=(TextView)findViewById(R.id.tv_sy_money);
		jiangliMoneyText=(TextView)findViewById(R.id.tv_jl_money);
		cjMoneyText=(TextView)findViewById(R.id.tv_cj_money);
		jifenText=(TextView)findViewById(R.id.tv_jf);
		
		// 仅会员类型 "01" 显示营业额账户
		if(!getIntent().getStringExtra("memberType").equals("01"))
		{
			yinghuLayout.setVisibility(View.GONE);
		}
		
		bindListeners();
	}
	private void bindListeners()
	{
		backButton.setOnClickListener(this);
		yinghuLayout.setOnClickListener(this);
		chonghuLayout.setOnClickListener(this);
		shouhuLayout.setOnClickListener(this);
		jiangyiLayout.setOnClickListener(this);
		jifenLayout.setOnClickListener(this);
	}
	
	private void loadFinances()
	{
		String userId=SharedPreferencesHelper.getValueByKey(this, "userId");
		
		// The progress dialog is shown only when a stored userId exists. Without one, no load
		// runs, financesInfo stays null and only back responds.
		if(userId!=null&&!userId.equals(""))
		{
			PromptManager.showProgressDialog(this);
			new AccountIndexLoadTask(this,this,userId).execute();
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Back is exempt because it is the only case that does not read financesInfo.
		if (financesInfo == null && v.getId() != R.id.iv_mal_back)
			return;
		switch (v.getId())
		{
			case R.id.iv_mal_back:
				this.finish();
				break;
			case R.id.rl_mal_yinghu:
				Intent intentYy=new Intent(this,Mine_Turnover_activity.class);
				// The key "yye" matches what Mine_Turnover_activity reads for both its displayed
				// and its withdrawable amount.
				intentYy.putExtra("yye", financesInfo.getYye_yue());//营业额
				
				startActivity(intentYy);
				break;
				
			case R.id.rl_mal_chonghu:
				Intent intentCz=new Intent(this,Mine_Account_ChongzhiDetail.class);
				intentCz.putExtra("cz", financesInfo.getChongzhi_jine_index());
				
				startActivity(intentCz);
				break;
				
			case R.id.rl_mal_jifen://积分
				Intent intentJf=new Intent(this,Mine_Account_JifenDetail.class);
				// Mine_Account_JifenDetail reads "jf" and shows it without a currency sign.
				intentJf.putExtra("jf", financesInfo.getJifen());
				
				startActivity(intentJf);
				break;
				
			case R.id.rl_mal_shouhu://收益账户
				Intent intentSy=new Intent(this,Mine_Account_ShouyiDetail.class);
				// Mine_Account_ShouyiDetail reads "sy" and adds a ￥ prefix before showing it.
				intentSy.putExtra("sy", financesInfo.getShouyi_yue());
				
				startActivity(intentSy);
				break;
				
			case R.id.rl_mal_jiangyi://奖励收益
				Intent intentJl=new Intent(this,Mine_Account_JiangliDetail.class);
				// The reward screen gets getShouyi_yue_ing under "jl", which
				// Mine_Account_JiangliDetail shows as its reward amount.
				intentJl.putExtra("jl", financesInfo.getShouyi_yue_ing());
				
				startActivity(intentJl);
				break;
			
	
			default:
				break;
		}
	}
}
