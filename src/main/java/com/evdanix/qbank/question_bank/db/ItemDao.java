/*
 * Loads the answer options of one question from the Item table in the database that QBankConfig
 * names.
 */
package com.evdanix.qbank.question_bank.db;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.bean.Item;
import com.evdanix.qbank.question_bank.util.LogUtil;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

public class ItemDao {
    public ItemDao() {
        // 仅引用 AntilazyLoad，不会执行
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * 通过tid得到选项信息
     */
    public List<Item> getItemsByTitlesId(int id) {
        List<Item> list = null;
        try {
            // Reads and logs every Item row first, so each call costs a full-table read on top of
            // the filtered query.
            LogUtil.log(DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(Item.class)).toString());
            // Filters by titleId and sorts by sortNumber in ascending order, since false means not
            // descending; the result is null after a DbException.
            list = DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(Item.class).where("titleId", "=", id).orderBy("sortNumber", false));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }
}
