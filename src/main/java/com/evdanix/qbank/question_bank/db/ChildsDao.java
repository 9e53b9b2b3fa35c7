/*
 * Looks up a subject's dictionary name by its id in the Childs table of the database that
 * QBankConfig names.
 */
package com.evdanix.qbank.question_bank.db;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.bean.Childs;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class ChildsDao {
    public ChildsDao() {
        // 仅引用 AntilazyLoad，不会执行
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public String getSbjNameBySbjId(int id) {
        try {
            // findFirst yields null when no row matches, so an unknown id and a caught DbException
            // both fall through to the empty-string return, and callers cannot tell them apart.
            Childs first = DB.getDB(QBankConfig.getDbName()).findFirst(Selector.from(Childs.class).where("id", "=", id));
            if (first != null)
                return first.getDicName();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return "";
    }
}
