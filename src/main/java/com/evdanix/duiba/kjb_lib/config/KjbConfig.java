package com.evdanix.duiba.kjb_lib.config;

import android.content.Context;

/**
 * The forum library's (kjb_lib) settings, given once by the application at start: the product
 * (sku), the skus it shows, the app type, the signed-in user, the environment and the theme
 * colours.
 */
public class KjbConfig {

	private static Context context;
	private static int skuId;
	private static int[] skuIds;
	private static int appType;
	private static int userId;
	private static String environment;
	private static int themeColor;
	private static int titleTextColor;
	private static int accentColor;

	public static void init(Context context, int skuId, int[] skuIds, int appType, int userId,
			String environment, int themeColor, int titleTextColor, int accentColor) {
		KjbConfig.context = context.getApplicationContext();
		KjbConfig.skuId = skuId;
		KjbConfig.skuIds = skuIds;
		KjbConfig.appType = appType;
		KjbConfig.userId = userId;
		KjbConfig.environment = environment;
		KjbConfig.themeColor = themeColor;
		KjbConfig.titleTextColor = titleTextColor;
		KjbConfig.accentColor = accentColor;
	}
}
