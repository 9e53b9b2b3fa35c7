/*
 * Holds one process-wide red-dot flag in a static field that starts false and is not saved across
 * restarts.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

public class RedDotUtils {

	public static boolean isshowreddot = false;
	
	public static void setIsshowreddot(boolean isshow) {
		isshowreddot = isshow;
	}
	
	public static boolean getIsshowReddot() {
		return isshowreddot;
	}
	
}
