/*
 * Reads and writes the library's settings in one private SharedPreferences file, whose name
 * ShareKey builds from the context, and adds a few display and network helpers. Each getter opens
 * the file through prefs and falls back to a default when the key is absent: false, "release", 0
 * or the empty string. getGroupIdByKjbLib and getCategoryByAppCate combine the stored sku id with
 * the downloaded category table from CategoryAppTypeDao, so they give useful results only after
 * the sku has been saved. Writes use apply, which changes the in-memory values at once and queues
 * the disk write.
 */
package com.evdanix.duiba.kjb_lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.evdanix.duiba.kjb_lib.ShareKey;
import com.evdanix.duiba.kjb_lib.db.CategoryAppTypeDao;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;

import java.util.List;

/**
 * 论坛库保存在 {@link ShareKey#getKjbLib_shareName} 中的设置（宿主应用、环境、sku、小组、用户、VIP）及常用换算
 */
public class KJBUtils {

    /**
     * Context.getSharedPreferences returns the same instance for the same name within a process,
     * so every helper can call this freely instead of keeping a field.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(ShareKey.getKjbLib_shareName(context), Context.MODE_PRIVATE);
    }

    /** 是否由其他应用（而非科建帮自己）引用本库 */
    public static boolean getIsNotKjbSelfByKjbLib(Context context) {
        return prefs(context).getBoolean(ShareKey.KjbLib_isOtherApp, false);
    }

    public static String getApiEnvByKjbLib(Context context) {
        return prefs(context).getString(ShareKey.KjbLib_api_env, "release");
    }

    public static int getSkuIdByKjbLib(Context context) {
        return prefs(context).getInt(ShareKey.KjbLib_skuId, 0);
    }

    public static int getAppTypeByKjbLib(Context context) {
        return prefs(context).getInt(ShareKey.KjbLib_apptype, 0);
    }

    public static int getUserIdByKjbLib(Context context) {
        return prefs(context).getInt(ShareKey.KjbLib_userId, 0);
    }

    public static String getUserNameByKjbLib(Context context) {
        // The user name and avatar keys are literal strings rather than ShareKey constants, so
        // setUserIdToKjbLib and these two getters must keep exactly the same spelling.
        return prefs(context).getString("KjbLibUserName", "");
    }

    public static String getUserImgUrlByKjbLib(Context context) {
        return prefs(context).getString("KjbLibUserImgUrl", "");
    }

    /** 宿主应用登录或退出时设置当前用户（退出时 userId 为 0） */
    public static void setUserIdToKjbLib(Context context, int userId, String userName, String userImgUrl) {
        // All three values go through one editor and one apply, so they change together in memory
        // and a reader never sees a new id with the previous user's name.
        prefs(context).edit().putInt(ShareKey.KjbLib_userId, userId)
                .putString("KjbLibUserName", userName)
                .putString("KjbLibUserImgUrl", userImgUrl).apply();
    }

    /** 当前 sku 对应的小组：取自已下载的分类，没有时用配置的第一个小组 */
    public static int getGroupIdByKjbLib(Context context) {
        // The group from the downloaded category for the current sku takes priority; a result of 0
        // is treated as no match and falls through to the configured list.
        int groupId = CategoryAppTypeDao.getGroupIdBySkuId(context, getSkuIdByKjbLib(context));
        if (groupId != 0) {
            return groupId;
        }
        String groupIds = getGroupIdsByKjbLib(context);
        // Takes the first comma-separated entry, so "12,34" gives 12 and an empty setting gives 0;
        // a first entry that is not a plain integer makes parseInt throw NumberFormatException.
        return TextUtils.isEmpty(groupIds) ? 0 : Integer.parseInt(groupIds.split(",")[0]);
    }

    /** 配置的全部小组，以逗号分隔 */
    public static String getGroupIdsByKjbLib(Context context) {
        return prefs(context).getString(ShareKey.KjbLib_groupIds, "");
    }

    public static int getMainColorByKjbLib(Context context) {
        return prefs(context).getInt(ShareKey.KjbLib_main_color, 0);
    }

    public static int getMainTextColorByKjbLib(Context context) {
        return prefs(context).getInt(ShareKey.KjbLib_main_color_tv_color, 0);
    }

    /** 保存用户是 VIP 的 sku，以逗号分隔 */
    public static void setSkuVip(Context context, String vipSkus) {
        prefs(context).edit().putString(ShareKey.user_sku_vip, vipSkus).apply();
    }

    public static boolean isSkuVip(Context context, int skuId) {
        String vipSkus = prefs(context).getString(ShareKey.user_sku_vip, "");
        // Each piece is compared whole against the id's decimal form: with "3,15", skuId 15
        // matches but 1 and 5 do not. An empty setting splits into one empty piece, which no
        // number matches, and a space beside a comma stops that entry matching.
        for (String sku : vipSkus.split(",")) {
            if (sku.equals(String.valueOf(skuId))) {
                return true;
            }
        }
        return false;
    }

    /** 依据 appCate 取当前小组中对应分类的名称 */
    public static String getCategoryByAppCate(Context context, int appCate) {
        // Only the categories of the current sku are searched; a null list or no entry with this
        // appCate both give the empty string.
        List<CategoryAppType> categories = CategoryAppTypeDao.getGroupListBySkuId(context, getSkuIdByKjbLib(context));
        if (categories != null) {
            for (CategoryAppType category : categories) {
                if (category.getAppCate() == appCate) {
                    return category.getCategory();
                }
            }
        }
        return "";
    }

    /** 没有昵称的用户显示其编号 */
    public static String getDefaultUserName(int userId) {
        return String.valueOf(userId);
    }

    /**
     * Returns false when the system service is unavailable or there is no active network;
     * isConnected also rules out a network that exists but is still connecting.
     */
    public static boolean hasNetWorkConection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel: 10dp at density 2.75 is 27.5 + 0.5, giving 28. px2dip divides
     * by the density in the same way.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 一万以上显示为“1.2万”的形式 */
    public static String formatNumber(int number) {
        // Numbers below 10000, negatives included, are shown unchanged.
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Divides by 10000 and keeps one decimal: 12345 becomes 1.2345 and shows as "1.2万", 15000
        // as "1.5万". String.format uses the device's default locale, so the decimal separator can
        // vary.
        return String.format("%.1f万", number / 10000f);
    }
}
