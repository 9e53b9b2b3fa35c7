/*
 * Static helpers that read and write app settings in the context's default SharedPreferences, some
 * of which also pass the value on to UserIdUtils. Most values use a fixed key, often suffixed with
 * a sku, user id or tag so each gets its own entry. The sku list is kept as JSON in FileCache's
 * default cache instead of preferences, and resetOpenedSolroZo rewrites it through saveSkuList.
 * Daily flags store the start of the current local day in milliseconds and later test it for
 * equality, while nextEverydayCount keeps a "yyyyMMdd:count" string per sku. One helper builds a
 * share request through ShareHelper2.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.evdanix.library.share.selfshare.ShareContentConfig;
import com.evdanix.library.share.selfshare.ShareContentCallback;
import com.evdanix.library.share.selfshare.ShareHelper2;
import com.evdanix.ssx.lib_common.R;
import com.evdanix.ssx.lib_common.ssx.ResourceNameMaps;
import com.evdanix.ssx.lib_common.ssx.SsxCommonHelper;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.evdanix.ssx.lib_common.ssx.bean.UserSolroZo;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.config2.AppConfig;
import userinfo.UserIdUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Preferences Utils
 */
public class SsxPreferences {

    //当前年级
    public static void setCurrentSubjectName(Context appContext, String subjectName) {
        // Saves the name locally, then passes it to UserIdUtils along with the current user id and
        // that user's login state.
        getPreferences(appContext).edit().putString("ssx_current_subject_name", subjectName).apply();
        long uuid = UserIdUtils.getUserId(appContext);
        boolean isLogin = UserIdUtils.isLogin(appContext, uuid);
        UserIdUtils.setSubjectName(appContext, uuid,isLogin, subjectName);
    }

    public static String getCurrentSubjectName(Context appcontext) {
        return getPreferences(appcontext).getString("ssx_current_subject_name", "");
    }

    public static void setUserTkSubjectId(Context appcontext, Long subjectId) {
        getPreferences(appcontext).edit().putLong("ssx_user_tksubjectid_", subjectId).apply();
    }

    public static Long getUserTkSubjectId(Context appcontext) {
        // Returns 0 when no subject id was saved.
        return getPreferences(appcontext).getLong("ssx_user_tksubjectid_", 0L);
    }

    public static void setCurrentSku(Context appcontext, int sku) {
        // Writes to UserIdUtils before the local preference, so both hold the same sku.
        UserIdUtils.setSku(appcontext, sku);
        getPreferences(appcontext).edit().putInt("ssx_current_sku", sku).apply();
    }

    public static int getCurrentSku(Context appcontext) {
        // -1 means no sku chosen yet; saveSkuList relies on this value to pick a default.
        return getPreferences(appcontext).getInt("ssx_current_sku", -1);
    }

    public static void setCurrentSubject(Context appcontext, String year) {
        getPreferences(appcontext).edit().putString("ssx_current_subject_", year).apply();
    }

    public static String getCurrentSubject(Context appcontext) {
        // The default is the string "-1", not a number.
        return getPreferences(appcontext).getString("ssx_current_subject_", "-1");
    }

    public static void setCurrentVirtualSku(Context appcontext, int sku) {
        getPreferences(appcontext).edit().putInt("ssx_current_virtual_sku", sku).apply();
    }

    public static int getCurrentVirtualSku(Context appcontext) {
        // -1 means unset; saveSkuList checks this value in the appId 8 branch.
        return getPreferences(appcontext).getInt("ssx_current_virtual_sku", -1);
    }
    /**
     * 首页进入次数
     */
    public static void setEntryHomeTimes(Context appcontext, int times) {
        getPreferences(appcontext).edit().putInt("ssx_entry_home_times", times).apply();
    }

    public static int getEntryHomeTimes(Context appcontext) {
        return getPreferences(appcontext).getInt("ssx_entry_home_times", 0);
    }

