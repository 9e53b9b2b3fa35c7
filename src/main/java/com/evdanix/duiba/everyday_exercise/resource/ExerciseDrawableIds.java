package com.evdanix.duiba.everyday_exercise.resource;

import com.evdanix.duiba.everyday_exercise.R;

/**
 * 每日一练界面用到的 drawable 资源 id（取自 R）
 */
public final class ExerciseDrawableIds {
    public static final int kjb_lib_user = R.drawable.kjb_lib_user;
}
