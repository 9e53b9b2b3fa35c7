/*
 * Table-mapped entity with a single id column for the xUtils database layer, with no accessors.
 */
package com.evdanix.duiba.kjb_lib.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 论坛库初始化信息，本地只存一条
 */
@Table(name = "KjbLibInitInfo")
public class KjbLibInitInfo {
    @Column(column = "id")
    private int id;
}
