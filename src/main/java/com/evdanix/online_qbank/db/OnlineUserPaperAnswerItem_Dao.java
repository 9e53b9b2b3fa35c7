/*
 * Keeps a user's answer items for homework papers in the homework user database until they are
 * uploaded. Items created here get negative ids: selectByMinId finds the next free value below the
 * smallest stored id, and saveList counts down from it, so these ids stay apart from positive
 * ones. Items with sync -1 are treated as not yet sent. After an upload they are removed either
 * from a list or by the old ids in the upload result entries. Errors are printed and swallowed.
 */
package com.evdanix.online_qbank.db;

import android.content.Context;

import com.evdanix.online_qbank.bean.OnlineUploadUserPapersBean;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.UserPaperAnswerItem;
import com.example.duia.olqbank.db.UserPaperAnswerItem_Dao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 用户答题信息数据表的操作的dao
 */
public class OnlineUserPaperAnswerItem_Dao extends UserPaperAnswerItem_Dao {
    public OnlineUserPaperAnswerItem_Dao(Context mContext) {
        super(mContext);
    }
    /**
     * 获取离线答题的用户答题信息，未提交服务器
     *
     * @return
     */
    public List<UserPaperAnswerItem> getUnSyncAnswerItemFromHomeWork(int paper_id) {
        List<UserPaperAnswerItem> AnswerItemlist = null;
        try {
            // Returns one user paper's items with sync -1 in descending id order; because new ids
            // count down, -1, -2, -3 comes out in the order they were created.
            AnswerItemlist = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(UserPaperAnswerItem.class)
                    .where("sync", "=", -1)
                    .and("user_paper_id", "=", paper_id)
                    .orderBy("id", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // An empty list replaces null, so callers can iterate without checking.
        if (AnswerItemlist == null) {
            AnswerItemlist = new ArrayList<>();
        }
        return AnswerItemlist;
    }
    @Override
    public void saveList(List<UserPaperAnswerItem> userPaperAnswerItem) {
        if (userPaperAnswerItem != null) {
            try {
                // Holds the value from selectByMinId, and each item with id 0 takes one less than
                // the previous value. E.g. a smallest stored id of -3 gives -4 here, so the first
                // new item gets -5 and the next -6.
                int maxid = selectByMinId();
                for (UserPaperAnswerItem userPaperAnswerItem1 : userPaperAnswerItem
                        ) {
                    // Items that already carry an id keep it, and saveOrUpdate overwrites the row
                    // with that id.
                    if(userPaperAnswerItem1.getId()==0){
                        userPaperAnswerItem1.setId(--maxid);
                    }
                    // Items are written one at a time; a DbException ends the loop, so earlier
                    // items stay saved and later ones are not written.
                    OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).saveOrUpdate(userPaperAnswerItem1);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 在用户提交试卷答案之后，删除该答题条目记录
     *
     * @param useranswerItemlist
     */
    public void deleteAnswerItemFromHomeWork(List<UserPaperAnswerItem> useranswerItemlist) {
        try {
            // A null or empty list skips the database call entirely.
            if (useranswerItemlist != null && useranswerItemlist.size() > 0) {
                OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).deleteAll(useranswerItemlist);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete_By_id(int id) {
        try {
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).deleteById(UserPaperAnswerItem.class,id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete_By_userpaperid(int userpaper_id) {
        try {
            // Deletes every answer item that belongs to this user paper.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).delete(UserPaperAnswerItem.class
                    , WhereBuilder.b("user_paper_id", "=", userpaper_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<UserPaperAnswerItem> getUPAIByAnswerId(int id) {
        List<UserPaperAnswerItem> AnswerItemlist = null;
        try {
            // Returns the items of one answer ordered by title_order ascending, or null when the
            // query fails.
            AnswerItemlist = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(UserPaperAnswerItem.class).where("answer_id", "=", id).orderBy("title_order", false));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return AnswerItemlist;
    }
    public void saveUserpaperAnswerItemFromHomeWork(List<UserPaperAnswerItem> Lists) {
        try {
            // No negative ids are assigned here, so items are written with whatever ids they
            // already carry.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).saveOrUpdateAll(Lists);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteUserPaperAnswerItemFromHomeWork(List<OnlineUploadUserPapersBean.UploadResInfo.UploadResInfoEntity> answerItemlist) {
        try {
            // Each upload result entry deletes the local item whose id equals its old id; a
            // failure stops the loop, so items for later entries remain.
            for (OnlineUploadUserPapersBean.UploadResInfo.UploadResInfoEntity uploadResInfoEntity : answerItemlist) {
                OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).delete(UserPaperAnswerItem.class, WhereBuilder.b("id", "=", uploadResInfoEntity.getOldId()));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int selectByMinId() {
        int useranser_id = 0;
        try {
            // Loads all items in ascending id order only to read the first one, which holds the
            // smallest id.
            List<UserPaperAnswerItem> firstminId = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(UserPaperAnswerItem.class)
                    .orderBy("id",false));
            if(firstminId!=null&&firstminId.size()>0){
                useranser_id = firstminId.get(0).getId();
                // A positive smallest id means no negative ids exist yet, so numbering starts at
                // -1; otherwise it continues one below. E.g. 7 gives -1, and -3 gives -4.
                if(useranser_id>0){
                    useranser_id = -1;
                }else{
                    useranser_id--;
                }
            }else{
                // An empty table also starts at -1, while a DbException leaves the result at 0.
                useranser_id = -1;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return useranser_id;
    }
}
