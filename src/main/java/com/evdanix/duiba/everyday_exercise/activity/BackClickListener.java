/*
 * Finishes whichever activity it was built with on any click. This lets one class serve the back
 * button on several screens.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回：关闭界面
 */
class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
