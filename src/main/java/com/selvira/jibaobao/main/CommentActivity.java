/*
 * Shows two review fragments in a ViewPager with a radio-group tab bar. setupViews reads a store
 * id or a goods id from the launching intent and picks the matching pair of fragments. It hands
 * both ids to each fragment in one Bundle and fills the shared fragments list that the inner pager
 * adapter reads from. Tab checks and page swipes are each wired to a separate listener object that
 * holds this activity.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.fragment.BaseCommentFragment;
import com.selvira.jibaobao.fragment.FragmentComment;
import com.selvira.jibaobao.fragment.FragmentCommentGoods;
import com.selvira.jibaobao.fragment.FragmentShaiTu;
import com.selvira.jibaobao.fragment.FragmentShaiTuGoods;
import com.selvira.jibaobao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends FragmentActivity implements
		View.OnClickListener {
	ImageView backButton;
	RadioGroup tabGroup;
	RadioButton quanButton;
	RadioButton shopButton;
	ViewPager viewPager;
	/**
	 * Filled by setupViews with the comment fragment at index 0 and the second fragment at index
	 * 1. CommentPagerAdapter reads its items and count straight from this list, so the list must
	 * be filled before the adapter is set. Calling setupViews a second time would append two more
	 * fragments.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	Intent intent;

	private String storeId;
	private String goodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);

		setupViews();
	}

	public void setupViews() {
		intent = getIntent();
		storeId = intent.getStringExtra("storeId");
		goodsId = intent.getStringExtra("goodsId");
		viewPager = (ViewPager) findViewById(R.id.vp_comment);
		backButton = (ImageView) findViewById(R.id.iv_back);
		tabGroup = (RadioGroup) findViewById(R.id.rg_mcl);
		quanButton = (RadioButton) findViewById(R.id.rb_mcl_quan);
		shopButton = (RadioButton) findViewById(R.id.rb_mcl_shop);

		BaseCommentFragment commentFragment;
		BaseCommentFragment shaiTuFragment;

		// Both ids go into one Bundle shared by the two fragments, so each fragment also receives
		// the other id, which may be null.
		Bundle bundle = new Bundle();
		bundle.putString("storeId", storeId);
		bundle.putString("goodsId", goodsId);

		// A store id takes precedence: when both ids are present, the store fragments are used and
		// goodsId is only passed along. With neither id, setup stops here, leaving the pager
		// without an adapter and the back button and tabs without listeners.
		if (StringUtils.isNotEmpty(storeId)) {
			commentFragment = new FragmentComment();
			shaiTuFragment = new FragmentShaiTu();
		} else if (StringUtils.isNotEmpty(goodsId)) {
			commentFragment = new FragmentCommentGoods();
			shaiTuFragment = new FragmentShaiTuGoods();
		} else {
			return;
		}
		commentFragment.setArguments(bundle);
		shaiTuFragment.setArguments(bundle);

		fragments.add(commentFragment);
		fragments.add(shaiTuFragment);
		viewPager.setAdapter(new CommentPagerAdapter(getSupportFragmentManager()));
		backButton.setOnClickListener(this);

		tabGroup.setOnCheckedChangeListener(new CommentTabCheckListener(this));
		viewPager.setOnPageChangeListener(new CommentPageChangeListener(this));
	}

	/**
	 * Reads from the activity's fragments list rather than its own copy. getCount is therefore 2
	 * after a full setup and 0 if setupViews returned early.
	 */
	class CommentPagerAdapter extends FragmentPagerAdapter {

		public CommentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			return fragments.get(index);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		default:
			break;
		}
	}

}
