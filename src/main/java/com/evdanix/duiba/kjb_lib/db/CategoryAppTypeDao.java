/*
 * Caches CategoryAppType rows and queries them by group, SKU, category type and isSon flag. Each
 * method goes through DB.getDB(context); on a DbException it prints the trace and returns null for
 * list queries or 0 for id queries, so callers must treat null and 0 as "not found". saveAll
 * upserts rows, deleteBySkuId removes all rows of one SKU, and getGroupIdBySkuId and
 * getCategoryIdByGidAndCate reduce matching rows to a single id.
 */
package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 分类
 */
public class CategoryAppTypeDao {


    /**
     * 保存或更新分类数据
     *
     * @param context
     */
    public static void saveAll(Context context, List<CategoryAppType> listCategory) {
        try {
            // saveOrUpdateAll updates rows whose key already exists and inserts the rest, so
            // saving the same categories again does not duplicate them.
            DB.getDB(context).saveOrUpdateAll(listCategory);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过groupId与isSon得到分类数据
     *
     * @param context
     * @param isSon
     * @return
     */
    public static List<CategoryAppType> getCategoryByNotSonAndGid(Context context, int groupId, int isSon) {
        List<CategoryAppType> listMyAssess = null;
        try {
            // Both conditions must hold; the strings are column names and must match the mapped
            // columns of CategoryAppType.
            listMyAssess = DB.getDB(context).findAll(Selector.from(CategoryAppType.class).where("duibaGroupId", "=", groupId).and("isSon", "=", isSon));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return listMyAssess;
    }

    /**
     * 通过groupId、分类类型与isSon得到发帖的分类数据
     *
     * @param context
     * @param groupId
     * @param categoryType 分类类型
     * @param isSon
     * @return
     */
    public static List<CategoryAppType> getFaTieCategory(Context context, int groupId, int categoryType, int isSon) {
        List<CategoryAppType> listMyAssess = null;
        try {
            // Three ANDed conditions, so this returns a subset of what getCategoryByNotSonAndGid
            // returns for the same groupId and isSon.
            listMyAssess = DB.getDB(context).findAll(Selector.from(CategoryAppType.class).where("duibaGroupId", "=", groupId).and("categoryType", "=", categoryType).and("isSon", "=", isSon));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return listMyAssess;
    }

    /**
     * 通过skuId得到groupId
     *
     * @param context
     * @param skuId
     * @return
     */
    public static int getGroupIdBySkuId(Context context, int skuId) {
        List<CategoryAppType> listMyAssess = null;
        try {
            listMyAssess = DB.getDB(context).findAll(Selector.from(CategoryAppType.class).where("skuId", "=", skuId));
            // A return of 0 means either no row for this SKU or a database error; the caller
            // cannot tell which.
            if (listMyAssess == null || listMyAssess.size() <= 0) {
                return 0;
            }
            // When several rows share the SKU, the first one returned is used, and with no orderBy
            // that order is left to the database.
            return listMyAssess.get(0).getDuibaGroupId();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 通过skuId得到大项List
     *
     * @param context
     * @param skuId
     * @return
     */
    public static List<CategoryAppType> getGroupListBySkuId(Context context, int skuId) {
        List<CategoryAppType> listMyAssess = null;
        try {
            listMyAssess = DB.getDB(context).findAll(Selector.from(CategoryAppType.class).where("skuId", "=", skuId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return listMyAssess;
    }


    /**
     * 通过groupId与category得到分类Id
     *
     * @param context
     * @param groupId       分类大项id
     * @param categoryName 分类名称
     * @return
     */
    public static int getCategoryIdByGidAndCate(Context context, int groupId, String categoryName) {
        int category = 0;
        try {
            // The category name must match exactly; with no match, or on error, the method returns
            // 0.
            CategoryAppType findFirst = DB.getDB(context).findFirst(Selector.from(CategoryAppType.class).where("duibaGroupId", "=", groupId).and("category", "=", categoryName));
            if (findFirst != null) {
                category = findFirst.getId();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return category;
    }

    /**
     * 删除SkuId对应的分类
     *
     * @param context
     * @param skuId
     */
    public static void deleteBySkuId(Context context, int skuId) {
        try {
            // Removes every row with this skuId, not just the first.
            DB.getDB(context).delete(CategoryAppType.class, WhereBuilder.b("skuId", "=", skuId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
