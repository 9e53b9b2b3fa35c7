/*
 * Date-based paper response. toSaved stores its questions in the local DB and, when present, the
 * user's score, with the score's date set to paperTime.
 */
package com.evdanix.duiba.everyday_exercise.entity;

import com.evdanix.duiba.kjb_lib.db.DB;
import com.lidroid.xutils.exception.DbException;

import java.io.Serializable;
import java.util.List;

/**
 * 按日期取到的试卷：试题、用户成绩（交过卷才有）和用户的作答；没有当天试卷时 responseResult 为 null
 */
public class PaperByDate implements Serializable {
    public ExaminationPaperVo responseResult;
    private UserResult userResult;
    private List<UserResultInfo> answerList;

    public UserResult toUserResult(String paperTime) {
        // staTimeYMD is overwritten on every call, so the score always carries the requested date
        // even if the server sent a different one.
        if (userResult != null) {
            userResult.setStaTimeYMD(paperTime);
        }
        return userResult;
    }

    public List<UserResultInfo> toUserResultInfo(String paperTime) {
        return answerList;
    }

    /** 试题与成绩存入本地（已交卷的试题记为已交） */
    public void toSaved(String paperTime) {
        if (responseResult == null || DB.getDB() == null) {
            return;
        }
        try {
            List<Question> questions = responseResult.toQuestionList(paperTime);
            if (userResult != null) {
                // With a score, the questions are flagged as submitted using the score's
                // upUseTime. Without a score, they are saved with whatever isSubmit they already
                // hold.
                questions = Question.submitted(questions, userResult.getUpUseTime());
                DB.getDB().saveOrUpdate(toUserResult(paperTime));
            }
            DB.getDB().saveOrUpdateAll(questions);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
