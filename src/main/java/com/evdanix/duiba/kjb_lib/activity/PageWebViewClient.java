/*
 * Loads every link in the same WebView and returns true, so the system does not pass it to another
 * app. On any load error it shows WebViewActivity's nonetworkLayout.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页在本界面内跳转，加载失败时显示无网布局
 */
class PageWebViewClient extends WebViewClient {
    private final WebViewActivity activity;

    PageWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.nonetworkLayout.setVisibility(View.VISIBLE);
    }
}
