/*
 * Reads homework questions and parent questions from the homework database and picks practice
 * questions for a second-level exampoint from the question bank. Picking uses two other DAOs:
 * OnlineUserPaperAnswer_Dao supplies the answered title ids and OnlineTitleExampointDao supplies
 * the title ids under the exampoint. The bank query then keeps matching difficulties and allowed
 * types, preferring unanswered questions. getTitleListByExampointId caps the pick at six. Failures
 * are printed and yield null or an empty list.
 */
package com.evdanix.online_qbank.db;

import android.content.Context;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.api.Constants;
import com.example.duia.olqbank.bean.ParentTitle;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.db.Read_TikuDB;
import com.example.duia.olqbank.db.Title_Dao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 试题数据库表的操作的dao
 */
public class OnlineTitle_Dao extends Title_Dao {

    public OnlineTitle_Dao(Context mContext) {
        super(mContext);
    }

    /**
     * Returns true only when saveOrUpdateAll completes; questions whose id already exists are
     * updated in place.
     */
    public boolean saveHomeWorkTitle(List<Title> mTitlelist) {
        boolean isSaveSuccess = false;
        try {
            OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).saveOrUpdateAll(mTitlelist);
            isSaveSuccess = true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isSaveSuccess;
    }

    /**
     * 根据试卷id获取该试卷下的全部试题
     *
     * @param paperId
     * @return
     */
    @Override
    public List<Title> getTitleListByPaperId(int paperId) {
        List<Title> titlelist = null;
        try {
            // Returns this paper's questions in ascending id order, or null when the query throws.
            titlelist = OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).findAll(Selector.from(Title.class)
                    .where("paper_id", "=", paperId)
                    .orderBy("id", false)
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return titlelist;
    }

    /**
     * 根据试题id获取试题
     *
     * @param titleid
     * @return
     */
    public Title getTitleById(int titleid) {
        Title title = null;
        try {
            // Null both when no question has this id and when the query fails.
            title = OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).findFirst(Selector.from(Title.class).where("id", "=", titleid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * 根据试题id集合查询试题集合
     *
     * @param ids
     * @return
     */
    @Override
    public List<Title> getTitleListByTitleId(List<Integer> ids) {
        List<Title> titlelist = null;
        try {
            // The ids become an IN condition, so ids missing from the homework database are left
            // out and the result can be shorter than the input.
            titlelist = OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).findAll(Selector.from(Title.class)
                    .where("id", "in", ids.toArray()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return titlelist;
    }

    /**
     * 通过二级考点获取试题，每个二级考点查6道题
     *
     * @param secondExampointId
     * @return
     */
    @Override
    public List<Title> getTitleListByExampointId(int secondExampointId) {
        List<Title> titles = new ArrayList<>();
        // Asks for all five difficulty values, 10 to 50, and keeps at most the first six in query
        // order; a null result gives an empty list. E.g. 9 matches return 6 and 4 matches return
        // all 4.
        List<Title> titlesAll = getTitleListByDiffculty(secondExampointId, new int[]{10, 20, 30, 40, 50});
        for (int i = 0; titlesAll != null && i < titlesAll.size() && i < 6; i++) {
            Title title = titlesAll.get(i);
            titles.add(title);
        }
        return titles;
    }

    /**
     * 根据parentid查询父试题，父试题id有对应的相同属性的子试题
     *
     * @param parentId
     * @return
     */
    @Override
    public ParentTitle getTitlByParentId(int parentId) {
        ParentTitle parentTitle = null;
        try {
            // The parent question is looked up by its own id in the homework database; null if it
            // is absent or the query fails.
            parentTitle = OnlineHomeWorkDB.getHomeWorkDB(Cache.getContext()).findFirst(Selector.from(ParentTitle.class).where("id", "=", parentId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return parentTitle;
    }

    /**
     * 根据考点id和难度获取试题
     *
     * @param secondExampointId
     * @param diffculty
     * @return
     */
    @Override
    public List<Title> getTitleListByDiffculty(int secondExampointId, int[] diffculty) {
        List<Title> titlesAll = null;

        // Only these six type codes are eligible, so questions of any other type are never picked.
        int[] type_code = new int[]{Constants.TYPE_CODE_danxuan, Constants.TYPE_CODE_duoxuan, Constants.TYPE_CODE_panduan, Constants.TYPE_CODE_tiankong, Constants.TYPE_CODE_budingxiang, Constants.TYPE_CODE_fenlu};

        OnlineUserPaperAnswer_Dao paperAnswer_dao = new OnlineUserPaperAnswer_Dao(mContext);
        List<UserPaperAnswer> answerlist = paperAnswer_dao.getTitleIdBySecondExampoint(secondExampointId);
        //已答题的试题Id集合
        ArrayList<Integer> answerIdlist = new ArrayList<>();
        // Seeded with 0 so the NOT IN list below always holds at least one value, even when
        // nothing has been answered yet.
        answerIdlist.add(0);
        if (answerlist != null) {
            for (int i = 0; i < answerlist.size(); i++) {
                answerIdlist.add(answerlist.get(i).getTitle_id());
            }
        }
        try {
            OnlineTitleExampointDao titleexample = new OnlineTitleExampointDao(mContext);
            List<Integer> list = titleexample.getTitleIdBysecondExampoint(secondExampointId);
            // First pass: questions under the exampoint with a requested difficulty and an allowed
            // type that the user has not answered yet.
            titlesAll = Read_TikuDB.getDB(Cache.getContext()).findAll(Selector.from(Title.class)
                            .where("id", "in", list.toArray())
                            .and("diffculty_level", "in", diffculty)
                            .and("type_code", "in", type_code)
                            //排除已回答的题
                            .and("id", "NOT IN", answerIdlist.toArray())

            );
            // If the first pass finds nothing, for example when every matching question has been
            // answered, the same query runs without the exclusion, so answered questions are
            // reused rather than none being returned.
            if (titlesAll == null || titlesAll.size() <= 0) {
                titlesAll = Read_TikuDB.getDB(Cache.getContext()).findAll(Selector.from(Title.class)
                                .where("id", "in", list.toArray())
                                .and("diffculty_level", "in", diffculty)
                                .and("type_code", "in", type_code)
                );
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return titlesAll;
    }

}
