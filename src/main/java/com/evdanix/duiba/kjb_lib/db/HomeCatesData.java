/*
 * Builds in-memory CategoryAppType entries for three fixed home tabs, none of them read from or
 * written to the database. With no types it returns all three in the order type 1, 6, 5. Otherwise
 * it adds one entry for each recognised type in the order given and skips any other value. Each
 * entry gets id 0 and its label from a string resource, so categoryType is the only field that
 * tells them apart.
 */
package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的固定分类数据（推荐、最新、精华）
 */
public class HomeCatesData {
    /**
     * 得到集合
     *
     * @param types
     * @return
     */
    public static List<CategoryAppType> getData(Context context,int... types) {
        List<CategoryAppType> listPost = new ArrayList<CategoryAppType>();
        // Calling getData(context) with no varargs passes an empty array, which also lands in this
        // branch.
        if (types == null || types.length == 0) {
            /*获取所有的*/
            CategoryAppType categoryAppType1 = new CategoryAppType();
            categoryAppType1.setId(0);
            categoryAppType1.setCategoryType(1);
            categoryAppType1.setCategory(context.getString(R.string.kjb_lib_text_tuijian));
            listPost.add(categoryAppType1);

            CategoryAppType categoryAppType2 = new CategoryAppType();
            categoryAppType2.setId(0);
            categoryAppType2.setCategoryType(6);
            categoryAppType2.setCategory(context.getString(R.string.kjb_lib_text_zuixin));
            listPost.add(categoryAppType2);

            CategoryAppType categoryAppType3 = new CategoryAppType();
            categoryAppType3.setId(0);
            categoryAppType3.setCategoryType(5);
            categoryAppType3.setCategory(context.getString(R.string.kjb_lib_text_jinghua));
            listPost.add(categoryAppType3);
        } else {
            // Example: types (5, 1, 9) yields the 5 entry then the 1 entry, and 9 is skipped;
            // repeats such as (1, 1) give two identical entries.
            for (int i = 0; i < types.length; i++) {
                int typeInfo = types[i];
                if (typeInfo == 1) {
                     /*推荐*/
                    CategoryAppType categoryAppType = new CategoryAppType();
                    categoryAppType.setId(0);
                    categoryAppType.setCategoryType(typeInfo);
                    categoryAppType.setCategory(context.getString(R.string.kjb_lib_text_tuijian));
                    listPost.add(categoryAppType);
                } else if (typeInfo == 6) {
                    CategoryAppType categoryAppType2 = new CategoryAppType();
                    categoryAppType2.setId(0);
                    categoryAppType2.setCategoryType(typeInfo);
                    categoryAppType2.setCategory(context.getString(R.string.kjb_lib_text_zuixin));
                    listPost.add(categoryAppType2);
                } else if (typeInfo == 5) {
                    CategoryAppType categoryAppType3 = new CategoryAppType();
                    categoryAppType3.setId(0);
                    categoryAppType3.setCategoryType(typeInfo);
                    categoryAppType3.setCategory(context.getString(R.string.kjb_lib_text_jinghua));
                    listPost.add(categoryAppType3);
                }

            }
        }
        // Never null; it is empty when types holds no 1, 5 or 6.
        return listPost;
    }
}
