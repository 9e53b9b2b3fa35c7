/*
 * Stores, reads and deletes the user's filled-in lines in USer_DB, each tied to an answer
 * (answer_id) and a user paper (user_paper_id). saveList gives every row with id 0 a fresh id from
 * selectByMinId before saving it, and rows that already carry an id are saved under that id.
 * selectByMinId only ever returns -1 or lower, so new local rows always get negative ids. Reads
 * and deletes go by answer id, by user paper id or by the row's own id.
 */
package com.example.duia.olqbank.db;

import android.content.Context;

import com.example.duia.olqbank.bean.UserPaperAnswerItem;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * The lines the user filled in for blank and journal-entry questions (USer_DB).
 */
public class UserPaperAnswerItem_Dao {
    protected Context mContext;

    public UserPaperAnswerItem_Dao(Context context) {
        this.mContext = context;
    }

    /** Saves the lines; new ones (id 0) get the next negative ids. */
    public void saveList(List<UserPaperAnswerItem> userPaperAnswerItem) {
        if (userPaperAnswerItem == null) {
            return;
        }
        try {
            // Queried once, then counted down: with a smallest stored id of -4 this gives -5, so
            // three new rows get -5, -6 and -7.
            int minId = selectByMinId();
            for (UserPaperAnswerItem item : userPaperAnswerItem) {
                if (item.getId() == 0) {
                    item.setId(minId--);
                }
                USer_DB.getDB(mContext).saveOrUpdate(item);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete_By_id(int id) {
        try {
            USer_DB.getDB(mContext).deleteById(UserPaperAnswerItem.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete_By_userpaperid(int userpaper_id) {
        try {
            USer_DB.getDB(mContext).delete(UserPaperAnswerItem.class, WhereBuilder.b("user_paper_id", "=", userpaper_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllUPAI(List<UserPaperAnswerItem> items) {
        if (items == null) {
            return;
        }
        for (UserPaperAnswerItem item : items) {
            delete_By_id(item.getId());
        }
    }

    /**
     * The lines of one answer in title_order; null when the query fails.
     */
    public List<UserPaperAnswerItem> getUPAIByAnswerId(int id) {
        List<UserPaperAnswerItem> items = null;
        try {
            items = USer_DB.getDB(mContext).findAll(Selector.from(UserPaperAnswerItem.class).where("answer_id", "=", id).orderBy("title_order"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return items;
    }

    /** The id for a new local line: one below the smallest, -1 at first. */
    public int selectByMinId() {
        int minId = -1;
        try {
            List<UserPaperAnswerItem> items = USer_DB.getDB(mContext).findAll(Selector.from(UserPaperAnswerItem.class).orderBy("id", false));
            // Ascending order puts the smallest id first, and only a zero or negative smallest id
            // is stepped below, so stored ids {3, 8} still give -1.
            if (items != null && items.size() > 0 && items.get(0).getId() <= 0) {
                minId = items.get(0).getId() - 1;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return minId;
    }
}
