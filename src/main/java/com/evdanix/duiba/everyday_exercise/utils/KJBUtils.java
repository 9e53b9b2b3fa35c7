/*
 * String and time helpers: space stripping, in-place ascending character sorting, and conversions
 * between epoch milliseconds and pattern-formatted date strings, plus a minute/second label
 * formatter.
 */
package com.evdanix.duiba.everyday_exercise.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KJBUtils {
	
	public static String replaceSpaceCharacter(final String string) {
		// Null and empty input both return "", so callers never get null back.
		if (string == null || "".equals(string)) {
			return "";
		}
		// Only the ASCII space is removed; tabs and other whitespace remain, so "a b c" becomes
		// "abc".
		return string.replace(" ", "");
	}
	
	/**
	 * 对指定的字符数组按字符排序【从小到大--升序，字典排序】
	 * 
	 * @param targetArr
	 * @return 排好序的字符串
	 */
	public static String sortCharByStr(char[] targetArr) {
		StringBuffer sb = new StringBuffer();
		// Each position i is compared with every later j and swapped when larger, which sorts the
		// caller's array in place; ['c','a','b'] becomes "abc".
		for (char i = 0; i < targetArr.length; i++) {
			for (char j = i; j < targetArr.length; j++) {
				if (targetArr[i] > targetArr[j]) {
					char temp = targetArr[i];
					targetArr[i] = targetArr[j];
					targetArr[j] = temp;// temp,作为一个临时变量，
										// 虚存一下你交换的一个值
				}
			}
		}
		for (int i = 0; i < targetArr.length; i++) {
			sb.append(targetArr[i]);
		}
		return sb.toString();
	}
	
	/**
	 * 对指定的字符数组按字符排序【从小到大--升序，字典排序】
	 * 
	 * @param targetArr
	 * @return 排好序的字符数组
	 */
	public static char[] sortStrByChar(char[] targetArr) {
		for (char i = 0; i < targetArr.length; i++) {
			for (char j = i; j < targetArr.length; j++) {
				if (targetArr[i] > targetArr[j]) {
					char temp = targetArr[i];
					targetArr[i] = targetArr[j];
					targetArr[j] = temp;// temp,作为一个临时变量，
										// 虚存一下你交换的一个值
				}
			}
		}
		return targetArr;
	}
	
	/**
	 * 将时间戳转Str格式日期 time 时间戳
	 * 
	 * @param time
	 * @return
	 */
	public static String formatDataToStr(long time,String modestr) {
		// A new formatter is built per call using the default locale and time zone, so results
		// depend on the device settings.
		SimpleDateFormat format = new SimpleDateFormat(modestr);
		Date d1 = new Date(time);
		return format.format(d1);
	}
	
	/**
	 * 将Str格式日期转时间戳
	 * 
	 * @param dataStr
	 * @return
	 */
	public static long formatStrToTimeMillis(String dataStr,String modestr) {
		SimpleDateFormat format = new SimpleDateFormat(modestr);
		Date date = null;
		try {
			date = format.parse(dataStr);
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
		// Input that does not match modestr throws IllegalArgumentException with the parse error
		// as its cause.
		return date.getTime(); //date转long
	}
	
	public static String formatTimeToMinuteSecend(int time) {
		int minute = time / 60;
		int secend = time % 60;

		// Minutes are capped at 59 while seconds are kept: 3700 gives 61 minutes, capped to
		// "59'40''".
		if (minute >= 60) {
			minute = 59;
		}
		String minuteStr = String.valueOf(minute);
		String secendStr = String.valueOf(secend);
		// Single digits get a leading zero, so 125 gives "02'05''".
		if (minuteStr.length() == 1) {
			minuteStr = "0" + minuteStr;
		}
		if (secendStr.length() == 1) {
			secendStr = "0" + secendStr;
		}
		return minuteStr + "'" + secendStr + "''";
	}
	
}
