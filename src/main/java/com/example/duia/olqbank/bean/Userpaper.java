package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * A paper the user worked on: its subject, where it came from (userpaper_source, e.g. "topic") and its status
 * (3 handed in).
 */
@Table(name = "Userpaper")
public class Userpaper {
    private int id;
    private int status;
    private int subject_code;
    private String userpaper_source;

    public int getId() {
        return id;
    }
}
