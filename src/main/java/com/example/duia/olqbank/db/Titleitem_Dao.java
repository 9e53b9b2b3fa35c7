/*
 * Reads the answer lines of one question from the question database, ordered by id, as a list that
 * is never null.
 */
package com.example.duia.olqbank.db;

import android.content.Context;

import com.example.duia.olqbank.bean.Title_item;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer lines (blanks, journal entries) of the questions (Read_TikuDB).
 */
public class Titleitem_Dao {
    protected Context mContext;

    public Titleitem_Dao(Context context) {
        this.mContext = context;
    }

    public List<Title_item> getTitlitemBytId(int titleid) {
        List<Title_item> items = null;
        try {
            items = Read_TikuDB.getDB(mContext).findAll(Selector.from(Title_item.class).where("title_id", "=", titleid).orderBy("id"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A failed query or a missing result gives an empty list, so callers can loop over it
        // without a null check.
        return items == null ? new ArrayList<Title_item>() : items;
    }
}
