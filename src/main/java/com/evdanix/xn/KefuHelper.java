package com.evdanix.xn;

import android.content.Context;

import duia.com.ssx.utils.PrefsUtils;

/**
 * Customer-service chat (Xiaoneng). The application gives it its context and setting id at start;
 * the welcome screen then has it take the chat kind (DUIA_CHAT, "XNChat" for Xiaoneng) and the
 * Xiaoneng service id (XN_SERVICE) from the online config it has just stored.
 */
public class KefuHelper {

	private static Context context;
	private static String settingId;
	private static boolean xnChat;
	private static String serviceId;

	public static void init(Context context, String settingId) {
		KefuHelper.context = context.getApplicationContext();
		KefuHelper.settingId = settingId;
	}

	public static void init() {
		xnChat = "XNChat".equals(PrefsUtils.getString(context, "DUIA_CHAT", ""));
		serviceId = PrefsUtils.getString(context, "XN_SERVICE", "");
	}
}
