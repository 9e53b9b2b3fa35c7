/*
 * Mirrors view ids from this module's R as constants: a title-bar group (container, back, title,
 * right) and a group prefixed see_solution. Each constant only reads the R field of the same name,
 * so renaming an id in XML means renaming it here too.
 */
package com.evdanix.duiba.everyday_exercise.res;

import com.evdanix.duiba.everyday_exercise.R;

/**
 * 每日一练界面用到的 id 资源 id（取自 R）
 */
public final class ExerciseViewIds {
    /**
     * The bar_* ids and kjb_title_layout also appear in KJBR.id and Res.IdRes, each read from its
     * own module's R.
     */
    public static final int bar_back = R.id.bar_back;
    public static final int bar_right = R.id.bar_right;
    public static final int bar_title = R.id.bar_title;
    public static final int kjb_title_layout = R.id.kjb_title_layout;
    public static final int see_solution_accuracy_tv = R.id.see_solution_accuracy_tv;
    public static final int see_solution_next_tv = R.id.see_solution_next_tv;
    public static final int see_solution_timer_iv = R.id.see_solution_timer_iv;
    public static final int see_solution_timer_tv = R.id.see_solution_timer_tv;
    public static final int see_solution_vp = R.id.see_solution_vp;
    public static final int see_solutionr_liao_tv = R.id.see_solutionr_liao_tv;
    public static final int see_solutionr_up_tv = R.id.see_solutionr_up_tv;
}
