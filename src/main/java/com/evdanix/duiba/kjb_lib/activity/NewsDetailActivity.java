/*
 * Shows one discussion topic in a WebView and lets the user like, collect, share and reply to it.
 * Replies can carry text, emoji, a voice recording and pictures. onCreate reads the launch intent
 * and binds the views. It then either calls initOpration directly, or, when AppConfig reports a
 * custom config, first starts a config request through LoadConfigCallback behind a progress
 * dialog. Reply drafts live in replyMap, keyed by replyId, so text, recording and pictures for one
 * reply target are kept apart from the others. One ButtonClickListener handles every click. The
 * emoji, recorder and picture panels are fragments that share one container and are swapped by
 * switchContent and hideCurrentFragment. toipcIds stacks topic ids so that back navigation inside
 * the page can restore the previous topicId.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.LuYin;
import com.evdanix.duiba.kjb_lib.entity.PostsContent;
import com.evdanix.duiba.kjb_lib.entity.ReplyTopicContent;
import com.evdanix.duiba.kjb_lib.fragment.BaseFaceFragment;
import com.evdanix.duiba.kjb_lib.fragment.FaceFragment;
import com.evdanix.duiba.kjb_lib.fragment.LuYinFragment;
import com.evdanix.duiba.kjb_lib.fragment.SelPicFragment;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.duiba.kjb_lib.util.TextFilter;
import com.evdanix.duiba.kjb_lib.view.FaceEdiText;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.evdanix.duiba.base_core.customview.SoftKeyboardHightRelativeLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Serves as the listener for all three panel fragments: picked emoji are inserted into the reply
 * box, and voice or picture changes are stored on the draft for the current replyId.
 */
public class NewsDetailActivity extends SendPicAccFaceBaseActivity implements FaceFragment.FaceSelectListener, LuYinFragment.VoiceRecordListener, SelPicFragment.PicSelectListener {
    public static final String TAG = NewsDetailActivity.class.getSimpleName();

    /**
     * Zero means no color is configured, and initView then falls back to 0xfff5f5f5.
     */
    int mainColor;  //标题背景
    /**
     * Zero falls back to 0xff666666 for the back icon and title, and to 0xff999999 for the share
     * icon.
     */
    private int mainColorTvColor;  //文字颜色

    RelativeLayout nonetworkLayout;
    private Button againbutton;
    private TextView barTitle;
    private TextView barRight;
    private IconTextView barBack;
    private SimpleDraweeView jumpQQIv;
    RelativeLayout newsDetailZanLayout;
    RelativeLayout newsDetailReplyLayout;
    RelativeLayout newsDetailReplyOpLayout;

    RelativeLayout newDetailOprationLayout;
    IconTextView newsDetailZanItv;
    RelativeLayout newsDetailCollectLayout;
    IconTextView newsDetailCollectItv;
    TextView newsDetailZanNumTv;
    TextView newsDetailCollectNumTv;

    SimpleDraweeView newsDetailIvFullscreenBack; //视屏全屏返回
    /**
     * Draft per reply target, with replyId 0 being the draft for a reply to the topic itself.
     * getReplyTopicContent creates entries on demand, replyComplate removes the sent one, and
     * backOrFinish clears all of them when the page steps back to an earlier topic.
     */
    Map<Integer, ReplyTopicContent> replyMap = new HashMap<Integer, ReplyTopicContent>();
    FrameLayout newsDetailRootFramLayout;
    IconTextView newsDetailFaceItv;
    private TextView btSend;
    WebView webView;
    /**
     * Set false while the emoji or attachment panel replaces the keyboard. Set true again when the
     * keyboard comes back or a send starts.
     */
    boolean isAllowHideReplyEt = true;
    /**
     * Guards against a double send: clickSend clears it and replyComplate sets it again. While it
     * is false, the send button only shows a toast.
     */
    boolean isAllowReply = true;
    /**
     * Y of the latest ACTION_DOWN in the activity window. It is recorded before any child view
     * sees the touch.
     */
    int clickScrennYPos = 0;
    boolean isAllowWebViewScrollBy = false;

    FaceEdiText responseEt;
    FrameLayout newsDetailFaceVpLayput;

    private RelativeLayout newsDetailAddPicAccLayout;
    private IconTextView newsDetailAddPicAccItv;  //点击弹出语音图片
    private TextView newsDetailSelPicTip;
    private TextView newsDetailSelLuyinTip;
    private TextView newsDetailAddPicAccTip;


    RelativeLayout newsDetailSelPicAccLayout; //语音图片布局
    private SimpleDraweeView newsDetailSelPicIv;
    private SimpleDraweeView newsDetailSelLuyinIv;

    private BaseFaceFragment baseFaceFragment;
    private SelPicFragment selPicFragment;
    private LuYinFragment luYinFragment;
    private FragmentManager fragmentManager;

