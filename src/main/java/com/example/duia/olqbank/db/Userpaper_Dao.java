/*
 * Reads, saves and deletes the user's paper records in USer_DB, found by their own id or by
 * paper_id. New local records take ids from selectUserAnswerOrderByMin, which only ever returns -1
 * or lower. Failed queries are logged and give null, or an empty list for getUserPaperByPaperId.
 */
package com.example.duia.olqbank.db;

import android.content.Context;

import com.example.duia.olqbank.bean.Userpaper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's papers (USer_DB). Local rows get negative ids (selectUserAnswerOrderByMin).
 */
public class Userpaper_Dao {
    protected Context mContext;

    public Userpaper_Dao(Context context) {
        this.mContext = context;
    }

    public void deleteBy_UserpaperID(int id) {
        try {
            USer_DB.getDB(mContext).deleteById(Userpaper.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts or updates by id; the answer screen saves the same record through it again and again
     * as the user moves on, so it updates in place.
     */
    public void saveBy_userpaper(Userpaper userpaper) {
        try {
            USer_DB.getDB(mContext).saveOrUpdate(userpaper);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** The user's record of a paper, null when the paper was never opened. */
    public Userpaper findone_nan_pId(int paper_id) {
        Userpaper userpaper = null;
        try {
            userpaper = USer_DB.getDB(mContext).findFirst(Selector.from(Userpaper.class).where("paper_id", "=", paper_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userpaper;
    }

    /**
     * All records of the paper; an empty list when there are none or the query fails.
     */
    public List<Userpaper> getUserPaperByPaperId(int paperId) {
        List<Userpaper> list = null;
        try {
            list = USer_DB.getDB(mContext).findAll(Selector.from(Userpaper.class).where("paper_id", "=", paperId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<Userpaper>() : list;
    }

    /** The id for a new local record: one below the smallest, -1 at first. */
    public int selectUserAnswerOrderByMin() {
        int minId = -1;
        try {
            List<Userpaper> userPapers = USer_DB.getDB(mContext).findAll(Selector.from(Userpaper.class).orderBy("id", false));
            // The smallest id comes first in ascending order; ids {-2, 4} give -3 and an empty
            // table gives -1.
            if (userPapers != null && userPapers.size() > 0 && userPapers.get(0).getId() <= 0) {
                minId = userPapers.get(0).getId() - 1;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return minId;
    }
}
