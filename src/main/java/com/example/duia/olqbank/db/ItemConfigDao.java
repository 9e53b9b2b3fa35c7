/*
 * Reads the item_config tree from the bank database through Read_TikuDB: a root with parent_id 0
 * per sku, and children found by parent id. Callers walk down from getItemConfigBySkuId with
 * getItemConfigsByPid and back up with getItemConfigsByPidPid or getItemConfigById.
 */
package com.example.duia.olqbank.db;

import android.content.Context;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.ItemConfig;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * The accounting subjects the journal-entry questions offer, as a tree (Read_TikuDB).
 */
public class ItemConfigDao {
    protected Context mContext;

    public ItemConfigDao(Context context) {
        this.mContext = context;
    }

    public List<ItemConfig> getItemConfigsByPid(int pid) {
        List<ItemConfig> list = null;
        try {
            // The second orderBy argument asks for descending order, so rows with the larger
            // is_leaf value come first; null is returned when the query fails.
            list = Read_TikuDB.getDB(mContext).findAll(Selector.from(ItemConfig.class).where("parent_id", "=", pid).orderBy("is_leaf", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The root of the current sku's subjects. */
    public ItemConfig getItemConfigBySkuId() {
        ItemConfig itemConfig = null;
        try {
            // Uses findFirst, so if a sku had several parent_id 0 rows only the first returned is
            // used; null when none exist.
            itemConfig = Read_TikuDB.getDB(mContext).findFirst(Selector.from(ItemConfig.class).where("parent_id", "=", 0)
                    .and("sku_id", "=", Cache.getVersion().getSkuCode()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return itemConfig;
    }

    /** The siblings of the given subject (the level above a chosen child). */
    public List<ItemConfig> getItemConfigsByPidPid(ItemConfig itemconfigParent) {
        // Querying by the given item's own parent id returns its siblings including itself; the
        // argument must not be null.
        return getItemConfigsByPid(itemconfigParent.getParent_id());
    }

    public ItemConfig getItemConfigById(int id) {
        ItemConfig itemConfig = null;
        try {
            itemConfig = Read_TikuDB.getDB(mContext).findFirst(Selector.from(ItemConfig.class).where("id", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return itemConfig;
    }
}
