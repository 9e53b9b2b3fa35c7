/*
 * Maps a row of ti_title_parent through the xUtils DbUtils annotations: an id, a String des and an
 * int type_code, each with a getter and setter.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The shared text (case) above a group of questions.
 */
@Table(name = "ti_title_parent")
public class ParentTitle {
    @NoAutoIncrement
    private int id;
    private String des;
    private int type_code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getType_code() {
        return type_code;
    }

    public void setType_code(int type_code) {
        this.type_code = type_code;
    }
}
