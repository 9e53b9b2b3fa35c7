/*
 * Keeps the user's collected questions in USer_DB, one row per question and collect source.
 * Collecting and removing flip is_del on that row instead of adding or dropping rows, so a
 * question collected, removed and collected again reuses its record. The raw-SQL helpers list
 * collected practice ('testing') questions by exam point: getFirstExampointId gives the
 * first-level points of the current subject, getSecondExampointId one list of second-level points
 * for each of them in the same order, and the getTitleId* methods the questions under one point.
 */
package com.example.duia.olqbank.db;

import android.content.Context;
import android.database.Cursor;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.TitleExampoint;
import com.example.duia.olqbank.bean.UserTitleCollect;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * The collected questions (USer_DB, user_title_collect): is_del 1 while collected, 0 once removed.
 */
public class UserTitleCollect_Dao {
    protected Context mContext;

    public UserTitleCollect_Dao(Context context) {
        this.mContext = context;
    }

    /** Collects the question, under the exam points it tests (for the exam-point collection). */
    public boolean saveCollect_byTitle(Title title, Paper pap, String collect_source) {
        try {
            // Matches whatever is_del holds, so a removed record is found and revived instead of
            // duplicated.
            UserTitleCollect utc = USer_DB.getDB(mContext).findFirst(Selector.from(UserTitleCollect.class).where("title_id", "=", title.getId())
                    .and("collect_source", "=", collect_source));
            if (utc == null) {
                // Without a paper the sku and subject come from the cached version and paper_id is
                // 0.
                int sku = pap == null ? Cache.getVersion().getSkuCode() : pap.getSku_code();
                int subject = pap == null ? Cache.getVersion().getSubjectCode() : pap.getSubject_code();
                utc = new UserTitleCollect(sku, "", subject, pap == null ? 0 : pap.getId(), Cache.getUserid(), title.getId(), title.getType_code(), 0,
                        "" + System.currentTimeMillis(), "-1", "", 1, "", 0, 0, 0, title.getDes(), collect_source);
                // The question's linked exam point is looked up in the question database; its
                // parent is stored as the second-level point and that point's parent as the
                // first-level one, so a link to point 57 whose parent is 12 and grandparent 3
                // stores 12 and 3.
                TitleExampoint link = Read_TikuDB.getDB(mContext).findFirst(Selector.from(TitleExampoint.class).where("title_id", "=", title.getId()));
                if (link != null) {
                    ExampointDao exampointDao = new ExampointDao(mContext);
                    int second = exampointDao.getParentIdBySonId(link.getEp_id());
                    utc.setExampoint2_id(second);
                    utc.setExampoint1_id(exampointDao.getParentIdBySonId(second));
                }
                // Only a new record gets an id here; a revived one keeps its own.
                utc.setId(selectByMinId());
            } else {
                utc.setIs_del(1);
                utc.setSync("-1");
            }
            USer_DB.getDB(mContext).saveOrUpdate(utc);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only a currently collected record (is_del 1); null when removed, never collected or on
     * error.
     */
    public UserTitleCollect find_byTitle_ID(Title title, String collect_source) {
        UserTitleCollect utc = null;
        try {
            utc = USer_DB.getDB(mContext).findFirst(Selector.from(UserTitleCollect.class).where("title_id", "=", title.getId())
                    .and("collect_source", "=", collect_source).and("is_del", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return utc;
    }

    /**
     * Soft removal: false when the question is not currently collected, true once is_del 0 has
     * been saved.
     */
    public boolean dele_byTitle_ID(Title title, Paper pap, String collect_source) {
        try {
            UserTitleCollect utc = find_byTitle_ID(title, collect_source);
            if (utc == null) {
                return false;
            }
            utc.setIs_del(0);
            utc.setSync("-1");
            USer_DB.getDB(mContext).saveOrUpdate(utc);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes the paper's rows outright, whatever their is_del.
     */
    public void delByPaperId(int paperId) {
        try {
            USer_DB.getDB(mContext).delete(UserTitleCollect.class, WhereBuilder.b("paper_id", "=", paperId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public int selectByMinId() {
        int minId = -1;
        try {
            List<UserTitleCollect> list = USer_DB.getDB(mContext).findAll(Selector.from(UserTitleCollect.class).orderBy("id", false));
            // Ascending by id, so the first row holds the smallest; ids {-2, 5} give -3 and
            // positive ids alone give -1.
            if (list != null && list.size() > 0 && list.get(0).getId() <= 0) {
                minId = list.get(0).getId() - 1;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return minId;
    }

    public List<Integer> getTitleIdByFirstExampointId(int exampointId) {
        return ints("SELECT DISTINCT title_id FROM user_title_collect where collect_source = 'testing' and is_del = 1 and exampoint1_id = " + exampointId);
    }

    public List<Integer> getTitleIdBySecondExampointId(int exampointId) {
        return ints("SELECT DISTINCT title_id FROM user_title_collect where collect_source = 'testing' and is_del = 1 and exampoint2_id = " + exampointId);
    }

    public List<Integer> getFirstExampointId() {
        return ints("SELECT DISTINCT exampoint1_id FROM user_title_collect where collect_source = 'testing' and is_del = 1 and subject_code = "
                + Cache.getVersion().getSubjectCode() + " ORDER BY exampoint1_id");
    }

    /**
     * Entry i lists the second-level points under entry i of getFirstExampointId, so the two lists
     * are read side by side.
     */
    public List<ArrayList<Integer>> getSecondExampointId() {
        List<ArrayList<Integer>> lists = new ArrayList<>();
        for (Integer first : getFirstExampointId()) {
            lists.add(ints("SELECT DISTINCT exampoint2_id FROM user_title_collect where collect_source = 'testing' and is_del = 1 and exampoint1_id = "
                    + first + " ORDER BY exampoint2_id"));
        }
        return lists;
    }

    /** An ArrayList, as the callers hand the ids on in intents. */
    private ArrayList<Integer> ints(String sql) {
        ArrayList<Integer> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Creating the table first lets the raw query run on a new database instead of failing
            // on a missing table.
            USer_DB.getDB(mContext).createTableIfNotExist(UserTitleCollect.class);
            cursor = USer_DB.getDB(mContext).execQuery(sql);
            // Only column 0 is read, as an int, so each query selects a single integer column.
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
