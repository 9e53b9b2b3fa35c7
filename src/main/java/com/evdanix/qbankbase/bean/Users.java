/*
 * Holds a user's profile as plain mutable fields, each with a getter and a setter. Nothing is
 * checked or converted on the way in or out, so values are stored exactly as the caller or the
 * deserializer supplies them.
 */
package com.evdanix.qbankbase.bean;

public class Users {
    /**
     * Stays 0 until setId is called or a deserializer fills it.
     */
    private int id;
    private String username;
    private String email;
    private String password;
    private String mobile;
    private String picUrl;
    private String profession;
    private String qqNum;
    /**
     * Kept as a String, so no date parsing or format check happens here.
     */
    private String registDate;
    /**
     * A plain int; the shown code gives no meaning or range for its values.
     */
    private int sex;
    private String userAddress;
    /**
     * A String rather than a boolean, so whatever status text the source sends passes through
     * unchanged.
     */
    private String vip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
