package com.evdanix.qbank.question_bank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 关系树：a node of the tree of accounting subjects (科目) that entry titles choose from.
 */
@Table(name = "ItemConfig")
public class ItemConfig {
    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    @Column(column = "name")
    private String name;
    @Column(column = "parentId")
    private int parentId;
    @Column(column = "isLeaf")
    private int isLeaf;
    @Column(column = "skuId")
    private int skuId;
}
