/*
 * Reads and writes home-page data as Gson JSON in the default FileCache, under one key per kind
 * and sku. Each save serialises a bean, and get turns the stored text back into the requested
 * class.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.ssx.lib_common.ssx.bean.GoodsBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.google.gson.Gson;

/**
 * The home page's last cards per sku, in the default FileCache, for when a request fails.
 */
public class HomeCache {

    public static PubicClassBean getPublicClass(Context context, int sku) {
        // Keys end in the sku number, e.g. sku 5 reads "ssx_net_cache_home_public_class5", so each
        // sku has its own entry.
        return get(context, "ssx_net_cache_home_public_class" + sku, PubicClassBean.class);
    }

    public static GoodsBean getGoods(Context context, int sku) {
        return get(context, "ssx_net_cache_home_goods" + sku, GoodsBean.class);
    }

    public static void saveGoods(Context context, int sku, GoodsBean bean) {
        FileCache.getDefault(context).putString("ssx_net_cache_home_goods" + sku, new Gson().toJson(bean));
    }

    public static VideoCourses getVideoCourses(Context context, int sku) {
        return get(context, "ssx_net_cache_home_video" + sku, VideoCourses.class);
    }

    public static void saveVideoCourses(Context context, int sku, VideoCourses courses) {
        FileCache.getDefault(context).putString("ssx_net_cache_home_video" + sku, new Gson().toJson(courses));
    }

    private static <T> T get(Context context, String key, Class<T> type) {
        String json = FileCache.getDefault(context).getString(key);
        // A missing or empty entry gives null, so callers must handle that.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, type);
    }
}
