/*
 * Shows one forum topic in a WebView and lets the user reply to it, with an emoji pager and a
 * bottom input bar. onCreate runs initResulse, initView and initOpration in that order: the first
 * reads the topic id from the Intent, the second binds views, and the third wires listeners,
 * resolves the user id and loads the topic URL. Server results come back through serverHandler and
 * dealPostContentHandler, which are shared by sending, resuming and going back. toipcIds holds the
 * stack of visited topics, so the back key can either step the WebView back to an earlier topic or
 * close the page. onPause and onResume pair up around audio focus and a reflective pause and
 * resume of the WebView.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.adapter.MyFacePagerAdapter;
import com.evdanix.kj.kjb.entity.PostsContent;
import com.evdanix.kj.kjb.entity.User;
import com.evdanix.kj.kjb.view.AutoCursorEdiText;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.SoftKeyboardHightRelativeLayout;
import com.evdanix.kj.kjb.view.WebViewDontShan;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 文章详情Activity
 */
public class NewsDetailActivity extends BaseActivity {

    /**
     * Assigned in initResulse, so it is null until onCreate has called that method.
     */
    Context context;
    // AutoCursorEdiText(自定义的edittext，让光标只出现首尾两端)
    AutoCursorEdiText responseEt;
    /**
     * 发送按钮
     */
    private TextView btSend;
    /**
     * 表情按钮
     */
    IconTextView newsDetailFaceItv;
    /**
     * 文章详情Webview
     */
    WebViewDontShan webView;
    //更多按钮
    private TextView barRight;
    //回复对象
    int forUserId = 0;
    /**
     * forUserId, forUserName, forUserNameFloorNo and replyId describe the reply target;
     * clearReplyPars resets them all to 0 or "". While forUserId is 0, clickSend sends a plain
     * reply to the post.
     */
    String forUserName = "";
    int replyId;
    int forUserNameFloorNo;
    String no1PicUrl = "";
    private TextView barTitle;
    private IconTextView barBack;
    private RelativeLayout middle;
    RelativeLayout nonetworkLayout;
    private Button againbutton;
    private AudioManager audioManager;

    RadioGroup newsDetailFaceRadioGroup;
    RelativeLayout newDetailOprationLayout;
    IconTextView newsDetailZanItv;
    IconTextView newsDetailCollectItv;
    private IconTextView newsDetailReplyItv;
    TextView newsDetailZanNumTv;
    TextView newsDetailCollectNumTv;
    RelativeLayout newsDetailZanLayout;
    RelativeLayout newsDetailCollectLayout;
    RelativeLayout newsDetailReplyLayout;
    RelativeLayout newsDetailReplyOpLayout;
    //回复的textview
    private TextView newsDetailReplyTv;

    RelativeLayout newsDetailFaceVpLayput;
    /**
     * 表情切换的RadioButtonID
     */
    int[] radioButtonID = new int[]{R.id.news_detail_face_radio1, R.id.news_detail_face_radio2, R.id.news_detail_face_radio3, R.id.news_detail_face_radio4, R.id.news_detail_face_radio5};
    /**
     * 自定义表情适配器
     */
    MyFacePagerAdapter myFacePagerAdapter;
    /**
     * 表情的发送输入框，底部布局
     */
    private LinearLayout send_foot;

    /**
     * One listener instance is shared by the send button, input box, emoji icon, back icon, reply
     * text, retry button and jump image.
     */
    m_2 listener = new m_2(this);
    /**
     * 用户id
     */
    int userId = 0;
    /**
     * 帖子内容
     */
    PostsContent postsContent;
    /**
     * Draft text keyed by replyId; validateReplyEt reads it back into the input box, and
     * backOrFinish clears it when moving to an earlier topic.
     */
    Map<Integer, String> replyMap = new HashMap<>();

    boolean isAllowHideReplyEt = true;
    int clickScrennYPos = 0;
    boolean isAllowWebViewScrollBy = false;
    /**
     * 进入的帖子Id
     */
    int topicId = 0;
    /**
     * Keeps the entry topic id, because topicId is overwritten when backOrFinish steps back
     * through toipcIds.
     */
    int topicId_First;
    /**
     * 浏览过的帖子Id
     */
    ArrayList<Integer> toipcIds;

    private boolean huifuBack = true;
    /**
     * 是否是评论，或者回复评论
     */
    boolean isPingLun = false;

