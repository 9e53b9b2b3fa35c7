/*
 * Holds a user profile as a set of xUtils column fields, most of them strings and some integers,
 * each reached through a plain getter and setter. The id itself comes from BaseEntityNoAuto rather
 * than this class. Two static fields keep one Users instance and its id for the whole process.
 * getUserId reads the id from that instance the first time it is asked and caches it.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * 用户信息
 */
public class Users extends BaseEntityNoAuto {

    /**
     * Column names are taken from the annotations, not the field names. Renaming a field keeps the
     * column, while editing an annotation string points the field at a different column; for
     * example userType maps to usertype and registTime to regist_time.
     */
    @Column(column = "username")
    private String username;

    @Column(column = "mobile")
    private String mobile;

    @Column(column = "email")
    private String email;

    /**
     * A plain String column with no processing in this class, so the value saved is exactly the
     * value set.
     */
    @Column(column = "password")
    private String password;

    @Column(column = "usertype")
    private String userType;

    /**
     * Kept as a String, so the time text is stored in whatever format it arrives in and no date
     * parsing happens here.
     */
    @Column(column = "regist_time")
    private String registTime;

    /**
     * The int columns such as this one default to 0 when unset, while the string columns default
     * to null.
     */
    @Column(column = "state")
    private int state;

    @Column(column = "auth_sign")
    private int authSign;

    @Column(column = "union_name")
    private String unionName;

    @Column(column = "parter")
    private String parter;

    @Column(column = "pic_url")
    private String picUrl;

    @Column(column = "truename")
    private String truename;

    @Column(column = "self_desc")
    private String selfDesc;

    @Column(column = "personal_page")
    private String personalPage;

    @Column(column = "headline")
    private String headline;

    @Column(column = "interests")
    private String interests;

    @Column(column = "verify_status")
    private int verifyStatus;

    @Column(column = "user_address")
    private String userAddress;

    @Column(column = "origin")
    private String origin;

    @Column(column = "uuid")
    private String uuid;

    @Column(column = "keypromotion")
    private String keypromotion;

    @Column(column = "mpromotion")
    private String mpromotion;

    @Column(column = "sourcepromotion")
    private String sourcepromotion;

    @Column(column = "sendEmailDate")
    private String sendEmailDate;

    @Column(column = "sex")
    private String sex;

    @Column(column = "qq_num")
    private String qqNum;

    @Column(column = "sign")
    private String sign;

    @Column(column = "message_set")
    private int messageSet;

    @Column(column = "note_set")
    private int noteSet;

    /**
     * Stored as a whole int here, so any fractional value must be rounded before it is set.
     */
    @Column(column = "money")
    private int money;

    @Column(column = "medal")
    private String medal;

    /**
     * A plain int set by callers; this class never increments or resets it.
     */
    @Column(column = "continue_sign_day")
    private int continueSignDay;

    @Column(column = "login_type")
    private String loginType;

    @Column(column = "profession")
    private String profession;

    @Column(column = "is_live")
    private int isLive;

    /**
     * Static, so it is shared by every caller in the process rather than belonging to one Users
     * object; only getUserInfo reads it.
     */
    private static Users user;
    /**
     * Caches the id returned by getUserId; 0 means not yet read.
     */
    private static int userId;

    /**
     * Empty so the database library can create the object and then set each column itself. The
     * Boolean.FALSE branch never runs because the constant unboxes to false.
     */
    public Users() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    // Setter & Getter
    public String getUsername() {
        return username;
    }

    /**
     * Like every setter below, stores the value as given with no checks, so null and empty strings
     * pass straight into the column.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRegistTime() {
        return registTime;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAuthSign() {
        return authSign;
    }

    public void setAuthSign(int authSign) {
        this.authSign = authSign;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public String getParter() {
        return parter;
    }

    public void setParter(String parter) {
        this.parter = parter;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getSelfDesc() {
        return selfDesc;
    }

    public void setSelfDesc(String selfDesc) {
        this.selfDesc = selfDesc;
    }

    public String getPersonalPage() {
        return personalPage;
    }

    public void setPersonalPage(String personalPage) {
        this.personalPage = personalPage;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getKeypromotion() {
        return keypromotion;
    }

    public void setKeypromotion(String keypromotion) {
        this.keypromotion = keypromotion;
    }

    public String getMpromotion() {
        return mpromotion;
    }

    public void setMpromotion(String mpromotion) {
        this.mpromotion = mpromotion;
    }

    public String getSourcepromotion() {
        return sourcepromotion;
    }

    public void setSourcepromotion(String sourcepromotion) {
        this.sourcepromotion = sourcepromotion;
    }

    public String getSendEmailDate() {
        return sendEmailDate;
    }

    public void setSendEmailDate(String sendEmailDate) {
        this.sendEmailDate = sendEmailDate;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getMessageSet() {
        return messageSet;
    }

    public void setMessageSet(int messageSet) {
        this.messageSet = messageSet;
    }

    public int getNoteSet() {
        return noteSet;
    }

    public void setNoteSet(int noteSet) {
        this.noteSet = noteSet;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public int getContinueSignDay() {
        return continueSignDay;
    }

    public void setContinueSignDay(int continueSignDay) {
        this.continueSignDay = continueSignDay;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    /**
     * Returns the static user field as it stands, so every call sees the same shared object or
     * null.
     */
    public static Users getUserInfo(){
        if(user==null){
        }
        return user;
    }

    /**
     * Reads the id once and keeps it, so later calls skip getUserInfo. Because 0 marks the empty
     * cache, a user whose id is 0 causes a new lookup on each call. Once a non-zero value is
     * cached, a changed id on the shared user is not picked up.
     */
    public static int getUserId(){
        if(userId==0) {
            // getUserInfo must return a non-null Users here, otherwise calling getId throws
            // NullPointerException.
            userId = getUserInfo().getId();
        }
        return userId;
    }
}
