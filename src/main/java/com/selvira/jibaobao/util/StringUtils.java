/*
 * Small text helpers for empty checks, dates, numbers, masking and transaction type names.
 */
package com.selvira.jibaobao.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 字符串工具 */
public class StringUtils {

	/** 流水类型代码对应的名称 */
	private static final String[][] TYPES = { { "1", "充值" }, { "2", "消费" }, { "3", "提现" },
			{ "4", "转账" }, { "5", "返利" }, { "6", "红包" }, { "7", "抽奖" }, { "8", "奖励" },
			{ "9", "收益" }, { "21", "退款" } };

	/**
	 * Unlike isBlank, this treats "  " as not empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 时间戳（毫秒）格式化：mode 0 为 yyyy-MM-dd HH:mm:ss，1 为 yyyy-MM-dd */
	public static String getDate(long millis, int mode) {
		// Any mode other than 1 gives the full date and time, in the device's default time zone.
		return new SimpleDateFormat(mode == 1 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss")
				.format(new Date(millis));
	}

	/** 科学计数法（如 1.0E7）转为普通小数文本 */
	public static String getBigDecimal(String str) {
		// Input that is null or not a number throws.
		return new BigDecimal(str).toPlainString();
	}

	/** 保留两位小数，如 3 -> 3.00 */
	public static String getDoubletoString(double d) {
		return new DecimalFormat("0.00").format(d);
	}

	/** 去掉小数末尾的 0 和小数点，如 12.50 -> 12.5，12.00 -> 12 */
	public static String subZeroAndDot(String s) {
		// Only text with a dot after its first character is trimmed, so "100" stays "100" and
		// keeps its zeros.
		if (s != null && s.indexOf('.') > 0) {
			s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
		}
		return s;
	}

	/** 比例转百分数，如 0.05 -> 5%，0.125 -> 12.5% */
	public static String getPercentFormat(double d) {
		NumberFormat format = NumberFormat.getPercentInstance();
		format.setMaximumFractionDigits(2);
		return format.format(d);
	}

	/** 手机号中间四位隐藏：13812345678 -> 138****5678 */
	public static String getHidPhone(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		// A number longer than 11 digits keeps everything from index 7 on.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/** 邮箱用户名只留首尾：abcdef@x.com -> a****f@x.com */
	public static String getHidEmail(String email) {
		int at = email == null ? -1 : email.indexOf('@');
		// at is below 2 for null, a missing '@' or a one-character name, and those are returned
		// unchanged.
		if (at < 2) {
			return email;
		}
		return email.charAt(0) + "****" + email.substring(at - 1);
	}

	/** 匿名评论的用户名只留首尾：zhangsan -> z***n，一个字的名字为 *** */
	public static String getHidUserName(String name) {
		if (isEmpty(name)) {
			return name;
		}
		return name.length() < 2 ? "***" : name.charAt(0) + "***" + name.charAt(name.length() - 1);
	}

	/** 流水类型代码转名称，未知代码为“其他” */
	public static String getTypeByStr(String type) {
		for (String[] t : TYPES) {
			// A null type matches no code and falls through to "其他".
			if (t[0].equals(type)) {
				return t[1];
			}
		}
		return "其他";
	}
}
