/*
 * Reads questions from the bank database through Read_TikuDB: by paper, by id list, or for a
 * second-level exam point. The exam-point path combines TitleExampointDao for candidate ids with
 * UserPaperAnswer_Dao for questions already answered there, preferring ones not yet answered.
 */
package com.example.duia.olqbank.db;

import android.content.Context;

import com.example.duia.olqbank.api.Constants;
import com.example.duia.olqbank.bean.ParentTitle;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions of the question bank (Read_TikuDB).
 */
public class Title_Dao {
    protected Context mContext;

    public Title_Dao(Context context) {
        this.mContext = context;
    }

    public List<Title> getTitleListByPaperId(int paperId) {
        List<Title> titles = null;
        try {
            // Ordered by serial; an empty list is returned on failure.
            titles = Read_TikuDB.getDB(mContext).findAll(Selector.from(Title.class).where("paper_id", "=", paperId).orderBy("serial"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return titles == null ? new ArrayList<Title>() : titles;
    }

    public List<Title> getTitleListByTitleId(List<Integer> ids) {
        List<Title> titles = null;
        try {
            // The ids list must not be null; the result may be null when the query fails.
            titles = Read_TikuDB.getDB(mContext).findAll(Selector.from(Title.class).where("id", "in", ids.toArray()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return titles;
    }

    /** Six questions of a second-level exam point, across all difficulties. */
    public List<Title> getTitleListByExampointId(int secondExampointId) {
        List<Title> titles = new ArrayList<>();
        // Asks for all five difficulty levels, then keeps at most the first six; a point with four
        // matching questions gives four.
        List<Title> all = getTitleListByDiffculty(secondExampointId, new int[]{10, 20, 30, 40, 50});
        for (int i = 0; all != null && i < all.size() && i < 6; i++) {
            titles.add(all.get(i));
        }
        return titles;
    }

    public ParentTitle getTitlByParentId(int parentId) {
        ParentTitle parentTitle = null;
        try {
            parentTitle = Read_TikuDB.getDB(mContext).findFirst(Selector.from(ParentTitle.class).where("id", "=", parentId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return parentTitle;
    }

    /** Questions of the exam point's third-level points at these difficulties, those not yet answered right first. */
    public List<Title> getTitleListByDiffculty(int secondExampointId, int[] diffculty) {
        // Only these six types qualify, so short-answer and case-analysis questions are never
        // drawn here.
        int[] type_code = new int[]{Constants.TYPE_CODE_danxuan, Constants.TYPE_CODE_duoxuan, Constants.TYPE_CODE_panduan, Constants.TYPE_CODE_tiankong, Constants.TYPE_CODE_budingxiang, Constants.TYPE_CODE_fenlu};
        ArrayList<Integer> answered = new ArrayList<>();
        // Seeding 0 keeps the NOT IN list from ever being empty when there are no answers.
        answered.add(0);
        List<UserPaperAnswer> answers = new UserPaperAnswer_Dao(mContext).getTitleIdBySecondExampoint(secondExampointId);
        if (answers != null) {
            for (UserPaperAnswer answer : answers) {
                answered.add(answer.getTitle_id());
            }
        }
        List<Title> titles = null;
        try {
            List<Integer> ids = new TitleExampointDao(mContext).getTitleIdBysecondExampoint(secondExampointId);
            titles = Read_TikuDB.getDB(mContext).findAll(Selector.from(Title.class).where("id", "in", ids.toArray())
                    .and("diffculty_level", "in", diffculty).and("type_code", "in", type_code).and("id", "NOT IN", answered.toArray()));
            // When every matching question is already in the answered list, the query is repeated
            // without that exclusion, so the user gets questions again rather than none; with
            // candidates 7, 8 and both answered, both come back.
            if (titles == null || titles.size() == 0) {
                titles = Read_TikuDB.getDB(mContext).findAll(Selector.from(Title.class).where("id", "in", ids.toArray())
                        .and("diffculty_level", "in", diffculty).and("type_code", "in", type_code));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return titles;
    }
}
