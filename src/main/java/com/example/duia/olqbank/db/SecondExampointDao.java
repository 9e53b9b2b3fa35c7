/*
 * Keeps the diamonds earned on second-level exam points in the user database USer_DB, in
 * second_exampoint, with one row per exampoint_id and current sku. saveDiamondNum inserts or
 * updates that row; the other methods read single counts, sums over a first-level parent, counts
 * of full rows, or deletes. Errors are printed and the read methods fall back to 0 or an empty
 * list.
 */
package com.example.duia.olqbank.db;

import android.content.Context;
import android.database.Cursor;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.SecondExampoint;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * The diamonds (0 to 3) earned on second-level exam points (USer_DB, second_exampoint).
 */
public class SecondExampointDao {
    protected Context mContext;

    public SecondExampointDao(Context context) {
        this.mContext = context;
    }

    /**
     * Returns 0 both when no row exists and when the query fails.
     */
    public int getSecondExampointDiamondNumById(int exampoint_id) {
        try {
            SecondExampoint found = USer_DB.getDB(mContext).findFirst(Selector.from(SecondExampoint.class)
                    .where("exampoint_id", "=", exampoint_id).and("sku_id", "=", Cache.getVersion().getSkuCode()));
            return found == null ? 0 : found.getDiamond_number();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** All diamonds earned under a first-level point. */
    public int getDiamondGrossByParentid(int parentid) {
        // Sums diamond_number over every second-level row under the parent for the current sku;
        // rows 3, 2 and 0 give 5.
        int gross = 0;
        Cursor cursor = null;
        try {
            cursor = USer_DB.getDB(mContext).execQuery("SELECT sum(diamond_number) FROM second_exampoint WHERE exampoint_parentid = "
                    + parentid + " and sku_id = " + Cache.getVersion().getSkuCode());
            // An aggregate query returns exactly one row, so the sum is read from the first row.
            if (cursor.moveToFirst()) {
                gross = cursor.getInt(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return gross;
    }

    /**
     * Inserts the whole bean when no row matches exampoint_id and the current sku; otherwise only
     * diamond_number is overwritten, so the other stored fields keep their first values.
     */
    public void saveDiamondNum(SecondExampoint secondExampoint) {
        try {
            // The match uses the sku from Cache.getVersion(), not any sku carried on the bean, so
            // the lookup and the update agree on the same row.
            WhereBuilder where = WhereBuilder.b("exampoint_id", "=", secondExampoint.getExampoint_id()).and("sku_id", "=", Cache.getVersion().getSkuCode());
            if (USer_DB.getDB(mContext).findFirst(Selector.from(SecondExampoint.class).where("exampoint_id", "=", secondExampoint.getExampoint_id())
                    .and("sku_id", "=", Cache.getVersion().getSkuCode())) == null) {
                USer_DB.getDB(mContext).save(secondExampoint);
            } else {
                USer_DB.getDB(mContext).update(secondExampoint, where, "diamond_number");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** How many second-level points under a first-level point have all three diamonds. */
    public int getSecondExampointNumByParentid(int parentid) {
        // Only rows with exactly 3 diamonds are fetched and counted; a failed query counts as 0.
        List<SecondExampoint> list = null;
        try {
            list = USer_DB.getDB(mContext).findAll(Selector.from(SecondExampoint.class).where("exampoint_parentid", "=", parentid)
                    .and("sku_id", "=", Cache.getVersion().getSkuCode()).and("diamond_number", "=", 3));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list == null ? 0 : list.size();
    }

    /**
     * Removes the row for this point in the current sku only; rows of other skus stay.
     */
    public void deleteDiamondBySecondExampointId(int secondExampointId) {
        try {
            USer_DB.getDB(mContext).delete(SecondExampoint.class, WhereBuilder.b("exampoint_id", "=", secondExampointId)
                    .and("sku_id", "=", Cache.getVersion().getSkuCode()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns ids of points with all three diamonds, filtered by the current subject_code rather
     * than the sku; the list is empty on no rows or on failure.
     */
    public List<Integer> getSecondExampointIdByDiamond() {
        List<Integer> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = USer_DB.getDB(mContext).execQuery("SELECT exampoint_id FROM second_exampoint WHERE diamond_number = 3 AND subject_code = "
                    + Cache.getVersion().getSubjectCode());
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }
}
