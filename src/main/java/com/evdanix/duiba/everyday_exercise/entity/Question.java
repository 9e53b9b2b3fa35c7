/*
 * xUtils entity for one question row in ExerciseQuestion. It holds the server content together
 * with the user's local answer, and is tagged with paper id, date and group by ExaminationPaperVo.
 * The static helpers turn a list of questions into the answer JSON sent on submission, and mark a
 * list as submitted before it is saved.
 */
package com.evdanix.duiba.everyday_exercise.entity;

import com.google.gson.Gson;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日一练的一道题：题型（1 单选、2 多选、3 判断）、题干、选项、答案与解析，以及用户的作答与交卷状态
 */
@Table(name = "ExerciseQuestion")
public class Question implements Serializable {
    /**
     * NoAutoIncrement means the id comes from the server, so saveOrUpdate replaces the row for the
     * same question instead of adding a new one.
     */
    @NoAutoIncrement
    @Column(column = "id")
    private int id;
    @Column(column = "paperId")
    private int paperId;
    @Column(column = "startTime")
    private String startTime;
    @Column(column = "groupId")
    private int groupId;
    @Column(column = "typeCode")
    private int typeCode;
    @Column(column = "des")
    private String des;
    @Column(column = "itemA")
    private String itemA;
    @Column(column = "itemB")
    private String itemB;
    @Column(column = "itemC")
    private String itemC;
    @Column(column = "itemD")
    private String itemD;
    @Column(column = "answer")
    private String answer;
    @Column(column = "analysis")
    private String analysis;
    /**
     * The user's answer as option letters; OptionItemClickListener writes one letter, A to D, for
     * single-choice and true/false questions.
     */
    @Column(column = "selectAnswer")
    private String selectAnswer;
    /**
     * 1 after submitted() runs; 0 by default.
     */
    @Column(column = "isSubmit")
    private int isSubmit;
    @Column(column = "answerTime")
    private int answerTime;

    /** 交给 submitAnswer 的作答：题目 id 到所选答案的 JSON */
    public static String toExamResult(List<Question> questions) {
        // LinkedHashMap keeps the order of the questions, and a null answer becomes an empty
        // string. Example: ids 7 and 9 answered A and null give {"7":"A","9":""}. If an id appears
        // twice, the later answer wins but keeps the first position.
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Question question : questions) {
            result.put(String.valueOf(question.getId()), question.getSelectAnswer() == null ? "" : question.getSelectAnswer());
        }
        return new Gson().toJson(result);
    }

    /** 标为已交卷并记下用时（秒） */
    public static List<Question> submitted(List<Question> questions, int answerTime) {
        // The list is copied, but it holds the same Question objects, so the caller's questions
        // are changed as well.
        List<Question> list = new ArrayList<Question>(questions);
        for (Question question : list) {
            question.isSubmit = 1;
            question.answerTime = answerTime;
        }
        return list;
    }

    public int getId() {
        return id;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getDes() {
        return des;
    }

    public String getItemA() {
        return itemA;
    }

    public String getItemB() {
        return itemB;
    }

    public String getItemC() {
        return itemC;
    }

    public String getItemD() {
        return itemD;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getSelectAnswer() {
        return selectAnswer;
    }

    public void setSelectAnswer(String selectAnswer) {
        this.selectAnswer = selectAnswer;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }
}
