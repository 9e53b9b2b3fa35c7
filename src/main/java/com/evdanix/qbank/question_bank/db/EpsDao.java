package com.evdanix.qbank.question_bank.db;

import com.evdanix.qbank.question_bank.bean.Eps;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * 试题考点
 */
public class EpsDao {

    /**
     * The exam-point link of a title, or null when it has none or the query throws.
     */
    public Eps getEpsByTitleId(int titleId) {
        Eps eps = null;
        try {
            eps = DB.getDB(QBankConfig.getContext()).findFirst(Selector.from(Eps.class).where("titleId", "=", titleId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return eps;
    }
}
