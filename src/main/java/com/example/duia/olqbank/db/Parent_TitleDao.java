/*
 * Looks up one parent_title row by id in the bank database through Read_TikuDB.
 */
package com.example.duia.olqbank.db;

import android.content.Context;

import com.example.duia.olqbank.bean.ParentTitle;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * The shared texts above groups of questions (Read_TikuDB).
 */
public class Parent_TitleDao {
    protected Context mContext;

    public Parent_TitleDao(Context context) {
        this.mContext = context;
    }

    /**
     * Returns null when no row has this id or when the query throws.
     */
    public ParentTitle getTitl_parentBytId(int title_parent_id) {
        ParentTitle parentTitle = null;
        try {
            parentTitle = Read_TikuDB.getDB(mContext).findFirst(Selector.from(ParentTitle.class).where("id", "=", title_parent_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return parentTitle;
    }
}
