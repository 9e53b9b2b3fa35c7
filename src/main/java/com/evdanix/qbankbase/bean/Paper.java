package com.evdanix.qbankbase.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A paper as the user answers it. paperState: 0 new, 2 started before, 4 handed in and waiting
 * for the user's evaluation, 100 finished (analysis). time is the limit in minutes; usedTime and
 * createPaperTime are seconds and milliseconds.
 */
public class Paper<T extends TitleGroup> {
    private String paperId;
    private String paperName;
    private int paperType;
    private int paperState;
    private int time;
    private long usedTime;
    private long createPaperTime;
    private String userPaperNumber;
    private boolean reAnswer;
    private List<T> titleGroups;

    public String getPaperId() {
        return paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public int getPaperType() {
        return paperType;
    }

    public int getPaperState() {
        return paperState;
    }

    public void setPaperState(int paperState) {
        this.paperState = paperState;
    }

    public int getTime() {
        return time;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public long getCreatePaperTime() {
        return createPaperTime;
    }

    public void setCreatePaperTime(long createPaperTime) {
        this.createPaperTime = createPaperTime;
    }

    public String getUserPaperNumber() {
        return userPaperNumber;
    }

    public void setUserPaperNumber(String userPaperNumber) {
        this.userPaperNumber = userPaperNumber;
    }

    /** The user finished this paper before and now answers it again. */
    public boolean isReAnswer() {
        return reAnswer;
    }

    public List<T> getTitleGroups() {
        return titleGroups;
    }

    /** Every question of the paper, group after group. */
    public List<Title> getTitles() {
        List<Title> titles = new ArrayList<>();
        if (titleGroups != null) {
            for (T group : titleGroups) {
                if (group.getTitles() != null) titles.addAll(group.getTitles());
            }
        }
        return titles;
    }
}
