/*
 * Shows a cached lecture page in a WebView. The lecture name and path come from the launching
 * Intent, the title bar is set up, and the WebView is configured and pointed at the path.
 * initOpration needs lectureName and lecturePath from initResources and the views found in
 * initView, so both must run before it. A retry button reloads the same path, but only while a
 * network is available. onResume and onPause report page start and end to the analytics agent.
 */
package duia.com.ssx.activity.cache;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils;

/**
 * 描述:  显示已经缓存的讲义界面
 */
public class ShowCacheLectureActivity extends BaseActivity {

    private TextView barTitle;
    private ImageView barRightIcon;
    private LinearLayout actionBarBack;
    private TextView backTitle;
    private TextView barRightText;
    WebView webView;
    RelativeLayout noNetworkLayout;

    /**
     * 获取传过来的值
     */

    private String lecturePath;
    private String lectureName;

    private Button againButton;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_show_cache_lecture);
    }

    @Override
    public void initResources() {
       // getStringExtra returns null for a missing key, so either field can end up null here.
       Intent intent = getIntent();
        lectureName = intent.getStringExtra("lectureName");
        lecturePath = intent.getStringExtra("lecturePath");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShowCacheLectureActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShowCacheLectureActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
          /*获得TextView控件*/
        barTitle = (TextView)findViewById(R.id.bar_title);
        backTitle = (TextView)findViewById(R.id.back_title);
        barRightText = (TextView)findViewById(R.id.tv_bar_right);
        barRightIcon=(ImageView)findViewById(R.id.iv_bar_right);
        actionBarBack = (LinearLayout)findViewById(R.id.action_bar_back);

        /*获取WebView*/
        webView=(WebView) findViewById(R.id.cache_webview);

        againButton=(Button) findViewById(R.id.againbutton);

        /*没有网络时显示的控件*/
        noNetworkLayout=(RelativeLayout) findViewById(R.id.nonetwork_layout);

    }

    @Override
    public void initOpration() {
        /*标题栏样式设计*/
        barRightIcon.setVisibility(View.INVISIBLE);
        backTitle.setText("返回");
        // lectureName may be null if the extra was missing.
        barTitle.setText(lectureName);
        barRightText.setVisibility(View.INVISIBLE);

        loadPage(lecturePath);
    }

    @Override
    public void initListener() {
        actionBarBack.setOnClickListener(this);
        againButton.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_back:
                this.finish();
                break;
            // Retry does not call loadPage again. The settings, clients and cache mode chosen at
            // the first load stay in force; only the no-network layout is hidden and the URL is
            // loaded once more.
            case R.id.againbutton:/*点击重新加载*/
                if (NetworkUtils.isNetworkAvailable(this)) {
                    noNetworkLayout.setVisibility(View.GONE);

                    //加载讲义路径
                    webView.loadUrl(lecturePath);

                } else {
                    // Offline retries leave noNetworkLayout as it is and only show a toast.
                    ToastUtils.show(this, getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
                }
                break;
        }
    }
    /**
     * Configures the WebView, then loads the url. The cache mode is decided once, from the network
     * state at call time. Online uses LOAD_DEFAULT. Offline uses LOAD_CACHE_ELSE_NETWORK, so
     * cached copies are used even when they have expired.
     */
    private void loadPage(String url){
        webView.setWebChromeClient(new WebChromeClient());
        // 设置WebView属性
        webView.getSettings().setJavaScriptEnabled(true); // 支持Js
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置显示为单列
        webView.getSettings().setLoadWithOverviewMode(true); // 适应屏幕大小
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // 设置渲染优先级
        if(NetworkUtils.isNetworkAvailable(this)) { //返回网络是否连接
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //启用缓存
        }
        webView.loadUrl(url);
        // Set right after loadUrl on the same thread. Later retries in onClick reuse this client.
        webView.setWebViewClient(new LectureWebViewClient(ShowCacheLectureActivity.this));
    }
}
