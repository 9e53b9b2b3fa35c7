/*
 * Looks up, saves and deletes the user's answer rows in USer_DB by user paper, question, answer
 * source and exam point. The finders return null when nothing matches or the query fails, except
 * findAll_By_UserpaperId, which returns an empty list. selectByMinId hands out negative ids for
 * new local rows, and saveBy_userpaperAnswerArray saves the rows under whatever ids they carry.
 * Exam-point practice reads and clears its answers by exam point under user_paper_id -1.
 */
package com.example.duia.olqbank.db;

import android.content.Context;

import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's answers (USer_DB). Exam-point practice keeps its answers under user_paper_id -1.
 */
public class UserPaperAnswer_Dao {
    protected Context mContext;

    public UserPaperAnswer_Dao(Context context) {
        this.mContext = context;
    }

    public UserPaperAnswer findBy_pid_titId_expId_difId(int user_paper_id, Title titleId, int exampoint_id, String paperType) {
        UserPaperAnswer answer = null;
        // A user paper id of 0 skips the query and gives null; -1 (practice) is searched like any
        // other id.
        if (user_paper_id != 0) {
            try {
                answer = USer_DB.getDB(mContext).findFirst(Selector.from(UserPaperAnswer.class).where("user_paper_id", "=", user_paper_id)
                        .and("title_id", "=", titleId.getId()).and("answer_source", "=", paperType).and("exampoint_id", "=", exampoint_id));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return answer;
    }

    /**
     * Both overloads answer through selectUserSCPAnswerByQuestionId, matching on the user paper
     * and the question.
     */
    public UserPaperAnswer findBy_pid_titId_difId(int user_paper_id, Title titleId, int exampoint_id) {
        return selectUserSCPAnswerByQuestionId(user_paper_id, titleId.getId());
    }

    public UserPaperAnswer findBy_pid_titId_difId(int user_paper_id, Title titleId, int exampoint_id, String paper_type) {
        return selectUserSCPAnswerByQuestionId(user_paper_id, titleId.getId());
    }

    /**
     * The first answer to the question under that user paper; null for id 0, for no match or on
     * error.
     */
    public UserPaperAnswer selectUserSCPAnswerByQuestionId(int userpaper_id, int title_id) {
        UserPaperAnswer answer = null;
        if (userpaper_id != 0) {
            try {
                answer = USer_DB.getDB(mContext).findFirst(Selector.from(UserPaperAnswer.class).where("user_paper_id", "=", userpaper_id)
                        .and("title_id", "=", title_id));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return answer;
    }

    /** The earlier answers to a question of one source, under a first-level exam point (retrying wrong questions). */
    public List<UserPaperAnswer> findBy_pid_titId_oneexpId_difId(int user_paper_id, Title titleId, int exampoint_id, String paperType) {
        List<UserPaperAnswer> answers = null;
        try {
            // Matches on the question, its source and is_right 0; null on error.
            answers = USer_DB.getDB(mContext).findAll(Selector.from(UserPaperAnswer.class).where("title_id", "=", titleId.getId())
                    .and("answer_source", "=", paperType).and("is_right", "=", 0));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return answers;
    }

    /** The id for a new local answer: one below the smallest, -1 at first. */
    public int selectByMinId() {
        int minId = -1;
        try {
            List<UserPaperAnswer> answers = USer_DB.getDB(mContext).findAll(Selector.from(UserPaperAnswer.class).orderBy("id", false));
            // With ids {-3, 2, 9} the smallest, -3, comes first in ascending order and -4 is
            // returned; with only positive ids the result is -1.
            if (answers != null && answers.size() > 0 && answers.get(0).getId() <= 0) {
                minId = answers.get(0).getId() - 1;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return minId;
    }

    /**
     * Each row is saved or updated by its id in one call; a DbException is only logged, so callers
     * get no sign of failure.
     */
    public void saveBy_userpaperAnswerArray(List<UserPaperAnswer> userPaperAnswerArray) {
        try {
            USer_DB.getDB(mContext).saveOrUpdateAll(userPaperAnswerArray);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteUPAbyId(int id) {
        try {
            USer_DB.getDB(mContext).deleteById(UserPaperAnswer.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every answer of one user paper; the answer screen uses it to clear an earlier round
     * of a paper.
     */
    public void delete_By_UserpaperId(int user_paper_id) {
        try {
            USer_DB.getDB(mContext).delete(UserPaperAnswer.class, WhereBuilder.b("user_paper_id", "=", user_paper_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<UserPaperAnswer> findAll_By_UserpaperId(int userpaper_id) {
        List<UserPaperAnswer> answers = null;
        try {
            answers = USer_DB.getDB(mContext).findAll(Selector.from(UserPaperAnswer.class).where("user_paper_id", "=", userpaper_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // An empty list instead of null, so callers can loop at once.
        return answers == null ? new ArrayList<UserPaperAnswer>() : answers;
    }

    /** The practice answers of a second-level exam point that were right. */
    public List<UserPaperAnswer> getTitleIdBySecondExampoint(int id) {
        List<UserPaperAnswer> answers = null;
        try {
            // Returns null on error rather than an empty list.
            answers = USer_DB.getDB(mContext).findAll(Selector.from(UserPaperAnswer.class).where("user_paper_id", "=", -1)
                    .and("exampoint_id", "=", id).and("second_is_right", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return answers;
    }

    public void deleteAnswerBySecondExampointId(int secondexampointId) {
        try {
            // Limited to user_paper_id -1, the id the answer screen gives exam-point practice.
            USer_DB.getDB(mContext).delete(UserPaperAnswer.class, WhereBuilder.b("exampoint_id", "=", secondexampointId).and("user_paper_id", "=", -1));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
