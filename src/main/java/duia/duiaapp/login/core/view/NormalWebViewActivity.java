/*
 * Shows a title bar above a WebView. The title comes from the intent's "title" extra, and the page
 * from its "url" extra, which is loaded only after the views are set up. The back icon finishes
 * the activity.
 */
package duia.duiaapp.login.core.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdanix.tool_core.base.DActivity;

import duia.duiaapp.login.R;

/**
 * A web page (agreements, privacy terms) with the title given: extras "title" and "url".
 */
public class NormalWebViewActivity extends DActivity {
    private TitleView titleView;
    private WebView webView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_normal_webview;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.login_normal_web_title);
        webView = FBIA(R.id.login_normal_web_view);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white).setMiddleTv(getIntent().getStringExtra("title"), R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnBackClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        finish();
                    }
                });
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
        String url = getIntent().getStringExtra("url");
        // A missing url extra leaves the page blank rather than loading null.
        if (url != null) webView.loadUrl(url);
    }
}
