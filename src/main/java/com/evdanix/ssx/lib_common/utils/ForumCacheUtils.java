/*
 * Caches forum data per sku in FileCache as Gson JSON. The category labels and the top-three hot
 * topics each go under a fixed prefix plus the sku id. Each save overwrites the previous string
 * for that key, and each get parses the string back into a typed list.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ForumCacheUtils {
    public static void saveForumCategoriesCache(Context context, int skuId, List<LabelLunTanHomeSearch> labelLunTanHomeSearchList) {
        FileCache fileCache = FileCache.getDefault(context);
        // Example: sku 12 gives "ssx_net_cache_home_forum_cats12"; the matching get method must
        // build the same string to read it.
        String key = "ssx_net_cache_home_forum_cats" + skuId;
        String json = new GsonBuilder().create().toJson(labelLunTanHomeSearchList);
        fileCache.putString(key, json);
    }

    public static List<LabelLunTanHomeSearch> getForumCategoriesCache(Context context, int skuId) {

        FileCache fileCache = FileCache.getDefault(context);
        String key = "ssx_net_cache_home_forum_cats" + skuId;
        String json = fileCache.getString(key);
        // The element type is passed explicitly because the list's generic type is erased at
        // runtime. Gson returns null when the json string is null.
        Type type = TypeToken.getParameterized(List.class, LabelLunTanHomeSearch.class).getType();
        return new GsonBuilder().create().fromJson(json, type);
    }

    public static void saveHotTopicsCache(Context context, int skuId, List<TopicGeneralTop3> topicGeneralTop3List) {
        FileCache fileCache = FileCache.getDefault(context);
        String key = "ssx_net_cache_home_forum_hot3" + skuId;
        String json = new GsonBuilder().create().toJson(topicGeneralTop3List);
        fileCache.putString(key, json);
    }

    public static List<TopicGeneralTop3> getHotTopicsCache(Context context, int skuId) {
        FileCache fileCache = FileCache.getDefault(context);
        String key = "ssx_net_cache_home_forum_hot3" + skuId;
        String json = fileCache.getString(key);
        Type type = TypeToken.getParameterized(List.class, TopicGeneralTop3.class).getType();
        return new GsonBuilder().create().fromJson(json, type);
    }
}
