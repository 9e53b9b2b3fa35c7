/*
 * On a touch down on the page, while the reply bar is showing and paperId is 0, collapses reply
 * input. It hides the face and picture panels and the current fragment, swaps the reply bar for
 * the operations bar, and closes the keyboard.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.view.MotionEvent;
import android.view.View;

import com.evdanix.duiba.kjb_lib.util.AppConfig;

/**
 * 点到网页时收起键盘与表情、图片面板，回到点赞、收藏、回复栏（试卷讨论时回复栏常驻）
 */
class WebViewTouchListener implements View.OnTouchListener {
    private final NewsDetailActivity activity;

    WebViewTouchListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN acts, so one gesture collapses the bar once.
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.paperId == 0
                && activity.newsDetailReplyLayout.getVisibility() == View.VISIBLE) {
            activity.isAllowHideReplyEt = true;
            activity.newsDetailFaceVpLayput.setVisibility(View.GONE);
            activity.newsDetailSelPicAccLayout.setVisibility(View.GONE);
            activity.hideCurrentFragment();
            activity.newsDetailReplyLayout.setVisibility(View.GONE);
            activity.newDetailOprationLayout.setVisibility(View.VISIBLE);
            AppConfig.hideSoftInput(activity);
        }
        // Returns false so the WebView still receives the touch for scrolling and links.
        return false;
    }
}
