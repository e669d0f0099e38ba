package com.selvira.jibaobao.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvira.jibaobao.listener.ResultListener;

/**
 * On/off switch: a track, green when on and grey when off, with the knob at that end. A tap, or a
 * slide that ends on the other half, switches it and tells the listener with the label it was
 * given. It starts off.
 */
public class SlipButton extends View {

	private boolean on;

	private String label;

	private ResultListener listener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF track = new RectF();

	private float downX;

	public SlipButton(Context context) {
		super(context);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetOnChangedListener(String label, ResultListener listener) {
		this.label = label;
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		track.set(0, 0, w, h);
		paint.setColor(on ? Color.rgb(76, 175, 80) : Color.rgb(189, 189, 189));
		canvas.drawRoundRect(track, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		float radius = h / 2 - 2;
		canvas.drawCircle(on ? w - h / 2 : h / 2, h / 2, radius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
			boolean slid = Math.abs(event.getX() - downX) > getWidth() / 4f;
			// A slide switches only when it ends on the half opposite the knob.
			if (!slid || (event.getX() > getWidth() / 2f) != on) {
				on = !on;
				invalidate();
				if (listener != null) {
					listener.onResult(label, on);
				}
			}
			return true;
		default:
			return true;
		}
	}
}
