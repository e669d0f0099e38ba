/*
 * Runs a three-page introductory pager. onCreate inflates each page layout once into pageViews,
 * and MyPagerAdapter hands those same View objects to the ViewPager, adding a page when it is
 * instantiated and removing it when it is destroyed. When the third page is instantiated, its
 * enter button gets a PagerBackClickListener, and page changes are reported to a
 * NavigationPageChangeListener.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selvira.jibaobao.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_Navigation extends Activity {

	// 定义ViewPager对象
	private ViewPager viewPager;

	// 布局填充器
	private LayoutInflater layoutInflater;

	// 定义pageView集合
	private List<View> pageViews = new ArrayList<View>();

	// 页卡布局id数组
	private int[] layoutIds = {
			R.layout.navigation_pager_one, R.layout.navigation_pager_two,
			R.layout.navigation_pager_three };

	// ViewPager页卡3的布局
	private View pagerThreeLayout;

	// ViewPager的适配器
	private MyPagerAdapter pagerAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_navigation);

		// 得到ViewPager对象
		viewPager = (ViewPager) findViewById(R.id.viewpager_navigation);

		// 获取填充器
		layoutInflater = getLayoutInflater();

		// 填充每个页卡的布局
		for (int i = 0; i < layoutIds.length; i++) {
			// Each page is inflated once with no parent and then reused by the adapter, so a page
			// keeps its state when it is removed and added again.
			View view = layoutInflater.inflate(layoutIds[i], null);
			pageViews.add(view);
		}

		// 创建适配器
		pagerAdapter = new MyPagerAdapter();

		// 设置适配器
		viewPager.setAdapter(pagerAdapter);

		// 设置ViewPager选项卡改变监听器
		viewPager.setOnPageChangeListener(new NavigationPageChangeListener(this));
	}

 
	// 定义ViewPager适配器
	public class MyPagerAdapter extends PagerAdapter {
		final Activity_Navigation navigation = Activity_Navigation.this;
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key object for a page is the page View itself, because instantiateItem returns
			// that same View.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pageViews.get(position);
			((ViewPager) container).addView(pageViews.get(position), 0);
			// The third page can be instantiated many times while swiping; setOnClickListener
			// replaces the earlier listener each time, so the button never holds more than one.
			Button button = null;
			// 获取页卡3的进入按钮,给它加监听器
			if (position == 2) {
				// 获取页卡3
				pagerThreeLayout = view
						.findViewById(R.id.rl_navigation_pager_three);
				// 获取进入按钮
				button = (Button) pagerThreeLayout.findViewById(R.id.bt_in);
				button.setOnClickListener(new PagerBackClickListener(this));
			}
			// This must be the View that was just added, otherwise isViewFromObject would not
			// match the page.
			return pageViews.get(position);
		}
	}
}
