/*
 * xUtils entity for one row in ExerciseUserResult, filled from the server response and saved
 * through saveOrUpdate. Only staTimeYMD and groupId can be changed after loading; every other
 * field is read-only.
 */
package com.evdanix.duiba.everyday_exercise.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 用户某份试卷的成绩（id 为试卷 id）：用时、正确率、名次、作答人数；约战时还有对手的用时、正确率与胜负
 * （passed 为 2 表示已出结果；win 为 1 胜、0 负、-4 平）
 */
@Table(name = "ExerciseUserResult")
public class UserResult implements Serializable {
    /**
     * NoAutoIncrement keeps the server id, so saving a score for the same paper replaces the
     * earlier row.
     */
    @NoAutoIncrement
    @Column(column = "id")
    private int id;
    @Column(column = "paperName")
    private String paperName;
    /**
     * The paper's date. PaperByDate always overwrites it with the requested date, while
     * AnswerResInfo fills it only when it is missing.
     */
    @Column(column = "staTimeYMD")
    private String staTimeYMD;
    @Column(column = "groupId")
    private int groupId;
    @Column(column = "ansTimeHM")
    private String ansTimeHM;
    /**
     * Used as answerTime when the paper's questions are marked as submitted.
     */
    @Column(column = "upUseTime")
    private int upUseTime;
    @Column(column = "updUseTime")
    private int updUseTime;
    @Column(column = "upre")
    private int upre;
    @Column(column = "dupre")
    private int dupre;
    @Column(column = "passed")
    private int passed;
    @Column(column = "duelId")
    private int duelId;
    @Column(column = "duId")
    private int duId;
    @Column(column = "duName")
    private String duName;
    @Column(column = "pic_url")
    private String pic_url;
    @Column(column = "sortNum")
    private int sortNum;
    @Column(column = "doNum")
    private int doNum;
    @Column(column = "win")
    private int win;

    public int getId() {
        return id;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getStaTimeYMD() {
        return staTimeYMD;
    }

    public void setStaTimeYMD(String staTimeYMD) {
        this.staTimeYMD = staTimeYMD;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getAnsTimeHM() {
        return ansTimeHM;
    }

    public int getUpUseTime() {
        return upUseTime;
    }

    public int getUpdUseTime() {
        return updUseTime;
    }

    public int getUpre() {
        return upre;
    }

    public int getDupre() {
        return dupre;
    }

    public int getPassed() {
        return passed;
    }

    public int getDuelId() {
        return duelId;
    }

    public int getDuId() {
        return duId;
    }

    public String getDuName() {
        return duName;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getDoNum() {
        return doNum;
    }

    public int getWin() {
        return win;
    }
}
