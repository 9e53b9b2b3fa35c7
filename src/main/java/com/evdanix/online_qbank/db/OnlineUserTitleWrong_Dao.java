/*
 * Reads and writes the UserTitleWrong table in the homework database from
 * OnlineHomeWorkDB.getHomeWorkUserDB, replacing the parent DAO's queries, and adds helpers that
 * fetch, store and delete rows by their sync column. Each method gets the database through
 * Cache.getContext(), and on a DbException it prints the stack and falls back to a default: null,
 * 0, false, -1 or an empty list. Rows created locally with id 0 are given a non-positive id from
 * selectByMinId inside save_update, so they never reuse a stored id. Several queries are limited
 * to the current sku through Cache.getVersion().getSkuCode().
 */
package com.evdanix.online_qbank.db;

import android.content.Context;
import android.database.Cursor;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.UserTitleWrong;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线题库章节练习错题的收藏表
 */

public class OnlineUserTitleWrong_Dao extends UserTitleWrong_Dao{
    /**
     * Hands the context to the parent DAO; the methods in this class take their context from Cache
     * instead.
     */
    public OnlineUserTitleWrong_Dao(Context mContext) {
        super(mContext);
    }

    /**
     * db自由作业中 查询需要同步错题
     * @return
     */
    public List<UserTitleWrong> getUnSyncWrongFromHomeWork() {
        List<UserTitleWrong> wrongList = null;
        try {
            // Selects rows with sync -1, highest id first, because the true flag of orderBy sorts
            // descending. A failed query leaves null here, and the check below replaces it with an
            // empty list so callers can always iterate.
            wrongList = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(UserTitleWrong.class).where("sync", "==", -1).orderBy("id", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (wrongList == null) {
            wrongList = new ArrayList<UserTitleWrong>();
        }

        return wrongList;
    }

    /**
     * db自由作业中 查询最新一条错题
     * @return
     */
    public UserTitleWrong getWrongByIdMax() {
        UserTitleWrong history = null;
        try {
            // Returns the highest-id row with sync 1 for the current sku, or null when no row
            // matches or the query fails.
            history = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findFirst(Selector.from(UserTitleWrong.class).where("sync", "=", 1).and("sku_id", "=", Cache.getVersion().getSkuCode()).orderBy("id", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return history;
    }

    /**
     * db自由作业中 add操作错题表
     * @return
     */
    public boolean saveWrongFromHomeWork(List<UserTitleWrong> onlineUserTitleWrongList) {
        boolean success = false;
        try {
            // Inserts new rows and updates rows whose id already exists. success is set only when
            // this call returns without a DbException.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).saveOrUpdateAll(onlineUserTitleWrongList);
            success = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return success;
    }

    @Override
    public int getWrongNumByPaperId(int paperId) {
        List<UserTitleWrong> userTitleWrongList = null;
        try {
            // Counts every row of the paper, whatever its is_right value, by loading them all and
            // taking the list size. A failed query also counts as 0.
            userTitleWrongList = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(UserTitleWrong.class).where("paper_id", "=", paperId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userTitleWrongList == null ? 0 : userTitleWrongList.size();
    }

    @Override
    public int getNoWrongNumByPaperId(int paperId) {
        List<UserTitleWrong> userTitleWrongList = null;
        try {
            // Counts only the rows of the paper whose is_right is 1, by the same load-and-size
            // approach.
            userTitleWrongList = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(UserTitleWrong.class).where("paper_id", "=", paperId).and("is_right", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userTitleWrongList == null ? 0 : userTitleWrongList.size();
    }

    @Override
    public List<Integer> getTitleIdByPaperId(int paperId) {
        List<Integer> titleId =new ArrayList<>();
        try {
            // DISTINCT returns each title once, even when the paper holds several is_right 0 rows
            // for it. paperId is an int concatenated into the SQL text.
            Cursor cursor = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).execQuery("SELECT DISTINCT title_id FROM " + "user_title_wrong" + " where " + "paper_id" + " = " + paperId + " and " + "is_right" + " = " + 0 + " ");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    titleId.add(cursor.getInt(0));
                }
                cursor.close();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return titleId;
    }
    @Override
    public List<Integer> getTopicPaperId() {
        List<Integer> titleId =new ArrayList<>();
        try {
            // Returns the distinct papers that still hold is_right 0 rows for the current sku. The
            // sku code is appended unquoted into the SQL text.
            Cursor cursor = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).execQuery("SELECT DISTINCT paper_id FROM " + "user_title_wrong" + " where " + "is_right" + " = " + 0 + " and "+ "sku_id" + " = " + Cache.getVersion().getSkuCode());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    titleId.add(cursor.getInt(0));
                }
                cursor.close();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return titleId;
    }

    @Override
    public void delete_By_paperId(int paperId, String papertype) {
        try {
            // Removes every row of the paper in one statement.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).delete(UserTitleWrong.class, WhereBuilder.b("paper_id", "==", paperId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public UserTitleWrong find_by_tiId(int title_id, String papertype) {
        UserTitleWrong userTitleWrong = null;
        try {
            // Returns the first row for the title, or null when none matches or the query fails.
            userTitleWrong = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findFirst(Selector.from(UserTitleWrong.class).where("title_id", "=", title_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userTitleWrong;
    }

    @Override
    public int save_update(UserTitleWrong userTitleWrong) {
        try {
            // An id of 0 marks an unsaved row, so it takes the next non-positive id, which no
            // stored row uses. For example, with a smallest stored id of -3 the row receives -4.
            if(userTitleWrong.getId() == 0){
                userTitleWrong.setId(selectByMinId());
            }
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).saveOrUpdate(userTitleWrong);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Returns the id the row was saved under, even when the save threw.
        return userTitleWrong.getId();
    }

    /**
     * db自由作业中 删除同步成功的错题
     */
    public void deleteUserWrongFromHomeWork() {

        try {
            // Deletes every row with sync -1, the same set that getUnSyncWrongFromHomeWork
            // returns.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).delete(UserTitleWrong.class, WhereBuilder.b("sync","=",-1));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int selectByMinId() {
        int maxUseranser_id = -1;
        try{
            // With false, orderBy sorts ascending, so element 0 holds the smallest id. A positive
            // smallest id gives -1, and otherwise the result is one below it: ids {-3, 5} give -4,
            // ids {2, 9} give -1, and an empty table gives -1.
            List<UserTitleWrong> userTitleWrong = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(UserTitleWrong.class).orderBy("id",false));
            if (userTitleWrong != null && userTitleWrong.size() >0) {
                maxUseranser_id = userTitleWrong.get(0).getId();
                if(maxUseranser_id>0){
                    maxUseranser_id = -1;
                }else{
                    maxUseranser_id = maxUseranser_id -1;
                }
            }else{
                maxUseranser_id = -1;
            }
        }catch(DbException e){
            e.printStackTrace();
        }
        return maxUseranser_id;
    }

    @Override
    public void delete_By_Id(int id) {
        try {
            // Deletes by primary key; an id with no row deletes nothing.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).delete(UserTitleWrong.class, WhereBuilder.b("id", "==", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * db自由作业中 删除已移除的错题
     * @param titleId
     */
    public void delWrongByTitleId(int titleId) {
        try {
            // Removes every row for the title, not only the first one that find_by_tiId would
            // return.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).delete(UserTitleWrong.class, WhereBuilder.b("title_id", "==", titleId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * db自由作业中 根据titleId 查询错题数据
     * @param titleId
     */
    public List<UserTitleWrong> getWrongByTitleId(int titleId) {
        List<UserTitleWrong> titleWrongList = null;
        try {
            // Returns all rows for the title, or null rather than an empty list when the query
            // fails.
            titleWrongList = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(UserTitleWrong.class).where("title_id","=",titleId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return titleWrongList;
    }
}
