/*
 * Sends a tap on the fullscreen back button to onHideCustomView of the activity's
 * xyWebChromeClient, which does the work of leaving fullscreen.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.view.View;

/**
 * 全屏看视频时的返回键：退出全屏
 */
class FullscreenBackClickListener implements View.OnClickListener {
    private final NewsDetailActivity activity;

    FullscreenBackClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.xyWebChromeClient.onHideCustomView();
    }
}
