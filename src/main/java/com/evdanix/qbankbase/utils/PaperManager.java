package com.evdanix.qbankbase.utils;

import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;

import java.util.List;

/**
 * Holds the paper being answered, shared by the answer screen, its card, slide and timer; its
 * questions in order (group after group).
 */
public class PaperManager {
    private static final PaperManager INSTANCE = new PaperManager();

    private Paper<TitleGroup> paper;
    private List<Title> titleList;
    private String paperKey = "";

    public static PaperManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the paper. */
    public void reset() {
        paper = null;
        titleList = null;
    }

    /** The key (paper number) the held paper was loaded under. */
    public void setPaperKey(String paperKey) {
        this.paperKey = paperKey;
    }

    public String getPaperKey() {
        return paperKey;
    }

    public void setPaper(Paper<TitleGroup> paper) {
        this.paper = paper;
        this.titleList = paper == null ? null : paper.getTitles();
    }

    public Paper<TitleGroup> getPaper() {
        return paper;
    }

    public List<Title> getTitleList() {
        return titleList;
    }

    /** The question at a place of the paper; null outside it. */
    public Title getTitle(int position) {
        if (titleList == null || position < 0 || position >= titleList.size()) {
            return null;
        }
        return titleList.get(position);
    }

    /** The place of a question in the paper; 0 when the paper lacks it. */
    public int getTitleIndex(int titleId) {
        if (titleList != null) {
            for (int i = 0; i < titleList.size(); i++) {
                if (titleList.get(i).getTitleId() == titleId) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** The answer screen went to the background: its question audio stops. */
    public void pause() {
        AudioPlayer.getInstance().pause();
    }

    /** Questions not answered yet. */
    public int getUnansweredCount() {
        int count = 0;
        if (titleList != null) {
            for (Title title : titleList) {
                if (!title.isAnswered()) count++;
            }
        }
        return count;
    }

    /** Handed-in questions that wait for the user's evaluation (answered in words, not yet evaluated). */
    public int getUnevaluatedCount() {
        int count = 0;
        if (titleList != null) {
            for (Title title : titleList) {
                if (!title.isChoice() && title.getTitleTemplate() != 9 && title.getTitleState() == 3) count++;
            }
        }
        return count;
    }
}
