/*
 * Holds one user answer row for the wrong-question collection, which the xUtils annotations map
 * onto the Wrong_aperAnswerItem table, with each annotated field stored under the column named in
 * its @Column. xUtils DbUtils fills objects through the no-argument constructor and the setters,
 * while the full constructor sets every column in one call. answerId points to the primary key of
 * a UserPaperAnswer record, so each item belongs to one stored answer.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * 选项（错题集合）
 */
@Table(name = "Wrong_aperAnswerItem")
public class Wrong_PaperAnswerItem {
    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    @Column(column = "answerType")
    /*答案项类型*/
    private Integer answerType;//1-单选 2-多选 3-判断 4-案例分析 5-计算分析 6-填空...
    @Column(column = "answerId")
    private Integer answerId;//UserPaperAnswer表主键Id
    @Column(column = "titleOrder")
    private Integer titleOrder;//小题顺序号
    @Column(column = "direction")
    /*试题题干*/
    private String direction;
    @Column(column = "subjectName")
    /*题目所属科目名称*/
    private String subjectName;

    /**
     * money is a primitive double, so a new object holds 0.0 rather than null, unlike getScore.
     */
    @Column(column = "money")
    private double money;

    @Column(column = "answer")
    /*用户答案*/
    private String answer;

    /**
     * getScore is a boxed Double, so it can stay null when no score was recorded.
     */
    @Column(column = "getScore")
    /*单选或判断得分*/
    private Double getScore;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getAnswerType() {
        return answerType;
    }

    public void setAnswerType(Integer answerType) {
        this.answerType = answerType;
    }

    public Integer getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Integer answerId) {
        this.answerId = answerId;
    }

    public Integer getTitleOrder() {
        return titleOrder;
    }

    public void setTitleOrder(Integer titleOrder) {
        this.titleOrder = titleOrder;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Double getGetScore() {
        return getScore;
    }

    public void setGetScore(Double getScore) {
        this.getScore = getScore;
    }

    /**
     * Sets all nine columns in one call; money and getScore are both numeric and sit far apart in
     * the argument list, so check their order when calling.
     */
    public Wrong_PaperAnswerItem(int id, Integer answerType, Integer answerId, Integer titleOrder,
                                 String direction, String subjectName, double money, String answer,Double getScore) {
        // 仅引用 AntilazyLoad，不会执行
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.id = id;
        this.answerType = answerType;
        this.answerId = answerId;
        this.titleOrder = titleOrder;
        this.direction = direction;
        this.subjectName = subjectName;
        this.money = money;
        this.answer = answer;
        this.getScore = getScore;
    }

    public Wrong_PaperAnswerItem() {
        // 仅引用 AntilazyLoad，不会执行
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public String toString() {
        // Labels the output UserPaperAnswerItem, so log lines for this class carry that name, with
        // the text fields in quotes.
        return "UserPaperAnswerItem{" +
                "id=" + id +
                ", answerType=" + answerType +
                ", answerId=" + answerId +
                ", titleOrder=" + titleOrder +
                ", direction='" + direction + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", money=" + money +
                ", answer='" + answer + '\'' +
                ", getScore=" + getScore +
                '}';
    }
}
