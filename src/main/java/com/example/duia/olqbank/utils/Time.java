/*
 * Formats durations and timestamps as text. getTimeFormat writes a millisecond count in Chinese
 * day, hour, minute and second units. getDateTimeByMillisecond turns an epoch-millisecond string
 * into yyyy-MM-dd. getDateForCurrentTime gives a zero-padded minutes:seconds clock.
 */
package com.example.duia.olqbank.utils;

import com.evdanix.kj.kjb.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Time {

	/**
	 * 将毫秒数格式化为“x天x小时x分x秒”的形式
	 * @param ms:毫秒数
	 */
	public static String getTimeFormat (long ms) {
		Integer ss = 1000;
		Integer mi = ss * 60;
		Integer hh = mi * 60;
		Integer dd = hh * 24;

		// Each unit is taken from what remains after the larger units. For example, 90061000 ms
		// gives 1 day, 1 hour, 1 minute and 1 second; zero units are skipped, leftover
		// milliseconds are dropped, and any value under 1000 gives "".
		Long day = ms / dd;
		Long hour = (ms - day * dd) / hh;
		Long minute = (ms - day * dd - hour * hh) / mi;
		Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
		Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

		StringBuffer sb = new StringBuffer();
		if(day > 0) {
			sb.append(day+"天");
		}
		if(hour > 0) {
			sb.append(hour+"小时");
		}
		if(minute > 0) {
			sb.append(minute+"分");
		}
		if(second > 0) {
			sb.append(second+"秒");
		}
		return sb.toString();
	}
	
	
	/**
	 * 返回指定格式的日期,由毫秒转换
	 * @param time 毫秒数字符串
	 * @return yyyy-MM-dd 格式的日期
	 */
	public String getDateTimeByMillisecond(String time){
		String dateTime="";
		// Long.valueOf throws a NumberFormatException for non-numeric text. The date uses the
		// default time zone, and the method returns the empty string when the check fails.
		if (StringUtil.isNotNull(time)) {
			 	Date dt = new Date(Long.valueOf(time));	
			 	SimpleDateFormat df =  new SimpleDateFormat("yyyy-MM-dd"); 
			 	dateTime=df.format(dt);
		}		
		return dateTime;
		
	}
	
	/***
	 * 将毫秒数转换为 mm:ss 格式
	 * @param startS 毫秒数
	 */
	public static StringBuffer getDateForCurrentTime(Long startS){
		StringBuffer time = new StringBuffer();
		time.append("");
		int minute;
		int second;
		
		Long timeCha = startS/1000;
		// Minutes are not wrapped at 60: 3725000 ms is 3725 s, which gives "62:05".
		minute = (int) (timeCha / 60);
		second = (int) (timeCha % 60);
		
		if(minute <= 9){
			time.append("0"+String.valueOf(minute)+":");
		}else{
			time.append(String.valueOf(minute)+":");
		}
		
		if(second <= 9){
			time.append("0"+String.valueOf(second));
		}else{
			time.append(String.valueOf(second));
		}
		
		return time;
	}

}
