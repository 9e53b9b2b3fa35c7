/*
 * Holds one row of the xUtils-mapped table EveryPraticeCallWarFirst2, with string, int, float and
 * long columns exposed as plain properties. An instance is built either empty through the
 * no-argument constructor or in one call through the full constructor, and is then read and
 * written field by field. No method derives one field from another; the only logic is the fallback
 * in getDuName. The class is Serializable, so a whole instance can be passed between components or
 * written to a stream.
 */
package com.evdanix.ssxqbank.bean;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * The table name is given explicitly, so renaming the class leaves the mapping alone, while
 * changing this name points the class at a different table.
 */
@Table(name = "EveryPraticeCallWarFirst2")
public class EveryPraticeCallWarFirst implements Serializable {
    /**
     * Every String column starts as the empty string, so a fresh instance has no null text. The
     * full constructor and the setters can still store null.
     */
    @Column(column = "paperName")
    private String paperName ="";
    @Column(column = "pic_url")
    private String pic_url ="";
    @Column(column = "ansTimeHM")
    private String ansTimeHM ="";
    @Column(column = "ansTimeYMDHM")
    private String ansTimeYMDHM ="";
    @Column(column = "staTimeYMD")
    private String staTimeYMD ="";
    @Column(column = "staTimeYM")
    private String staTimeYM ="";
    @Column(column = "staTimeD")
    private String staTimeD ="";
    @Column(column = "staTimeYMDHM")
    private String staTimeYMDHM ="";
    @Column(column = "duName")
    private String duName ="";

    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    @Column(column = "userId")
    private int userId;
    @Column(column = "vip")
    private int vip;
    @Column(column = "doNum")
    private int doNum;
    @Column(column = "groupId")
    private int groupId;
   @Column(column = "passed")
    private int passed;
    @Column(column = "waitNum")
    private int waitNum;
    @Column(column = "duId")
    private int duId;
    @Column(column = "duelId")
    private int duelId;
    @Column(column = "upId")
    private int upId;
    @Column(column = "userStatus")
    private int userStatus;
    @Column(column = "sortNum")
    private int sortNum;
    @Column(column = "win")
    private int win;
    @Column(column = "updId")
    private int updId;
    @Column(column = "upUseTime")
    private int upUseTime;
    @Column(column = "updUseTime")
    private int updUseTime;

    @Column(column = "appStatus")
    private int appStatus;
    @Column(column = "udId")
    private int udId;
    /**
     * upre is the only float column, yet the full constructor takes it as an int and widens it. A
     * fractional value can therefore be stored only through setUpre; for example, setUpre(0.75f)
     * keeps 0.75, while the constructor can only produce whole values such as 1.0.
     */
    @Column(column = "upre")
    private float upre;
    @Column(column = "dupre")
    private int dupre;
    /**
     * ansTime and staTime are raw long values kept beside the formatted string columns above.
     * Nothing here keeps the two in step, so changing staTime leaves staTimeYMD, staTimeYM,
     * staTimeD and staTimeYMDHM as they were.
     */
    @Column(column = "ansTime")
    private long ansTime;
    @Column(column = "staTime")
    private long staTime;


    /**
     * A public no-argument constructor lets the database layer create instances by reflection when
     * it loads rows.
     */
    public EveryPraticeCallWarFirst() {
        super();
    }

