package com.example.duia.olqbank.config;

import com.example.duia.olqbank.api.Constants;

/**
 * Question type codes grouped the way the answer screens pick a page: journal entries and blanks (FENLU), the
 * choice types (JIANDAN) and the two that move on by themselves once answered (single choice, true/false).
 */
public class TitleTypeCodes {
    public static final Integer FENLU_TYPE = Constants.TYPE_CODE_fenlu;
    public static final Integer FENLU_SECOND_TYPE = Constants.TYPE_CODE_tiankong;
    public static final Integer JIANDAN_TYPE = Constants.TYPE_CODE_danxuan;
    public static final Integer JIANDAN_SECOND_TYPE = Constants.TYPE_CODE_duoxuan;
    public static final Integer JIANDAN_THIRD_TYPE = Constants.TYPE_CODE_panduan;
    public static final Integer JIANDAN_FOURTH_TYPE = Constants.TYPE_CODE_budingxiang;
    public static final Integer AUTO_JUMP_TYPE = Constants.TYPE_CODE_danxuan;
    public static final Integer AUTO_JUMP_ALT_TYPE = Constants.TYPE_CODE_panduan;
    public static final Integer SHORT_ANSWER = Constants.TYPE_CODE_jianda;
    public static final Integer CASE_ANALYSIS = Constants.TYPE_CODE_anli;
}
