/*
 * Mirrors the view ids prefixed result_publish from the everyday-exercise R; they share that
 * prefix with the layout kjb_exe_activity_result_publish held in the sibling ExerciseLayoutIds.
 * The ids form a myself group and a yourself group, each with name, avatar, accuracy and result
 * views. Alongside these are title, ranking, alert, close-layout and see-topic ids.
 */
package com.evdanix.duiba.everyday_exercise.resource;

import com.evdanix.duiba.everyday_exercise.R;

/**
 * 每日一练界面用到的 id 资源 id（取自 R）
 */
public final class ExerciseViewIds {
    public static final int result_publish_after_close_layout = R.id.result_publish_after_close_layout;
    public static final int result_publish_myself_accuracy_tv = R.id.result_publish_myself_accuracy_tv;
    public static final int result_publish_myself_img_riv = R.id.result_publish_myself_img_riv;
    public static final int result_publish_myself_name_tv = R.id.result_publish_myself_name_tv;
    public static final int result_publish_myself_result_tv = R.id.result_publish_myself_result_tv;
    public static final int result_publish_pk_result_iv = R.id.result_publish_pk_result_iv;
    public static final int result_publish_pk_result_tv = R.id.result_publish_pk_result_tv;
    /**
     * Names such as raking_layput and secceed_lyout are copied exactly from R; changing one here
     * without the XML id breaks compilation.
     */
    public static final int result_publish_raking_layput = R.id.result_publish_raking_layput;
    public static final int result_publish_result_alert_confirm_tv = R.id.result_publish_result_alert_confirm_tv;
    public static final int result_publish_result_alert_tv = R.id.result_publish_result_alert_tv;
    public static final int result_publish_result_alert_tv02 = R.id.result_publish_result_alert_tv02;
    public static final int result_publish_result_alert_tv_not_net_iv = R.id.result_publish_result_alert_tv_not_net_iv;
    public static final int result_publish_secceed_lyout = R.id.result_publish_secceed_lyout;
    public static final int result_publish_see_topic_yv = R.id.result_publish_see_topic_yv;
    public static final int result_publish_title_tv = R.id.result_publish_title_tv;
    public static final int result_publish_yourself_accuracy_tv = R.id.result_publish_yourself_accuracy_tv;
    public static final int result_publish_yourself_img_riv = R.id.result_publish_yourself_img_riv;
    public static final int result_publish_yourself_layout = R.id.result_publish_yourself_layout;
    public static final int result_publish_yourself_name_tv = R.id.result_publish_yourself_name_tv;
    /**
     * Unlike result_publish_myself_result_tv, this id uses the prefix result_publishr, so look it
     * up under that spelling.
     */
    public static final int result_publishr_yourself_result_tv = R.id.result_publishr_yourself_result_tv;
}
