/*
 * Maps a row of the Epds table. Its id is stored as given rather than generated, and only the name
 * is exposed for reading.
 */
package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 考点：an exam point, by name.
 */
@Table(name = "Epds")
public class Epds {
    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    @Column(column = "name")
    private String name;

    public String getName() {
        return name;
    }
}
