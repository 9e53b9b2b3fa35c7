/*
 * Stores and queries OnlineUserWrongAnswerItem rows in the homework database from
 * OnlineHomeWorkDB.getHomeWorkUserDB. save_updateall gives new items, those with id 0, negative
 * ids that count down from selectByMinId, keeping them below every stored id before it inserts
 * them. The sync helpers fetch or delete rows with sync -1, and saveWrongAnswerItemFromHomeWork
 * writes lists back with saveOrUpdateAll. Each method catches DbException, prints it and falls
 * back to null, an empty list, false or 0.
 */
package com.evdanix.online_qbank.db;

import com.evdanix.online_qbank.bean.OnlineUserWrongAnswerItem;
import com.example.duia.olqbank.api.Cache;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节练习错题答案数据
 */
public class OnlineUserWrongAnswerItem_Dao {
    /**
     * db自由练习中 查询未同步数据
     * @return
     */
    public List<OnlineUserWrongAnswerItem> getUnSyncWrongAnswerItemFromHomeWork(){
        List<OnlineUserWrongAnswerItem> wrongList = null;
        try {
            // Selects rows with sync -1, highest id first. A null result is replaced by an empty
            // list below.
            wrongList = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(OnlineUserWrongAnswerItem.class).where("sync", "==", -1).orderBy("id", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (wrongList == null) {
            wrongList = new ArrayList<OnlineUserWrongAnswerItem>();
        }

        return wrongList;
    }

    /**
     * db自由练习中 add 保存用户提交的答案
     *
     * @param answerItems
     */
    public void save_updateall(List<OnlineUserWrongAnswerItem> answerItems) {
        // A null list is ignored without any error.
        if (answerItems != null) {
            try {
                // maxid is decremented before each assignment, so the first new id is one below
                // the value selectByMinId returns. For example, a smallest stored id of -5 makes
                // selectByMinId return -6, and two new items then get -7 and -8; an empty table
                // gives -2 and -3. Items with a non-zero id keep it.
                int maxid = selectByMinId();
                for (OnlineUserWrongAnswerItem userPaperAnswerItem : answerItems) {
                    if(userPaperAnswerItem.getId() == 0){
                        maxid = maxid-1;
                        userPaperAnswerItem.setId(maxid);
                    }
                }
                // Inserts the whole list in one call, after every id has been set.
                OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).saveAll(answerItems);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * db自由练习中 查询最小值
     * @return
     */
    public int selectByMinId(){
        // Starts at 0, which is also the value a failed query returns. Rows are sorted by
        // ascending id, so element 0 is the smallest: a positive id gives -1, otherwise one less
        // (-5 gives -6), and an empty table gives -1.
        int maxUseranser_id = 0;
        try{
            List<OnlineUserWrongAnswerItem> userPaperAnswerItem = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(OnlineUserWrongAnswerItem.class).orderBy("id",false));
            if (userPaperAnswerItem != null && userPaperAnswerItem.size() >0) {
                maxUseranser_id = userPaperAnswerItem.get(0).getId();
                if(maxUseranser_id>0){
                    maxUseranser_id = -1;
                }else{
                    maxUseranser_id = maxUseranser_id-1;
                }
            }else{
                maxUseranser_id = -1;
            }
        }catch(DbException e){
            e.printStackTrace();
        }
        return maxUseranser_id;
    }
    /**
     * db自由练习中 根据user_paper_id 删除用户答案
     *
     * @param userpaperid
     */
    public void delete_all(int userpaperid) {
        try {
            // Loads the answer rows of the paper, then deletes those entities in a second call.
            List<OnlineUserWrongAnswerItem> answerItems = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(OnlineUserWrongAnswerItem.class).where("user_paper_id", "=", userpaperid));
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).deleteAll(answerItems);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * db自由作业中 删除错题答案
     */
    public void deleteWrongAnswerItemFromHomeWork() {
        try {
            // Deletes every row with sync -1, the set that getUnSyncWrongAnswerItemFromHomeWork
            // returns.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).delete(OnlineUserWrongAnswerItem.class, WhereBuilder.b("sync","=",-1));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * db自由作业中 add操作错题答案表
     * @return
     */
    public boolean saveWrongAnswerItemFromHomeWork(List<OnlineUserWrongAnswerItem> onlineUserWrongAnswerItemList) {
        boolean success = false;
        try {
            // Inserts or updates each item by id. The result is true only when no DbException was
            // thrown.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).saveOrUpdateAll(onlineUserWrongAnswerItemList);
            success = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * db自由作业中 删除已移除的错题答案
     */
    public void deleteWrongAnswerItemByAnswerId(int answerId) {
        try {
            // Removes all answer items tied to the given answer record.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).delete(OnlineUserWrongAnswerItem.class, WhereBuilder.b("answer_id", "=", answerId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * db自由作业中 题目错题 根绝答题纪录的id 查询出答案记录并排序
     *
     * @param wrongAnswerId
     */
    public List<OnlineUserWrongAnswerItem> getUPAIBywrongAnswerId(int wrongAnswerId) {
        List<OnlineUserWrongAnswerItem> userPaperAnswerItems = null;
        try {
            // Returns the items of one answer record sorted by ascending title_order, or null when
            // the query fails.
            userPaperAnswerItems = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(OnlineUserWrongAnswerItem.class).where("answer_id", "=", wrongAnswerId).orderBy("title_order",false));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userPaperAnswerItems;
    }
    /**
     * db自由作业中 题目错题 根绝答题纪录的id 查询出答案记录并排序
     *
     * @param wrongAnswerId
     */
    public List<OnlineUserWrongAnswerItem> delete_UPAIBywrongAnswerId(int wrongAnswerId) {
        List<OnlineUserWrongAnswerItem> userPaperAnswerItems = null;
        try {
            // Runs the same query as getUPAIBywrongAnswerId and returns its rows as they are.
            userPaperAnswerItems = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(OnlineUserWrongAnswerItem.class).where("answer_id", "=", wrongAnswerId).orderBy("title_order",false));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userPaperAnswerItems;
    }
}
