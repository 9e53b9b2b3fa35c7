package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * A subject of a sku in the question bank.
 */
@Table(name = "SkuSubject")
public class SkuSubject {
    private int id;
    private int sku;
    private int subject_code;

    public int getSubject_code() {
        return subject_code;
    }
}
