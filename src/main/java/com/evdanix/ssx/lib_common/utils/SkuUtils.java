package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;

import java.util.List;

/**
 * The chosen sku as the main screen sees it: the sku number and the id of its entry (the
 * virtual sku), both kept by SsxPreferences; the subject chosen on the home page.
 */
public class SkuUtils {

    public static void setSku(Context context, int sku) {
        SsxPreferences.setCurrentSku(context, sku);
    }

    public static void saveSku(Context context, int sku) {
        setSku(context, sku);
    }

    public static void setSkuId(Context context, int id) {
        SsxPreferences.setCurrentVirtualSku(context, id);
    }

    public static void saveId(Context context, int id) {
        setSkuId(context, id);
    }

    /** The chosen sku; -1 when none is chosen. */
    public static int getCurrentSku(Context context) {
        return SsxPreferences.getCurrentSku(context);
    }

    public static int getCurrentSkuId(Context context) {
        return getCurrentSku(context);
    }

    public static int getSkuId(Context context) {
        return getCurrentSku(context);
    }

    public static int getSkuCode(Context context) {
        return getCurrentSku(context);
    }

    /** The id of the chosen entry of the sku list. */
    public static int getSelectedSkuId(Context context) {
        return SsxPreferences.getCurrentVirtualSku(context);
    }

    /** Forgets the chosen sku. */
    public static void clearSku(Context context) {
        SsxPreferences.getPreferences(context).edit().remove("ssx_current_sku").apply();
    }

    public static List<BigMainBean> getCachedSkuList(Context context) {
        return SsxPreferences.getSkuList(context);
    }

    public static String getSubjectId(Context context) {
        return SsxPreferences.getCurrentSubject(context);
    }

    public static void saveSubjectId(Context context, String subjectId) {
        SsxPreferences.setCurrentSubject(context, subjectId);
    }

    public static void saveSubjectName(Context context, String subjectName) {
        SsxPreferences.setCurrentSubjectName(context, subjectName);
    }

    /** The special area's key of the chosen sku: the sku list entry's id. */
    public static String getSolroZoKey(Context context) {
        return String.valueOf(getSelectedSkuId(context));
    }

    /** Whether the user was already asked about following the WeChat account. */
    public static boolean isWxPrompted(Context context, int userId) {
        return SsxPreferences.isUserHasWx(context, userId);
    }
}
