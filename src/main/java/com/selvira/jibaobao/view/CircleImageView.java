/*
 * Draws its drawable cut to a circle instead of using ImageView's own drawing, and keeps that
 * circle inside the padding.
 */
package com.selvira.jibaobao.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image cut to the largest circle that fits the view (avatars).
 */
public class CircleImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		// The image is scaled to fill the view, then only the inner circle is painted.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		// The drawable is stretched to the content size, so the scale type has no effect and a
		// non-square image loses its proportions.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(bitmapCanvas);
		// The radius is half the shorter side, so the circle never reaches past the bitmap the
		// shader samples.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.save();
		// Translating by the padding puts the shader bitmap and the circle in the same
		// coordinates.
		canvas.translate(getPaddingLeft(), getPaddingTop());
		// Example: content of 100x80 gives a circle of radius 40 centred at (50, 40).
		canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
		canvas.restore();
	}
}
