/*
 * Keeps per-exampoint diamond counts in the user database and reads child exampoints from the
 * question bank database, overriding the base DAO's queries. Most lookups in the user database are
 * keyed by exampoint id or parent id together with the current version's sku code, so rows for
 * different skus stay apart. The value 3 is the diamond count matched by the count query and the
 * id-list query. Each method catches DbException, prints it and falls back to a default: 0, an
 * empty list, or null for the question bank query.
 */
package com.evdanix.online_qbank.db;

import android.content.Context;
import android.database.Cursor;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.bean.SecondExampoint;
import com.example.duia.olqbank.db.Read_TikuDB;
import com.example.duia.olqbank.db.SecondExampointDao;
import com.example.duia.olqbank.db.USer_DB;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 二级考点的数据库表的增删改查的dao
 */
public class OnlineSecondExampointDao extends SecondExampointDao {


    /**
     * The context goes to the base class, but every query below reaches its database through
     * Cache.getContext() instead.
     */
    public OnlineSecondExampointDao(Context mContext) {
        super(mContext);
    }

    /**
     * 根据二级考点id获取该考点钻石数量
     *
     * @param exampoint_id
     * @return
     */
    @Override
    public int getSecondExampointDiamondNumById(int exampoint_id) {
        // Starts at 0 so that both a missing row and a failed query report no diamonds.
        int number = 0;
        try {
            // findFirst returns null when no row matches the id and sku pair, which the next check
            // handles.
            SecondExampoint finedFirst = USer_DB.getDB(Cache.getContext()).findFirst(Selector.from(SecondExampoint.class)
                    .where("exampoint_id", "=", exampoint_id)
                    .and("sku_id", "=", Cache.getVersion().getSkuCode())
            );
            if (finedFirst != null) {
                number = finedFirst.getDiamond_number();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * 获取某一级章节钻石总数
     *
     * @param parentid
     * @return
     */
    @Override
    public int getDiamondGrossByParentid(int parentid) {
        // Declared outside the try so the finally block can close it even when the query throws.
        Cursor cursor = null;
        int gross = 0;
        try {
            // An aggregate SELECT returns one row even when no exampoint matches, so moveToFirst
            // succeeds whenever the query itself ran.
            cursor = USer_DB.getDB(Cache.getContext())
                    .execQuery("SELECT sum(diamond_number) FROM second_exampoint WHERE " +
                            "exampoint_parentid = " + parentid
                            + " and sku_id = " + Cache.getVersion().getSkuCode()
                    );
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
     * 保存考点信息
     *
     * @param secondExampoint
     */
    @Override
    public void saveDiamondNum(SecondExampoint secondExampoint) {
        // Works as an upsert: it first looks for a row with the same exampoint id under the
        // current sku, then inserts or updates.
        try {
            SecondExampoint test_point = USer_DB.getDB(Cache.getContext()).findFirst(Selector.from(SecondExampoint.class)
                    .where("exampoint_id", "=", secondExampoint.getExampoint_id())
                    .and("sku_id", "=", Cache.getVersion().getSkuCode())
            );
            if (test_point == null) {
                // No row yet, so the whole object is inserted with all its columns.
                USer_DB.getDB(Cache.getContext()).save(secondExampoint);
            } else {
                // A row exists, so only diamond_number is written, matched by exampoint id and
                // sku; the other stored columns keep their values.
                USer_DB.getDB(Cache.getContext()).update(secondExampoint, WhereBuilder.b("exampoint_id", "=", secondExampoint.getExampoint_id())
                                .and("sku_id", "=", Cache.getVersion().getSkuCode())
                        , "diamond_number");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取全部钻石的考点数量
     *
     * @param parentid
     * @return
     */
    @Override
    public int getSecondExampointNumByParentid(int parentid) {
        // Stays null if the query throws; it is replaced with an empty list below so size() gives
        // 0 instead of failing.
        List<SecondExampoint> testXQ_exampointlist = null;
        try {
            // Counts only children of this parent under the current sku whose diamond_number is
            // exactly 3; e.g. children holding 3, 2 and 3 diamonds give 2.
            testXQ_exampointlist = USer_DB.getDB(Cache.getContext()).findAll(Selector.from(SecondExampoint.class)
                    .where("exampoint_parentid", "=", parentid)
                    .and("sku_id", "=", Cache.getVersion().getSkuCode())
                    .and("diamond_number", "=", 3)
            );
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (testXQ_exampointlist == null) {
            testXQ_exampointlist = new ArrayList<>();
        }
        return testXQ_exampointlist.size();
    }

    /**
     * 获取三级考点列表
     *
     * @param parentid
     * @return
     */
    public List<Exampoint> getExampointByParentid_sanji(int parentid) {
        // Unlike the other methods, this one returns null rather than an empty list when the query
        // fails, so callers must check for it.
        List<Exampoint> exampointlist = null;
        try {
            // Reads the question bank database. It matches children of the parent in the current
            // sku and subject that have a positive value in at least one difficulty level, in
            // ascending id order. The nested WhereBuilder groups the three OR tests into one
            // condition ANDed with the rest.
            exampointlist = Read_TikuDB.getDB(Cache.getContext()).findAll(Selector.from(Exampoint.class)
                            .where("sku_id", "=", Cache.getVersion().getSkuCode())
                            .and("subject_code", "=", Cache.getVersion().getSubjectCode())
                            .and("parent_id", "=", parentid)
                            .and(WhereBuilder.b("diffculty_level_2", ">", 0).or("diffculty_level_1", ">", 0).or("diffculty_level_3", ">", 0))
                            .orderBy("id", false)
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return exampointlist;
    }

    /**
     * 根据考点id删除钻石记录
     *
     * @param secondExampointId
     */
    @Override
    public void deleteDiamondBySecondExampointId(int secondExampointId) {
        try {
            // Removes the diamond rows for this exampoint id under the current sku only; rows with
            // the same id under other skus are kept.
            USer_DB.getDB(Cache.getContext()).delete(SecondExampoint.class
                    , WhereBuilder.b("exampoint_id", "=", secondExampointId)
                            .and("sku_id", "=", Cache.getVersion().getSkuCode())
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据钻石考点获取考点id
     *
     * @return
     */
    @Override
    public List<Integer> getSecondExampointIdByDiamond() {
        Cursor cursor = null;
        // Created up front so the method returns an empty list, not null, when nothing matches or
        // the query fails.
        List<Integer> diamondlist = new ArrayList<>();
        try {
            // Filters on diamond_number 3 and the current subject code, with no sku condition,
            // unlike the other user-database queries in this class.
            cursor = USer_DB.getDB(Cache.getContext())
                    .execQuery("SELECT exampoint_id FROM second_exampoint " +
                            "WHERE diamond_number = " + 3
                            + " AND subject_code = " + Cache.getVersion().getSubjectCode()
                    );
            if (cursor != null) {
                // Starting before the first row, moveToNext visits each result row once and adds
                // its exampoint id.
                while (cursor.moveToNext()) {
                    diamondlist.add(cursor.getInt(0));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return diamondlist;
    }
}
