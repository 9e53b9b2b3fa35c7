/*
 * Saves and reads the sku picker's data in the app's preferences. The sku list is kept by
 * SsxPreferences. The chosen entry and its subjects are stored here as Gson JSON under their own
 * keys.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.SubjectVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * What the sku picker saves: the sku list (SsxPreferences' list), the chosen entry and its
 * subjects.
 */
public class SkuStorage {

    public static List<BigMainBean> getSkuList(Context context) {
        return SsxPreferences.getSkuList(context);
    }

    public static void saveSkuList(Context context, ArrayList<BigMainBean> list) {
        SsxPreferences.saveSkuList(context, list);
    }

    /** The entry chosen on the picker; null before the first choice. */
    public static BigMainBean getCurrentSku(Context context) {
        // An empty or missing string means nothing was chosen yet, and then null is returned.
        String json = SsxPreferences.getPreferences(context).getString("ssx_current_bean", "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, BigMainBean.class);
    }

    /**
     * The bean comes before the context here, unlike the other methods.
     */
    public static void saveCurrentSku(BigMainBean bean, Context context) {
        SsxPreferences.getPreferences(context).edit().putString("ssx_current_bean", new Gson().toJson(bean)).apply();
    }

    public static void saveSubjectRelation(Context context, List<SubjectVo> subjects) {
        SsxPreferences.getPreferences(context).edit().putString("ssx_subject_relation", new Gson().toJson(subjects)).apply();
    }

    static List<SubjectVo> getSubjectRelation(Context context) {
        String json = SsxPreferences.getPreferences(context).getString("ssx_subject_relation", "");
        // Stored JSON "null", e.g. after saving a null list, parses to null. It is then treated
        // like a missing entry.
        List<SubjectVo> list = TextUtils.isEmpty(json) ? null
                : new Gson().<List<SubjectVo>>fromJson(json, new TypeToken<List<SubjectVo>>() {
                }.getType());
        // The caller always gets a list: an empty ArrayList replaces null.
        return list == null ? new ArrayList<SubjectVo>() : list;
    }
}
