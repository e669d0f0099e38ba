/*
 * Shows the earnings account balance from the "sy" extra above three swipeable pages,
 * Fragment_Account_Shouyi1 to Shouyi3, each linked to a radio button. It reuses the points layout
 * R.layout.jifen, changes the header labels and hides the withdraw button. initViews builds the
 * fragment list and onCreate attaches a pager adapter over it. Two paths keep the screen
 * consistent: a radio tap selects a page, and a page change checks the matching radio and
 * recolours all three.
 */
package com.selvira.jibaobao.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.fragment.Fragment_Account_Shouyi1;
import com.selvira.jibaobao.fragment.Fragment_Account_Shouyi2;
import com.selvira.jibaobao.fragment.Fragment_Account_Shouyi3;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益账户明细
 */
public class Mine_Account_ShouyiDetail extends FragmentActivity implements OnClickListener
{
	private TextView titleText;
	private TextView labelAmount;
	private TextView moneyText;
	private ImageView backButton;
	private Button withdrawButton;
	
	private ViewPager viewPager;
	
	private FragmentManager fragmentManager;
	
	private RadioButton allRadio;
	private RadioButton inRadio;
	private RadioButton outRadio;
	
	RadioGroup radioGroup;
	
	/**
	 * The order is fixed: positions 0, 1 and 2 correspond to rb_all, rb_in and rb_out in both the
	 * click handler and the page listener.
	 */
	private List<Fragment> fragments=new ArrayList<Fragment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jifen);
		
		// The fragment list must be filled before the adapter below is set, since getCount reports
		// fragments.size() when the pager reads it.
		initViews();
		
		// With only three pages, an offscreen limit of 3 covers every neighbour, so no page
		// fragment is destroyed while swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new ShouyiPagerAdapter(getSupportFragmentManager()));
		
		viewPager.setOnPageChangeListener(new OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int pos)
			{
				// This handles swipes and programmatic page changes alike. A position other than
				// 0, 1 or 2 hits default and leaves the radios untouched.
				switch (pos)
				{
					case 0:
						allRadio.setChecked(true);
						allRadio.setTextColor(getResources().getColor(R.color.white));
						inRadio.setTextColor(getResources().getColor(R.color.balck));
						outRadio.setTextColor(getResources().getColor(R.color.balck));
						break;
					case 1:
						inRadio.setChecked(true);
						allRadio.setTextColor(getResources().getColor(R.color.balck));
						inRadio.setTextColor(getResources().getColor(R.color.white));
						outRadio.setTextColor(getResources().getColor(R.color.balck));
						break;
						
					case 2:
						outRadio.setChecked(true);
						allRadio.setTextColor(getResources().getColor(R.color.balck));
						inRadio.setTextColor(getResources().getColor(R.color.balck));
						outRadio.setTextColor(getResources().getColor(R.color.white));
						break;

					default:
						break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
	}

	private void initViews()
	{
		titleText=(TextView)findViewById(R.id.tv_titel);
		labelAmount=(TextView)findViewById(R.id.tv_am);
		moneyText=(TextView)findViewById(R.id.tv_jine);
		backButton=(ImageView)findViewById(R.id.iv_mal_back);
		withdrawButton=(Button)findViewById(R.id.bt_tixian);
		withdrawButton.setVisibility(View.GONE);
		
		titleText.setText("收益账户");
		labelAmount.setText("收益金额：");
		// The balance is shown with a ￥ prefix, unlike the points screen that shares this layout.
		moneyText.setText("￥"+getIntent().getStringExtra("sy"));
		
		radioGroup=(RadioGroup)findViewById(R.id.main_radio);
		
		allRadio=(RadioButton)findViewById(R.id.rb_all);
		inRadio=(RadioButton)findViewById(R.id.rb_in);
		outRadio=(RadioButton)findViewById(R.id.rb_out);
		
		viewPager=(ViewPager)findViewById(R.id.vp_shouyi);
		
		
		fragments.add(new Fragment_Account_Shouyi1());
		fragments.add(new Fragment_Account_Shouyi2());
		fragments.add(new Fragment_Account_Shouyi3());
		
		bindListeners();
	}

	private void bindListeners()
	{
		backButton.setOnClickListener(this);
		allRadio.setOnClickListener(this);
		inRadio.setOnClickListener(this);
		outRadio.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// A radio tap recolours the three buttons and then moves the pager. If the page changes,
		// the page listener checks the radio and applies the same colours again.
		switch (v.getId())
		{
			case R.id.iv_mal_back:
				this.finish();
			break;
	
			case R.id.rb_all:
				allRadio.setTextColor(getResources().getColor(R.color.white));
				inRadio.setTextColor(getResources().getColor(R.color.balck));
				outRadio.setTextColor(getResources().getColor(R.color.balck));
				viewPager.setCurrentItem(0);
			break;
			
			case R.id.rb_in:
				allRadio.setTextColor(getResources().getColor(R.color.balck));
				inRadio.setTextColor(getResources().getColor(R.color.white));
				outRadio.setTextColor(getResources().getColor(R.color.balck));
				viewPager.setCurrentItem(1);
			break;
			
			case R.id.rb_out:
				allRadio.setTextColor(getResources().getColor(R.color.balck));
				inRadio.setTextColor(getResources().getColor(R.color.balck));
				outRadio.setTextColor(getResources().getColor(R.color.white));
				viewPager.setCurrentItem(2);
			break;
	
			default:
				break;
		}
	}
	
	class ShouyiPagerAdapter extends FragmentPagerAdapter{

		public ShouyiPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// Hands back the instance built in initViews, so each position always maps to the same
			// fragment object.
			return fragments.get(position);
		}

		@Override
		public int getCount()
		{
			return fragments.size();
		}
		
	}
}
