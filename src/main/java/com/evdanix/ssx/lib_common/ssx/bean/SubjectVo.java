/*
 * Holds three string fields for one subject: subjectId, a type name and tikuSubjectId. The two ids
 * are kept apart and set separately, and nothing links or parses them. Any of the three reads null
 * until set.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

public class SubjectVo {
    private String subjectId;
    private String subjectTypeName;
    private String tikuSubjectId;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public void setSubjectTypeName(String subjectTypeName) {
        this.subjectTypeName = subjectTypeName;
    }

    public String getTikuSubjectId() {
        return tikuSubjectId;
    }

    public void setTikuSubjectId(String tikuSubjectId) {
        this.tikuSubjectId = tikuSubjectId;
    }
}
