/*
 * A vertical index strip that draws "热门" and then A to Z in equal-height rows, and reports the row
 * under the finger to an OnTouchingLetterListener. onDraw and dispatchTouchEvent both divide the
 * height by the number of entries, so drawing and hit testing share one row layout. lastIndex
 * stops repeat callbacks while the finger stays within one row.
 */
package com.selvira.jibaobao.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvira.jibaobao.R;

public class MyletterListView extends View {
	public interface OnTouchingLetterListener {
		void onTouchingLetter(String s);
	}

	private OnTouchingLetterListener listener;
	private Paint paint;
	/**
	 * Order matters: a touch maps to an entry by its row, so index 0 is the top row.
	 */
	private String[] letters = { "热门", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	/**
	 * -1 means no row has been reported in the current gesture; ACTION_UP resets it so a new press
	 * on the same row fires again.
	 */
	private int lastIndex = -1;
	private int viewHeight;
	private int viewWidth;

	public MyletterListView(Context context) {
		super(context);
		initPaint();
	}

	public MyletterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public MyletterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTextSize(this.getResources().getDimension(
				R.dimen.alphabet_size));
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The size is read on the first draw and cached from then on.
		if (viewWidth == 0 && viewHeight == 0) {
			viewWidth = this.getWidth();
			viewHeight = this.getHeight();
		}
		// Example: a 540px-tall view with 27 entries gives 20px rows, and each entry's baseline
		// sits at the bottom of its row (20, 40, and so on).
		int itemheight = viewHeight / letters.length;
		for (int i = 0; i < letters.length; i++) {
			float x = (viewWidth / 2) - paint.measureText(letters[i]) / 2;
			canvas.drawText(letters[i], x, itemheight * i + itemheight, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Example: with 540px and 27 entries, a touch at y=65 gives 65/20 = 3, the "C" row; a
		// touch below the view gives an index past 26, which the checks below skip.
		int index = (int) (event.getY() / (getHeight() / letters.length));//计算出当前坐标对应的字母索引
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (lastIndex != index) {
				if (index >= 0 && index < letters.length && listener != null) {
					listener.onTouchingLetter(letters[index]);
					lastIndex = index;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastIndex != index) {
				if (index >= 0 && index < letters.length && listener != null) {
					listener.onTouchingLetter(letters[index]);
					lastIndex = index;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			lastIndex = -1;
			break;
		}

		// The event is always consumed so the strip keeps getting MOVE and UP events for the whole
		// gesture.
		return true;
	}

	public void setmTouchingListener(OnTouchingLetterListener listener) {
		this.listener = listener;
	}
}
