/*
 * Paper payload that turns its titles into Question rows stamped with the paper id, date and
 * group, so the questions can be stored and looked up locally.
 */
package com.evdanix.duiba.everyday_exercise.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一份每日一练试卷：试卷 id、名称、日期（yyyy-MM-dd）、所属小组和试题
 */
public class ExaminationPaperVo implements Serializable {
    private int id;
    private String paperName;
    private String startTime;
    private int groupId;
    private List<Question> titles;

    public int getId() {
        return id;
    }

    /** 试题记上所属试卷、日期与小组，以便按试卷 id 或日期在本地查找 */
    public List<Question> toQuestionList(int paperId) {
        // A null titles list gives an empty list. The returned list holds the same Question
        // objects, which are changed in place.
        List<Question> questions = new ArrayList<Question>();
        if (titles != null) {
            for (Question title : titles) {
                title.setPaperId(paperId);
                title.setStartTime(startTime);
                title.setGroupId(groupId);
                questions.add(title);
            }
        }
        return questions;
    }

    /**
     * Delegates to the int overload using this paper's own id.
     */
    public List<Question> toQuestionList(String paperTime) {
        return toQuestionList(id);
    }
}
