/*
 * Converts Chinese text to lowercase toneless pinyin with ICU, keeping only letters and digits;
 * null stays null.
 */
package com.selvira.jibaobao.util;

import android.icu.text.Transliterator;

/** 汉字转拼音：小写、无空格、无声调，如 北京 -> beijing */
public class PinyinUtil {

	public static String converterToSpell(String chinese) {
		if (chinese == null) {
			return null;
		}
		return Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower").transliterate(chinese)
				.replaceAll("[^a-z0-9]", "");
	}
}