    boolean isShowKeyBord = false;
    int keyboardOldh = 0;

    private String webNewsDetailUrl;
    //上次处理返回键的时间，2s内再次点击不处理
    long clickTime = 0;
    /**
     * 跳转qq前置界面
     */
    private ImageView jumpQQIv;
    /**
     * Log tag taken from the class's simple name.
     */
    public static final String TAG = NewsDetailActivity.class.getSimpleName();
    /**
     * Set true at the end of onPause; onResume only abandons audio focus and resumes the WebView
     * while it is true.
     */
    private boolean isOnPause;
    //音频焦点监听
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_activity_news_detail);
        super.setStateBarBac("");
        ((SoftKeyboardHightRelativeLayout) findViewById(R.id.new_detail_root_layout)).setOnResizeListener(new f(this));

        // initResulse must run before initOpration, because initOpration reads context and
        // topicId. initView must also run after setContentView so that its findViewById calls find
        // the inflated views.
        initResulse();
        initView();
        initOpration();

        // Only shows a toast when n.a(context) returns false; loading still goes ahead either way.
        if (!com.evdanix.kj.kjb.c.n.a(context)) {
            this.showToast("世界上最遥远的距离就是没有网,检查设置!");
        }

    }

    /**
     * 软键盘高度
     */
    int keyboardHeight;
    /**
     * 全屏视频容器
     */
    FrameLayout videoview;

    /**
     * 记录按下时的纵坐标
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is recorded, before the event is dispatched, so any handler that reads
        // clickScrennYPos during the same gesture sees the press position in window coordinates.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickScrennYPos = (int) event.getY();
            Log.e("dispatchTouchEvent", "clickScrennYPos = " + clickScrennYPos);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 初始化资源
     */
    private void initResulse() {
        // Must come first, since a_2.a and later code use context.
        context = NewsDetailActivity.this;
        com.evdanix.kj.kjb.a.a_2.a(context);
        Intent intent = getIntent();
        // Defaults to 0 when the Intent has no "topicId" extra.
        topicId = intent.getIntExtra("topicId", 0);
        isPingLun = intent.getBooleanExtra("isPingLun", false);
        huifuBack = false;

        topicId_First = topicId;
    }

    /**
     * 获取组件资源
     */
    private void initView() {
        newsDetailFaceItv = (IconTextView) this.findViewById(R.id.news_detail_face_itv);
        btSend = (TextView) this.findViewById(R.id.bt_send);
        webView = (WebViewDontShan) this.findViewById(R.id.news_detail_wv);
        barRight = (TextView) this.findViewById(R.id.bar_right);
        responseEt = (AutoCursorEdiText) this.findViewById(R.id.response_et);
        barTitle = (TextView) this.findViewById(R.id.bar_title);
        barBack = (IconTextView) this.findViewById(R.id.bar_back);
        newsDetailFaceRadioGroup = (RadioGroup) this.findViewById(R.id.news_detail_face_radioGroup);
        newDetailOprationLayout = (RelativeLayout) this.findViewById(R.id.new_detail_opration_layout);
        newsDetailZanItv = (IconTextView) this.findViewById(R.id.news_detail_zan_itv);
        newsDetailCollectItv = (IconTextView) this.findViewById(R.id.news_detail_collect_itv);
        newsDetailReplyTv = (TextView) this.findViewById(R.id.news_detail_reply_tv);
        newsDetailReplyItv = (IconTextView) this.findViewById(R.id.news_detail_reply_itv);
        newsDetailZanNumTv = (TextView) this.findViewById(R.id.news_detail_zan_num_tv);
        newsDetailCollectNumTv = (TextView) this.findViewById(R.id.news_detail_collect_num_tv);
        newsDetailReplyLayout = (RelativeLayout) this.findViewById(R.id.news_detail_reply_layout);
        newsDetailFaceVpLayput = (RelativeLayout) this.findViewById(R.id.news_detail_face_vp_layput);
        newsDetailFaceVp = (ViewPager) this.findViewById(R.id.news_detail_face_vp);
        jumpQQIv = (ImageView) this.findViewById(R.id.jump_qq_iv);

        middle = (RelativeLayout) findViewById(R.id.middle);
        nonetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
        againbutton = (Button) findViewById(R.id.againbutton);
        newsDetailZanLayout = (RelativeLayout) findViewById(R.id.news_detail_zan_layout);
        newsDetailCollectLayout = (RelativeLayout) findViewById(R.id.news_detail_collect_layout);
        newsDetailReplyOpLayout = (RelativeLayout) findViewById(R.id.news_detail_reply_op_layout);
        send_foot = (LinearLayout) findViewById(R.id.send_foot);
        videoview = (FrameLayout) findViewById(R.id.video_view);
        iv_fullscreen_back = (ImageView) findViewById(R.id.iv_fullscreen_back);
        // The fullscreen back image is only shown in landscape; onConfigurationChanged toggles its
        // visibility.
        iv_fullscreen_back.setOnClickListener(new g(this));
    }


    /**
     * 初始化操作
     */
    private void initOpration() {
        btSend.setOnClickListener(listener);
        responseEt.setOnClickListener(listener);
        newsDetailFaceItv.setOnClickListener(listener);
        barBack.setOnClickListener(listener);

        // For these three topic ids only, the jump image is shown and made clickable. Its picture
        // depends on the string that p.a returns for key "DUIA_CHAT" with default "": "XNChat"
        // picks one drawable, and any other value, including "", picks the other.
        if (topicId == 6645 || topicId == 43483 || topicId == 6641) {
            String type = com.evdanix.kj.kjb.c.p.a(this, "DUIA_CHAT", "");
            if ("XNChat".equals(type)) {
                jumpQQIv.setImageResource(R.drawable.baoban_huanxin);
            } else {
                jumpQQIv.setImageResource(R.drawable.qq);
            }
            jumpQQIv.setVisibility(View.VISIBLE);
            jumpQQIv.setOnClickListener(listener);
        }
        newsDetailReplyTv.setOnClickListener(listener);

        againbutton.setOnClickListener(listener);
        barTitle.setText("主题帖");
        Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        barRight.setVisibility(View.GONE);


        // Takes the id from a_2.a() first. Only if that is 0 and k.a() is true does it use the id
        // of the User from k.a(context). onResume repeats this check, so a login made later is
        // still picked up.
        userId = com.evdanix.kj.kjb.a.a_2.a();

        login = com.evdanix.kj.kjb.c.k.a();
        if (userId == 0) {
            if (login) {
                user = com.evdanix.kj.kjb.c.k.a(context);
                userId = user.getId();
            }
        }
        // Seeds the visited-topic stack with the entry topic. backOrFinish only steps back while
        // the stack has more than one entry.
        toipcIds = new ArrayList<>();
        toipcIds.add(topicId);

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setBuiltInZoomControls(false);

        webSettings.setSupportZoom(false);
        //支持JS
        webSettings.setJavaScriptEnabled(true);
        // 设置支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setBackgroundColor(Color.parseColor("#ffffff"));
        if (com.evdanix.kj.kjb.c.g.a(context)) {  //根据有无网络设置缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
        }

        // The progress dialog is shown before loadUrl; the page is built from topicId with the
        // fixed arguments 0 and 1.
        showProgressDialog();
        webNewsDetailUrl = com.evdanix.kj.kjb.b.a_2.a().a(topicId, 0, 1);
        webView.loadUrl(webNewsDetailUrl);
        // The same o instance is used by onBackPressed to leave fullscreen video, so the field and
        // the client must stay the same object.
        webView.setWebChromeClient(xwebchromeclient);
        //去掉横向滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setWebViewClient(new h(this));

        //监听触屏操作
        webView.setOnTouchListener(new j(this));
        //输入框内容监听
        responseEt.addTextChangedListener(new k(this));

    }

    //WebView集合详情文章页的Handler
    Handler serverHandler = new d_2(this);

    /**
     * 发送评论
     */
    public void clickSend() {
        // With no known user id it hands off to a_2.a(context) and sends nothing.
        if (userId == 0) {
            com.evdanix.kj.kjb.a_2.a(context);
        } else {
            // For these six topic ids, replies are refused with a toast before the input is even
            // read.
            if (6645 == topicId || 43483 == topicId || 6641 == topicId || 12567 == topicId || 10718 == topicId || 11043 == topicId) {
                this.showToast("此帖已暂停回复！");
            } else {
                // The emoji pager is hidden and its icon reset before validation, so this happens
                // even when the content turns out to be empty.
                isAllowHideReplyEt = true;
                newsDetailFaceVpLayput.setVisibility(View.GONE);
                newsDetailFaceItv.setText(this.getString(R.string.ic_biaoqing));
                // Trimmed, so input made only of spaces counts as empty and gets the "内容不能为空"
                // toast.
                String content = responseEt.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    //进行回复
                    String newContent = com.evdanix.kj.kjb.c.d_2.a(content);
                    showProgressDialog();

                    //回复帖子
                    int replyType = forUserId == 0 ? 0 : 2;

                    com.evdanix.kj.kjb.a.b_2 addAnswerPar = new com.evdanix.kj.kjb.a.b_2();
                    // The result is delivered asynchronously to serverHandler, which is expected
                    // to close the progress dialog opened above.
                    addAnswerPar.a(userId, topicId, newContent, replyType, forUserNameFloorNo, replyId, 0, 0, serverHandler);

                } else {
                    Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }


    /**
     * 共通方法  复位回复实体
     */
    final void clearReplyPars() {
        forUserId = 0;
        forUserName = "";
        forUserNameFloorNo = 0;
        replyId = 0;
    }

    /**
     * 核对评论输入框，是否存在本地
     */
    final void validateReplyEt() {
        // A stored draft that is null or empty also clears the box, so the field never shows text
        // left over from another reply target.
        if (replyMap.containsKey(replyId)) {
            String content = replyMap.get(replyId);
            if (!TextUtils.isEmpty(content))
                responseEt.setText(content);
            else
                responseEt.setText("");
        } else {
            responseEt.setText("");
        }
    }

    // 表情切换的Viewpage
    ViewPager newsDetailFaceVp;


    private boolean login;
    /**
     * 用户登陆信息实体
     */
    private User user;

    @TargetApi(11)
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("详情NewsDetailActivity");  //统计页面
        MobclickAgent.onResume(this);
        // Re-reads the login state on every resume, so a user who logs in on another screen gets a
        // userId here. An existing non-zero id is never replaced.
        login = com.evdanix.kj.kjb.c.k.a();
        if (userId == 0) {
            if (login) {
                user = com.evdanix.kj.kjb.c.k.a(context);
                userId = user.getId();
            }
        }

        if (huifuBack) {
            huifuBack = false;
        }
        if (isOnPause) {
            // Releases the transient audio focus that onPause requested, then drops the manager so
            // onDestroy does not release it again.
            if (audioManager != null) {
                audioManager.abandonAudioFocus(onAudioFocusChangeListener);
                audioManager = null;
            }
            //通过反射调用WebView的onResume()方法
            try {
                // WebView.onResume is looked up by name and invoked with no arguments. Any failure
                // is only printed.
                if (webView != null) {
                    Class wvc =  webView.getClass();
                    Method method =  wvc.getMethod("onResume");
                        method.invoke(webView, (Object[]) null);
                }
                // Inside the try, so if the reflective call throws, isOnPause stays true and the
                // resume is attempted again on the next onResume.
                isOnPause = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both requests run on every resume: c fetches counts for the topic into serverHandler,
        // and a fetches the like and collect state into dealPostContentHandler using the app type
        // from a_2.c().
        com.evdanix.kj.kjb.a.b_2 getPostBackCountPar = new com.evdanix.kj.kjb.a.b_2();
        getPostBackCountPar.c(userId, topicId, serverHandler);

        com.evdanix.kj.kjb.a.b_2 dealCollectionZan = new com.evdanix.kj.kjb.a.b_2();
        dealCollectionZan.a(userId, topicId, com.evdanix.kj.kjb.a.a_2.c().getApp_type(), dealPostContentHandler);
    }

    @TargetApi(11)
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("详情NewsDetailActivity"); //统计页面
        MobclickAgent.onPause(this);


        // 抢占音频焦点
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Tries up to 10 times and stops at the first result equal to 1, which is
        // AudioManager.AUDIOFOCUS_REQUEST_GRANTED. A new l listener is created on each try, and
        // the last one is the one later passed to abandonAudioFocus.
        int tryCount = 0;
        do {
            onAudioFocusChangeListener = new l(this);
            //音频焦点的请求
            int request = audioManager.requestAudioFocus(onAudioFocusChangeListener,
                    // Use the music stream
                    AudioManager.STREAM_MUSIC,
                    // Request transient focus
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (request ==  1) {
                Log.d(TAG, "I get Audio right: ");
                break;
            }
            tryCount++;
        } while (tryCount < 10);

        //通过反射调用WebView的onPause()方法
        try{

            // Pauses the WebView through reflection in the same way that onResume resumes it, and
            // any exception is only printed.
            if (webView != null) {
                Class wvc =  webView.getClass();
                Method method = wvc.getMethod("onPause");
                method.invoke(webView, (Object[]) null);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // Set even when the reflective pause failed, so the next onResume always runs its resume
        // branch.
        isOnPause = true;



    }

    /**
     * 距上次处理不足2秒的返回键不处理
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at 10000 ms after one handled at 8500 ms is ignored (1500 < 2000),
        // while one at 10500 ms is handled and becomes the new clickTime.
        if (currentTime - clickTime >= 2000) {
            clickTime = currentTime;
            // islandport is false only in landscape, where back leaves fullscreen video through
            // the chrome client instead of navigating.
            if (!islandport) {
                xwebchromeclient.onHideCustomView();
            } else {
                backOrFinish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases any focus still held from onPause when the activity ends without resuming.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
            audioManager = null;
        }
        super.onDestroy();
    }

    /**
     * 共通方法 判断当前页面是否需要关闭
     */
    final void backOrFinish() {

        // Steps back only when the WebView has history and at least two topics are stacked.
        // Otherwise the page is blanked and the activity finishes.
        if (webView.canGoBack() && toipcIds != null && toipcIds.size() > 1) {   //移除之前的一个帖子，用于区分返回/finish页面
            // Example: toipcIds [100, 250] loses 250 and topicId becomes 100. The size checks
            // guard the index, although size > 1 already holds here.
            int removePosition = toipcIds.size();
            if (removePosition > 0 && toipcIds.size() > 0) {
                toipcIds.remove(removePosition - 1);
            }

            int topicIdPost = toipcIds.size();
            if (topicIdPost > 0 && toipcIds.size() > 0) {
                topicId = toipcIds.get(topicIdPost - 1);
            }

            // The like, collect and reply-op layouts lose their click handlers until the state of
            // the earlier topic arrives through dealPostContentHandler.
            newsDetailZanLayout.setOnClickListener(null);
            newsDetailCollectLayout.setOnClickListener(null);
            newsDetailReplyOpLayout.setOnClickListener(null);

            com.evdanix.kj.kjb.a.b_2 dealCollectionZan = new com.evdanix.kj.kjb.a.b_2();
            dealCollectionZan.a(userId, topicId, com.evdanix.kj.kjb.a.a_2.c().getApp_type(), dealPostContentHandler);

            // goBack comes after the state request, and drafts are cleared because their replyIds
            // belonged to the topic just left.
            webView.goBack();
            replyMap.clear();
        } else {

             // Loads an empty page before finish so the current content stops showing.
             webView.loadData("","text/html; charset=UTF-8", null);
            finish();
        }
    }


    /**
     * Receives the like and collect state from onResume and backOrFinish.
     */
    com.evdanix.kj.kjb.b.d_2 dealPostContentHandler = new e(this);

    /**
     * 是否是竖屏
     */
    Boolean islandport = true;
    private ImageView iv_fullscreen_back;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig); // Checks the orientation of the screen
        // Android calls this only when the activity handles orientation changes itself.
        // Orientations other than landscape and portrait change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {   //横屏时的状态
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Log.i("webview", "   现在是横屏1");
            islandport = false;
            // Only set here; returning to portrait does not reset it.
            isFullScreenToNormal = true;
            iv_fullscreen_back.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  //竖屏时的状态
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Log.i("webview", "   现在是竖屏1");
            islandport = true;
            iv_fullscreen_back.setVisibility(View.GONE);
        }
    }

    /**
     * Set to true on entering landscape and never cleared by this class's shown methods.
     */
    boolean isFullScreenToNormal = false;
    /**
     * 看全屏可以用的WebChromeClient
     */
    WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * xCustomView and xCustomViewCallback hold the fullscreen video view and its callback between
     * showing and hiding it.
     */
    View xCustomView;
    /**
     * Created once per activity and shared by initOpration and onBackPressed.
     */
    o xwebchromeclient = new o(this);

}
