/*
 * Null-safe string checks: emptiness through TextUtils, digits-only through a regex on the trimmed
 * text, and a loose email test.
 */
package cn.xiaoneng.utils;

import android.text.TextUtils;

/**
 * 字符串的公共工具类
 */
public class StringCheckUtil {

	/**
	 * 检查字符串是否为空
	 */
	public static boolean checkStrIsEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * 检查字符串是否有效
	 */
	public static boolean checkStrIsValid(String str) {
		return !checkStrIsEmpty(str);
	}

	/**
	 * 验证字符串是否为整数类型
	 * 
	 * @param importStr
	 *            要验证的字符串
	 * @return 如果字符串为空返回 false 否则正则判断
	 */
	public static boolean checkIsNumbers(String importStr) {
		if (importStr == null || importStr.trim().length() == 0)
			return false;
		// Only ASCII digits pass, with no length limit, so " 42 " is true while "-5" and "1.0" are
		// false.
		return importStr.trim().matches("[0-9]*");
	}

	/**
	 * 验证邮箱是否合法
	 * 
	 * @return 合法 true 不合法 false
	 */
	public static boolean checkIsEmail(String str) {
		if (str == null || str.trim().length() == 0)
			return false;
		// The whole test is an "@" that is neither first nor last, so "a@b" passes.
		if (str.startsWith("@"))
			return false;
		if (str.endsWith("@"))
			return false;
		if (!str.contains("@"))
			return false;

		return true;
	}
}
