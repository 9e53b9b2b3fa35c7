/*
 * Collects the user's answer records from the user database, split by whether the second_is_right
 * column equals 1. For one subject, it asks OlqbankSsxUserPaperDao for that subject's papers with
 * status 3, runs one answer query per paper id and concatenates the rows. The sku variants first
 * read the subject codes linked to a sku from the question-bank database, then repeat the
 * per-subject lookup for each code. A failed query is printed and skipped, so a result may be
 * partial but is never null.
 */
package com.evdanix.ssxqbank.db;

import android.content.Context;

import com.example.duia.olqbank.bean.SkuSubject;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.Read_TikuDB;
import com.example.duia.olqbank.db.USer_DB;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class OlqbankSsxUserPaperAnswerDao extends UserPaperAnswer_Dao {

    public OlqbankSsxUserPaperAnswerDao(Context mContext) {
        super(mContext);
    }

    /**
     * 根据科目获取做对的答题记录
     */
    public List<UserPaperAnswer> getAnswerByIsRight(int subject) {
        List<UserPaperAnswer> answerlist = new ArrayList<UserPaperAnswer>();
        // getUserPaperBySubject returns an empty list rather than null, so the loop below can run
        // without a guard; with no papers the method returns an empty list.
        List<Userpaper> userpaperList = new OlqbankSsxUserPaperDao(mContext).getUserPaperBySubject(subject);
        //根据做的套卷获取答案 再筛选对错
        for (Userpaper userpaper : userpaperList) {
            try {
                // Issues one query per paper, so three papers with 2, 0 and 4 matching answers
                // give three queries and a combined list of 6 records.
                List<UserPaperAnswer> list = USer_DB.getDB(mContext).findAll(Selector
                        .from(UserPaperAnswer.class).where("user_paper_id", "=", userpaper.getId()).and("second_is_right", "=", 1));
                if (list != null && list.size() > 0) {
                    answerlist.addAll(list);
                }
            } catch (DbException e) {
                // Only this paper's rows are lost; the loop continues with the next paper.
                e.printStackTrace();
            }
        }
        if (answerlist == null) {
            answerlist = new ArrayList<UserPaperAnswer>();
        }
        return answerlist;
    }

    /**
     * 根据科目获取做错的答题记录
     */
    public List<UserPaperAnswer> getAnswerByIsWrong(int subject) {
        List<UserPaperAnswer> answerlist = new ArrayList<UserPaperAnswer>();
        List<Userpaper> userpaperList = new OlqbankSsxUserPaperDao(mContext).getUserPaperBySubject(subject);
        //根据做的套卷获取答案 再筛选对错
        for (Userpaper userpaper : userpaperList) {
            try {
                List<UserPaperAnswer> list = USer_DB.getDB(mContext).findAll(Selector
                        .from(UserPaperAnswer.class).where("user_paper_id", "=", userpaper.getId()).and("second_is_right", "!=", 1));
                if (list != null && list.size() > 0) {
                    answerlist.addAll(list);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        if (answerlist == null) {
            answerlist = new ArrayList<UserPaperAnswer>();
        }
        return answerlist;
    }

    /**
     * 获取该sku下所有科目的做错答题记录
     */
    public List<UserPaperAnswer> getWrongAnswerBySku(int sku_code) {
        List<UserPaperAnswer> wrongAnswer = new ArrayList<UserPaperAnswer>();
        try {
            // Subject codes come from Read_TikuDB, a different database from the USer_DB that
            // holds the answers.
            List<SkuSubject> skuSubjectList = Read_TikuDB.getDB(mContext).findAll(Selector.from(SkuSubject.class).where("sku", "=", sku_code));
            for (SkuSubject skuSubject : skuSubjectList) {
                // Each subject code triggers its own paper lookup and per-paper answer queries, so
                // the query count grows with subjects times papers.
                List<UserPaperAnswer> list = getAnswerByIsWrong(skuSubject.getSubject_code());
                if (list != null && list.size() > 0) {
                    wrongAnswer.addAll(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrongAnswer;
    }

    /**
     * 获取该sku下所有科目的做对答题记录
     */
    public List<UserPaperAnswer> getRightAnswerBySku(int sku_code) {
        List<UserPaperAnswer> rightAnswer = new ArrayList<UserPaperAnswer>();
        try {
            List<SkuSubject> skuSubjectList = Read_TikuDB.getDB(mContext).findAll(Selector.from(SkuSubject.class).where("sku", "=", sku_code));
            for (SkuSubject skuSubject : skuSubjectList) {
                // Same path as getWrongAnswerBySku, but each subject's rows come from the
                // second_is_right = 1 query.
                List<UserPaperAnswer> list = getAnswerByIsRight(skuSubject.getSubject_code());
                if (list != null && list.size() > 0) {
                    rightAnswer.addAll(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rightAnswer;
    }
}
