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
	private static int chatType;

	public static void init(Context context, String settingId) {
		KefuHelper.context = context.getApplicationContext();
		KefuHelper.settingId = settingId;
	}

	public static void init() {
		xnChat = "XNChat".equals(PrefsUtils.getString(context, "DUIA_CHAT", ""));
		serviceId = PrefsUtils.getString(context, "XN_SERVICE", "");
	}

	/** The chat screen to open: 0 full screen, otherwise the half screen. */
	public static void setChatType(int type) {
		chatType = type;
	}

	/** Opens the consultation chat with the app's service (XN_SERVICE, else the setting id the app started with). */
	public static void startChat(Context context) {
		XiaoNengUtil.setFlag(chatType);
		XiaoNengUtil.startXiaoNengActivity(context, serviceId != null && serviceId.length() > 0 ? serviceId : settingId);
	}

	public static void setType(int type) {
		setChatType(type);
	}

	/** Opens the consultation chat with the given setting id. */
	public static void startChat(Context context, String settingId) {
		XiaoNengUtil.setFlag(chatType);
		XiaoNengUtil.startXiaoNengActivity(context, settingId);
	}
}
