/*
 * Static entry point that opens the exercise section by calling
 * IntentUtil.jumpCallWarFirstActivity with the given context.
 */
package com.evdanix.duiba.everyday_exercise.d;

import android.content.Context;

import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;

/**
 * 每日一练的入口（首页“每日一练”消息由此打开练习列表）
 */
public class DailyExerciseEntry {

    public static void open(Context context) {
        IntentUtil.jumpCallWarFirstActivity(context);
    }
}
