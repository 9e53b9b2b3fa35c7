package com.garvador.app.Tiiku.Duia.KJZ.bean;

import java.io.Serializable;

/**
 * The signed-in account as usersApp/login answers it and LoginUtils keeps it.
 */
public class User implements Serializable {
    private int id;
    private String username;
    private String password;
    private String email;
    private String vip;
    private String picUrl;
    private String picUrlMid;
    private String picUrlMin;
    private String registDate;
    private boolean otherLogin;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrlMid() {
        return picUrlMid;
    }

    public void setPicUrlMid(String picUrlMid) {
        this.picUrlMid = picUrlMid;
    }

    public String getPicUrlMin() {
        return picUrlMin;
    }

    public void setPicUrlMin(String picUrlMin) {
        this.picUrlMin = picUrlMin;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public boolean isOtherLogin() {
        return otherLogin;
    }

    public void setOtherLogin(boolean otherLogin) {
        this.otherLogin = otherLogin;
    }

    @Override
    public String toString() {
        return "User{id=" + id + ", username=" + username + ", email=" + email + ", vip=" + vip + "}";
    }
}
