/*
 * Copies three string resource ids from this module's R into constants of the same names, so
 * callers can reference them through this holder.
 */
package com.evdanix.duiba.everyday_exercise.res;

import com.evdanix.duiba.everyday_exercise.R;

/**
 * 每日一练界面用到的 string 资源 id（取自 R）
 */
public final class ExerciseStringIds {
    public static final int kjb_exe_false_text = R.string.kjb_exe_false_text;
    public static final int kjb_exe_see_solution = R.string.kjb_exe_see_solution;
    public static final int kjb_exe_ture_text = R.string.kjb_exe_ture_text;
}
