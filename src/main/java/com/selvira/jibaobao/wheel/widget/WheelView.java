/*
 * Keeps the current index and a drag offset in pixels, and onDraw places every row from these two
 * values. dragBy turns each half row of drag into one step through changeTo, which sets the index
 * and then calls each listener, so a long drag reports several single steps. Without an adapter
 * the count is zero: only the band is drawn and touches are refused.
 */
package com.selvira.jibaobao.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selvira.jibaobao.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. The current item sits in the band at the middle, with visibleItems rows
 * shown in all. Dragging scrolls it item by item; a tap on a row above or below the band picks
 * that row. Every change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {

	private ArrayWheelAdapter<?> adapter;

	private int visibleItems = 5;

	/**
	 * Not checked against the item count by setCurrentItem, and not reset by setViewAdapter;
	 * onDraw skips any index outside the items.
	 */
	private int currentItem;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint bandPaint = new Paint();

	/**
	 * Row pitch and band height, 40 dp, which is 80 px at density 2.
	 */
	private int itemHeight;

	/**
	 * Moving further than this from the down point makes the gesture a drag, so lifting the finger
	 * picks no row.
	 */
	private int touchSlop;

	/** Distance the rows are dragged from their rest position; positive is downwards. */
	private float offset;

	private float downY, lastY;

	private boolean dragged;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (40 * density);
		textPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
		bandPaint.setColor(0x33409EFF);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		offset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Picks the item at index. */
	public void setCurrentItem(int index) {
		offset = 0;
		if (index != currentItem) {
			changeTo(index);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void changeTo(int index) {
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		int width = Math.max(getSuggestedMinimumWidth(), itemHeight * 2);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float center = getHeight() / 2f;
		canvas.drawRect(0, center - itemHeight / 2f, getWidth(), center + itemHeight / 2f, bandPaint);
		// ascent is negative, so this shift puts the middle of the glyphs, not the baseline, on
		// the row centre.
		float textShift = -(textPaint.descent() + textPaint.ascent()) / 2;
		// One row more than half on each side: with five visible items half is 3 and rows -3..3
		// are drawn, so a row sliding in during a drag is already there.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count()) {
				continue;
			}
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f,
					center + i * itemHeight + offset + textShift, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || count() == 0) {
			return false;
		}
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = y;
			dragged = false;
			if (getParent() != null) {
				// Keeps a parent such as a ScrollView from taking the vertical drag away from the
				// wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(y - downY) > touchSlop) {
				dragged = true;
			}
			dragBy(y - lastY);
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				// Rows between the tap and the band, rounded: in a 400 px view with 80 px rows, a
				// tap at y 330 gives round(1.625) = 2, so the item two below is picked, clamped to
				// the ends.
				int rows = Math.round((y - getHeight() / 2f) / itemHeight);
				int index = Math.max(0, Math.min(count() - 1, currentItem + rows));
				setCurrentItem(index);
			}
			// dragBy already moved the index, so only the leftover offset, at most half a row, is
			// dropped to snap the rows to rest.
			offset = 0;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			offset = 0;
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	/** Each half row dragged past the band moves the current item by one. */
	private void dragBy(float dy) {
		offset += dy;
		// Dragging down shows earlier items. With 80 px rows, an offset of 30 plus a drag of 20
		// makes 50, past 40, so the offset becomes -30 and the previous item becomes current.
		while (offset > itemHeight / 2f && currentItem > 0) {
			offset -= itemHeight;
			changeTo(currentItem - 1);
		}
		while (offset < -itemHeight / 2f && currentItem < count() - 1) {
			offset += itemHeight;
			changeTo(currentItem + 1);
		}
		// At the first or last item the loops stop, and this clamp lets the rows go at most half a
		// row past the end.
		offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
		invalidate();
	}
}
