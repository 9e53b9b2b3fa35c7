/*
 * Click handler for the web page screen: back goes back or finishes, and retry reloads only when
 * the network is up, otherwise it shows a toast. The webview_qq_iv icon sends the XiaoNeng
 * broadcast, and the right bar button broadcasts a share of the current page.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.view.View;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;

/**
 * 网页界面：返回、无网重试、QQ 咨询、右上角分享
 */
class WebViewClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    WebViewClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bar_back) {
            activity.backOrFinish();
        } else if (id == R.id.againbutton) {
            if (AppConfig.isNetConnected(activity)) {
                activity.nonetworkLayout.setVisibility(View.GONE);
                // Reloads firstUrl rather than the page last shown, after hiding the no-network
                // layout.
                activity.webView.loadUrl(activity.firstUrl);
            } else {
                activity.showToast(activity.getString(R.string.kjb_lib_no_net));
            }
        } else if (id == R.id.webview_qq_iv) {
            IntentUtil.sendXiaoNengBroadCast(activity);
        } else if (id == R.id.bar_right) {
            // Shares the page currently shown by getUrl, and passes titleStr twice.
            IntentUtil.sendShareBroadCast(activity, activity.titleStr, activity.webView.getUrl(), activity.duiaStarUserImgUrl, activity.titleStr);
        }
    }
}
