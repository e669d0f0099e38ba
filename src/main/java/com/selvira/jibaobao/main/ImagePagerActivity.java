/*
 * Pages full-screen through the image URLs passed in the "image_urls" extra, with one
 * ImageDetailFragment per URL created by the inner FragmentStatePagerAdapter. The start page comes
 * from "image_index", but a position saved by onSaveInstanceState overrides it after recreation.
 * An ImagePageChangeListener holding this activity is attached to the pager.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.fragment.ImageDetailFragment;

import java.util.List;

public class ImagePagerActivity extends FragmentActivity {
	
	private static final String STATE_POSITION = "STATE_POSITION";
	
	private int position;
	ViewPager viewPager;
	TextView indicatorText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager_image_detail);
		
		Intent intent = getIntent();
		position = intent.getIntExtra("image_index", 0);
		
		List<String> imageStrList = intent.getStringArrayListExtra("image_urls");
		viewPager = (ViewPager) findViewById(R.id.pager_image);
		
		ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(
				this.getSupportFragmentManager(), imageStrList);
		viewPager.setAdapter(imagePagerAdapter);
		
		indicatorText = (TextView) findViewById(R.id.indicator);
		
		// Fills the indicator format with page 1 and the adapter count; for example, 5 URLs give
		// the arguments 1 and 5.
		CharSequence text = getString(R.string.viewpager_indicator,1,viewPager.getAdapter().getCount());
		indicatorText.setText(text);
		
		viewPager.setOnPageChangeListener( new ImagePageChangeListener(this));
		
		// Restoring here, after the adapter is set, lets setCurrentItem jump to the saved page.
		// With no saved state, the intent index is used.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(STATE_POSITION);
		}
		viewPager.setCurrentItem(position);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
	}
	
	
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		
		public List<String> imageUrls;
		
		public ImagePagerAdapter(FragmentManager fm,List<String> list) {
			super(fm);
			this.imageUrls = list;
		}

		@Override
		public int getCount() {
			// A missing "image_urls" extra yields null, which is reported as zero pages instead of
			// throwing.
			return imageUrls == null ? 0 : imageUrls.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = imageUrls.get(position);
			return ImageDetailFragment.newInstance(url);
		}
	}
	
}
