/*
 * Reads exam points from the bank database through Read_TikuDB as a tree linked by parent_id, with
 * 0 as the top level, filtered by the sku and subject in Cache.getVersion(). For the collected and
 * wrong lists it takes exam-point ids from UserTitleCollect_Dao or UserTitleWrong_Dao and loads
 * those rows by id. A DbException is printed and the method returns null, an empty list or 0
 * instead of throwing.
 */
package com.example.duia.olqbank.db;

import android.content.Context;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Exampoint;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Exam points of the question bank (Read_TikuDB), and those the user's collected or wrong questions belong to.
 */
public class ExampointDao {
    protected Context mContext;

    public ExampointDao(Context context) {
        this.mContext = context;
    }

    /** First-level points of the current subject that have questions. */
    public List<Exampoint> getExampointBySubjectAndDifficulty() {
        // Parent id 0 selects the top level of the tree.
        return getExampointByParentid(0);
    }

    public int getSecondExampointNumByParentid(int parentid) {
        List<Exampoint> list = getExampointByParentid(parentid);
        // A failed query gives null, which is counted as 0, the same as a point with no children.
        return list == null ? 0 : list.size();
    }

    /**
     * A point is kept only when at least one of its three difficulty columns is above zero, so
     * points without questions are dropped; the result may be null when the query fails.
     */
    public List<Exampoint> getExampointByParentid(int parentid) {
        List<Exampoint> exampoints = null;
        try {
            exampoints = Read_TikuDB.getDB(mContext).findAll(Selector.from(Exampoint.class)
                    .where("sku_id", "=", Cache.getVersion().getSkuCode())
                    .and("subject_code", "=", Cache.getVersion().getSubjectCode())
                    .and("parent_id", "=", parentid)
                    .and(WhereBuilder.b("diffculty_level_2", ">", 0).or("diffculty_level_1", ">", 0).or("diffculty_level_3", ">", 0))
                    .orderBy("serial"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return exampoints;
    }

    public int getParentIdBySonId(int sonId) {
        Exampoint exampoint = getExampoint(sonId);
        // A missing point yields 0, which is also the parent id of a top-level point, so callers
        // cannot tell the two apart from this value.
        return exampoint == null ? 0 : exampoint.getParent_id();
    }

    public Exampoint getExampoint(int exampointId) {
        Exampoint exampoint = null;
        try {
            exampoint = Read_TikuDB.getDB(mContext).findFirst(Selector.from(Exampoint.class).where("id", "=", exampointId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return exampoint;
    }

    /** First-level points of the collected exam-point questions. */
    public List<Exampoint> getFirstExampoint() {
        return byIds(new UserTitleCollect_Dao(mContext).getFirstExampointId());
    }

    /** For each of getFirstExampoint, its second-level points with collected questions. */
    public List<ArrayList<Exampoint>> getSecondExampoint() {
        return byIdLists(new UserTitleCollect_Dao(mContext).getSecondExampointId());
    }

    /** First-level points of the wrong exam-point questions. */
    public List<Exampoint> getFirstExampointByWrong() {
        return byIds(new UserTitleWrong_Dao(mContext).getFirstExampointId());
    }

    /** For each of getFirstExampointByWrong, its second-level points with wrong questions. */
    public List<ArrayList<Exampoint>> getSecondExampointByWrong() {
        return byIdLists(new UserTitleWrong_Dao(mContext).getSecondExampointId());
    }

    /**
     * Loads points by id and sorts them by id, so the order of the given ids is not kept: ids [12,
     * 5] come back as points 5 then 12.
     */
    private List<Exampoint> byIds(List<Integer> ids) {
        List<Exampoint> list = null;
        try {
            // A null or empty id list skips the query entirely, so no "in" with no values is ever
            // built.
            if (ids != null && ids.size() > 0) {
                list = Read_TikuDB.getDB(mContext).findAll(Selector.from(Exampoint.class).where("id", "in", ids.toArray()).orderBy("id"));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Returns an empty list rather than null on no ids or a failed query.
        return list == null ? new ArrayList<Exampoint>() : list;
    }

    /**
     * Produces one list per input list in the same position, so entry i lines up with entry i of
     * the id lists; an empty inner list gives an empty inner result.
     */
    private List<ArrayList<Exampoint>> byIdLists(List<ArrayList<Integer>> idLists) {
        List<ArrayList<Exampoint>> lists = new ArrayList<>();
        for (ArrayList<Integer> ids : idLists) {
            lists.add(new ArrayList<Exampoint>(byIds(ids)));
        }
        return lists;
    }
}
