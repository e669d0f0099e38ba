package com.selvira.jibaobao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvira.jibaobao.R;

/**
 * Pull-to-refresh layout: PullToRefreshHeader gives the header half (pull down refreshes), this
 * class adds the footer half (pull up loads more). The footer sits below the content; pulling up
 * moves the hidden header further up so the footer scrolls into view. Callers tell the view when
 * each is done with onHeaderRefreshComplete and onFooterRefreshComplete.
 */
public class PullToRefreshView extends PullToRefreshHeader {

	private View footerView;

	private TextView footerText;

	private ProgressBar footerProgress;

	private int footerHeight;

	private boolean loadingMore;

	/** True while the gesture this layout took over is an upward pull. */
	private boolean pullingUp;

	private int lastY;

	private OnLoadMoreListener loadMoreListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		footerView = LayoutInflater.from(getContext()).inflate(
				R.layout.refresh_foot_layout, this, false);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_load_progress);
		// A fixed height in the footer layout is kept, as the header's is.
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = footerView.getLayoutParams().height;
		footerView.measure(spec, height > 0
				? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : spec);
		footerHeight = footerView.getMeasuredHeight();
		addView(footerView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, footerHeight));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// No pull of either kind while more items are loading.
		if (loadingMore) {
			return false;
		}
		int y = (int) ev.getRawY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = y;
			pullingUp = false;
		}
		boolean pull = super.onInterceptTouchEvent(ev);
		if (pull) {
			pullingUp = y < lastY;
			lastY = y;
		}
		return pull;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!pullingUp) {
			return super.onTouchEvent(event);
		}
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			moveFooterBy(y - lastY);
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pullingUp = false;
			if (-headerLayoutParams().topMargin >= headerHeight() + footerHeight) {
				startLoadingMore();
			} else {
				setHeaderTopMargin(-headerHeight());
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Like the header, the footer follows 30% of the finger. It never pulls the header into view.
	 */
	private void moveFooterBy(int offset) {
		int margin = headerLayoutParams().topMargin + (int) (offset * 0.3f);
		if (margin > -headerHeight()) {
			margin = -headerHeight();
		}
		setHeaderTopMargin(margin);
		if (-margin >= headerHeight() + footerHeight) {
			footerText.setText("松开加载");
		} else {
			footerText.setText("上拉加载更多");
		}
	}

	private void startLoadingMore() {
		loadingMore = true;
		setHeaderTopMargin(-(headerHeight() + footerHeight));
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("加载中...");
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore(this);
		}
	}

	/** Hides the header and makes pulling possible again. */
	public void onHeaderRefreshComplete() {
		reset();
	}

	/** Hides the footer if it was loading and makes pulling possible again. */
	public void onFooterRefreshComplete() {
		if (loadingMore) {
			setHeaderTopMargin(-headerHeight());
		}
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerText.setText("上拉加载更多");
	}

	// The header is the first child (PullToRefreshHeader adds it before the inflated content);
	// its height is fixed in its layout params.
	private LinearLayout.LayoutParams headerLayoutParams() {
		return (LinearLayout.LayoutParams) getChildAt(0).getLayoutParams();
	}

	private int headerHeight() {
		return headerLayoutParams().height;
	}

	private void setHeaderTopMargin(int margin) {
		View header = getChildAt(0);
		LinearLayout.LayoutParams lp = headerLayoutParams();
		lp.topMargin = margin;
		header.setLayoutParams(lp);
		invalidate();
	}

	public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
		super.setOnHeaderRefreshListener(listener == null ? null
				: new PullToRefreshHeader.OnHeaderRefreshListener() {
					@Override
					public void onRefresh(PullToRefreshHeader view) {
						listener.onRefresh(PullToRefreshView.this);
					}
				});
	}

	public void setOnFooterRefreshListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	/** Pull down: refresh. */
	public interface OnHeaderRefreshListener {
		public void onRefresh(PullToRefreshView view);
	}

	/** Pull up: load more. */
	public interface OnLoadMoreListener {
		public void onLoadMore(PullToRefreshView view);
	}
}