    /**
     * Returns today's run count for the sku and stores it as "date:count". Example: if the stored
     * date equals today's and its count is 3, it returns 4 and stores today's date with 4; a
     * missing entry or a different date restarts at 1.
     */
    public static int nextEverydayCount(Context appcontext, String sku) {
        Calendar calendar = Calendar.getInstance();
        // Formats the current time as yyyyMMdd in the default time zone, so the day boundary
        // follows the device's local midnight.
        String currentDate = new SimpleDateFormat("yyyyMMdd").format(calendar.getTimeInMillis());
        String[] dateCount = getEverydaySecondStart(appcontext, sku);
        if (dateCount == null) {
            int next = 1;
            getPreferences(appcontext).edit().putString("everyday_second_start_" + sku, currentDate + ":" + next).apply();
            return next;
        } else {
            String date = dateCount[0];
            if (currentDate.equals(date)) {
                // The stored count is the text after the ':' and is parsed back to an int.
                int next = Integer.parseInt(dateCount[1]) + 1;
                getPreferences(appcontext).edit().putString("everyday_second_start_" + sku, currentDate + ":" + next).apply();
                return next;
            } else {
                int next = 1;
                getPreferences(appcontext).edit().putString("everyday_second_start_" + sku, currentDate + ":" + next).apply();
                return next;
            }
        }
    }

    private static String[] getEverydaySecondStart(Context appcontext, String sku) {
        String dateCount = getPreferences(appcontext).getString("everyday_second_start_" + sku, "");
        if (TextUtils.isEmpty(dateCount)) return null;
        // Splits into the date string and the count string that nextEverydayCount reads.
        return dateCount.split(":");
    }

    /**
     * 班级直播是否第一次点击   true为第一次
     */
    public static void markLiveClassFirstOnclick(Context appcontext, String sku) {
        // Only ever stores false; the read default of true means the sku has never been clicked.
        getPreferences(appcontext).edit().putBoolean("live_class_first_onclick_" + sku, false).apply();
    }

    public static boolean isLiveClassFirstOnclick(Context appcontext, String sku) {
        return getPreferences(appcontext).getBoolean("live_class_first_onclick_" + sku, true);
    }

    // 个性化推荐
    public static void setPersonalRecommendState(Context appcontext, String sku, boolean show) {
        // The sku is appended with no separator after the key prefix.
        getPreferences(appcontext).edit().putBoolean("ssx_personal_recommend_state" + sku, show).apply();
    }

    public static boolean isPersonalRecommendState(Context appcontext, String sku) {
        // Defaults to true when nothing was saved for the sku.
        return getPreferences(appcontext).getBoolean("ssx_personal_recommend_state" + sku, true);
    }

    public static boolean isUserHasWx(Context appcontext, int uuid) {
        // Keyed per user id; false when nothing was saved.
        return getPreferences(appcontext).getBoolean("ssx_user_has_wx_" + uuid, false);
    }

    public static void setUserHasWx(Context appcontext, int uuid, boolean hasWx) {
        getPreferences(appcontext).edit().putBoolean("ssx_user_has_wx_" + uuid, hasWx).apply();
    }

    public static void setImportantNoticeState(Context appcontext, String sku, boolean show) {
        getPreferences(appcontext).edit().putBoolean("ssx_important_notice_state" + sku, show).apply();
    }

    public static boolean isImportantNoticeState(Context appcontext, String sku) {
        // Defaults to true when nothing was saved for the sku.
        return getPreferences(appcontext).getBoolean("ssx_important_notice_state" + sku, true);
    }

    public static void saveSkuList(Context appcontext, List<BigMainBean> list) {
        // For appId 8 the first bean's id becomes the virtual sku, otherwise its sku becomes the
        // current sku; either is set only when none is chosen yet and the list is not empty.
        if (AppConfig.getInstance().getAppId() == 8) {
            if (-1 == getCurrentVirtualSku(appcontext)) {
                if (list.size() > 0) {
                    setCurrentVirtualSku(appcontext, list.get(0).getId());
                }
            }
        } else {
            if (-1 == getCurrentSku(appcontext)) {
                if (list.size() > 0) {
                    setCurrentSku(appcontext, list.get(0).getSku());
                }
            }
        }
        // The JSON starts with '[', so FileCache finds no expiry header, never expires it and
        // returns it whole.
        String json = new GsonBuilder().create().toJson(list);
        FileCache.getDefault(appcontext).putString("ssx_sku_list", json);
    }

