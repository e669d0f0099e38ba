/*
 * Checks input for phone-number format and empty text.
 */
package com.selvira.jibaobao.util;

import android.content.Context;
import android.widget.EditText;

/** 输入检查 */
public class CheckUtil {

	/** 手机号：1 开头、第二位 3-9 的 11 位数字 */
	public static boolean isMobileNO(String mobile) {
		// matches needs the whole string to fit, so "13812345678" passes while "12812345678" and
		// the 12-digit "138123456789" fail.
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/** 输入框中的手机号格式是否正确（前后空格不计） */
	public static boolean checkPhoneStyle(Context context, EditText phoneEdit) {
		return isMobileNO(phoneEdit.getText().toString().trim());
	}

	/** 空或只有空白 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
