/*
 * Re-exports one layout id from this module's R, kjb_exe_activity_see_solution, as a plain
 * constant.
 */
package com.evdanix.duiba.everyday_exercise.res;

import com.evdanix.duiba.everyday_exercise.R;

/**
 * 每日一练界面用到的 layout 资源 id（取自 R）
 */
public final class ExerciseLayoutIds {
    public static final int kjb_exe_activity_see_solution = R.layout.kjb_exe_activity_see_solution;
}
