/*
 * Vertical LinearLayout that puts an inflated header above its XML children, hidden by a negative
 * top margin equal to its measured height, and lets the user drag it into view to start a refresh.
 * onFinishInflate finds the AdapterView or ScrollView child, and onInterceptTouchEvent asks
 * canPull whether that child sits at its top or bottom edge before taking over the gesture.
 * onTouchEvent then moves the header on each move and, on release, either pins it at margin 0
 * through startRefreshing, which calls the header listener, or hides it again. While a refresh
 * runs no new pull is intercepted until reset or finishRefresh.
 */
package com.selvira.jibaobao.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvira.jibaobao.R;

public class PullToRefreshHeader extends LinearLayout {
	
	/**
	 * 下拉箭头的转向的动画
	 */
	private RotateAnimation rotateAnimation;

	/**
	 * Measured height of the inflated header; a top margin of -headerHeight hides it fully and 0
	 * shows it fully.
	 */
	private int headerHeight;

	private View headerView;

	private TextView lastUpdatedView;

	private ImageView headerImage;

	private ProgressBar progressBar;

	private TextView statusText;
	
	private ImageView arrowImageView;

	private String lastUpdatedText;

	private AnimationDrawable frameAnimation;

	/**
	 * One of the STATE_ constants once updateHint, startRefreshing or reset sets it;
	 * STATE_REFRESHING makes canPull refuse every pull.
	 */
	private int state;

	private boolean disabled;

	private static final String TAG = "PullToRefreshHeaderView";

	private LayoutInflater inflater;

	private static final int STATE_PULL = 2;

	private static final int STATE_RELEASE = 3;

	private static final int STATE_REFRESHING = 4;

	private OnHeaderRefreshListener headerRefreshListener;
	
	
	private static final int DIRECTION_UP = 0;
	
	private static final int DIRECTION_DOWN = 1;
	
	private int headerPadding;
	
	private TextView timeText;
	
	private View footerView;
	
	private OnFooterRefreshListener footerRefreshListener;
	
	private int footerState;
	
	public PullToRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PullToRefreshHeader(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setOrientation(VERTICAL);
		inflater = LayoutInflater.from(getContext());
		createHeader();
	}

