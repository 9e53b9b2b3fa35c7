/*
 * Queries the Titles table for one paper, splitting its questions by type code and by parent
 * question. Questions with a parentId sit under a big question, while those with a parentId of 0
 * or null stand alone, and several methods split on that. Type codes 9 and 10, which TypeCodeUtil
 * names as the practical-operation and short-answer types, are either left out or counted
 * separately. Every method catches DbException, prints it and returns its default, which is null
 * for lists and single rows.
 */
package com.evdanix.qbank.question_bank.db;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.bean.Titles;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.List;

public class TitlesDao {
    public TitlesDao() {
        // 仅引用 AntilazyLoad，不会执行
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * 按试卷和题型查询题目
     */
    public List<Titles> getTitlesByPaperIdAndType(int paperId, int typeCode) {
        List<Titles> list = null;
        try {
            // Both conditions are joined with AND, so only questions of this type in this paper
            // come back, in no fixed order.
            list = DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(Titles.class).where("paperId", "=", paperId).and("typeCode", "=", typeCode));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取试卷中除实务操作题和简答题以外的题目
     */
    public List<Titles> getTitlesAll(int paperId) {
        List<Titles> list = null;
        try {
            // The two != conditions drop types 9 and 10; rows whose typeCode is null also drop
            // out, because SQL treats a comparison with null as unknown.
            list = DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(Titles.class).where("paperId", "=", paperId).and("typeCode", "!=", 9).and("typeCode", "!=", 10));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 减掉实务题和简答题，取全部的小题数量
     */
    public int FilterTitlesAll(int paperId, List<Titles> titles) {
        List<Titles> list = new ArrayList<>();
        try {
            // Counts the paper's type 9 and 10 questions through an OR group nested inside the
            // paperId condition; if the query throws, the list stays empty and nothing is
            // subtracted.
            list = DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(Titles.class).where("paperId", "=", paperId).and(WhereBuilder.b("typeCode", "=", 9).or("typeCode", "=", 10)));
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Only the database count is subtracted, whatever titles contains: with 50 entries in
        // titles and 5 rows of type 9 or 10 in the paper, the result is 45.
        return titles.size() - list.size();
    }

    /**
     * 通过parentId得到大题
     */
    public Titles getTitlByParentId(int parentId) {
        Titles titles = null;
        try {
            // The given parentId is matched against id, so this loads the big question that a
            // child points to.
            titles = DB.getDB(QBankConfig.getDbName()).findFirst(Selector.from(Titles.class).where("id", "=", parentId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return titles;
    }
    /**
     * 通过titleId得到小题
     */
    public Titles getTitlesByTitleId(int titleId) {
        Titles titles = null;
        try {
            // Same primary-id lookup as getTitlByParentId; the two differ only in which id the
            // caller passes.
            titles = DB.getDB(QBankConfig.getDbName()).findFirst(Selector.from(Titles.class).where("id", "=", titleId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return titles;
    }

    /**
     * 得到试卷里某题型下没有父题的题目
     */
    public List<Titles> getTitlesByPaperIdAndTypeAndNoParent(int paperId, int typeCode) {
        List<Titles> list = null;
        try {
            // The OR group matches both ways a stand-alone question can be stored, with parentId 0
            // and with parentId null.
            list = DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(Titles.class).where("paperId", "=", paperId).and("typeCode", "=", typeCode).and(WhereBuilder.b("parentId", "=", 0).or("parentId", "=", null)));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 按parentId统计试卷中各大题下的题目数量
     */
    public List<DbModel> getTitlesByType(int paperId) {
        List<DbModel> list = null;
        try {
            DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(Titles.class).where("paperId", "=", paperId));
            // Groups the paper's questions by parentId and returns one DbModel per group, holding
            // parentId and count(parentId); count skips nulls, so the group with a null parentId
            // reports 0.
            list = DB.getDB(QBankConfig.getDbName()).findDbModelAll(Selector.from(Titles.class).where("paperId", "=", paperId).groupBy("parentId").select("parentId", "count(parentId)"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 查找一道题的所有小题（parentId）
     */
    public List<Titles> getTitlesByParentId(int paperId, int parentId) {
        List<Titles> list = null;
        try {
            // Returns the children of one big question, limited to the same paper.
            list = DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(Titles.class).where("paperId", "=", paperId).and("parentId", "=", parentId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 统计parentId为空的题目在各题型下的数量
     */
    public List<DbModel> getTitlesparentIdISNULL(int paperId) {
        List<DbModel> list = null;
        try {
            // Counts stand-alone questions per typeCode, matching only a null parentId and not 0;
            // each DbModel carries typeCode and count(typeCode).
            list = DB.getDB(QBankConfig.getDbName()).findDbModelAll(Selector.from(Titles.class).where("paperId", "=", paperId).and("parentId", "=", null).groupBy("typeCode").select("typeCode", "count(typeCode)"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<Titles> getTitlestypeCodedISNULL(int paperId, int typeCode) {
        List<Titles> list = null;
        try {
            // Uses the same filter as getTitlesparentIdISNULL but for one type, returning the rows
            // instead of counts; questions whose parentId is 0 are not included.
            list = DB.getDB(QBankConfig.getDbName()).findAll(Selector.from(Titles.class).where("paperId", "=", paperId).and("parentId", "=", null).and("typeCode", "=", typeCode));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

}
