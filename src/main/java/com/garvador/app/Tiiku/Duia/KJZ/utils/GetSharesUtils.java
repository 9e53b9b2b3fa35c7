/*
 * Reads and writes two boolean flags through ShareUtil: Has_show_Choose, which defaults to false,
 * and is_choose_SDCard, which defaults to true when never saved.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;

public class GetSharesUtils {
	
	/**
	 * 存储相关Share
	 */
	public static boolean hasShowChoose(Context context) {
		return ShareUtil.getBooleanData(context, "Has_show_Choose", false);
	}
	
	public static void setHasShowChoose(Context context, boolean data) {
		ShareUtil.saveBooleanData(context, "Has_show_Choose", data);
	}
	
	/**
	 * The default is true, so this returns true until setDownloadChoose stores false.
	 */
	public static boolean getDownloadChoose(Context context) {
		return ShareUtil.getBooleanData(context, "is_choose_SDCard", true);
	}
	
	public static void setDownloadChoose(Context context, boolean data) {
		ShareUtil.saveBooleanData(context, "is_choose_SDCard", data);
	}
	
	
}
