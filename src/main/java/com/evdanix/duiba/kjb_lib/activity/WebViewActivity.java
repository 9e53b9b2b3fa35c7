/*
 * Shows a web page passed in through the intent in a WebView under a title bar, with optional QQ
 * icon and right-hand button. onCreate runs three steps in a fixed order: initResulse reads the
 * bundle into fields, initView finds views and may recolor the title bar, and initOpration wires
 * listeners and loads the page. Clicks go to one shared WebViewClickListener and page events to a
 * PageWebViewClient, both built with this activity. Back presses go through backOrFinish, which
 * walks the WebView history until the first page is reached.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.Res;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

public class WebViewActivity extends BaseActivity {
    TextView barTitle;
    private IconTextView barBack;
    private TextView barRight;

    WebView webView;

    /**
     * First URL loaded; backOrFinish also treats it as the point where going back stops and the
     * activity finishes.
     */
    String firstUrl;
    //QQ图标
    private SimpleDraweeView webviewQqIv;
    //页面title
    String titleStr;
    //右上角按钮文字
    String rightBarStr = "";
    //判断当前页面是不是斑斑变成
    private boolean isBanBan;
    //无网络页面
    RelativeLayout nonetworkLayout;
    //按钮单击事件
    View.OnClickListener onClickListener = new WebViewClickListener(this);

    private Button againbutton;

    String duiaStarUserName;//学长姓名


    String duiaStarUserImgUrl;//用户头像


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.LayoutRes.kjb_lib_activity_webview);

        // initResulse must come first because initOpration reads titleStr, isBanBan, rightBarStr
        // and firstUrl, and initView must come before initOpration because it assigns the views
        // that get listeners.
        initResulse();
        initView();
        initOpration();

    }

    /**
     * 获取参数
     */
    private void initResulse() {
        Intent intent = getIntent();
        // The caller must put a Bundle under the key "bundle"; without it the reads below
        // dereference null.
        Bundle bundle = intent.getBundleExtra("bundle");
        firstUrl = bundle.getString("wevViewUrl");
        // Read under the key "IsBaoBan"; initOpration uses it to decide whether the QQ icon is
        // shown and clickable.
        isBanBan = bundle.getBoolean("IsBaoBan");
        // Defaults to "" so initOpration's isEmpty check keeps the layout's own title when none is
        // passed.
        titleStr = bundle.getString("titleStr", "");
        //右上角按钮文字
        rightBarStr = bundle.getString("rightBarStr", "");
        duiaStarUserName = bundle.getString("duiaStarUserName");
        duiaStarUserImgUrl = bundle.getString("duiaStarUserImgUrl");
    }

    private void initView() {
        barBack = (IconTextView) findViewById(Res.IdRes.bar_back);
        barTitle = (TextView) findViewById(Res.IdRes.bar_title);
        barRight = (TextView) findViewById(Res.IdRes.bar_right);

        webView = (WebView) findViewById(Res.IdRes.kjb_webview);
        webviewQqIv = (SimpleDraweeView) findViewById(Res.IdRes.webview_qq_iv);

        nonetworkLayout = (RelativeLayout) findViewById(Res.IdRes.nonetwork_layout);
        againbutton = (Button) findViewById(Res.IdRes.againbutton);
        // A color of 0 from AppConfig means "not configured" and falls back to a fixed default,
        // e.g. pagebgcolor 0 gives background 0xfff5f5f5 and titleTextcolor 0 gives 0xff666666
        // text.
        if(AppConfig.isCustomConfig(getApplicationContext())){//是否支持换肤
            int pagebgcolor=AppConfig.getTitleBgColor(getApplicationContext());//title 背景
            int titleTextcolor=AppConfig.getTitleTextColor(getApplicationContext());//title 文字
            RelativeLayout titleTitleLayout= (RelativeLayout) findViewById(Res.IdRes.kjb_title_layout);
            titleTitleLayout.setBackgroundColor(pagebgcolor==0?0xfff5f5f5:pagebgcolor);
            barBack.setTextColor(titleTextcolor==0?0xff666666:titleTextcolor);
            barTitle.setTextColor(titleTextcolor==0?0xff666666:titleTextcolor);
            barRight.setTextColor(titleTextcolor==0?0xff999999:titleTextcolor);
            barBack.setBackgroundColor(pagebgcolor==0?0xfff5f5f5:pagebgcolor);
        }
    }

    private void initOpration() {
        barBack.setOnClickListener(onClickListener);
        againbutton.setOnClickListener(onClickListener);

        if (!TextUtils.isEmpty(titleStr)) {
            barTitle.setText(titleStr);
        }

        if (isBanBan) {
            webviewQqIv.setVisibility(View.VISIBLE);
            webviewQqIv.setOnClickListener(onClickListener);
        } else {
            webviewQqIv.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(rightBarStr)) {
            // When the right text equals the share icon string, the icon font from assets is
            // applied so the text renders as a glyph instead of letters.
            if(rightBarStr.equals(getString(Res.StringRes.kjb_lib_ic_share_03))){
                Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
                barRight.setTypeface(iconfont);
            }
            barRight.setText(rightBarStr);
            barRight.setOnClickListener(onClickListener);
        } else {
            // With no right text the view is cleared and its listener removed, so the empty area
            // does not react to taps.
            barRight.setText("");
            barRight.setOnClickListener(null);

        }
        WebSettings webSettings = webView.getSettings();
        //设置是否显示缩放按钮
        webSettings.setBuiltInZoomControls(false);
        //设置是否支持缩放
        webSettings.setSupportZoom(false);
        //允许执行js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // The chrome client is set before loadUrl; PageWebViewClient receives this activity so it
        // can reach the activity's members.
        webView.setWebChromeClient(new WebChromeClient());
        //加载页面
        webView.loadUrl(firstUrl);
        //设置WebViewClient
        webView.setWebViewClient(new PageWebViewClient(this));


    }

    @TargetApi(11)
    @Override
    protected void onResume() {
        super.onResume();

        // Page tracking uses the webview page string; webView.onResume resumes the web content
        // paused in onPause.
        MobclickAgent.onResume(context);
        MobclickAgent.onPageStart(getString(Res.StringRes.kjb_lib_text_webview_page));
        webView.onResume();
    }

    @TargetApi(11)
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);

        MobclickAgent.onPageStart(getString(Res.StringRes.kjb_lib_text_webview_page));
        webView.onPause();
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity's views still exist.
        webView.destroy();
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        backOrFinish();
    }

    final void backOrFinish() {
        String curUrl = webView.getUrl();
        // Example: firstUrl A was loaded and the user moved to B; canGoBack is true and B differs
        // from A, so goBack shows A. At A, or on the empty asset page, the activity finishes
        // instead.
        if (webView.canGoBack() && !curUrl.equals("file:///android_asset/kjb_empty_html.html") && !curUrl.equals(firstUrl)) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
