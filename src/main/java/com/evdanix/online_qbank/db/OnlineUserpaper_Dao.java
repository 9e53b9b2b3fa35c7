/*
 * Reads and writes Userpaper answer records in the homework database from
 * OnlineHomeWorkDB.getHomeWorkUserDB, replacing the parent DAO's storage, and adds helpers for
 * syncing them. getUnSyncPaperFromHomeWork fetches unsynced records, those with sync -1 and status
 * 3, and saveUserPaperListFromHomeWork writes records back. deleteUserPaperFromHomeWork removes
 * local rows by the old ids listed in an upload result. selectUserAnswerOrderByMin hands out
 * negative ids for new records. getUserPaper is the one method that queries USer_DB instead, and
 * failed list or single-row queries print the error and yield null, except the unsynced list,
 * which falls back to an empty one.
 */
package com.evdanix.online_qbank.db;

import android.content.Context;

import com.evdanix.online_qbank.bean.OnlineUploadUserPapersBean;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.USer_DB;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟考试
 * 在线题库习题册表
 */
public class OnlineUserpaper_Dao extends Userpaper_Dao {

    /**
     * Hands the context to the parent; the methods in this class take their context from Cache.
     */
    public OnlineUserpaper_Dao(Context context){
        super(context);
    }

    @Override
    public void deleteBy_UserpaperID(int id){
        try {
            // Deletes the record with this primary key.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).deleteById(Userpaper.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void saveBy_userpaper(Userpaper userpaper){
        try {
            // Inserts a new record, or updates the one with the same id.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).saveOrUpdate(userpaper);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    @Override
    public Userpaper findone_nan_pId(int paper_id){
        Userpaper userpaper = null;
        try {
            // Returns the first record for the paper, or null when none exists or the query fails;
            // getUserPaperByPaperId returns all of them.
            userpaper = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findFirst(Selector.from(Userpaper.class).where("paper_id","=",paper_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userpaper;
    }

    /**
     * db自由作业中 查询所有用户答题纪录
     * @param paperId
     * @return
     */
    @Override
    public List<Userpaper> getUserPaperByPaperId(int paperId) {
        List<Userpaper> userpaperList = null;
        try {
            // Returns null rather than an empty list when the query fails.
            userpaperList = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(Userpaper.class).where("paper_id","=",paperId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userpaperList;
    }

    /**
     * db自由作业中 查询最小值
     * @return
     */
    @Override
    public int selectUserAnswerOrderByMin() {
        int maxPaperId = -1;
        try {
            // Rows come back ascending by id, so element 0 is the smallest. A positive smallest id
            // is replaced by -1, and one is then always subtracted: a smallest id of -4 gives -5,
            // 7 gives -2, and an empty table or a failed query also gives -2.
            List<Userpaper> userPapers = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(Userpaper.class).orderBy("id", false));
            if (userPapers != null && userPapers.size() > 0) {
                maxPaperId = userPapers.get(0).getId();
                if (maxPaperId > 0) {
                    maxPaperId = -1;
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        maxPaperId = maxPaperId - 1;
        return maxPaperId;
    }

    /**
     * db自由作业中 查询已交卷未重做的记录
     * @param userpaper_source
     * @return
     */
    public List<Userpaper> getUserPaper_fromhomework(String userpaper_source) {
        List<Userpaper> userpaperList = null;
        try {
            // Keeps only rows with status 1 or 2 for the current sku and the given source.
            userpaperList = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(Userpaper.class).where("status", "in", new int[]{1, 2}).and("sku_id", "=", Cache.getVersion().getSkuCode()).and("userpaper_source", "=", userpaper_source));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userpaperList;
    }

    public List<Userpaper> getUnSyncPaperFromHomeWork() {
        List<Userpaper> userpaperList = null;
        try {
            // Selects rows with both sync -1 and status 3, highest id first. The method never
            // returns null.
            userpaperList = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(Userpaper.class).where("sync", "=", -1).and("status", "=", 3).orderBy("id", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (userpaperList == null) {
            userpaperList = new ArrayList<Userpaper>();
        }

        return userpaperList;
    }

    /**
     * db课程考试中 查询已交卷未重做的记录
     * @param userpaper_source
     * @return
     */
    public List<Userpaper> getUserPaper(String userpaper_source) {
        List<Userpaper> userpaperList = null;
        try {
            // Reads USer_DB rather than the homework database, and filters by subject code instead
            // of sku.
            userpaperList = USer_DB.getDB(Cache.getContext()).findAll(Selector.from(Userpaper.class).where("status", "in", new int[]{1, 2}).and("subject_code", "=", Cache.getVersion().getSubjectCode()).and("userpaper_source", "=", userpaper_source));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userpaperList;
    }

    /**
     * db自由作业中 查询最新一条提交记录
     *
     * @return
     */
    public Userpaper getUserPaperByIdMax() {
        Userpaper userPaper = null;
        try {
            // Returns the highest-id synced record, with sync 1, for the current sku, or null when
            // there is none.
            userPaper = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findFirst(Selector.from(Userpaper.class).where("sync", "=", 1).and("sku_id", "=", Cache.getVersion().getSkuCode()).orderBy("id", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userPaper;
    }

    /**
     * db自由作业中 add操作用户答题纪录表 userpaper
     *
     * @param userPaper
     */
    public void saveUserPaperListFromHomeWork(List<Userpaper> userPaper) {

        try {
            // Inserts or updates each record by id. A failure is only printed.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).saveOrUpdateAll(userPaper);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * db自由作业中 删除同步成功的题库
     */
    public void deleteUserPaperFromHomeWork(List<OnlineUploadUserPapersBean.UploadResInfo.UploadResInfoEntity> userpaperList) {
        try {
            // The list must not be null, since only DbException is caught. Each entry deletes the
            // local row whose id equals its getOldId, and a DbException stops the loop, leaving
            // later rows in place.
            int size = userpaperList.size();
            for (int i = 0; i < size; i++) {
                OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).delete(Userpaper.class, WhereBuilder.b("id", "=", userpaperList.get(i).getOldId()));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * db自由作业中 根据skuId查询用户答题纪录
     *
     * @param skuId
     */
    public List<Userpaper> getUserPaperByTimeFromHomeWork(int skuId) {
        List<Userpaper> userpaperList = null;
        try {
            // Filters only by sku_id. Any Exception, not just a DbException, yields null.
            userpaperList = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(Userpaper.class).where("sku_id", "=", skuId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userpaperList;
    }
}
