/*
 * Keeps the wrong-question book in USer_DB, one row per question and source, flipped between wrong
 * and eliminated through is_right. The counting methods load the matching rows and return how many
 * there are. The raw-SQL helpers return distinct ids of questions still wrong: by paper for
 * real-exam and chapter papers, limited to the current sku, or by exam point for practice, with
 * first-level points limited to the current subject. save_update gives new rows negative ids from
 * selectByMinId and hands the id back.
 */
package com.example.duia.olqbank.db;

import android.content.Context;
import android.database.Cursor;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.UserTitleWrong;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * The wrong-question book (USer_DB, user_title_wrong): is_right 0 while wrong, 1 once eliminated; wrongtitle_source
 * tells exam-point practice (testing), chapter and real-exam (topic) questions apart.
 */
public class UserTitleWrong_Dao {
    protected Context mContext;

    public UserTitleWrong_Dao(Context context) {
        this.mContext = context;
    }

    /**
     * Every row of the paper, wrong or eliminated.
     */
    public int getWrongNumByPaperId(int paperId) {
        return count(Selector.from(UserTitleWrong.class).where("paper_id", "=", paperId));
    }

    /**
     * Only the eliminated rows (is_right 1): with 10 rows of which 4 are eliminated, this gives 4
     * and getWrongNumByPaperId gives 10.
     */
    public int getNoWrongNumByPaperId(int paperId) {
        return count(Selector.from(UserTitleWrong.class).where("paper_id", "=", paperId).and("is_right", "=", 1));
    }

    public List<Integer> getTitleIdByPaperId(int paperId) {
        // The paper's questions still wrong (is_right 0), each id once.
        return ints("SELECT DISTINCT title_id FROM user_title_wrong where paper_id = " + paperId + " and is_right = 0");
    }

    /** Real-exam papers with questions still wrong. */
    public List<Integer> getTopicPaperId() {
        return paperIds("topic");
    }

    /** Chapter papers with questions still wrong. */
    public List<Integer> getChapterPaperId() {
        return paperIds("chapter");
    }

    /**
     * Deletes within one source only, so a chapter and a real-exam record under the same paper id
     * are handled separately.
     */
    public void delete_By_paperId(int paperId, String papertype) {
        try {
            USer_DB.getDB(mContext).delete(UserTitleWrong.class, WhereBuilder.b("paper_id", "=", paperId).and("wrongtitle_source", "=", papertype));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete_By_titleId(int titleId, String papertype) {
        try {
            USer_DB.getDB(mContext).delete(UserTitleWrong.class, WhereBuilder.b("title_id", "=", titleId).and("wrongtitle_source", "=", papertype));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete_By_Id(int id) {
        try {
            USer_DB.getDB(mContext).deleteById(UserTitleWrong.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** Drops the practice records of a second-level exam point (its practice starts over). */
    public void deleteBySecondExampoint(int exampointId) {
        try {
            // Practice records only; rows of the same point from other sources stay.
            USer_DB.getDB(mContext).delete(UserTitleWrong.class, WhereBuilder.b("exampoint2_id", "=", exampointId).and("wrongtitle_source", "=", "testing"));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first row for the question and source, wrong or eliminated; null if none or on error.
     */
    public UserTitleWrong find_by_tiId(int title_id, String papertype) {
        UserTitleWrong wrong = null;
        try {
            wrong = USer_DB.getDB(mContext).findFirst(Selector.from(UserTitleWrong.class).where("title_id", "=", title_id)
                    .and("wrongtitle_source", "=", papertype));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return wrong;
    }

    /** Saves the record (a new one gets the next negative id) and returns its id. */
    public int save_update(UserTitleWrong userTitleWrong) {
        try {
            // Id 0 marks a new record, which gets the next negative id, e.g. -6 when the smallest
            // stored id is -5.
            if (userTitleWrong.getId() == 0) {
                userTitleWrong.setId(selectByMinId());
            }
            USer_DB.getDB(mContext).saveOrUpdate(userTitleWrong);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The returned id is the one the record now carries, new or kept.
        return userTitleWrong.getId();
    }

    public int selectByMinId() {
        int minId = -1;
        try {
            List<UserTitleWrong> wrongs = USer_DB.getDB(mContext).findAll(Selector.from(UserTitleWrong.class).orderBy("id", false));
            // Ascending order puts the smallest id first; only a zero or negative smallest id is
            // stepped below.
            if (wrongs != null && wrongs.size() > 0 && wrongs.get(0).getId() <= 0) {
                minId = wrongs.get(0).getId() - 1;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return minId;
    }

    /** First-level exam points of the practice questions still wrong, by id. */
    public List<Integer> getFirstExampointId() {
        return ints("SELECT DISTINCT exampoint1_id FROM user_title_wrong where wrongtitle_source = 'testing' and is_right = 0 and subject_code = "
                + Cache.getVersion().getSubjectCode() + " ORDER BY exampoint1_id");
    }

    /** For each of getFirstExampointId, its second-level points with practice questions still wrong. */
    public List<ArrayList<Integer>> getSecondExampointId() {
        List<ArrayList<Integer>> lists = new ArrayList<>();
        // One list per first-level point, in getFirstExampointId's order; each inner list holds at
        // least one id, since the row that made a point appear there also meets this query's
        // conditions.
        for (Integer first : getFirstExampointId()) {
            lists.add(new ArrayList<>(ints("SELECT DISTINCT exampoint2_id FROM user_title_wrong where wrongtitle_source = 'testing' and is_right = 0 and exampoint1_id = "
                    + first + " ORDER BY exampoint2_id")));
        }
        return lists;
    }

    public List<Integer> getTitleIdByFirstExampointId(int exampointId) {
        return ints("SELECT DISTINCT title_id FROM user_title_wrong where wrongtitle_source = 'testing' and is_right = 0 and exampoint1_id = " + exampointId);
    }

    public List<Integer> getTitleIdBySecondExampointId(int exampointId) {
        return ints("SELECT DISTINCT title_id FROM user_title_wrong where wrongtitle_source = 'testing' and is_right = 0 and exampoint2_id = " + exampointId);
    }

    private List<Integer> paperIds(String source) {
        // Papers of the current sku holding at least one question of that source still wrong.
        return ints("SELECT DISTINCT paper_id FROM user_title_wrong where is_right = 0 and wrongtitle_source = '" + source + "' and sku_id = "
                + Cache.getVersion().getSkuCode());
    }

    /**
     * Loads every matching row only to count them; 0 when the result is null or the query fails.
     */
    private int count(Selector selector) {
        try {
            List<UserTitleWrong> list = USer_DB.getDB(mContext).findAll(selector);
            return list == null ? 0 : list.size();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** An ArrayList, as the callers hand the ids on in intents. */
    private ArrayList<Integer> ints(String sql) {
        ArrayList<Integer> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Created first so a raw query on a new database does not fail on a missing table.
            USer_DB.getDB(mContext).createTableIfNotExist(UserTitleWrong.class);
            cursor = USer_DB.getDB(mContext).execQuery(sql);
            while (cursor.moveToNext()) {
                // Reads column 0 as an int, so each query selects one integer column.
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
