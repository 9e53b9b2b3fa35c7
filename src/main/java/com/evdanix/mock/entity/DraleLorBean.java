package com.evdanix.mock.entity;

import java.util.List;

/**
 * A list of mock exams (a class's, or the user's history).
 */
public class DraleLorBean {
    private List<ClassMockExamsBean> classMockExams;

    public List<ClassMockExamsBean> getClassMockExams() {
        return classMockExams;
    }

    public void setClassMockExams(List<ClassMockExamsBean> classMockExams) {
        this.classMockExams = classMockExams;
    }
}
