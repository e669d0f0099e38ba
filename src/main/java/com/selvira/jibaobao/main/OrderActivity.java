/*
 * Order list screen: five order fragments shown in a ViewPager under a radio-button header with a
 * sliding indicator line. Page changes and tab checks are handled by listener objects that receive
 * this activity; moveIndicator and the package-visible currentIndex are open to them. The edit and
 * cancel buttons toggle selection mode on the fragment at currentIndex by showing or hiding its
 * delete button and switching its adapter's mode. initViews must fill the fragments list before
 * onCreate sets the adapter.
 */
package com.selvira.jibaobao.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.OrderListAdapter;
import com.selvira.jibaobao.fragment.Fragment_Order_All;
import com.selvira.jibaobao.fragment.Fragment_Order_Base;
import com.selvira.jibaobao.fragment.Fragment_Order_WaitAppraise;
import com.selvira.jibaobao.fragment.Fragment_Order_WaitConsume;
import com.selvira.jibaobao.fragment.Fragment_Order_WaitPay;
import com.selvira.jibaobao.fragment.Fragment_Order_WaitRefund;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends FragmentActivity implements View.OnClickListener {

	ViewPager viewPager;
	RadioButton allRadio;
	RadioGroup tabGroup;
	TextView indicatorLine;
	int indicatorX;
	private ImageView backButton;
	private ImageView editButton;
	private TextView cancelButton;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		initViews();
		bindTabListener();
		// With five pages, a limit of 4 pages on each side of the current one keeps all five pages
		// loaded at once.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new OrderPageChangeListener(this));
	}

	public void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp);
		allRadio = (RadioButton) findViewById(R.id.rb0);
		tabGroup = (RadioGroup) findViewById(R.id.rg_title);
		indicatorLine = (TextView) findViewById(R.id.line);
		backButton = (ImageView) findViewById(R.id.iv_mine_back);
		editButton = (ImageView) findViewById(R.id.iv_order_editor);
		editButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.tv_order_cancel);
		cancelButton.setOnClickListener(this);

		fragments.add(new Fragment_Order_All());
		fragments.add(new Fragment_Order_WaitPay());
		fragments.add(new Fragment_Order_WaitConsume());
		fragments.add(new Fragment_Order_WaitAppraise());
		fragments.add(new Fragment_Order_WaitRefund());
		backButton.setOnClickListener(this);
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
	}

	/**
	 * Animates the line from the last stored x to the tab's window x plus the scroll fraction of
	 * that tab's width. For example, a tab at x=200 with width 120 and offset 0.5 gives 200 + 0.5
	 * × 120 = 260. indicatorX keeps that end point so the next animation starts from it, and
	 * setFillAfter holds the line there after the animation finishes.
	 */
	void moveIndicator(int position, float positionOffset) {
		RadioButton radio = (RadioButton) tabGroup.getChildAt(position);

		int pos[] = new int[2];
		radio.getLocationInWindow(pos);
		TranslateAnimation animation = new TranslateAnimation(indicatorX, pos[0]
				+ positionOffset * radio.getWidth(), 0, 0);
		// 50 ms keeps the line in step with frequent scroll callbacks.
		animation.setDuration(50);
		animation.setFillAfter(true);
		indicatorX = (int) (pos[0] + positionOffset * radio.getWidth());
		indicatorLine.startAnimation(animation);
	}

	private void bindTabListener() {
		tabGroup.setOnCheckedChangeListener(new OrderTabCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mine_back:
			this.finish();
			break;

		case R.id.iv_order_editor:
			// 进入编辑模式
			setEditMode(true);
			break;
		case R.id.tv_order_cancel:
			// 退出编辑模式
			setEditMode(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Only the fragment at currentIndex is switched, and fragments on other pages keep their
	 * previous mode. That fragment's delete button and adapter must already exist, since both are
	 * used without null checks.
	 */
	private void setEditMode(boolean editMode) {
		updateButtons(editMode);
		Fragment_Order_Base fragment = fragments.get(currentIndex);
		fragment.getDeleteButton().setVisibility(
				(editMode ? View.VISIBLE : View.GONE));
		OrderListAdapter adapter = fragment.getAdapter();
		adapter.setSelectionMode(editMode);
		// The adapter is refreshed so its rows redraw in the new selection mode.
		adapter.notifyDataSetChanged();
	}

	final void updateButtons(boolean editMode) {
		if (editMode) {
			editButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			editButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
		}
	}

	class OrderPagerAdapter extends FragmentPagerAdapter {

		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int index) {
			// Pages come straight from the shared list, so the page index equals the list
			// position.
			Fragment fragment = null;
			fragment = fragments.get(index);
			return fragment;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	List<Fragment_Order_Base> fragments = new ArrayList<Fragment_Order_Base>();
	/**
	 * Starts at 0, the first fragment; setEditMode reads it, and this class never changes it.
	 */
	int currentIndex = 0;
}
