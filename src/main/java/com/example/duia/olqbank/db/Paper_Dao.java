/*
 * Reads papers and chapters from the bank database through Read_TikuDB. Real-exam lists are scoped
 * to the current sku and optionally a subject, chapter lists to the current sku and subject, and
 * chapter papers to one chapter id. Every list method returns an empty list instead of null when a
 * DbException occurs.
 */
package com.example.duia.olqbank.db;

import android.content.Context;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.ChapterInfo;
import com.example.duia.olqbank.bean.Paper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Papers of the question bank (Read_TikuDB): type 2 chapter papers, type 3 real-exam papers.
 */
public class Paper_Dao {
    protected Context mContext;

    public Paper_Dao(Context context) {
        this.mContext = context;
    }

    public Paper findBy_id(int id) {
        Paper paper = null;
        try {
            paper = Read_TikuDB.getDB(mContext).findFirst(Selector.from(Paper.class).where("id", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return paper;
    }

    /** The real-exam papers of the bank, in order. */
    public List<Paper> getPaperListByTopic() {
        // Both getPaperListByTopic overloads build a fresh Selector and let topicPapers add the
        // type and order; this table is filtered on sku_code, not sku_id.
        return topicPapers(Selector.from(Paper.class).where("sku_code", "=", Cache.getVersion().getSkuCode()));
    }

    /** The real-exam papers of one subject, in order. */
    public List<Paper> getPaperListByTopic(int subjectCode) {
        return topicPapers(Selector.from(Paper.class).where("sku_code", "=", Cache.getVersion().getSkuCode()).and("subject_code", "=", subjectCode));
    }

    /**
     * Appends the type 3 filter and serial order to the caller's selector, so the selector passed
     * in is extended in place and should not be reused.
     */
    private List<Paper> topicPapers(Selector selector) {
        List<Paper> papers = null;
        try {
            papers = Read_TikuDB.getDB(mContext).findAll(selector.and("type", "=", 3).orderBy("serial"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return papers == null ? new ArrayList<Paper>() : papers;
    }

    /** The chapters of the current subject, in order. */
    public List<ChapterInfo> getChapterList() {
        List<ChapterInfo> chapters = null;
        try {
            // Chapters are filtered on sku_id and subject_code from the current VersionInfo, so
            // changing either there changes the list returned.
            chapters = Read_TikuDB.getDB(mContext).findAll(Selector.from(ChapterInfo.class)
                    .where("sku_id", "=", Cache.getVersion().getSkuCode())
                    .and("subject_code", "=", Cache.getVersion().getSubjectCode()).orderBy("serial"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return chapters == null ? new ArrayList<ChapterInfo>() : chapters;
    }

    /** The papers of one chapter, in order. */
    public List<Paper> getPaperListByChapter(int chapterId) {
        List<Paper> papers = null;
        try {
            // Filters only on chapter_id and type 2, so the current sku and subject play no part
            // here.
            papers = Read_TikuDB.getDB(mContext).findAll(Selector.from(Paper.class)
                    .where("chapter_id", "=", chapterId).and("type", "=", 2).orderBy("serial"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return papers == null ? new ArrayList<Paper>() : papers;
    }
}
