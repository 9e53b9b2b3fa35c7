/*
 * ORMLite row in the UploadBean table: a generated id plus lectureId, both private with no
 * accessors, so only ORMLite or other reflection reads or writes them.
 */
package com.evdanix.video.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 待上传的学习记录，按讲（lectureId）
 */
@DatabaseTable(tableName = "UploadBean")
public class UploadBean {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int lectureId;
}
