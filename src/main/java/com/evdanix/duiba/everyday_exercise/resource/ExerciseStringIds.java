/*
 * Collects string resource ids from the everyday-exercise R into one class in the resource
 * package, which shares its name with the res package's ExerciseStringIds but holds a different
 * set. Callers pass these ids to getString or setText. The class only mirrors R and adds no values
 * of its own, so a string renamed in XML must be renamed here as well or this class stops
 * compiling.
 */
package com.evdanix.duiba.everyday_exercise.resource;

import com.evdanix.duiba.everyday_exercise.R;

/**
 * 每日一练界面用到的 string 资源 id（取自 R）
 */
public final class ExerciseStringIds {
    public static final int kjb_exe_accuracy = R.string.kjb_exe_accuracy;
    /**
     * Field names copy the R field names exactly, including forms such as
     * bao_this_time_answer_topic, so search for an id by its XML name.
     */
    public static final int kjb_exe_bao_this_time_answer_topic = R.string.kjb_exe_bao_this_time_answer_topic;
    public static final int kjb_exe_false_cuo = R.string.kjb_exe_false_cuo;
    public static final int kjb_exe_false_licuo = R.string.kjb_exe_false_licuo;
    public static final int kjb_exe_false_use_time = R.string.kjb_exe_false_use_time;
    public static final int kjb_exe_false_xi_fail = R.string.kjb_exe_false_xi_fail;
    public static final int kjb_exe_kjb_share = R.string.kjb_exe_kjb_share;
    public static final int kjb_exe_text_day = R.string.kjb_exe_text_day;
    public static final int kjb_exe_text_evryday_exercis_anser_publish = R.string.kjb_exe_text_evryday_exercis_anser_publish;
    public static final int kjb_exe_text_kjb_des = R.string.kjb_exe_text_kjb_des;
    public static final int kjb_exe_text_kjb_des_sub = R.string.kjb_exe_text_kjb_des_sub;
    public static final int kjb_exe_text_kjb_everyday_exe = R.string.kjb_exe_text_kjb_everyday_exe;
    public static final int kjb_exe_text_li = R.string.kjb_exe_text_li;
    public static final int kjb_exe_text_lose = R.string.kjb_exe_text_lose;
    public static final int kjb_exe_text_month = R.string.kjb_exe_text_month;
    public static final int kjb_exe_text_qiu_fuwei = R.string.kjb_exe_text_qiu_fuwei;
    public static final int kjb_exe_text_ti = R.string.kjb_exe_text_ti;
    public static final int kjb_exe_text_war_ping = R.string.kjb_exe_text_war_ping;
    public static final int kjb_exe_text_yu = R.string.kjb_exe_text_yu;
    public static final int kjb_exe_text_zhan2 = R.string.kjb_exe_text_zhan2;
    /**
     * The appname entries are spelled txet in R, and these constants must keep that spelling to
     * resolve.
     */
    public static final int kjb_exe_txet_appname = R.string.kjb_exe_txet_appname;
    public static final int kjb_exe_txet_appname_am = R.string.kjb_exe_txet_appname_am;
    public static final int kjb_exe_txet_zhende_kj = R.string.kjb_exe_txet_zhende_kj;
}