    private Fragment currentFragment;
    private SoftKeyboardHightRelativeLayout rootView;
    boolean isPingLun = false; //是否来自评论
    private boolean isKaoShiJingHua = false; //是否是考试精华
    int paperId;
    /**
     * A nonzero value makes initResulse set isLiaoYiLiao to 1 and makes initView pick the chat
     * title.
     */
    private int HowManyQuestions;  //试卷id值和第几道题的值

    int topicId;  //每次进入的话题Id
    int isBaobanTopic; //是否是报班的话题

    /**
     * Passed as 0 or 1 to getWebNewsDetailUrl when the page URL is built.
     */
    private int isLiaoYiLiao = 0;   //是否是聊一聊的标志位


    /**
     * forUserId, forUserName, forUserNameFloorNo and replyId together name the reply target.
     * clearReplyPars resets all four. A nonzero forUserId makes clickSend send replyType 2 instead
     * of 0.
     */
    int forUserId = 0;
    String forUserName = "";
    int forUserNameFloorNo;
    int replyId = 0;


    /**
     * Image URL handed to the share broadcast. It stays an empty string until something sets it.
     */
    String no1PicUrl = "";

    boolean isShowKeyBord = false;
    int keyboardHeight;
    int keyboardOldh = 0;
    /**
     * Non-null from onPause until the next onResume, while this activity holds transient audio
     * focus.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;

    PostsContent postsContent;

    /**
     * False while the device is in landscape. onBackPressed then leaves fullscreen video instead
     * of navigating.
     */
    private Boolean islandport = true;
    private boolean huifuBack = true;

    ButtonClickListener listener = new ButtonClickListener();
    /**
     * Time of the last accepted back action. backOrFinish ignores presses that come within 1000 ms
     * of it.
     */
    private long backPressedTime = 0;

    /**
     * Stack of topic ids shown in the WebView; the last element is the current topic. It starts
     * with the entry topic.
     */
    ArrayList<Integer> toipcIds;
    int topicId_First;

    /**
     * Set true by every configuration change.
     */
    boolean isWebViewVideoFullScreenSwich = false;

    /**
     * Lets onResume undo only what a preceding onPause did, so the first resume after onCreate
     * skips that block.
     */
    private boolean isOnPause = false;

    public NewsDetailActivity() {
        //引用AntilazyLoad类，不会执行
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initResulse must run first
        // because initView reads paperId and HowManyQuestions.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_lib_activity_news_detail);
        initResulse();
        initView();

        // On the custom-config path none of the click, WebView or keyboard wiring happens here.
        // initOpration is not called in this method on that path.
        if (AppConfig.isCustomConfig(getApplicationContext())) {
            //  网络数据
            showProgressDialog();
            addRetrofitCall(AppConfig.loadConfig(getApplicationContext(), AppConfig.getAppType(getApplicationContext()), AppConfig.getSkuId(getApplicationContext()), false, new LoadConfigCallback(this)));
        } else {
            initOpration();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Records the position before dispatching, so any handler that reads clickScrennYPos sees
        // the current gesture. The event is always passed on unchanged.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickScrennYPos = (int) e.getY();
                Log.e("dispatchTouchEvent", "clickScrennYPos = " + clickScrennYPos);
                break;
        }
        return super.dispatchTouchEvent(e);
    }


    /**
     * Missing int extras default to 0 and missing boolean extras to false. So an intent with only
     * topicId gives a plain topic page with no paper or question context.
     */
    private void initResulse() {
        Intent intent = getIntent();
        topicId = intent.getIntExtra("topicId", 0);
        isBaobanTopic = intent.getIntExtra("topiIsBaoban", 0);
        // A topiIsBaoban value of 1 logs an analytics event and later blocks replying and shows
        // the contact icon.
        if (isBaobanTopic == 1) {
            MobclickAgent.onEvent(context, AppConfig.getAppType(context) + "baobantie");
        }
        // Keeps the entry topic, as given in the launch intent, even after in-page navigation has
        // changed topicId.
        topicId_First = topicId;
        HowManyQuestions = intent.getIntExtra("HowManyQuestions", 0);
        paperId = intent.getIntExtra("paperIdLiao", 0);
        isPingLun = intent.getBooleanExtra("isPingLun", false);
        isKaoShiJingHua = intent.getBooleanExtra("isKaoShiJingHua", false);
        // Assigned false on every create. onResume only ever sets it false again.
        huifuBack = false;
        // Example: HowManyQuestions 3 sets isLiaoYiLiao to 1, so the page URL is built with 1 in
        // that position.
        if (HowManyQuestions != 0) {
            isLiaoYiLiao = 1;
        }

        // Must be set before any panel switch, since addFragment and switchContent use it without
        // a null check.
        fragmentManager = getSupportFragmentManager();
        mainColor = AppConfig.getTitleBgColor(getApplicationContext());
        mainColorTvColor = AppConfig.getTitleTextColor(getApplicationContext());
    }

