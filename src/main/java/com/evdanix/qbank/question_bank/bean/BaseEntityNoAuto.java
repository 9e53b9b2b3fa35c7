package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * An entity whose id is given (by the server), not counted up by the database.
 */
public abstract class BaseEntityNoAuto {
    @Column(column = "id")
    @NoAutoIncrement
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
