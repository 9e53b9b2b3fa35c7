/*
 * Fragment that shows a web page in a WebView and turns link taps on that page into native actions
 * instead of navigation. initWebView picks a cache mode from connectivity and loads the page. It
 * also installs a client that shows a loading dialog during loads and swaps to a no-network panel
 * on error. That client parses a JSON object out of each tapped URL to choose between a topic
 * detail screen and one of two chat flows. The retry button reloads the page, and the lifecycle
 * callbacks forward pause, resume and destroy to the WebView.
 */
package com.evdanix.suishenxue.activity.main.home.xiaoneng;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.res.R;
import com.evdanix.xn.XNNetworkChecker;
import com.evdanix.xn.XiaoNengUtil;
import com.garvador.app.Tiiku.Duia.KJZ.utils.LoginUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.MyToast;
import com.garvador.app.Tiiku.Duia.KJZ.utils.SSXUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ShareUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XiaoNengFragment extends Fragment implements View.OnClickListener {
    private Animation animation;
    /**
     * Time in milliseconds of the last link tap that was acted on; shouldOverrideUrlLoading uses
     * it to drop taps that come within 2000 ms.
     */
    private long clickTime = 0;
    private Button againbutton;
    private RelativeLayout nonetworkLayout;
    private ImageView iv_back;
    private ProgressDialog progressDialog;
    private WebView webView;
    private String url;
    private int type;

    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loaded once here and started on iv_back after every finished page load.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_show_long);
        url = "http://api.school.example/app/learningTeacher?tag=ssx";//设置地址
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_web_teacher, null);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_back.setVisibility(View.GONE);
        againbutton = (Button) view.findViewById(R.id.againbutton);
        webView = (WebView) view.findViewById(R.id.webView);
        nonetworkLayout = (RelativeLayout) view.findViewById(R.id.nonetwork_layout);
        againbutton.setOnClickListener(this);
        initWebView();
        return view;
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        // 设置setWebChromeClient对象
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Online, pages load normally; offline, cached content is preferred and the network is
        // tried only when nothing is cached.
        if (SSXUtils.hasNetWorkConection(getActivity())) {
            // 设置缓存模式
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.loadUrl(url);
        // 设置webviewClient对象
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                long currentTime = System.currentTimeMillis();
                // Taps under 2000 ms after the last handled one are dropped without updating
                // clickTime, so one handled at 10000 ms blocks a tap at 11500 ms but not one at
                // 12000 ms.
                if (currentTime - clickTime >= 2000) {
                    clickTime = currentTime;
                    try {
                        // "%20" becomes "+" so the decoder yields a space, while ":" and "/" are
                        // percent-encoded and decode back to themselves; for example
                        // {%22type%22:%222%22} decodes to {"type":"2"}.
                        url = url.replaceAll("%20", "\\+").replaceAll(":", "%3A").replaceAll("/", "%2F");
                        url = URLDecoder.decode(url, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The greedy pattern captures from the first "{" to the last "}", so a URL
                    // without braces only consumes the tap.
                    Pattern jsonPattern = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE);
                    Matcher matcher = jsonPattern.matcher(url);
                    if (matcher.find()) {
                        String json = matcher.group();
                        String type = JSON.parseObject(json).getString("type");
                        // Type "2" logs an analytics event and opens the detail screen for the
                        // topic id saved under ssx_topic, defaulting to 6645; any other type,
                        // including a missing one, goes to chat.
                        if ("2".equals(type)) {
                            MobclickAgent.onEvent(getActivity(), "baoban");
                            IntentUtil.jumpNewsDetail(getActivity(), ShareUtil.getIntData(getActivity(), "ssx_topic", 6645), false, 0, 0, 1);
                        } else {
                            String duia_chat = com.evdanix.xn.ShareUtil.getStringData(getActivity(), "DUIA_CHAT", "XNChat");
                            // The DUIA_CHAT preference picks the chat path; when it is unset the
                            // default XNChat selects the in-app chat, and any other stored value
                            // opens the alternative chat through XNNetworkChecker.
                            if ("XNChat".equals(duia_chat)) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("Where", "WebTeacher");
                                // Before the chat screen starts, a preference flag is saved, the
                                // event is logged with its origin, and full-screen mode and the
                                // consultation entry are set.
                                com.evdanix.xn.ShareUtil.saveBooleanData(getActivity(), "xiaoneng", true);
                                MobclickAgent.onEvent(getActivity(), "XNChat", map);
                                XiaoNengUtil.setFlag(XiaoNengUtil.XN_FULLSCREEN);
                                LoginUtils.initXiaoNeng(0, "报班咨询");
                                XiaoNengUtil.startXiaoNengActivity(getActivity());
                            } else {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("Where", "WebTeacher");
                                MobclickAgent.onEvent(getActivity(), "QQChat", map);
                                XNNetworkChecker.openQQChat(getActivity());
                            }
                        }
                    }

                }
                // Returning true for every URL keeps the WebView on the current page; taps are
                // handled only by the native code above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
                iv_back.startAnimation(animation);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog_SSX(null);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the no-network panel replaces the WebView, and a bundled empty
                // page replaces the failed content.
                nonetworkLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                webView.loadUrl("file:///android_asset/empty_html.html");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.againbutton:
                // Retry reloads only when a connection exists; offline it shows a toast and leaves
                // the no-network panel up.
                if (SSXUtils.hasNetWorkConection(getActivity())) {
                    nonetworkLayout.setVisibility(View.GONE);
                    iv_back.setVisibility(View.GONE);
                    webView.loadUrl("http://api.school.example/app/learningTeacher?tag=ssx");
                } else {
                    MyToast.showToast(getActivity(), getResources().getString(R.string.ssx_no_net), 0);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        webView.destroy();
        webView = null;
    }

    /**
     * 自定义样式的dialog
     *
     * @param msg
     */
    public void showProgressDialog_SSX(String msg) {
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Search and Home presses are consumed; other keys, Back included, fall through,
                // and since the dialog is cancelable Back dismisses it.
                if (keyCode == KeyEvent.KEYCODE_SEARCH
                        || keyCode == KeyEvent.KEYCODE_HOME) {
                    return true;
                }
                return false;
            }

        };
        // A dialog that is already showing is closed first, so repeated onPageStarted calls do not
        // stack dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(getActivity(),
                R.style.MyDialog1);
        progressDialog.setCanceledOnTouchOutside(false);//点周围不取消
        progressDialog.setIndeterminate(false);
        progressDialog.setOnKeyListener(keyListener);
        progressDialog.setCancelable(true);
        progressDialog.show();
        View view = View.inflate(getActivity(),
                R.layout.dialog_loading_process, null);
        // The custom layout is set after show() and its text is looked up inside it; a null or
        // empty msg shows the default loading text.
        progressDialog.setContentView(view);
        if (msg != null && !msg.equals("")) {
            ((TextView) view.findViewById(R.id.tv_show)).setText(msg);
        } else {
            ((TextView) view.findViewById(R.id.tv_show)).setText("加载中...");
        }
    }

    /**
     * 取消
     */
    public void dismissProgressDialog() {
        // Nulling the field after dismissing means later calls from onPageFinished or onDestroy do
        // nothing until a new dialog is shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
