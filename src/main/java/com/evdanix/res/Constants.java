/*
 * Holds one non-final static action string for broadcast intents.
 */
package com.evdanix.res;

public class Constants {
	/** 直播广播接收器Action */
	public static String LIVING_RECEIVER = "com.garvador.kjssx.living.receiver";
}
