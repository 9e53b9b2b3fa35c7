/*
 * Maps a row of ti_title_exampoint through the xUtils DbUtils annotations, pairing a title_id with
 * an ep_id; ep_id has a getter but no setter.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Links a question to a third-level exam point (ep_id).
 */
@Table(name = "ti_title_exampoint")
public class TitleExampoint {
    @NoAutoIncrement
    private int id;
    private int title_id;
    private int ep_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    public int getEp_id() {
        return ep_id;
    }
}
