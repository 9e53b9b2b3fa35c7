/*
 * Shows web video fullscreen. It adds the page's custom view and newsDetailIvFullscreenBack to
 * newsDetailRootFramLayout and forces landscape; hiding undoes both and forces portrait. The
 * current view and its callback are kept on the activity in xCustomView and xCustomViewCallback.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * 网页中的视频全屏：横屏显示视频视图，返回时恢复竖屏
 */
class NewsDetailWebChromeClient extends WebChromeClient {
    private final NewsDetailActivity activity;

    NewsDetailWebChromeClient(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show request while one is active is refused at once through its own callback,
        // so only one custom view is ever attached.
        if (activity.xCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        activity.xCustomView = view;
        activity.xCustomViewCallback = callback;
        activity.newsDetailRootFramLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The back button is added after the video, so in the frame layout it draws on top of it.
        activity.newsDetailRootFramLayout.addView(activity.newsDetailIvFullscreenBack);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        if (activity.xCustomView == null) {
            return;
        }
        activity.newsDetailRootFramLayout.removeView(activity.xCustomView);
        activity.newsDetailRootFramLayout.removeView(activity.newsDetailIvFullscreenBack);
        // xCustomView is cleared before the callback is notified, so a repeated hide call returns
        // early.
        activity.xCustomView = null;
        activity.xCustomViewCallback.onCustomViewHidden();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
