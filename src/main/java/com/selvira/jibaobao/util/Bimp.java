/*
 * Decodes an image file at a reduced size so that both sides end up at or under 1000 pixels.
 */
package com.selvira.jibaobao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** 缩小图片：把长宽都减半，直到两边都不超过 1000 像素 */
public class Bimp {

	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without loading pixels.
		options.inJustDecodeBounds = true;
		InputStream in = new FileInputStream(path);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int sample = 1;
		// For 3000 by 2000, samples 1 and 2 still leave 3000 and 1500 above 1000, so the sample
		// becomes 4 and the decode is about 750 by 500.
		while ((options.outWidth / sample) > 1000 || (options.outHeight / sample) > 1000) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		in = new FileInputStream(path);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
