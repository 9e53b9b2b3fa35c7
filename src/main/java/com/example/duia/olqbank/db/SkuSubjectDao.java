/*
 * Reads the subjects of the current sku from the bank database through Read_TikuDB, as a full list
 * or one by subject code.
 */
package com.example.duia.olqbank.db;

import android.content.Context;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.SkuSubject;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * The subjects of the current sku (Read_TikuDB).
 */
public class SkuSubjectDao {
    private Context mContext;

    public SkuSubjectDao(Context context) {
        this.mContext = context;
    }

    public List<SkuSubject> getSkuSubjectlist() {
        List<SkuSubject> list = null;
        try {
            // Ordered by id; the list may be null when the query fails.
            list = Read_TikuDB.getDB(mContext).findAll(Selector.from(SkuSubject.class).where("sku", "=", Cache.getVersion().getSkuCode()).orderBy("id"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The subject of the current sku with this code; null when the bank lacks it. */
    public SkuSubject getSkuSubjectBySubjectId(int subjectCode) {
        try {
            // Matches both the current sku and the code, so a subject code of another sku returns
            // null.
            return Read_TikuDB.getDB(mContext).findFirst(Selector.from(SkuSubject.class).where("sku", "=", Cache.getVersion().getSkuCode())
                    .and("subject_code", "=", subjectCode));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }
}
