/*
 * Reads, writes and deletes Wrong_PaperAnswerItem rows through the xUtils DbUtils handle returned
 * by DB.getDB for the QBankConfig context. Each method catches DbException and only prints it, so
 * callers see a failure as a null list, a zero id or a silent no-op rather than an exception.
 */
package com.evdanix.qbank.question_bank.db;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.bean.Wrong_PaperAnswerItem;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 功能描述 保存和获取做过的题目后的结果的dao
 */
public class Wrong_PaperAnswerItemDao {

    /**
     * 
     * 通过answerId 获得答案
     * @param lAnswerID
     */
    public List<Wrong_PaperAnswerItem> getUPAIByAnswerId(int lAnswerID) {

        // Stays null if the query throws, so callers must handle a null result as well as an empty
        // list.
        List<Wrong_PaperAnswerItem> type = null;
        try {
            DbUtils db = DB.getDB(
                    QBankConfig.getContext());
            // Only rows whose answerId matches are returned, in ascending titleOrder, because the
            // second orderBy argument false means not descending.
            type = db.findAll(Selector.from(Wrong_PaperAnswerItem.class)
                            .where("answerId", "=", lAnswerID)
                            .orderBy("titleOrder", false)
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return type;
    }


    /**
     * 
     * 按照Id从小到大排序，查询Wrong_PaperAnswerItem表得到id最小的一条的id
     */
    public int selectUserAnswerItemOrderByMin() {
        List<Wrong_PaperAnswerItem> type = null;
        try {
            DbUtils db = DB.getDB(
                    QBankConfig.getContext());
            // All rows are loaded in ascending id order and only the first is used, which gives
            // the smallest id; an empty table or a failed query returns 0 instead.
            type = db.findAll(Selector.from(Wrong_PaperAnswerItem.class).orderBy("id", false)
            );
            if (type != null && type.size() > 0) {
                return type.get(0).getId();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 
     * 保存或更新单个Item
     */
    public void saveOrUpdateUPAT(Wrong_PaperAnswerItem upai) {
        // A null item is ignored; otherwise xUtils inserts it, or updates the row that has the
        // same id.
        if (upai != null) {
            try {
                DbUtils db = DB.getDB(
                        QBankConfig.getContext());
                db.saveOrUpdate(upai);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 
     * 删除一组Item根据AnswerItem表的
     * @param upaiList
     */
    public void deleteAllUPAI(List<Wrong_PaperAnswerItem> upaiList) {
        try {
            // A null or empty list returns before the database is opened.
            if (upaiList != null && upaiList.size() > 0) {
                DbUtils db = DB.getDB(
                        QBankConfig.getContext());

                db.deleteAll(upaiList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //删除所有的wrongpaperitem表格中内容
    public void deleteAllWrong_PaperAnswerItems() {
        try {
            List<Wrong_PaperAnswerItem> wrong_PaperAnswerItems = null;
            DbUtils db = DB.getDB(
                    QBankConfig.getContext());
            // Every row is loaded first and the whole list is then handed to deleteAll, so each
            // stored item is removed.
            wrong_PaperAnswerItems = db.findAll(Wrong_PaperAnswerItem.class);
            DbUtils deleteDb = DB.getDB(
                    QBankConfig.getContext());
            deleteDb.deleteAll(wrong_PaperAnswerItems);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
