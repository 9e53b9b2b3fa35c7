/*
 * Reads the ItemConfig relation tree from the question-bank database: one query steps one level
 * down by parent id, and the other finds the node tied to a sku id.
 */
package com.evdanix.qbank.question_bank.db;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.bean.ItemConfig;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

/**
 * 关系树
 */
public class ItemConfigDao {

    public ItemConfigDao() {
        // 仅引用 AntilazyLoad，不会执行
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public List<ItemConfig> getItemConfigsByPid(int pid) {
        List<ItemConfig> list = null;
        try {
            // orderBy with true sorts isLeaf in descending order, so nodes with a higher isLeaf
            // value come first; the list is null after a DbException.
            list = DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(ItemConfig.class).where("parentId", "=", pid).orderBy("isLeaf", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public ItemConfig getItemConfigBySkuId(int skuId) {
        ItemConfig item = null;
        try {
            // Takes the first row with this skuId; null means either no match or a failed query.
            item = DB.getDB(QBankConfig.getDbName()).findFirst(Selector.from(ItemConfig.class).where("skuId", "=", skuId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return item;
    }
}
