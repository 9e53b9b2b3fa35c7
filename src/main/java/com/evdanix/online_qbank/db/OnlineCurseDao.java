/*
 * Stores and reads course records in the per-user database from
 * OnlineHomeWorkDB.getHomeWorkUserDB, so each user id keeps its own set of courses. Every method
 * catches DbException, prints it and falls back to a default: false for writes, null for single
 * lookups and an empty list for the chapter query. OnlineHomeWorkSubjectDao calls delCurse before
 * saving fresh course lists with saveCurse.
 */
package com.evdanix.online_qbank.db;

import com.evdanix.online_qbank.bean.OnlineCurse;
import com.example.duia.olqbank.api.Cache;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程的dao
 */
public class OnlineCurseDao {
    /**
     * 保存课程
     * @param curseList
     * @return
     */
    public boolean saveCurse(List<OnlineCurse> curseList){
        boolean bool = false;
        try {
            // saveOrUpdateAll inserts new rows and overwrites rows whose id already exists, so
            // saving the same list twice leaves one copy of each course.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).saveOrUpdateAll(curseList);
            bool = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return bool;
    }

    public OnlineCurse getCurseById(int id){
        OnlineCurse curse = null;
        try {
            curse = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findFirst(
                    Selector.from(OnlineCurse.class).where("id", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return curse;
    }

    public List<OnlineCurse> getCurseListById(int chapterId){
        List<OnlineCurse> listcurse = null;
        try {
            // Results come back in ascending class_order, since the second orderBy argument false
            // means not descending.
            listcurse = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(
                    Selector.from(OnlineCurse.class)
                            .where("chapter_id", "=", chapterId)
                            .orderBy("class_order",false)
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Callers can iterate the result without a null check, even when the query failed.
        if(null==listcurse){
            listcurse = new ArrayList<>();
        }
        return listcurse;
    }

    /**
     * 删除之前的课程
     * @return
     */
    public boolean delCurse(){
        boolean boo = false;
        try {
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).deleteAll(OnlineCurse.class);
            boo = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return boo;
    }

    public OnlineCurse getCurseByPaperId(int paperId){
        OnlineCurse curse = null;
        try {
            // When several courses share a paper_id, only the first row found is returned.
            curse = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findFirst(
                    Selector.from(OnlineCurse.class)
                        .where("paper_id", "=", paperId)
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return curse;
    }

}
