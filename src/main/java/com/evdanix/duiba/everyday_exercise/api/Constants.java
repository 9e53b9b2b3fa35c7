/*
 * Collects the endpoint paths that RestApi posts to, along with shared bundle keys, share-image
 * settings and two integer category constants.
 */
package com.evdanix.duiba.everyday_exercise.api;

public class Constants {
    /**
     * Endpoint values are relative paths resolved against RestUtils.getBaseUrl, so they must not
     * begin with a slash.
     */
    public static final String GET_EXERRISE_PAPER = "getExerisePaper";
    public static final String Get_Liao_TopicId = "getDayPracticeTopicIdByPaperIdAndGroupId";
    public static final String SUBMIT_ANSWER = "submitAnswer";
    /**
     * The value differs in spelling from GET_EXERRISE_PAPER, and the two name separate endpoints,
     * so changing either string changes which server method is called.
     */
    public static final String GET_EVERY_PRATICE_LIST = "getExecrisePaper";
    public static final String GET_EVERY_PRATICE_CallWar = "setExeriseDuel";
    public static final String GET_EVERY_PRATICE_Appoint_LIST = "getExeriseDuelList";
    public static final String GET_EVERY_PRATICE_SignUp = "setEnroll";
    public static final String GET_USER_SCORE = "getUserScore";
    public static final String GET_USER_SCORE_DATE = "getcePaper";
    public static final String PAPER_ID_TEXT = "paperId";
    public static final String PAPER_TIME_TEXT = "paperTime";
    public static final String SHARE_IMG_NAME = "share_img.jpg";
    public static final String SHARE_IMG_URL = "http://img.example/images/mobile/share_img.png";
    public static final String SHARE_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=";

    public static final int CATEGORY_POS_FENXIANG_exe = 79;
    public static final int CATEGORY_POS_FENXIANG_ZCB_exe = 99;

    /**
     * Not used as a RestApi path; HttpAsyncUtil appends it to a full URL that carries query
     * parameters.
     */
    public static final String GetExerciseSort = "getExerciseSort";
    public static final String EXE_LIAN_HOME_PAGE_FINISH_RECEIVER_ACTION = "exeLianHomePageFinishReceiverAction";
    public static final String BUNDLE_QUESTION_NUM_BY_ANSWER_CARD = "questionNum";

    public static final String BUNDLE_BOOLEAN = "booleanValue";
    public static final String BUNDLE_INT_02 = "intValue02";
    public static final String BUNDLE_INT_03 = "intValue03";
}
