package com.evdanix.qbankbase.bean.event;

/**
 * A question-bank event on the EventBus: the subject changed, the home page is asked to refresh,
 * its statistics arrived (obj: UserSubjectStatistics or null), or the analysis page shows another sub-question (obj: its
 * index).
 */
public class EventMsg<T> {
    public static final int SUBJECT_CHANGE_MSG_CODE = 1;
    public static final int HOME_REFRESH_DISPATCH_MSG_CODE = 2;
    public static final int SLIDE_ANALYZE_MSG_CODE = 3;
    public static final int HOME_REFRESH_MSG_CODE = 4;

    public int eventCode;
    public T obj;

    public EventMsg(int eventCode, T obj) {
        this.eventCode = eventCode;
        this.obj = obj;
    }
}
