/*
 * Forwards every touch to the activity's onTouchEvent and returns its result. When that result is
 * true, the event is consumed before the grid handles it.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * 网格上的滑动交给界面的手势（左右滑动翻页），点击仍交给网格
 */
class GridTouchListener implements View.OnTouchListener {
    private final Activity activity;

    GridTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.onTouchEvent(event);
    }
}
