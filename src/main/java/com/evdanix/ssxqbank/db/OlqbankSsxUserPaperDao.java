/*
 * Reads paper records from the user database, keeping only those whose status is 3 for a given
 * subject code. The topic variant also requires userpaper_source to equal "topic". Both catch
 * DbException, print it and return an empty list instead of null, so callers can iterate the
 * result directly.
 */
package com.evdanix.ssxqbank.db;

import android.content.Context;

import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.USer_DB;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class OlqbankSsxUserPaperDao extends Userpaper_Dao {

    public OlqbankSsxUserPaperDao(Context context) {
        super(context);
    }

    /**
     * The home page uses this list to average scores; its size decides whether a prediction is
     * shown.
     */
    public List<Userpaper> getTopicUserPaperBySubject(int subject) {
        List<Userpaper> userpaperList = null;

        try {
            userpaperList = USer_DB.getDB(mContext).findAll(Selector.from(Userpaper.class).where("status", "=", 3).
                    and("subject_code", "=", subject).and("userpaper_source", "=", "topic"));
        } catch (DbException e) {
            e.printStackTrace();
        }


        // This guard covers both a failed query and a null result from findAll, so callers always
        // get a list.
        if (userpaperList == null) {
            userpaperList = new ArrayList<Userpaper>();
        }
        return userpaperList;
    }

    public List<Userpaper> getUserPaperBySubject(int subject) {
        List<Userpaper> userpaperList = null;

        try {
            // Same filter as the topic query minus the source condition, so it also returns topic
            // papers.
            userpaperList = USer_DB.getDB(mContext).findAll(Selector.from(Userpaper.class).where("status", "=", 3).and("subject_code", "=", subject));
        } catch (DbException e) {
            e.printStackTrace();
        }


        if (userpaperList == null) {
            userpaperList = new ArrayList<Userpaper>();
        }
        return userpaperList;
    }
}
