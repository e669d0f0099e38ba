package com.selvira.jibaobao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView of the detail screens. Once the page scrolls past the bottom of the top view (the
 * picture), the sticky view (a copy of the price and buy bar, laid over the top of this view) is
 * shown; scrolled back, it is hidden.
 */
public class MyScrollView extends ScrollView {

	private View topView;

	private View stickyView;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStickyViews(View topView, View stickyView) {
		this.topView = topView;
		this.stickyView = stickyView;
		updateStickyView();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateStickyView();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateStickyView();
	}

	private void updateStickyView() {
		if (topView == null || stickyView == null) {
			return;
		}
		// The bottom of the top view, measured from the top of the scrolled content.
		int bottom = topView.getBottom();
		for (Object p = topView.getParent(); p instanceof View && p != this; p = ((View) p).getParent()) {
			bottom += ((View) p).getTop();
		}
		boolean past = getScrollY() > 0 && getScrollY() >= bottom;
		stickyView.setVisibility(past ? View.VISIBLE : View.GONE);
	}
}
