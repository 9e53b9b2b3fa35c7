/*
 * Links questions and exam points through the ti_title_exampoint table in the bank database. One
 * direction gathers the question ids under a second-level point by first finding its third-level
 * children with ExampointDao; the other turns a question's links into exam-point names.
 */
package com.example.duia.olqbank.db;

import android.content.Context;
import android.database.Cursor;

import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.bean.TitleExampoint;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Which third-level exam points a question belongs to (Read_TikuDB, ti_title_exampoint).
 */
public class TitleExampointDao {
    protected Context mContext;

    public TitleExampointDao(Context context) {
        this.mContext = context;
    }

    /** The questions of the third-level points under a second-level point. */
    public List<Integer> getTitleIdBysecondExampoint(int secondExampoint) {
        // Children come from getExampointByParentid, so third-level points with no questions at
        // any difficulty are already left out before the link table is read.
        List<Integer> ids = new ArrayList<>();
        List<Exampoint> children = new ExampointDao(mContext).getExampointByParentid(secondExampoint);
        // Returning early keeps the query from being built with an empty IN list.
        if (children == null || children.size() == 0) {
            return ids;
        }
        StringBuilder in = new StringBuilder();
        for (Exampoint child : children) {
            // Joins the child ids with commas, so children 41 and 42 give "41 , 42"; ids may
            // repeat in the result if a question links to several children.
            in.append(in.length() == 0 ? "" : " , ").append(child.getId());
        }
        Cursor cursor = null;
        try {
            cursor = Read_TikuDB.getDB(mContext).execQuery("SELECT title_id FROM ti_title_exampoint WHERE ep_id IN ( " + in + " )");
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /** The names of the exam points a question tests, shown as its knowledge tags. */
    public List<String> getThirdlyTestingByTitleId_String(int titleId) {
        // Names follow the order of the link rows; links whose exam point cannot be found are
        // skipped, and the list is empty when the query fails.
        List<String> names = new ArrayList<>();
        try {
            List<TitleExampoint> links = Read_TikuDB.getDB(mContext).findAll(Selector.from(TitleExampoint.class).where("title_id", "=", titleId));
            if (links != null) {
                for (TitleExampoint link : links) {
                    // Each link costs a separate lookup through a new ExampointDao.
                    Exampoint exampoint = new ExampointDao(mContext).getExampoint(link.getEp_id());
                    if (exampoint != null) {
                        names.add(exampoint.getName());
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return names;
    }
}