    /**
     * Only looks up views and applies colors. No listeners besides the back button are attached
     * until initOpration.
     */
    private void initView() {
        rootView = (SoftKeyboardHightRelativeLayout) findViewById(R.id.new_detail_root_layout);
        newsDetailRootFramLayout = (FrameLayout) findViewById(R.id.news_detail_rootFramLayout);
        newsDetailFaceItv = (IconTextView) findViewById(R.id.news_detail_face_itv);
        btSend = (TextView) findViewById(R.id.bt_send);
        webView = (WebView) findViewById(R.id.news_detail_wv);
        barRight = (TextView) findViewById(R.id.bar_right);
        responseEt = (FaceEdiText) findViewById(R.id.response_et);

        barTitle = (TextView) findViewById(R.id.bar_title);
        barBack = (IconTextView) findViewById(R.id.bar_back);
        newDetailOprationLayout = (RelativeLayout) findViewById(R.id.new_detail_opration_layout);
        newsDetailZanItv = (IconTextView) findViewById(R.id.news_detail_zan_itv);
        newsDetailCollectItv = (IconTextView) findViewById(R.id.news_detail_collect_itv);
        newsDetailZanNumTv = (TextView) findViewById(R.id.news_detail_zan_num_tv);
        newsDetailCollectNumTv = (TextView) findViewById(R.id.news_detail_collect_num_tv);
        newsDetailReplyLayout = (RelativeLayout) findViewById(R.id.news_detail_reply_layout);
        newsDetailFaceVpLayput = (FrameLayout) findViewById(R.id.news_detail_face_vp_layput);
        jumpQQIv = (SimpleDraweeView) findViewById(R.id.jump_qq_iv);
        nonetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
        againbutton = (Button) findViewById(R.id.againbutton);
        newsDetailZanLayout = (RelativeLayout) findViewById(R.id.news_detail_zan_layout);
        newsDetailCollectLayout = (RelativeLayout) findViewById(R.id.news_detail_collect_layout);
        newsDetailReplyOpLayout = (RelativeLayout) findViewById(R.id.news_detail_reply_op_layout);
        // Created in code rather than found in the layout. initOpration gives it its click
        // listener.
        newsDetailIvFullscreenBack = new SimpleDraweeView(context);

        newsDetailAddPicAccLayout = (RelativeLayout) findViewById(R.id.news_detail_add_pic_acc_layout);
        newsDetailAddPicAccTip = (TextView) findViewById(R.id.news_detail_add_pic_acc_tip);
        newsDetailSelPicIv = (SimpleDraweeView) findViewById(R.id.news_detail_sel_pic_iv);
        newsDetailSelLuyinIv = (SimpleDraweeView) findViewById(R.id.news_detail_sel_luyin_iv);
        newsDetailSelPicAccLayout = (RelativeLayout) findViewById(R.id.news_detail_sel_pic_acc_layout);
        newsDetailSelPicTip = (TextView) findViewById(R.id.news_detail_sel_pic_tip);
        newsDetailSelLuyinTip = (TextView) findViewById(R.id.news_detail_sel_luyin_tip);
        newsDetailAddPicAccItv = (IconTextView) findViewById(R.id.news_detail_add_pic_acc_itv);


        // The chat title is used when either paperId or HowManyQuestions is nonzero, and the
        // theme-topic title only when both are zero.
        if (paperId == 0 && HowManyQuestions == 0) {
            barTitle.setText(getString(R.string.kjb_lib_text_theme_topic));
        } else {
            barTitle.setText(getString(R.string.kjb_lib_text_liao_yi_liao));
        }


        // The share glyph is a character drawn by this asset font, so the typeface must be set on
        // barRight for the icon to render.
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");

        barRight.setTypeface(iconfont);
        barRight.setText(getString(R.string.kjb_lib_ic_share_03));

        barBack.setOnClickListener(listener);

        // Colors are only overridden under a custom config. Otherwise the layout's own colors
        // stay.
        if (AppConfig.isCustomConfig(getApplicationContext())) {
            ((RelativeLayout) findViewById(R.id.kjb_title_layout)).setBackgroundColor(mainColor == 0 ? 0xfff5f5f5 : mainColor);
            barBack.setTextColor(mainColorTvColor == 0 ? 0xff666666 : mainColorTvColor);
            barTitle.setTextColor(mainColorTvColor == 0 ? 0xff666666 : mainColorTvColor);
            barRight.setTextColor(mainColorTvColor == 0 ? 0xff999999 : mainColorTvColor);
            barBack.setBackgroundColor(mainColor == 0 ? 0xfff5f5f5 : mainColor);
        }

    }

