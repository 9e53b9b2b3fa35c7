/*
 * Row bean for the users table, mapped by xUtils DbUtils; each field is a column of the same name,
 * and the class holds the signed-in user's details with no logic beyond getters and setters.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The signed-in user of the question bank; vip "1" for a VIP.
 */
@Table(name = "users")
public class Users {
    /**
     * The id is supplied by the caller rather than generated.
     */
    @NoAutoIncrement
    private int id;
    /**
     * Held as a String, so a check for "1" is a text comparison and a null vip simply fails it.
     */
    private String vip;
    private String email;
    private String password;
    private String username;
    private String picUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
