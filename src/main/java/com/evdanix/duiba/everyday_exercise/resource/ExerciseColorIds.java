/*
 * Holds three color resource ids read from the everyday-exercise R: one exe-prefixed and two
 * kjb_lib-prefixed entries, all reached through this module's R.
 */
package com.evdanix.duiba.everyday_exercise.resource;

import com.evdanix.duiba.everyday_exercise.R;

/**
 * 每日一练界面用到的 color 资源 id（取自 R）
 */
public final class ExerciseColorIds {
    public static final int kjb_exe_green_l = R.color.kjb_exe_green_l;
    public static final int kjb_lib_gray_l = R.color.kjb_lib_gray_l;
    public static final int kjb_lib_red_l = R.color.kjb_lib_red_l;
}