    /**
     * Attaches the listeners, reports the topic as read, configures the WebView and starts loading
     * the page. The like, collect and reply-op layouts get no listener here.
     */
    final void initOpration() {

        rootView.setOnKeyBoardSwitchListener(new KeyboardResizeListener(this));

        btSend.setOnClickListener(listener);
        barRight.setOnClickListener(listener);
        responseEt.setOnClickListener(listener);
        newsDetailFaceItv.setOnClickListener(listener);
        newsDetailAddPicAccLayout.setOnClickListener(listener);
        newsDetailSelLuyinIv.setOnClickListener(listener);
        newsDetailSelPicIv.setOnClickListener(listener);

        newsDetailIvFullscreenBack.setOnClickListener(new FullscreenBackClickListener(this));
        // The contact icon appears only for a baoban topic when the user is not VIP for the
        // current sku. Otherwise it keeps its layout visibility and has no listener.
        if (isBaobanTopic == 1 && !KJBUtils.isSkuVip(context, AppConfig.getSkuId(context))) {
            jumpQQIv.setVisibility(View.VISIBLE);
            jumpQQIv.setOnClickListener(listener);
        }

        againbutton.setOnClickListener(listener);


        // Marks the topic as read on the server. A logged-out user is sent as "0". The call is
        // registered with addRetrofitCall like every other request here.
        Call<BaseModle<Integer>> call = RestUtils.getService(getApplicationContext()).readOver(String.valueOf(AppConfig.getUserId(context)), String.valueOf(topicId));
        call.enqueue(new VisitTopicCallback(this, context));
        addRetrofitCall(call);

        // Seeds the navigation stack with the entry topic, so backOrFinish steps back only after a
        // later topic has been pushed.
        toipcIds = new ArrayList<Integer>();
        toipcIds.add(topicId);

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        webView.setBackgroundColor(Color.parseColor("#ffffff"));
        // When offline, LOAD_CACHE_ELSE_NETWORK lets a page loaded earlier be shown from cache.
        if (AppConfig.isNetConnected(context)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // The page URL passes isLiaoYiLiao and 1, while the shared URL built in onClick passes 0
        // and 0 for the same topic.
        webView.loadUrl(HttpAsyncUtil.getWebNewsDetailUrl(context, topicId, isLiaoYiLiao, 1));
        webView.setWebChromeClient(xyWebChromeClient);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setWebViewClient(new NewsDetailWebViewClient(this));


        webView.setOnTouchListener(new WebViewTouchListener(this));

        // Watches the reply box as the user types.
        responseEt.addTextChangedListener(new ReplyTextWatcher(this));
    }

    //视频全屏参数
    WebChromeClient.CustomViewCallback xCustomViewCallback;
    View xCustomView;

    /**
     * Android calls this only for configuration changes the activity handles itself, so the page
     * and WebView survive rotation. The keyboard is treated as closed after any change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isWebViewVideoFullScreenSwich = true;
        isShowKeyBord = false;
        // Orientations other than landscape and portrait leave both the fullscreen flag and
        // islandport untouched.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切到横屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            islandport = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切到竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            islandport = true;
        }
    }


    /**
     * Built at field initialization, so it exists before initOpration installs it. onBackPressed
     * can call its onHideCustomView at any time.
     */
    WebChromeClient xyWebChromeClient = new NewsDetailWebChromeClient(this);

    /**
     * 点击按钮的监听器
     */
    class ButtonClickListener implements View.OnClickListener {
        ButtonClickListener() {
            //引用AntilazyLoad类，不会执行
            if (Boolean.FALSE) {
                System.out.println(AntilazyLoad.class);
            }
        }

        /**
         * Branches on the clicked view's id. Every early return calls onClickEventExit first, to
         * balance the onClickEventEnter at the top.
         */
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.bar_back) {
                backOrFinish();
            } else if (id == R.id.bt_send) {
                if (!AppConfig.isNetConnected(context)) {
                    showToast(getString(R.string.kjb_lib_text_please_link_net));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (isBaobanTopic == 1) {
                    showToast(getString(R.string.kjb_lib_text_this_topic_pause_reply));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (AppConfig.getUserId(context) == 0) {
                    IntentUtil.sendLoginBroadCast(context);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (!isAllowReply) {
                    showToast(getString(R.string.kjb_lib_replying));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                clickSend();
            } else if (id == R.id.bar_right) {
                if (AppConfig.isNetConnected(context)) {
                    if (postsContent != null) {
                        if (isKaoShiJingHua) {
                            MobclickAgent.onEvent(context, AppConfig.getAppType(context) + "jinghuafenxiang");
                        }
                        IntentUtil.sendShareBroadCast(context,
                                postsContent.getTitle(),
                                HttpAsyncUtil.getWebNewsDetailUrl(context, topicId,
                                        0, 0),
                                no1PicUrl,
                                getString(R.string.app_name));
                    }
                } else {
                    showToast(getString(R.string.kjb_lib_text_please_link_net));
                }
            } else if (id == R.id.jump_qq_iv) {
                MobclickAgent.onEvent(context, AppConfig.getAppType(context) + "baobanqq");
                IntentUtil.sendXiaoNengBroadCast(context);
            } else if (id == R.id.news_detail_zan_layout) {
                if (!AppConfig.isNetConnected(context)) {
                    showToast(getString(R.string.kjb_lib_text_please_link_net));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (AppConfig.getUserId(context) == 0) {
                    IntentUtil.sendLoginBroadCast(context);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Likes are one-way: the server is called only when getUpYet is not 1, always with
                // the value "1".
                if (postsContent.getUpYet() != 1) {
                    //点赞点了没
                    Call<BaseModle<Integer>> call = RestUtils.getService(getApplicationContext()).upTopic(String.valueOf(AppConfig.getUserId(context)), String.valueOf(topicId), String.valueOf(1));
                    call.enqueue(new UpTopicCallback(NewsDetailActivity.this, context));
                    addRetrofitCall(call);
                }
            } else if (id == R.id.news_detail_collect_layout) {
                if (!AppConfig.isNetConnected(context)) {
                    showToast(getString(R.string.kjb_lib_text_please_link_net));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (AppConfig.getUserId(context) == 0) {
                    IntentUtil.sendLoginBroadCast(context);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Toggles the collect state: getIsCollect 1 deletes the collect, anything else
                // adds one. The layout then detaches its own listener, so repeated taps cannot
                // stack requests.
                if (postsContent != null) {
                    if (postsContent.getIsCollect() == 1) {
                        Call<BaseModle<Integer>> call = RestUtils.getService(getApplicationContext()).delCollect(String.valueOf(AppConfig.getUserId(context)), String.valueOf(topicId));
                        call.enqueue(new CancelCollectCallback(NewsDetailActivity.this, context));
                        addRetrofitCall(call);
                    } else {
                        Call<BaseModle<Integer>> call = RestUtils.getService(getApplicationContext()).setFavorite(String.valueOf(AppConfig.getUserId(context)), String.valueOf(topicId));
                        call.enqueue(new CollectCallback(NewsDetailActivity.this, context));
                        addRetrofitCall(call);
                    }
                    newsDetailCollectLayout.setOnClickListener(null);
                }
            } else if (id == R.id.news_detail_reply_op_layout) {
                if (isBaobanTopic == 1) {
                    showToast(getString(R.string.kjb_lib_text_this_topic_pause_reply));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (AppConfig.getUserId(context) == 0) {
                    IntentUtil.sendLoginBroadCast(context);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Clears every dot first, then initSmallRedPoint shows them again from the
                // topic-level draft.
                clearAllSmallPoint();
                clearReplyPars();
                validateReplyEt();
                newDetailOprationLayout.setVisibility(View.GONE);
                newsDetailReplyLayout.setVisibility(View.VISIBLE);
                AppConfig.showSoftInput(responseEt);

                initSmallRedPoint(getReplyTopicContent(replyId));

            } else if (id == R.id.news_detail_face_itv) {

                newsDetailSelPicAccLayout.setVisibility(View.GONE);
                // The icon text doubles as state: the emoji glyph means the panel is closed, and
                // tapping swaps it for the keyboard glyph and opens the panel. BaseFaceFragment is
                // created only on first use.
                if (newsDetailFaceItv.getText().toString().equals(getString(R.string.kjb_lib_ic_biaoqing))) {
                    newsDetailFaceItv.setText(getString(R.string.kjb_lib_ic_keyboard));
                    isAllowHideReplyEt = false;
                    AppConfig.hideSoftInput(NewsDetailActivity.this);
                    if (baseFaceFragment == null)
                        baseFaceFragment = new BaseFaceFragment();
                    switchContent(currentFragment, baseFaceFragment);

                } else {
                    isAllowHideReplyEt = true;
                    newsDetailFaceItv.setText(getString(R.string.kjb_lib_ic_biaoqing));
                    newsDetailFaceVpLayput.setVisibility(View.GONE);
                    hideCurrentFragment();
                    AppConfig.showSoftInput(responseEt);
                }
            } else if (id == R.id.response_et) {
                newsDetailFaceVpLayput.setVisibility(View.GONE);
                hideCurrentFragment();
                newsDetailSelPicAccLayout.setVisibility(View.GONE);
                newsDetailFaceItv.setText(getString(R.string.kjb_lib_ic_biaoqing));
            } else if (id == R.id.againbutton) {
                if (!AppConfig.isNetConnected(context)) {
                    showToast(getString(R.string.kjb_lib_no_net));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                nonetworkLayout.setVisibility(View.GONE);
                String url = HttpAsyncUtil.getWebNewsDetailUrl(context, topicId, isLiaoYiLiao, 1);
                webView.loadUrl(url);

                getPostDetail(AppConfig.getUserId(context), topicId);

            } else if (id == R.id.news_detail_add_pic_acc_layout) {
                newsDetailFaceItv.setText(getString(R.string.kjb_lib_ic_biaoqing));
                isAllowHideReplyEt = false;
                AppConfig.hideSoftInput(NewsDetailActivity.this);
                newsDetailSelPicAccLayout.setVisibility(View.VISIBLE);
                if (currentFragment != null && fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(currentFragment);
                    transaction.commit();
                }
                newsDetailFaceVpLayput.setVisibility(View.GONE);
                hideCurrentFragment();
            } else if (id == R.id.news_detail_sel_luyin_iv) {
                newsDetailSelPicAccLayout.setVisibility(View.GONE);
                if (luYinFragment == null) {
                    luYinFragment = new LuYinFragment();
                    luYinFragment.setLuYinListener(NewsDetailActivity.this);
                } else {
                    ReplyTopicContent replyTopicContent = getReplyTopicContent(replyId);
                    if (replyTopicContent != null)
                        luYinFragment.setLuYin(replyTopicContent.getLuYin());
                }
                switchContent(currentFragment, luYinFragment);
            } else if (id == R.id.news_detail_sel_pic_iv) {
                newsDetailSelPicAccLayout.setVisibility(View.GONE);
                if (selPicFragment == null) {
                    selPicFragment = new SelPicFragment();
                    selPicFragment.setSelPicListner(NewsDetailActivity.this);
                } else {
                    ReplyTopicContent replyTopicContent = getReplyTopicContent(replyId);
                    if (replyTopicContent != null)
                        selPicFragment.setPicFilePaths(replyTopicContent.getPicPaths());
                }
                switchContent(currentFragment, selPicFragment);
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * Closes the panels, then sends the reply for the current replyId. The request is refused only
     * when the trimmed text is empty and the draft has neither a recording nor any picture. For
     * example, text of two spaces plus one picture is sent with empty text.
     */
    public void clickSend() {
        isAllowHideReplyEt = true;
        newsDetailFaceVpLayput.setVisibility(View.GONE);
        hideCurrentFragment();
        newsDetailFaceItv.setText(getString(R.string.kjb_lib_ic_biaoqing));
        String replayStr = responseEt.getText().toString().trim();

        ReplyTopicContent replyTopicContent = getReplyTopicContent(replyId);
        if (TextUtils.isEmpty(replayStr) && (replyTopicContent == null || replyTopicContent.getLuYin() == null) && (replyTopicContent == null || replyTopicContent.getPicPaths() == null || replyTopicContent.getPicPaths().size() == 0)) {
            Toast.makeText(context, getString(R.string.kjb_lib_text_cotent_not_null), Toast.LENGTH_SHORT).show();
        } else {
            // Text passes through TextFilter.filterReplyText before sending. replyType is 0 for a
            // reply to the topic and 2 when a user is targeted.
            String replyHtml = TextFilter.filterReplyText(replayStr);
            int replyType = 0;
            if (forUserId != 0)
                replyType = 2;
            // All parameters go as strings, including the ids, the floor number, paperId,
            // HowManyQuestions and the sku id.
            Call<BaseModle<Integer>> call = RestUtils.getService(getApplicationContext()).replyTopicNewSp(String.valueOf(AppConfig.getUserId(context)), String.valueOf(topicId), replyHtml,
                    String.valueOf(1), String.valueOf(replyType),
                    String.valueOf(replyId), String.valueOf(forUserNameFloorNo),
                    String.valueOf(paperId), String.valueOf(
                            HowManyQuestions), String.valueOf(AppConfig.getSkuId(context)));
            call.enqueue(new ReplyCallback(this, context));
            addRetrofitCall(call);
            showProgressDialog();
            // Reply stays blocked until replyComplate runs. Nothing in this method clears the flag
            // again.
            isAllowReply = false;
        }
    }

    /**
     * Points the reply back at the topic itself. replyId 0 selects the topic-level draft in
     * replyMap.
     */
    final void clearReplyPars() {
        forUserId = 0;
        forUserName = "";
        forUserNameFloorNo = 0;
        replyId = 0;
    }

    /**
     * Restores the saved draft text for the current replyId, turning face codes back into spans
     * and placing the cursor at the end. containsKey is used so a lookup never creates an empty
     * draft.
     */
    final void validateReplyEt() {
        if (replyMap.containsKey(replyId)) {
            String content = replyMap.get(replyId).getContent();
            if (!TextUtils.isEmpty(content)) {
                SpannableString faceContent = TextFilter.toFaceSpannable(context, content);
                responseEt.setText(faceContent);
                responseEt.setSelection(faceContent.length());
            } else {
                responseEt.setText("");
            }
        } else {
            responseEt.setText("");
        }
    }

    /**
     * Only after a real pause does it release the audio focus taken in onPause and resume the
     * WebView. isOnPause is cleared only if the reflective call succeeds, so a failure makes the
     * next resume try again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isOnPause) {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(onAudioFocusChangeListener);
                audioManager = null;
            }
            try {
                if (webView != null) {
                    // Calls the WebView's public onResume by reflection; any exception is printed
                    // and ignored.
                    Method mm = webView.getClass().getMethod("onResume");
                    mm.invoke(webView, (Object[]) null);
                }
                isOnPause = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MobclickAgent.onPageStart(getString(R.string.kjb_lib_text_topic_detail_page));
        MobclickAgent.onResume(context);
        if (huifuBack) {
            huifuBack = false;
        }
        // Runs on every resume, including the first one after onCreate, so the post detail is
        // fetched here rather than in initOpration.
        getPostDetail(AppConfig.getUserId(context), topicId);
    }

    /**
     * Takes transient music-stream audio focus, which tells the current focus holder to pause,
     * then pauses the WebView and ends the analytics page.
     */
    @Override
    public void onPause() {
        super.onPause();

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The do-while runs at least once and at most 10 times. A grant sets the limit to 0, so
        // the loop ends after that pass. Example: a grant on the third try leaves i at 3 and the
        // limit at 0, so the loop stops.
        int maxAudioRequestCount = 10;
        int i = 0;
        do {
            // A new listener is made on each attempt, and only the last one stays in the field.
            // That is the one onResume and onDestroy abandon.
            onAudioFocusChangeListener = new PauseAudioFocusListener(this);
            i++;
            int requestResult = audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (requestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                maxAudioRequestCount = 0;
                Log.d(TAG, "I get Audio right: ");
            }
        }
        while (i < maxAudioRequestCount);


        try {
            if (webView != null) {
                Method mm = webView.getClass().getMethod("onPause");
                mm.invoke(webView, (Object[]) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageEnd(getString(R.string.kjb_lib_text_topic_detail_page));
        MobclickAgent.onPause(context);
        isOnPause = true;
    }

    /**
     * In landscape, back leaves fullscreen video through the chrome client. In portrait it goes
     * through backOrFinish.
     */
    @Override
    public void onBackPressed() {
        if (!islandport) {
            xyWebChromeClient.onHideCustomView();
        } else {
            backOrFinish();
        }
    }

    /**
     * The WebView is destroyed before super.onDestroy. When IntentUtil.isNotifiOpenClass reports
     * true for this class, a restart broadcast is sent and finish is called.
     */
    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
        audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        boolean login = IntentUtil.isNotifiOpenClass(getApplicationContext(), getPackageName(), NewsDetailActivity.class.getSimpleName());
        if (login) {
            IntentUtil.sendRestartAPPBroadCast(context);
            finish();
        }
    }

    /**
     * Has three outcomes: close the reply UI, step the WebView back to the previous topic, or
     * blank the page and finish. Presses are ignored when they come within 1000 ms of the last
     * accepted one, for example at 5000 and 5600 ms the second is dropped while 6100 ms is
     * accepted.
     */
    private void backOrFinish() {
        long curTime = System.currentTimeMillis();
        if (curTime - backPressedTime < 1000) {
            return;
        }
        backPressedTime = curTime;
        // The reply bar counts only when paperId is 0. For a paper-linked discussion, an open
        // reply bar alone does not stop back from navigating.
        if (newsDetailFaceVpLayput.getVisibility() == View.VISIBLE || newsDetailSelPicAccLayout.getVisibility() == View.VISIBLE || (paperId == 0 && newsDetailReplyLayout.getVisibility() == View.VISIBLE)) {
            newsDetailFaceItv.setText(getString(R.string.kjb_lib_ic_biaoqing));
            newsDetailFaceVpLayput.setVisibility(View.GONE);
            hideCurrentFragment();
            newsDetailSelPicAccLayout.setVisibility(View.GONE);
            responseEt.setHint("");
            clearReplyPars();
            newsDetailReplyLayout.setVisibility(View.GONE);
            newDetailOprationLayout.setVisibility(View.VISIBLE);
            AppConfig.hideSoftInput(NewsDetailActivity.this);
        } else if (webView.canGoBack() && toipcIds != null && toipcIds.size() > 1) {
            int position = toipcIds.size();
            if (position > 0 && toipcIds.size() > 0) {
                toipcIds.remove(--position);
            }

            int position2 = toipcIds.size();
            if (position2 > 0 && toipcIds.size() > 0) {
                topicId = toipcIds.get(--position2);
            }
            // The like, collect and reply-op layouts lose their listeners, so nothing acts on the
            // old topic while the previous topic's detail loads.
            newsDetailZanLayout.setOnClickListener(null);
            newsDetailCollectLayout.setOnClickListener(null);
            newsDetailReplyOpLayout.setOnClickListener(null);
            getPostDetail(AppConfig.getUserId(context), topicId);
            webView.goBack();
            // Drafts belong to the page being left, so all of them are dropped.
            replyMap.clear();
        } else {
            // Loads an empty page before finishing.
            webView.loadData("", "text/html; charset=UTF-8", null);
            finish();
        }
    }

    //添加碎片
    public void addFragment(Fragment fragment) {
        // The transaction commits asynchronously, so the fragment is not attached yet when this
        // returns.
        fragmentManager.beginTransaction().add(R.id.news_detail_face_vp_layput, fragment).commit();
    }

    //取得碎片
    public Fragment getFragment() {
        // Returns whatever fragment currently occupies the panel container, or null when none has
        // been added.
        return fragmentManager.findFragmentById(R.id.news_detail_face_vp_layput);
    }

    //切换碎片
    public void switchContent(Fragment from, Fragment to) {
        newsDetailFaceVpLayput.setVisibility(View.VISIBLE);
        if (from == null) {//第一次添加
            this.addFragment(to);
            currentFragment = to;
        } else {//切换
            this.currentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.news_detail_face_vp_layput, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }


    /**
     * Returns this activity as the listener for the emoji fragment.
     */
    @Override
    public FaceFragment.FaceSelectListener getFaceFragmentListener() {
        return this;
    }

    /**
     * Inserts the emoji at the cursor rather than appending it, and makes sure the reply bar is
     * visible.
     */
    @Override
    public void onFaceClick(SpannableString sp) {
        newsDetailReplyLayout.setVisibility(View.VISIBLE);
        int selPos = responseEt.getSelectionStart();
        responseEt.getText().insert(selPos, sp);
    }


    /**
     * Stores the recording on the draft for the current reply target and refreshes the dots.
     */
    @Override
    public void luYinListenrt(boolean isChanged, LuYin luYinURL) {
        ReplyTopicContent replyTopicContent = getReplyTopicContent(replyId);
        replyTopicContent.setLuYin(luYinURL);
        initSmallRedPoint(replyTopicContent);
    }

    /**
     * Stores the picked picture paths on the current draft and refreshes the dots, so the picture
     * dot follows the list size.
     */
    @Override
    public void onSelPicChange(boolean isChange, ArrayList<String> picFilePaths) {
        ReplyTopicContent replyTopicContent = getReplyTopicContent(replyId);
        replyTopicContent.setPicPaths(picFilePaths);
        initSmallRedPoint(replyTopicContent);
    }

    /**
     * Never returns null: a missing key gets a fresh draft that is put into replyMap. Callers pass
     * replyId, so every call also registers a draft for that target.
     */
    final ReplyTopicContent getReplyTopicContent(int topicId) {
        ReplyTopicContent result = replyMap.get(topicId);
        if (result == null) {
            result = new ReplyTopicContent();
            replyMap.put(topicId, result);
        }
        return result;
    }


    /**
     * With null input, or a draft with no recording and no pictures, all three dots are hidden.
     * Otherwise the chooser dot shows and each type's dot follows its own data. For example, two
     * pictures and no recording show the chooser and picture dots but hide the voice dot.
     */
    final void initSmallRedPoint(ReplyTopicContent replyTopicContent) {
        if (replyTopicContent == null) {
            newsDetailAddPicAccTip.setVisibility(View.GONE);
            newsDetailSelLuyinTip.setVisibility(View.GONE);
            newsDetailSelPicTip.setVisibility(View.GONE);
        } else {
            List<String> picFilePaths = replyTopicContent.getPicPaths();
            LuYin luYin = replyTopicContent.getLuYin();
            if (luYin == null && (picFilePaths == null || picFilePaths.size() <= 0)) {
                newsDetailAddPicAccTip.setVisibility(View.GONE);
                newsDetailSelLuyinTip.setVisibility(View.GONE);
                newsDetailSelPicTip.setVisibility(View.GONE);
            } else {
                newsDetailAddPicAccTip.setVisibility(View.VISIBLE);
                if (picFilePaths != null && picFilePaths.size() > 0) {
                    newsDetailSelPicTip.setVisibility(View.VISIBLE);
                } else {
                    newsDetailSelPicTip.setVisibility(View.GONE);
                }
                if (luYin != null) {
                    newsDetailSelLuyinTip.setVisibility(View.VISIBLE);
                } else {
                    newsDetailSelLuyinTip.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides all three attachment dots regardless of any draft.
     */
    private void clearAllSmallPoint() {
        //全部取消
        newsDetailAddPicAccTip.setVisibility(View.GONE);
        newsDetailSelPicTip.setVisibility(View.GONE);
        newsDetailSelLuyinTip.setVisibility(View.GONE);
    }

    /**
     * Runs after a reply is sent: re-enables sending, reloads the page from the top, and resets
     * the reply target, the input and both attachment fragments.
     */
    final void replyComplate() {//回复成功
        isAllowReply = true;
        dismissProgressDialog();
        Toast.makeText(context, getString(R.string.kjb_lib_text_reply_succsess), Toast.LENGTH_SHORT).show();
        webView.scrollTo(0, 0);
        // Must run before clearReplyPars, because it needs the replyId that was sent; after the
        // reset it would remove the topic-level draft instead.
        replyMap.remove(replyId);
        webView.reload();
        clearReplyPars();
        responseEt.setText("");
        responseEt.setHint("");
        if (selPicFragment != null) {
            selPicFragment.setPicFilePaths(null);
        }
        if (luYinFragment != null) {
            luYinFragment.setLuYin(null);
        }
        AppConfig.hideSoftInput(NewsDetailActivity.this);
    }

    /**
     * Hides the fragment but not its container, and leaves currentFragment set. Callers hide the
     * container themselves, and the next switchContent hides this fragment again as its from.
     */
    final void hideCurrentFragment() {
        if (currentFragment != null && fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(currentFragment);
            transaction.commit();
        }
    }

    /**
     * Fetches the topic for the given user. The result goes to PostDetailCallback, and the call is
     * registered with the base activity through addRetrofitCall.
     */
    public void getPostDetail(int userId, int topicId) {
        Call<BaseModle<PostsContent>> call = RestUtils.getService(getApplicationContext()).getTopic(userId, topicId);
        call.enqueue(new PostDetailCallback(this, context));
        super.addRetrofitCall(call);
    }


    Handler onPageFinishedHandler = new PageFinishedHandler(this);
}