    public static List<BigMainBean> getSkuList(Context appcontext) {
        // FileCache returns null for a missing entry or a read error, and either case yields an
        // empty list.
        String json = FileCache.getDefault(appcontext).getString("ssx_sku_list");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new GsonBuilder().create().fromJson(json, new TypeToken<List<BigMainBean>>() {
        }.getType());
    }

    public static String getUserCityCode(Context appcontext) {
        return getPreferences(appcontext).getString("ssx_user_city_code", "");
    }

    public static HashSet<Integer> getEstimateIds(Context appcontext) {
        // The ids are a JSON array; an empty or missing value yields a new empty set.
        String datas = getPreferences(appcontext).getString("ssx_estimate", "");
        if (TextUtils.isEmpty(datas)) {
            return new HashSet<>();
        }
        return new GsonBuilder().create().fromJson(datas, new TypeToken<HashSet<Integer>>() {
        }.getType());
    }

    /**
     * Read-modify-write of the whole set; adding an id already present leaves it unchanged.
     */
    public static void addEstimateId(Context appcontext, int id) {
        SharedPreferences preferences = getPreferences(appcontext);
        HashSet<Integer> ids = getEstimateIds(appcontext);
        ids.add(id);
        preferences.edit().putString("ssx_estimate", new GsonBuilder().create().toJson(ids)).apply();
    }

    public static HashSet<Integer> getMockIds(Context appcontext) {
        String datas = getPreferences(appcontext).getString("ssx_mock", "");
        if (TextUtils.isEmpty(datas)) {
            return new HashSet<>();
        }
        return new GsonBuilder().create().fromJson(datas, new TypeToken<HashSet<Integer>>() {
        }.getType());
    }

    /**
     * Same read-modify-write as addEstimateId but under the "ssx_mock" key.
     */
    public static void addMockId(Context appcontext, int id) {
        SharedPreferences preferences = getPreferences(appcontext);
        HashSet<Integer> ids = getMockIds(appcontext);
        ids.add(id);
        preferences.edit().putString("ssx_mock", new GsonBuilder().create().toJson(ids)).apply();
    }

    public static void setSolroZo(Context appcontext, int uuid, UserSolroZo data) {
        // Stored as JSON under a key suffixed with the user id.
        getPreferences(appcontext).edit().putString("ssx_special_are_" + uuid, new GsonBuilder().create().toJson(data)).apply();
    }

    /**
     * Clears the opened flag on every cached bean and writes the list back; saveSkuList may also
     * pick a default sku if none is set.
     */
    public static void resetOpenedSolroZo(Context appcontext) {
        List<BigMainBean> list = getSkuList(appcontext);
        for (BigMainBean bean : list) {
            bean.setOpenedSolroZo(false);
        }
        saveSkuList(appcontext, list);
    }

    public static void showShare(Context context, String title, String content, String url) {
        ShareContentConfig data = new ShareContentConfig();
        data.setTitle(title);
        data.setContent(content);
        data.setUrl(url);
        data.setIconRes(R.mipmap.ssx_ic_launcher);
        // The callback does nothing, so the share parameters are used as built.
        data.setCallback(new ShareContentCallback() {
            @Override
            public void onShare(Platform mPlatform, Platform.ShareParams sp) {
            }
        });
        ShareHelper2.share(context, data, new com.evdanix.library.share.selfshare.SharePlatformInfo(), null);
    }

    /**
     * Stores midnight of the current local day; isHandlePermissionToday compares against the same
     * value.
     */
    public static void setHandlePermissionToday(Context context) {
        SharedPreferences preferences = getPreferences(context);
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        preferences.edit().putLong("SSX_HANDLE_PREMISSION", todayStart.getTimeInMillis()).apply();
    }
    public static boolean isHandlePermissionToday(Context context) {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        SharedPreferences preferences = getPreferences(context);
        // True only when the stored value equals today's midnight, so it turns false once the
        // local day changes; the default 0 never matches.
        return todayStart.getTimeInMillis() == preferences.getLong("SSX_HANDLE_PREMISSION", 0L);
    }