    /**
     * The arguments follow neither the field order nor the column order: id comes first and the
     * strings come before the ints, so a call must match this list exactly. Passing null for a
     * string replaces its empty-string default.
     */
    public EveryPraticeCallWarFirst(int id, String paperName, String pic_url, String ansTimeHM, String ansTimeYMDHM, String staTimeYMD, String staTimeYM, String staTimeD, String staTimeYMDHM, String duName, int userId, int vip, int doNum, int groupId, int passed, int waitNum, int duId, int duelId, int upId, int userStatus, int sortNum, int win, int updId, int upUseTime, int updUseTime, int appStatus, int udId, int upre, int dupre, long ansTime, long staTime) {
        this.id = id;
        this.paperName = paperName;
        this.pic_url = pic_url;
        this.ansTimeHM = ansTimeHM;
        this.ansTimeYMDHM = ansTimeYMDHM;
        this.staTimeYMD = staTimeYMD;
        this.staTimeYM = staTimeYM;
        this.staTimeD = staTimeD;
        this.staTimeYMDHM = staTimeYMDHM;
        this.duName = duName;
        this.userId = userId;
        this.vip = vip;
        this.doNum = doNum;
        this.groupId = groupId;
        this.passed = passed;
        this.waitNum = waitNum;
        this.duId = duId;
        this.duelId = duelId;
        this.upId = upId;
        this.userStatus = userStatus;
        this.sortNum = sortNum;
        this.win = win;
        this.updId = updId;
        this.upUseTime = upUseTime;
        this.updUseTime = updUseTime;
        this.appStatus = appStatus;
        this.udId = udId;
        this.upre = upre;
        this.dupre = dupre;
        this.ansTime = ansTime;
        this.staTime = staTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getAnsTimeHM() {
        return ansTimeHM;
    }

    public void setAnsTimeHM(String ansTimeHM) {
        this.ansTimeHM = ansTimeHM;
    }

    public String getAnsTimeYMDHM() {
        return ansTimeYMDHM;
    }

    public void setAnsTimeYMDHM(String ansTimeYMDHM) {
        this.ansTimeYMDHM = ansTimeYMDHM;
    }

    public String getStaTimeYMD() {
        return staTimeYMD;
    }

    public void setStaTimeYMD(String staTimeYMD) {
        this.staTimeYMD = staTimeYMD;
    }

    public String getStaTimeYM() {
        return staTimeYM;
    }

    public void setStaTimeYM(String staTimeYM) {
        this.staTimeYM = staTimeYM;
    }

    public String getStaTimeD() {
        return staTimeD;
    }

    public void setStaTimeD(String staTimeD) {
        this.staTimeD = staTimeD;
    }

    public String getStaTimeYMDHM() {
        return staTimeYMDHM;
    }

    public void setStaTimeYMDHM(String staTimeYMDHM) {
        this.staTimeYMDHM = staTimeYMDHM;
    }

    public String getDuName() {
        // TextUtils.isEmpty is true for both null and "", so either case returns the text of the
        // constant 103723. For example, an unset duName gives "103723", while "abc" gives "abc".
        return TextUtils.isEmpty(duName)?String.valueOf(103723):duName;
    }

    public void setDuName(String duName) {
        this.duName = duName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getDoNum() {
        return doNum;
    }

    public void setDoNum(int doNum) {
        this.doNum = doNum;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getPassed() {
        return passed;
    }

    public void setPassed(int passed) {
        this.passed = passed;
    }

    public int getWaitNum() {
        return waitNum;
    }

    public void setWaitNum(int waitNum) {
        this.waitNum = waitNum;
    }

    public int getDuId() {
        return duId;
    }

    public void setDuId(int duId) {
        this.duId = duId;
    }

    public int getDuelId() {
        return duelId;
    }

    public void setDuelId(int duelId) {
        this.duelId = duelId;
    }

    public int getUpId() {
        return upId;
    }

    public void setUpId(int upId) {
        this.upId = upId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getUpdId() {
        return updId;
    }

    public void setUpdId(int updId) {
        this.updId = updId;
    }

    public int getUpUseTime() {
        return upUseTime;
    }

    public void setUpUseTime(int upUseTime) {
        this.upUseTime = upUseTime;
    }

    public int getUpdUseTime() {
        return updUseTime;
    }

    public void setUpdUseTime(int updUseTime) {
        this.updUseTime = updUseTime;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getUdId() {
        return udId;
    }

    public void setUdId(int udId) {
        this.udId = udId;
    }

    public float getUpre() {
        return upre;
    }

    /**
     * This is the only path that keeps a fractional part, since the full constructor passes upre
     * in as an int.
     */
    public void setUpre(float upre) {
        this.upre = upre;
    }

    public int getDupre() {
        return dupre;
    }

    public void setDupre(int dupre) {
        this.dupre = dupre;
    }

    public long getAnsTime() {
        return ansTime;
    }

    public void setAnsTime(long ansTime) {
        this.ansTime = ansTime;
    }

    public long getStaTime() {
        return staTime;
    }

    public void setStaTime(long staTime) {
        this.staTime = staTime;
    }

    /**
     * Prints each field directly, so an empty duName shows as '' here even though getDuName
     * returns the fallback.
     */
    @Override
    public String toString() {
        return "EveryPraticeCallWarFirst{" +
                "id=" + id +
                ", paperName='" + paperName + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", ansTimeHM='" + ansTimeHM + '\'' +
                ", ansTimeYMDHM='" + ansTimeYMDHM + '\'' +
                ", staTimeYMD='" + staTimeYMD + '\'' +
                ", staTimeYM='" + staTimeYM + '\'' +
                ", staTimeD='" + staTimeD + '\'' +
                ", staTimeYMDHM='" + staTimeYMDHM + '\'' +
                ", duName='" + duName + '\'' +
                ", userId=" + userId +
                ", vip=" + vip +
                ", doNum=" + doNum +
                ", groupId=" + groupId +
                ", passed=" + passed +
                ", waitNum=" + waitNum +
                ", duId=" + duId +
                ", duelId=" + duelId +
                ", upId=" + upId +
                ", userStatus=" + userStatus +
                ", sortNum=" + sortNum +
                ", win=" + win +
                ", updId=" + updId +
                ", upUseTime=" + upUseTime +
                ", updUseTime=" + updUseTime +
                ", appStatus=" + appStatus +
                ", udId=" + udId +
                ", upre=" + upre +
                ", dupre=" + dupre +
                ", ansTime=" + ansTime +
                ", staTime=" + staTime +
                '}';
    }
}
