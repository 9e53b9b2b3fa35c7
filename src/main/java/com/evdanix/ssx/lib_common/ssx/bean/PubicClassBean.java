/*
 * Carries one live class's fields on top of BaseCourseBean: ids, title, picture, teacher, times,
 * counts and flags, each with a plain getter and setter. No setter checks its input, and no step
 * keeps related fields in line. For example, a new startDate leaves startTime as it was.
 * FunCenterBean holds one of these as its live course entrance.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

public class PubicClassBean extends BaseCourseBean {
    private int id;
    /**
     * id is an int, while liveId, ccliveId, ccPlaybackId and recordRoomId are separate strings.
     * Setting one never touches the others, and any of them may stay null.
     */
    private String liveId;
    private String title;
    private String livePicUrl;
    private String teacherName;
    private int authorityUserId;
    private int paperId;
    /**
     * states and redpackNotice are raw int codes stored as given. Nothing here maps or limits
     * their values, and an unset code reads 0.
     */
    private int states;
    private int operatorCompany;
    private int subscribeNum;
    /**
     * The start is kept twice, as the startTime string and the startDate long, and the end only as
     * a string; only startDate is numeric and can be compared without parsing.
     */
    private String startTime;
    private String endTime;
    private long startDate;
    /**
     * appointment is a plain flag that is false until set. subscribeNum is a separate count, and
     * setAppointment does not change it.
     */
    private boolean appointment;
    private int redpackNotice;
    private String ccliveId;
    private String ccPlaybackId;
    private String recordRoomId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public void setLivePicUrl(String livePicUrl) {
        this.livePicUrl = livePicUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(int authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public boolean isAppointment() {
        return appointment;
    }

    public void setAppointment(boolean appointment) {
        this.appointment = appointment;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public void setCcliveId(String ccliveId) {
        this.ccliveId = ccliveId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public void setCcPlaybackId(String ccPlaybackId) {
        this.ccPlaybackId = ccPlaybackId;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public void setRecordRoomId(String recordRoomId) {
        this.recordRoomId = recordRoomId;
    }
}
