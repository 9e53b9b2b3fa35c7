/*
 * Keeps all navigation inside the detail WebView. When a link has a numeric topicId query
 * parameter, the activity first switches topic: the id is pushed onto toipcIds, replyMap is
 * cleared, and the new post detail is requested. Page finish is posted to onPageFinishedHandler,
 * and a load error shows nonetworkLayout.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdanix.duiba.kjb_lib.util.AppConfig;

/**
 * 话题网页内点开另一个话题时记入话题栈并取其详情；页面加载完成或失败时通知界面
 */
class NewsDetailWebViewClient extends WebViewClient {
    private final NewsDetailActivity activity;

    NewsDetailWebViewClient(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String topicId = Uri.parse(url).getQueryParameter("topicId");
        // The [0-9]+ check means parseInt only sees digits. A link with topicId=57 switches topic,
        // while topicId=abc or an empty value only loads the URL.
        if (topicId != null && topicId.matches("[0-9]+")) {
            activity.topicId = Integer.parseInt(topicId);
            activity.toipcIds.add(activity.topicId);
            activity.replyMap.clear();
            activity.getPostDetail(AppConfig.getUserId(activity), activity.topicId);
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.onPageFinishedHandler.sendEmptyMessage(0);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.nonetworkLayout.setVisibility(View.VISIBLE);
    }
}
