/*
 * Shows the user's available points from the "jf" extra above three swipeable pages,
 * Fragment_Account_Jifen1 to Jifen3, each tied to a radio button. initViews binds the header,
 * hides the withdraw button and fills the fragment list. onCreate then attaches a pager adapter
 * that serves those same instances. Selection is kept in step both ways: tapping a radio moves the
 * pager, and a page change checks the matching radio. The selected radio's text is white and the
 * other two use R.color.balck.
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
import com.selvira.jibaobao.fragment.Fragment_Account_Jifen1;
import com.selvira.jibaobao.fragment.Fragment_Account_Jifen2;
import com.selvira.jibaobao.fragment.Fragment_Account_Jifen3;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细
 */
public class Mine_Account_JifenDetail extends FragmentActivity implements OnClickListener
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
	 * The page order is fixed: positions 0, 1 and 2 match rb_all, rb_in and rb_out in both onClick
	 * and onPageSelected.
	 */
	private List<Fragment> fragments=new ArrayList<Fragment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jifen);
		
		// initViews has to run before the adapter is attached, because getCount returns
		// fragments.size(), which is 0 until the list is filled.
		initViews();
		
		// A three-page pager never has more than two neighbours, so a limit of 3 keeps all three
		// fragments alive while the user swipes.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new JifenPagerAdapter(getSupportFragmentManager()));
		
		viewPager.setOnPageChangeListener(new OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int pos)
			{
				// This runs on swipes and on setCurrentItem calls that change the page. A pos
				// outside 0 to 2 falls to default and changes nothing.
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
		
		titleText.setText("积分");
		labelAmount.setText("当前可用积分：");
		// Points are shown as plain text, without the ￥ prefix that the money screens add.
		moneyText.setText(getIntent().getStringExtra("jf"));
		
		radioGroup=(RadioGroup)findViewById(R.id.main_radio);
		
		allRadio=(RadioButton)findViewById(R.id.rb_all);
		inRadio=(RadioButton)findViewById(R.id.rb_in);
		outRadio=(RadioButton)findViewById(R.id.rb_out);
		
		viewPager=(ViewPager)findViewById(R.id.vp_shouyi);
		
		
		fragments.add(new Fragment_Account_Jifen1());
		fragments.add(new Fragment_Account_Jifen2());
		fragments.add(new Fragment_Account_Jifen3());
		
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
		// Each radio case paints its own button white and the other two black, then selects its
		// page. When the page actually changes, onPageSelected colours the buttons again.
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
	
	class JifenPagerAdapter extends FragmentPagerAdapter{

		public JifenPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// Returns the pre-built instance from fragments rather than creating a new one. The
			// pager only asks for positions below getCount, which here is 0 to 2.
			return fragments.get(position);
		}

		@Override
		public int getCount()
		{
			return fragments.size();
		}
		
	}
}
