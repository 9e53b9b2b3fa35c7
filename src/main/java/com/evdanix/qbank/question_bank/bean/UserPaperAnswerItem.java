/*
 * Holds one row of the UserPaperAnswerItem table, which xUtils DbUtils maps field by field through
 * the @Column names, reading and writing each value by reflection. Instances are built either
 * empty, for the library to fill from a query, or with every field at once through the full
 * constructor; the setters then change single values.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * Describe  人的答案逐行对应表对象
 */
@Table(name = "UserPaperAnswerItem")
public class UserPaperAnswerItem {

    @Column(column = "id")
    @NoAutoIncrement
    private int id;

    /**
     * The Integer and Double columns can hold null for an unset value, while the primitive money
     * field falls back to 0.0 instead.
     */
    @Column(column = "answerType")
    private Integer answerType;

    @Column(column = "answerId")
    private Integer answerId;

    @Column(column = "titleOrder")
    private Integer titleOrder;

    @Column(column = "direction")
    private String direction;

    @Column(column = "subjectName")
    private String subjectName;

    @Column(column = "money")
    private double money;

    @Column(column = "answer")
    private String answer;

    @Column(column = "getScore")
    private Double getScore;

    /**
     * Used when the library builds rows from a query. The Boolean.FALSE branch never runs because
     * the constant unboxes to false, so it only makes the class refer to AntilazyLoad.
     */
    public UserPaperAnswerItem() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public UserPaperAnswerItem(int id, Integer answerType, Integer answerId, Integer titleOrder,
            String direction, String subjectName, double money, String answer, Double getScore) {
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

    /**
     * Null wrapper and string fields print as the word null, and string values are wrapped in
     * single quotes, e.g. answer='A'.
     */
    @Override
    public String toString() {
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

    /**
     * Named getGetScore because the field itself is called getScore.
     */
    public Double getGetScore() {
        return getScore;
    }

    public void setGetScore(Double getScore) {
        this.getScore = getScore;
    }
}
