/*
 * Shows the exam page for one city in a WebView, with share, close and retry controls in the title
 * bar. onCreate runs initdata, which reads the city name, type and groupId extras, sets up the
 * WebView and builds the page URL, and then initview, which styles the bar, loads that URL and
 * installs ExamTimeWebViewClient. The order matters because initview uses the webView and
 * firstUrlString prepared by initdata. The back key walks the page history until the first page or
 * the empty asset page is reached, after which the key goes to the default handling.
 */
package duia.exem_time_select.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.api.UrlHelper;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

import duia.exem_time_select.R;
import duia.exem_time_select.util.CityArrayUtil;

/**
 * 外部城市列表详情(WebView)
 */
public class ExamTimeWebActivity extends BaseActivity {
    /**
     * 数据返回失败界面view
     **/
    RelativeLayout nonetwork_layout;
    /**
     * 重试按钮Button
     **/
    private Button againbutton;
    /**
     * 关联的web
     **/
    WebView webView;
    /**
     * 标题栏控件
     **/
    TextView bar_right, bar_title;
    private TextView bar_back;
    /**
     * 被选择的城市名
     **/
    String crtyName;
    //城市原始url
    String firstUrlString;
    /**
     * 分享用的url地址
     **/
    String fenXiangurlString;
    String newUrl;
    int type;
    int groupId;
    /**
     * 分享的标题字符串
     **/
    String urlTitle;
    // QQ字段分别对应的QQ群号码
    String[] qqArray;
    boolean weponchengg = true;
    /**
     * 考试分类ID
     **/
    int ticType;
    int i;
    private View.OnClickListener listener = new ExamTimeWebClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_exam_time_select_activity_examtimeweb);
        initdata();
        initview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //初始化数据
    private void initdata() {
        Intent intent = getIntent();
        crtyName = intent.getStringExtra("crtyname");
        // type and groupId default to 1 when the extras are absent.
        type = intent.getIntExtra("type", 1);
        groupId = intent.getIntExtra("groupId", 1);
        webView = (WebView) findViewById(R.id.examtime_webview);
        webView.getSettings().setBuiltInZoomControls(true);// 显示放大缩小
        webView.getSettings().setSupportZoom(true);// 可以缩放
        webView.getSettings().setJavaScriptEnabled(true);// 可以与javascript交互
        // Cache mode is chosen once at creation: normal loading when online, otherwise cached
        // content is preferred and the network is used only on a miss.
        if (AppConfig.isNetConnected(this.getApplicationContext())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 有网络时，使用缓存
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 默认使用缓存
        }
        // For type 1, groupId 2 and city name X the URL is the endpoint plus
        // "?type=1&groupId=2&cityName=X"; the name is appended as received.
        firstUrlString = UrlHelper.getUrl(this.getApplicationContext(), "findExamPageByCityNameAndTypeAndGroupId") + "?type=" + type
                + "&groupId=" + groupId + "&cityName=" + crtyName;
        qqArray = CityArrayUtil.getQqArray(this.getApplicationContext());
        // groupId 1, 2 and 10 map to ticType 75, 95 and 179; any other groupId leaves ticType at
        // 0.
        if (groupId == 1) {
            ticType = 75;
        } else if (groupId == 2) {
            ticType = 95;
        } else if (groupId == 10) {
            ticType = 179;
        }
    }

    /**
     * Explain 初始化布局控件
     */
    private void initview() {
        bar_right = (TextView) findViewById(R.id.bar_right);
        bar_back = (TextView) findViewById(R.id.bar_back);
        bar_title = (TextView) findViewById(R.id.bar_title);
        nonetwork_layout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
        againbutton = (Button) findViewById(R.id.againbutton);
        // Custom title colors override the layout; zero means unset and each view falls back to
        // its fixed default.
        if (AppConfig.isCustomConfig(this.getApplicationContext())) {
            int color = AppConfig.getTitleBgColor(this.getApplicationContext());
            int textColor = AppConfig.getTitleTextColor(this.getApplicationContext());
            RelativeLayout bar = (RelativeLayout) findViewById(R.id.kjb_title_layout);
            bar.setBackgroundColor(color == 0 ? -657931 : color);
            bar_back.setTextColor(textColor == 0 ? -10066330 : textColor);
            bar_title.setTextColor(textColor != 0 ? textColor : -10066330);
            bar_right.setTextColor(textColor == 0 ? -6710887 : textColor);
            bar_back.setBackgroundColor(color != 0 ? color : -657931);
        }

        // The share and close glyphs come from the iconfont asset, so bar_right gets this typeface
        // before its text is set.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        bar_right.setTypeface(iconfont);
        bar_right.setText(getString(R.string.kjb_lib_ic_share_03));
        bar_back.setText(getString(R.string.ic_delete));
        bar_right.setOnClickListener(listener);
        bar_back.setOnClickListener(listener);
        againbutton.setOnClickListener(listener);
        // firstUrlString is also what onKeyDown compares against to stop going back.
        webView.loadUrl(firstUrlString);//第一次进来正常加载
        addlistener();
    }


    /**
     * 监听
     */
    private void addlistener() {
        webView.setWebViewClient(new ExamTimeWebViewClient(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getString(R.string.kjb_exam_time_select_text_examination_time_web));
        MobclickAgent.onResume(this.getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this.getApplicationContext());
        MobclickAgent.onPageEnd(getString(R.string.kjb_exam_time_select_text_examination_time_web));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean haveback = false;
        //活动页的返回
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (!webView.getUrl().equals("file:///android_asset/kjb_empty_html.html") && !webView.getUrl().equals(firstUrlString)) {
                webView.goBack();
                haveback = true;
            } else {
                haveback = super.onKeyDown(keyCode, event);
            }
        } else {
            haveback = super.onKeyDown(keyCode, event);
        }
        return haveback;
    }
}
