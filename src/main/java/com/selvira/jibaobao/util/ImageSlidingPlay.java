package com.selvira.jibaobao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.ImagePlayEntity;
import com.selvira.jibaobao.main.GoodsDetailActivity;
import com.selvira.jibaobao.main.VoucherDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel: shows the images in the pager, one dot per image in the dots layout (the dot of the
 * page shown is focused), and moves on to the next page every few seconds while the pager is on screen. A page whose entity
 * links to a goods ("goods_detail") or a coupon ("goods_detail_coupon") opens that detail screen
 * when tapped. A new carousel on the same pager stops the one before.
 */
public class ImageSlidingPlay implements ViewPager.OnPageChangeListener, Runnable {

	private static final long INTERVAL = 3000;

	private final List<ImagePlayEntity> images;

	private final ViewPager pager;

	private final Context context;

	private final LinearLayout dots;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private boolean playing;

	public ImageSlidingPlay(List<ImagePlayEntity> images, ViewPager pager, Context context,
			LinearLayout dots) {
		this.images = images == null ? new ArrayList<ImagePlayEntity>() : images;
		this.pager = pager;
		this.context = context;
		this.dots = dots;
	}

	public void play() {
		if (pager.getTag() instanceof ImageSlidingPlay) {
			((ImageSlidingPlay) pager.getTag()).stop();
		}
		pager.setTag(this);
		if (dots != null) {
			dots.removeAllViews();
			for (int i = 0; i < images.size(); i++) {
				ImageView dot = new ImageView(context);
				dot.setPadding(4, 0, 4, 0);
				dots.addView(dot);
			}
		}
		pager.setAdapter(new ImagePagerAdapter());
		pager.setOnPageChangeListener(this);
		showDot(0);
		if (images.size() > 1) {
			playing = true;
			handler.postDelayed(this, INTERVAL);
		}
	}

	void stop() {
		playing = false;
		handler.removeCallbacks(this);
	}

	/** Moves to the next page, the first after the last, and plans the next move. */
	@Override
	public void run() {
		// A pager no longer on screen (its screen closed) stops the carousel.
		if (!playing || pager.getWindowToken() == null) {
			stop();
			return;
		}
		pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
		handler.postDelayed(this, INTERVAL);
	}

	private void showDot(int position) {
		if (dots == null) {
			return;
		}
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(
					i == position ? R.drawable.dot_focused : R.drawable.dot_normal);
		}
	}

	@Override
	public void onPageSelected(int position) {
		showDot(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** Opens the screen the entity links to, as the home ads do. */
	void open(ImagePlayEntity entity) {
		Intent intent = new Intent();
		if ("goods_detail".equals(entity.getLinkType())) {
			intent.setClass(context, GoodsDetailActivity.class);
		} else if ("goods_detail_coupon".equals(entity.getLinkType())) {
			intent.setClass(context, VoucherDetailActivity.class);
		} else {
			return;
		}
		intent.putExtra("goodsId", entity.getGoodsId());
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ImagePlayEntity entity = images.get(position);
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(entity.getImg(), imageView,
					JBBApplication.getDisplayImageOptions());
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					open(entity);
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