	private void createHeader() {
		headerView = inflater.inflate(R.layout.refresh_header, this, false);
		arrowImageView = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);
		statusText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		// Measured by hand because the header has not been laid out yet; a measured 150 px gives
		// topMargin -150, just out of view.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				headerHeight);
		lp.topMargin = -headerHeight;
		addView(headerView, lp);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findContentView();
	}

	private AdapterView<?> adapterView;

	private ScrollView scrollView;

	private int direction;

	/**
	 * Runs once the XML children exist; the header counts as one child, so fewer than two means no
	 * content view, and with several candidates the last of each kind wins.
	 */
	private void findContentView() {
		int count = getChildCount();
		if (count < 2) {
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		View view = null;
		for (int i = 0; i < count; i++) {
			view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view;
			}

			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Height is exact for a positive pixel value, otherwise unspecified so the header reports
		// its natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private int lastY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final int y = (int) ev.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;

		case MotionEvent.ACTION_MOVE:
				// A positive offset means the finger moved down since ACTION_DOWN; returning true
				// sends the rest of the gesture to onTouchEvent.
				int offset = y - lastY;
				if (canPull(offset)) {
					return true;
				}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return false;
	}

	/**
	 * Records in direction which way the header should follow, and returns false whenever either
	 * state is STATE_REFRESHING.
	 */
	private boolean canPull(int offset) {
		boolean result = false;
		if (state == STATE_REFRESHING) {
			return result;
		}
		
		if(footerState == STATE_REFRESHING){
			return result;
		}
		if (adapterView != null) {
			if (offset > 0) {
				View firstChild = adapterView.getChildAt(0);
				if (firstChild == null) {
					return result;
				}
				if (adapterView.getFirstVisiblePosition() == 0
						&& firstChild.getTop() == 0) {
					direction = DIRECTION_DOWN;
					return true;
				} else {
					// Tolerance for a list with top padding: with padding 10, a first item whose
					// top is at 14 still counts as at the top because the gap is within 8 px.
					int top = firstChild.getTop();
					int padding = adapterView.getPaddingTop();
					if (adapterView.getFirstVisiblePosition() == 0
							&& Math.abs(top - padding) <= 8) {
						direction = DIRECTION_DOWN;
						return true;
					}
				}
			} else if (offset < 0) {
				View lastChild = adapterView.getChildAt(adapterView
						.getChildCount() - 1);
				if (lastChild == null) {
					return result;
				}
				// An upward drag counts only when the last item is visible and its bottom fits
				// inside this layout.
				if (lastChild.getBottom() <= getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView
								.getCount() - 1) {
					direction = DIRECTION_UP;
					return true;
				}
			}
		}
		// Also reached when the AdapterView checks fail; scrollY 0 means top, and child height not
		// above height plus scrollY means scrolled to the bottom.
		if (scrollView != null) {
			View child = scrollView.getChildAt(0);
			if (offset > 0 && scrollView.getScrollY() == 0) {
				result = true;
				direction = DIRECTION_DOWN;
			} else if (offset < 0
					&& child.getMeasuredHeight() <= getHeight()
							+ scrollView.getScrollY()) {
				result = true;
				direction = DIRECTION_UP;
			}
		}
		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (disabled) {
			return true;
		}
		
		final int action = event.getAction();
		final int y = (int) event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			// Upward pulls change nothing on release; margin 0 or more means the header was
			// dragged fully into view.
			if (direction == DIRECTION_DOWN) {
				if (topMargin >= 0) {
					// 开始刷新
					startRefreshing();
				} else {
					// 还没有执行刷新，重置
					setHeaderTopMargin(-headerHeight);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int offset = y - lastY;
			if (direction == DIRECTION_DOWN) {
				Log.i(TAG, " pull down!parent view move!");
				updateHint(offset);
			}
			// Updated after each move so the next offset is only the new delta.
			lastY = y;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Margin at or above 0 switches to the release hint once; a margin between -headerHeight and 0
	 * shows the pull hint.
	 */
	private void updateHint(int offset) {
		int move = moveHeaderBy(offset);
		if (move >= 0 && state != STATE_RELEASE) {
			statusText.setText("释放刷新");
			state = STATE_RELEASE;
			
		} else if (move < 0 && move > -headerHeight) {
			
			statusText.setText("下拉刷新");
			state = STATE_PULL;
		}
	}

	private int moveHeaderBy(int offset) {
		LinearLayout.LayoutParams lp = (LayoutParams) headerView
				.getLayoutParams();
		// Only 30% of the finger travel moves the header: margin -150 with offset +20 becomes -150
		// + 6 = -144 after truncation to int.
		float margin = lp.topMargin + offset * 0.3f;
		int move = 0;
		if (offset > 0 && direction == DIRECTION_UP
				&& Math.abs(lp.topMargin) <= headerHeight) {
			move = lp.topMargin;
		} else if (offset < 0 && direction == DIRECTION_DOWN
				&& lp.topMargin <= -headerHeight) {
			// Dragging back up stops moving the header once its margin is at or beyond
			// -headerHeight.
			move = lp.topMargin;
		} else {
			lp.topMargin = (int) margin;
			headerView.setLayoutParams(lp);
			invalidate();
			move = lp.topMargin;
		}
		return move;
	}

	private void startRefreshing() {
		state = STATE_REFRESHING;
		setHeaderTopMargin(0);
		arrowImageView.setVisibility(ImageView.VISIBLE);
		arrowImageView.setImageResource(R.drawable.image_selector);/** 加载图片序列 */
		// The cast needs image_selector to be a frame animation drawable, otherwise it throws
		// ClassCastException.
		frameAnimation = (AnimationDrawable) arrowImageView
				.getDrawable();
		frameAnimation.start();/** 开始播放动画**/
		statusText.setText("正在刷新...");
		// The listener must later call finishRefresh or reset, since state stays STATE_REFRESHING
		// and blocks new pulls until then.
		if (headerRefreshListener != null) {
			headerRefreshListener.onRefresh(this);
		}
	}

	private void setHeaderTopMargin(int margin) {
		LinearLayout.LayoutParams lp = (LayoutParams) headerView
				.getLayoutParams();
		lp.topMargin = margin;
		headerView.setLayoutParams(lp);
		invalidate();
	}

	public void reset() {
		setHeaderTopMargin(-headerHeight);
		arrowImageView.setVisibility(ImageView.INVISIBLE);
		arrowImageView.setImageResource(R.drawable.whitearrow);/** 加载图片 */
		statusText.setText("下拉刷新");
		state = STATE_PULL;
	}
	
	public void finishRefresh(CharSequence lastUpdated) {
		setLastUpdated(lastUpdated);
		reset();
	}

	public void setLastUpdated(CharSequence lastUpdated) {
	}

	private int getHeaderTopMargin() {
		LinearLayout.LayoutParams lp = (LayoutParams) headerView
				.getLayoutParams();
		return lp.topMargin;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		this.headerRefreshListener = headerRefreshListener;
	}

	public interface OnHeaderRefreshListener {
		public void onRefresh(PullToRefreshHeader view);
	}
	
	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		this.footerRefreshListener = footerRefreshListener;
	}

	public interface OnFooterRefreshListener {
		public void onRefresh(PullToRefreshHeader view);
	}
}
