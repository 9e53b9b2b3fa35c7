/*
 * Saves question-to-exampoint links into the homework database and finds the question ids under a
 * second-level exampoint in two steps. It first lists that exampoint's child exampoints through
 * OnlineExampointDao, then reads the ti_title_exampoint rows linked to any of those children from
 * the question bank. Failures are printed, leaving a false flag or whatever ids were already read.
 */
package com.evdanix.online_qbank.db;

import android.content.Context;
import android.database.Cursor;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.bean.TitleExampoint;
import com.example.duia.olqbank.db.Read_TikuDB;
import com.example.duia.olqbank.db.TitleExampointDao;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 试题和考点对应表的操作dao
 */
public class OnlineTitleExampointDao extends TitleExampointDao {
    public OnlineTitleExampointDao(Context mContext) {
        super(mContext);
    }

    /**
     * Returns true only when saveOrUpdateAll finishes without a DbException; rows whose key
     * already exists are updated rather than duplicated.
     */
    public boolean saveHomeWorkTitleExampoint(List<TitleExampoint> mTitleExampointlist) {
        boolean isSaveSuccess = false;
        try {
            OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).saveOrUpdateAll(mTitleExampointlist);
            isSaveSuccess = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isSaveSuccess;
    }

    /**
     * 获取二级考点下的所有试题Id
     *
     * @param secondExampoint
     * @return
     */
    @Override
    public List<Integer> getTitleIdBysecondExampoint(int secondExampoint) {
        List<Integer> titleIdlist = new ArrayList<>();
        Cursor cursor = null;
        try {
            OnlineExampointDao exampointDao = new OnlineExampointDao(mContext);
            List<Exampoint> exampointlist = exampointDao.getExampointByParentid(secondExampoint);
            // Joins the child ids into the text of the IN clause, with no separator after the last
            // one; e.g. ids 5, 8 and 9 give "5 , 8 , 9".
            StringBuilder in = new StringBuilder();
            for (int i = 0; i < exampointlist.size(); i++) {
                if (i < exampointlist.size() - 1) {
                    in.append(exampointlist.get(i).getId() + " , ");
                } else {
                    in.append(exampointlist.get(i).getId());
                }
            }
            cursor = Read_TikuDB.getDB(Cache.getContext())
                    .execQuery("SELECT title_id FROM ti_title_exampoint WHERE ep_id IN ( " + in.toString() + " )");
            // Each link row adds one title id, so a question linked to several children appears
            // once per link.
            while (cursor.moveToNext()) {
                titleIdlist.add(cursor.getInt(0));
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return titleIdlist;
    }
}
