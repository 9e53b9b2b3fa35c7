/*
 * Response for a paper fetched by id. doSaved writes its questions, tagged with the given paperId,
 * and the user's score if there is one, into the local DB.
 */
package com.evdanix.duiba.everyday_exercise.entity;

import com.evdanix.duiba.kjb_lib.db.DB;
import com.lidroid.xutils.exception.DbException;

import java.io.Serializable;
import java.util.List;

/**
 * 按试卷 id 取到的试卷：试题、用户成绩（交过卷才有）和用户的作答
 */
public class AnswerResInfo implements Serializable {
    private ExaminationPaperVo examinationPaperVo;
    private UserResult userResult;
    private List<UserResultInfo> answerList;

    public ExaminationPaperVo getExaminationPaperVo() {
        return examinationPaperVo;
    }

    public UserResult toUserResult() {
        return userResult;
    }

    public List<UserResultInfo> getAnswerList() {
        return answerList;
    }

    /** 试题与成绩存入本地（已交卷的试题记为已交；成绩没有日期时记为 paperTime） */
    public void doSaved(int paperId, String paperTime) {
        if (examinationPaperVo == null || DB.getDB() == null) {
            return;
        }
        try {
            List<Question> questions = examinationPaperVo.toQuestionList(paperId);
            if (userResult != null) {
                // Every question is marked as submitted, with the score's upUseTime as its answer
                // time, so a submitted paper is stored with isSubmit 1 on every question.
                questions = Question.submitted(questions, userResult.getUpUseTime());
                if (userResult.getStaTimeYMD() == null) {
                    userResult.setStaTimeYMD(paperTime);
                }
                // The score is saved before the questions, so a DbException while saving the score
                // skips saving the questions.
                DB.getDB().saveOrUpdate(userResult);
            }
            DB.getDB().saveOrUpdateAll(questions);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
