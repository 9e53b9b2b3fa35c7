package com.evdanix.duiba.kjb_lib.config;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.ShareKey;

/**
 * The forum library's (kjb_lib) settings, given once by the application at start: the product
 * (sku), the skus it shows, the app type, the signed-in user, the environment and the theme
 * colours. They are kept in the library's store (ShareKey), read through KJBUtils; the skus it
 * shows are the forum groups the user's topic lists cover.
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
		StringBuilder groupIds = new StringBuilder();
		for (int id : skuIds) {
			groupIds.append(groupIds.length() == 0 ? "" : ",").append(id);
		}
		KjbConfig.context.getSharedPreferences(ShareKey.getKjbLib_shareName(KjbConfig.context), Context.MODE_PRIVATE).edit()
				.putBoolean(ShareKey.KjbLib_isOtherApp, true)
				.putInt(ShareKey.KjbLib_skuId, skuId)
				.putString(ShareKey.KjbLib_groupIds, groupIds.toString())
				.putInt(ShareKey.KjbLib_apptype, appType)
				.putInt(ShareKey.KjbLib_userId, userId)
				.putString(ShareKey.KjbLib_api_env, environment)
				.putInt(ShareKey.KjbLib_main_color, themeColor)
				.putInt(ShareKey.KjbLib_main_color_tv_color, titleTextColor)
				.putInt("KjbLibIndicatorColor", accentColor)
				.apply();
	}
}
