/*
 * Mutable forum user row in the User table, keyed by an id supplied with the data instead of a
 * generated one, with a name and a picture URL; all three fields have getters and setters.
 */
package com.evdanix.duiba.kjb_lib.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 论坛用户
 */
@Table(name = "User")
public class User implements Serializable {
    /**
     * NoAutoIncrement means the caller must set id itself; an unset id stays 0.
     */
    @NoAutoIncrement
    @Column(column = "id")
    private int id;
    @Column(column = "username")
    private String username;
    @Column(column = "picUrl")
    private String picUrl;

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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
