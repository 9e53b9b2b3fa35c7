/*
 * Forum category row mapped to the CategoryAppType table by xUtils. It is serializable, which lets
 * it travel in a fragment's arguments Bundle. id, category and categoryType can be set from code;
 * the other columns are only read.
 */
package com.evdanix.duiba.kjb_lib.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 论坛分类（板块）：所属小组 duibaGroupId、sku、分类类型、是否子分类
 */
@Table(name = "CategoryAppType")
public class CategoryAppType implements Serializable {
    /**
     * The server id is the primary key, kept unchanged on save rather than generated.
     */
    @NoAutoIncrement
    @Column(column = "id")
    private int id;
    /**
     * Display name of the category; LunTanVPAdapter uses it as the page title.
     */
    @Column(column = "category")
    private String category;
    @Column(column = "categoryType")
    private int categoryType;
    @Column(column = "categoryImg")
    private String categoryImg;
    @Column(column = "categoryDes")
    private String categoryDes;
    /**
     * Stored as an int flag marking whether the category is a sub-category.
     */
    @Column(column = "isSon")
    private int isSon;
    /**
     * Forum group the category belongs to.
     */
    @Column(column = "duibaGroupId")
    private int duibaGroupId;
    @Column(column = "skuId")
    private int skuId;
    @Column(column = "appCate")
    private int appCate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public String getCategoryDes() {
        return categoryDes;
    }

    public int getIsSon() {
        return isSon;
    }

    public int getDuibaGroupId() {
        return duibaGroupId;
    }

    public int getSkuId() {
        return skuId;
    }

    public int getAppCate() {
        return appCate;
    }
}
