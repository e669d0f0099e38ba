/*
 * Draws a 200x70 captcha bitmap and keeps its text in one shared instance for getCode to return.
 */
package com.selvira.jibaobao.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/** 图形验证码：每次 createBitmap 生成新的 4 位码，getCode 取最近一次的码 */
public class Code {

	/**
	 * The alphabet leaves out 0, 1, I, O, i, l and o, which leaves 55 characters.
	 */
	private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz".toCharArray();
	private static Code instance;
	private final Random random = new Random();
	private String code;

	public static Code getInstance() {
		if (instance == null) {
			instance = new Code();
		}
		return instance;
	}

	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();
		Bitmap bitmap = Bitmap.createBitmap(200, 70, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(235, 235, 235));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(44);
		paint.setFakeBoldText(true);
		for (int i = 0; i < 4; i++) {
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			// The characters start at x = 20, 62, 104 and 146, with a baseline between 45 and 59.
			// Each colour channel stays below 150, darker than the 235 grey background.
			canvas.drawText(code.substring(i, i + 1), 20 + i * 42, 45 + random.nextInt(15), paint);
		}
		for (int i = 0; i < 3; i++) {
			paint.setStrokeWidth(2);
			// The three noise lines reuse the last character's colour.
			canvas.drawLine(random.nextInt(200), random.nextInt(70), random.nextInt(200), random.nextInt(70), paint);
		}
		return bitmap;
	}

	public String getCode() {
		// This is null until createBitmap has run once.
		return code;
	}
}
