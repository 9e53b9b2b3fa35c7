/*
 * Wraps a reply that lists homework subjects. resInfo is a list in which each
 * HomeWorkSubjectResInfo pairs one OnlineHomeWorkSubject with the OnlineCurse entries under it.
 * Both element types are xUtils table entities, so a subject and its courses can be stored as
 * homework_subject and course_list rows.
 */
package com.evdanix.online_qbank.bean;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

public class OnlineGetHomeWorkBean {
    private int state;
    private String stateInfo;
    private List<HomeWorkSubjectResInfo> resInfo;

    public OnlineGetHomeWorkBean() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public void setResInfo(List<HomeWorkSubjectResInfo> resInfo) {
        this.resInfo = resInfo;
    }

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public List<HomeWorkSubjectResInfo> getResInfo() {
        return resInfo;
    }
    /**
     * The link between a subject and its courses exists only through this nesting: OnlineCurse has
     * no column naming its subject.
     */
    public static class HomeWorkSubjectResInfo {

        private OnlineHomeWorkSubject homework_subject;
        private List<OnlineCurse> course_list;

        public HomeWorkSubjectResInfo() {
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        public OnlineHomeWorkSubject getHomework_subject() {
            return homework_subject;
        }

        public void setHomework_subject(OnlineHomeWorkSubject homework_subject) {
            this.homework_subject = homework_subject;
        }

        public List<OnlineCurse> getCourse_list() {
            return course_list;
        }

        public void setCourse_list(List<OnlineCurse> course_list) {
            this.course_list = course_list;
        }
    }
}