    private static final String PTH_SKU = "PTH_VIRTUAL_SKU";

    public static void setPthVirtualSku(Context appcontext, int sku) {
        getPreferences(appcontext).edit().putInt(PTH_SKU, sku).apply();
    }

    /**
     * Same midnight comparison as isHandlePermissionToday, but with one entry per tag.
     */
    public static boolean isTodayShown(Context context, String todayTag) {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        SharedPreferences preferences = getPreferences(context);
        return todayStart.getTimeInMillis() == preferences.getLong("ssx_get_today_show_" + todayTag, 0L);
    }

    public static void setTodayShown(Context context, String todayTag) {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        SharedPreferences preferences = getPreferences(context);
        // Marks the tag as shown today by storing today's local midnight.
        preferences.edit().putLong("ssx_get_today_show_" + todayTag, todayStart.getTimeInMillis()).apply();
    }

    public static boolean isBackFromNotice(Context context) {
        return getPreferences(context).getBoolean("ssx_back_from_notice", false);
    }

    public static void setBackFromNotice(Context context, boolean isBackfromNotice) {
        getPreferences(context).edit().putBoolean("ssx_back_from_notice", isBackfromNotice).apply();
    }

    public static void setCurrentCoupon(Context context, String sku, MaxBookCouponBean couponBean) {
        // Coupons are stored only for user ids other than 0 and -1; for those two ids the call
        // does nothing.
        int uuid = SsxCommonHelper.getUserId();
        if (uuid != 0 && uuid != -1) {
            // The key joins the user id and the sku, so each user and sku pair holds its own
            // coupon.
            getPreferences(context).edit().putString("ssx_current_couponuserId" + uuid + "sku" + sku, new GsonBuilder().create().toJson(couponBean)).apply();
        }
    }

    public static MaxBookCouponBean getCurrentCoupon(Context context,String sku) {
        int uuid = SsxCommonHelper.getUserId();
        if (uuid != 0 && uuid != -1) {
            SharedPreferences preferences=getPreferences(context);
            String coupon = preferences.getString("ssx_current_couponuserId" + uuid+"sku"+sku, "");
            if (TextUtils.isEmpty(coupon)){
                return null;
            }
            // Builds midnight of the current local day, the cutoff the coupon's endDate is
            // compared against.
            Calendar todayStart = Calendar.getInstance();
            todayStart.set(Calendar.HOUR_OF_DAY, 0);
            todayStart.set(Calendar.MINUTE, 0);
            todayStart.set(Calendar.SECOND, 0);
            todayStart.set(Calendar.MILLISECOND, 0);
            long now=todayStart.getTimeInMillis();
            MaxBookCouponBean couponBean= new GsonBuilder().create().fromJson(coupon, MaxBookCouponBean.class);
            // A coupon whose endDate falls before today's midnight is expired; one ending later
            // today is still returned.
            if (couponBean.endDate<now){
                //过期，清除数据
                preferences.edit().remove("ssx_current_couponuserId" + uuid+"sku"+sku).apply();
                return null;
            }
            return couponBean;
        } else {
            return null;
        }
    }

    public static void setRobotChatRegisterPosition(Context context,int currentVirtualSku){
        SharedPreferences preferences = getPreferences(context);
        Map<Integer, String> virtualMaps;
        // The app key selects the name map: "release" uses tertiaryNames, "rdtest" uses
        // secondaryNames, and any other key uses primaryNames.
        if (AppConfig.getInstance().getAppKey().equalsIgnoreCase("release")) {
            virtualMaps = ResourceNameMaps.tertiaryNames;
        } else if (AppConfig.getInstance().getAppKey().equalsIgnoreCase("rdtest")) {
            //测试库
            virtualMaps = ResourceNameMaps.secondaryNames;
        } else {
            virtualMaps = ResourceNameMaps.primaryNames;
        }
        // A sku with no entry in the chosen map gives a null name.
        String positionName=virtualMaps.get(currentVirtualSku);
        preferences.edit().putString("robot_chat_register_position",positionName).apply();
    }

    public static SharedPreferences getPreferences(Context context) {
        // Every helper in this class goes through this one SharedPreferences file, the default one
        // for the context.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
