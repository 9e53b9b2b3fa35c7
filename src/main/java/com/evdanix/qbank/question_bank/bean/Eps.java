package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 考点关联：links a title to the exam point (Epds) it tests.
 */
@Table(name = "Eps")
public class Eps {
    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    @Column(column = "titleId")
    private int titleId;
    @Column(column = "epId")
    private int epId;

    public int getEpId() {
        return epId;
    }
}
