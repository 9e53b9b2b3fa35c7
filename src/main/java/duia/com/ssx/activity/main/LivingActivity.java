/*
 * Shows a live class page in a WebView for the id passed in the intent, and keeps the screen on
 * while visible using a full wake lock acquired in onResume and released in onPause. A title-bar
 * icon opens a consultation chat, choosing between KefuHelper and XNNetworkChecker by the
 * "DUIA_CHAT" preference. chatLaunched marks a pause caused by opening the KefuHelper chat, so
 * that pause leaves the page alone, while any other pause reloads it.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.os.PowerManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.xn.KefuHelper;
import com.evdanix.xn.XNNetworkChecker;
import com.lidroid.xutils.util.LogUtils;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线直播
 */
public class LivingActivity extends BaseActivity {

    private TextView titleView;

    private TextView backTitleView;
    private TextView rightTextView;

    private ImageView rightImageView;
    private ImageView qqImage;

    private LinearLayout backLayout;

    WebView webView;

    //直播id
    private String livingId;

    PowerManager powerManager=null;
    PowerManager.WakeLock wakeLock=null;

    //跳转咨询标识
    private boolean chatLaunched = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_living);
        //实例化电源管理器
        powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        //实例化唤醒锁
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
    }

    @Override
    public void initResources() {
        livingId = getIntent().getStringExtra("LivingVideo_Id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every return so a later pause for any other reason reloads the page again.
        chatLaunched = false;
        //点亮
        wakeLock.acquire();
        MobclickAgent.onPageStart("LivingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //释放 锁
        wakeLock.release();
        // Leaving for the home screen, for example, reloads the page, while returning from the
        // in-app chat finds it as it was.
        if (!chatLaunched){
            webView.reload();
        }
        MobclickAgent.onPageEnd("LivingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        titleView = (TextView)findViewById(R.id.bar_title);
        backTitleView = (TextView)findViewById(R.id.back_title);
        rightTextView = (TextView)findViewById(R.id.tv_bar_right);
        rightImageView = (ImageView)findViewById(R.id.iv_bar_right);
        backLayout = (LinearLayout)findViewById(R.id.action_bar_back);
        qqImage = (ImageView)findViewById(R.id.iv_qq);
        webView = (WebView) findViewById(R.id.webView);
        showProgressDialog_SSX(null);
    }

    @Override
    public void initOpration() {
        titleView.setText("直播课堂");
        rightImageView.setVisibility(View.INVISIBLE);
        backTitleView.setText("  ");
        String result = PrefsUtils.getString(getApplicationContext(), "DUIA_CHAT", "QQ");
        // The preference defaults to "QQ"; any value other than "XNChat" swaps in the qq drawable,
        // while "XNChat" keeps the icon from the layout.
        if (!"XNChat".equals(result)){
            qqImage.setImageResource(R.drawable.qq);
        }
        qqImage.setVisibility(View.VISIBLE);
        LogUtils.e("直播课堂的地址：http://www.live-course.example/videoLive/go/"+livingId);
        // 直播课堂
        webView.getSettings().setJavaScriptEnabled(true);
        // 启用插件
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(new WebChromeClient());
        // The live id is appended to the base URL; a missing extra appends the text "null".
        webView.loadUrl("http://www.live-course.example/videoLive/go/"+livingId);
        webView.setWebViewClient(new LivingWebViewClient(LivingActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁该"直播课堂"webView
        webView.destroy();
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
        qqImage.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        dismissProgressDialog();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_bar_back:
                //重新加载
                webView.reload();
                finish();
                break;
            case R.id.iv_qq:
                String result = PrefsUtils.getString(getApplicationContext(), "DUIA_CHAT", "QQ");
                // The "XNChat" branch sets chatLaunched before opening the chat so the pause that
                // follows skips the reload. Both branches log an analytics event tagged with this
                // screen.
                if ("XNChat".equals(result)){
                    Map<String, String> map = new HashMap<>();
                    map.put("Where", "ZhiBoKeTang_SSX");
                    MobclickAgent.onEvent(this, "XNChat",map);
                    chatLaunched = true;
                    KefuHelper.setChatType(1);
                    UserUtils.setConsultSource(0, "报班咨询");
                    KefuHelper.startChat(this);
                }else{
                    Map<String, String> map = new HashMap<>();
                    map.put("Where", "ZhiBoKeTang_SSX");
                    MobclickAgent.onEvent(this, "QQChat",map);
                    XNNetworkChecker.openQQChat(this);
                }
                break;
        }

    }
}
