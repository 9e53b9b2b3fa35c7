/*
 * ORMLite table row with no accessors, so its columns are only reached through the annotated
 * fields.
 */
package com.evdanix.zhibo.httpretrofit;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地保存的消息
 */
@DatabaseTable(tableName = "MsgInfo")
public class MsgInfo {
    /**
     * generatedId lets the database assign id on insert.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int msgId;
    @DatabaseField
    private String skuId;
    @DatabaseField
    private String title;
    @DatabaseField
    private long publishTime;
    @DatabaseField
    private boolean hasClean;
}
