/*
 * Reads, writes and deletes UserPaperAnswer rows for the online question bank by overriding the
 * base answer DAO, and splits the work between two SQLite stores: the homework store from
 * OnlineHomeWorkDB and the user store from USer_DB. Saving, deleting, min-id lookup, unsynced
 * lookup and most single-row finds go to the homework store. The three-argument
 * findBy_pid_titId_difId, findBy_pid_titId_oneexpId_difId and the two second-exampoint methods use
 * the user store, and findBy_pid_titId_expId_difId picks a store by paper type. Each DbException
 * is caught and printed, so callers see null, an empty list, -1 or a silent no-op rather than an
 * exception.
 */
package com.evdanix.online_qbank.db;

import android.content.Context;

import com.evdanix.online_qbank.bean.OnlineUploadUserPapersBean;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.db.USer_DB;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题记录dao层
 */

public class OnlineUserPaperAnswer_Dao extends UserPaperAnswer_Dao {


    public OnlineUserPaperAnswer_Dao(Context mContext) {
        super(mContext);
    }

    /**
     * 从作业库中得到没同步的答案
     *
     * @param paperID
     * @return
     */
    public List<UserPaperAnswer> getUnSyncAnswerFromHomeWork(int paperID) {
        List<UserPaperAnswer> answerList = null;
        try {
            // Picks rows still marked sync -1 for this paper from the homework store, highest id
            // first; a failed query leaves answerList null, which the check below turns into an
            // empty list so callers can iterate without a null check.
            answerList = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(Selector.from(UserPaperAnswer.class).
                    where("sync", "=", -1).and("user_paper_id", "=", paperID).orderBy("id", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (answerList == null) {
            answerList = new ArrayList<>();
        }
        return answerList;
    }

    @Override
    public UserPaperAnswer findBy_pid_titId_expId_difId(int user_paper_id, Title titleId, int exampoint_id, String paperType) {
        UserPaperAnswer UUPA = null;
        // A user_paper_id of 0 skips the query and returns null.
        if (user_paper_id != 0) {
            try {
                // paperType must be non-null because equals is called on it; "4" routes to the
                // homework store and any other value to the user store, and both require a match
                // on paper, title, answer_source and exampoint.
                if (paperType.equals("4")) {
                    UUPA = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findFirst(
                            Selector.from(UserPaperAnswer.class)
                                    .where("user_paper_id", "=", user_paper_id)
                                    .and("title_id", "=", titleId.getId())
                                    .and("answer_source", "=", paperType)
                                    .and("exampoint_id", "=", exampoint_id));

                } else {
                    UUPA = USer_DB.getDB(Cache.getContext()).findFirst(
                            Selector.from(UserPaperAnswer.class)
                                    .where("user_paper_id", "=", user_paper_id)
                                    .and("title_id", "=", titleId.getId())
                                    .and("answer_source", "=", paperType)
                                    .and("exampoint_id", "=", exampoint_id));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return UUPA;
    }

    @Override
    public UserPaperAnswer findBy_pid_titId_difId(int user_paper_id, Title titleId, int exampoint_id) {
        UserPaperAnswer UUPA = null;
        // Matches only on user_paper_id and title_id in the user store; exampoint_id does not
        // narrow the query, and the first matching row wins.
        if (user_paper_id != 0) {
            try {
                UUPA = USer_DB.getDB(Cache.getContext()).findFirst(
                        Selector.from(UserPaperAnswer.class)
                                .where("user_paper_id", "=", user_paper_id)
                                .and("title_id", "=", titleId.getId()));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return UUPA;
    }

    @Override
    public UserPaperAnswer findBy_pid_titId_difId(int user_paper_id, Title titleId, int exampoint_id, String paper_type) {
        UserPaperAnswer UUPA = null;

        // Same match as the three-argument overload, but against the homework store; exampoint_id
        // and paper_type do not narrow the query.
        if (user_paper_id != 0) {
            try {
                UUPA = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findFirst(
                        Selector.from(UserPaperAnswer.class)
                                .where("user_paper_id", "=", user_paper_id)
                                .and("title_id", "=", titleId.getId()));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return UUPA;
    }

    /**
     * 通过titleID 和userPaperID
     * 取出UserPaperAnswer对象
     *
     * @param userpaper_id
     * @return
     */
    @Override
    public UserPaperAnswer selectUserSCPAnswerByQuestionId(int userpaper_id, int title_id) {
        UserPaperAnswer userPaperAnswer = null;
        // Returns null without querying when userpaper_id is 0.
        if (userpaper_id != 0) {
            try {
                userPaperAnswer = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findFirst(
                        Selector.from(UserPaperAnswer.class)
                                .where("user_paper_id", "=", userpaper_id)
                                .and("title_id", "=", title_id));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return userPaperAnswer;
    }

    @Override
    public List<UserPaperAnswer> findBy_pid_titId_oneexpId_difId(int user_paper_id, Title titleId, int exampoint_id, String paperType) {
        List<UserPaperAnswer> UUPA = null;
        // Unlike findAll_By_UserpaperId, this returns null rather than an empty list when
        // user_paper_id is 0 or the query fails; the filter uses first_exampoint_id, not
        // exampoint_id.
        if (user_paper_id != 0) {
            try {
                UUPA = USer_DB.getDB(Cache.getContext()).findAll(
                        Selector.from(UserPaperAnswer.class)
                                .where("user_paper_id", "=", user_paper_id)
                                .and("title_id", "=", titleId.getId())
                                .and("answer_source", "=", paperType)
                                .and("first_exampoint_id", "=", exampoint_id));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return UUPA;
    }

    @Override
    public int selectByMinId() {
        int maxUseranser_id = -1;
        try {
            // orderBy with false sorts ascending, so index 0 holds the smallest id in the homework
            // store.
            List<UserPaperAnswer> UUPA = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(
                    Selector.from(UserPaperAnswer.class).orderBy("id", false));
            if (UUPA != null && UUPA.size() > 0) {
                maxUseranser_id = UUPA.get(0).getId();
                // Hands out an id below every existing one and never above -1: ids {2, 7} give -1,
                // ids {-3, 5} give -4, and an empty table also gives -1.
                if (maxUseranser_id > 0) {
                    maxUseranser_id = -1;
                } else {
                    maxUseranser_id--;
                }
            } else {
                maxUseranser_id = -1;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return maxUseranser_id;
    }

    @Override
    public void saveBy_userpaperAnswerArray(List<UserPaperAnswer> userPaperAnswerArray) {
        try {
            // saveOrUpdateAll inserts or overwrites each row according to its id.
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).saveOrUpdateAll(userPaperAnswerArray);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void deleteUPAbyId(int id) {
        try {
            OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).deleteById(UserPaperAnswer.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete_By_UserpaperId(int user_paper_id) {
        // An id of 0 deletes nothing.
        if (user_paper_id != 0) {
            try {
                OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).
                        delete(UserPaperAnswer.class, WhereBuilder.b("user_paper_id", "==", user_paper_id));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据userPaperID取出所有答案
     *
     * @param userpaper_id
     * @return
     */
    @Override
    public List<UserPaperAnswer> findAll_By_UserpaperId(int userpaper_id) {
        List<UserPaperAnswer> UUPA = null;
        if (userpaper_id != 0) {
            try {
                UUPA = OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).findAll(
                        Selector.from(UserPaperAnswer.class)
                                .where("user_paper_id", "==", userpaper_id));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Null from a skipped or failed query becomes an empty list.
        if (UUPA == null) {
            UUPA = new ArrayList<>();
        }
        return UUPA;
    }

    /**
     * 从我的作业中删除用户答案
     *
     * @param answerList
     */
    public void deleteUserPaperAnswerFromHomeWork(List<OnlineUploadUserPapersBean.UploadResInfo.UploadResInfoEntity> answerList) {
        try {
            // Deletes one homework row per upload result, keyed by getOldId; a DbException ends
            // the loop, so rows after the failing one stay, and a null list throws outside the
            // catch.
            for (OnlineUploadUserPapersBean.UploadResInfo.UploadResInfoEntity entity : answerList) {
                OnlineHomeWorkDB.getHomeWorkUserDB(Cache.getContext()).delete(UserPaperAnswer.class,
                        WhereBuilder.b("id", "=", entity.getOldId()));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public List<UserPaperAnswer> getTitleIdBySecondExampoint(int id) {
        List<UserPaperAnswer> answerlist = null;
        try {
            // Reads user-store rows whose user_paper_id is -1, whose exampoint matches and whose
            // second_is_right is 1; returns null when the query fails.
            answerlist = USer_DB.getDB(Cache.getContext()).findAll(Selector.from(UserPaperAnswer.class).where("user_paper_id", "=", -1).and("exampoint_id", "=", id).and("second_is_right", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return answerlist;
    }

    @Override
    public void deleteAnswerBySecondExampointId(int secondexampointId) {
        try {
            // Removes every user-store row for this exampoint with user_paper_id -1, the same set
            // getTitleIdBySecondExampoint reads from before its second_is_right filter.
            USer_DB.getDB(Cache.getContext()).delete(UserPaperAnswer.class, WhereBuilder.b("exampoint_id", "=", secondexampointId).
                    and("user_paper_id", "=", -1));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
