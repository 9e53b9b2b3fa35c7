/*
 * Runs the daily-exercise list screen: each onCreate or onNewIntent runs initAllOpration, which
 * rebuilds the views. It then either loads a custom app config first or wires the listeners,
 * requests the first page of the list and asks for the paper of the first entry. Requests are
 * enqueued with Retrofit and registered through addRetrofitCall, and their results come back
 * through callback classes that are given this activity. While the device is offline, a daemon
 * Timer runs a check task every second. onDestroy cancels that timer and broadcasts a finish
 * action.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.api.HttpAsyncUtil;
import com.evdanix.duiba.everyday_exercise.api.RestUtils;
import com.evdanix.duiba.everyday_exercise.entity.AnswerResInfo;
import com.evdanix.duiba.everyday_exercise.entity.UserResult;
import com.evdanix.duiba.everyday_exercise.utils.ShareSdkUtil;
import com.evdanix.duiba.everyday_exercise.view.EveryPracticeListView;
import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.evdanix.ssxqbank.bean.EveryPraticeCallWarFirst;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

/********************************************************
 * 每日练习列表界面。
 *
 *****************************************************/
public class CallWarFirstActivity extends BaseActivity implements View.OnClickListener, EveryPracticeListView.XListViewListener {
    private LayoutInflater inflater;
    private View layout;
    /** 标题和跳转按钮*/
    private TextView mBarTitle, mRankList;
    /** 返回按钮 */
    private IconTextView mBack;
    /** 每条记录的list */
    List<EveryPraticeCallWarFirst> mList, mList2;
    /** 每条记录的adapter */
   com.evdanix.duiba.everyday_exercise.adapter.CallWarFirstAdapter mAda;
    private TimerTask task;
    Timer timer;
   private View mFooter;
   EveryPracticeListView mLstV;
    private Intent mStartIntent;
    /** 自定义分割线*/
    View mLine;
    /**用于弹出popupWindow*/
    private PopupWindow mPop;
    /** 网络异常布局*/
    LinearLayout mNet1;
    FrameLayout mFrame;
    /** 学科的id */
    int cateId = 0;
    private UserResult ppo = null;
    int num = 0;
    private Intent in;
    private Intent mIntent;
    /** 分页的当前页 */
    private int mPageNo = 1;
    /** 分页的每页显示条目数 */
    private int mPageSize = 30;
    public static final int adapterWhat = 1;
    public static final int adapterStateShowPb = 2;
    public static final int adapterStateDismmisPb = -1;
    private boolean isFristOpen = true;
    /** 分享的标题和内容*/
    String topicTitle,topicContent;
    Handler sonAdapterHandler = new SonAdapterHandler(this);
    Handler mHandler = new CallWarFirstHandler(this);

    /**
     * Boolean.FALSE unboxes to false, so the println never runs; the constructor only keeps a
     * reference to AntilazyLoad.
     */
    public CallWarFirstActivity() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAllOpration();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.kjb_exe_every_first)); // 统计页面
        MobclickAgent.onResume(getApplicationContext()); // 统计时长

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.kjb_exe_every_first)); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(getApplicationContext()); // 统计时长

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the daemon timer's task from running after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        boolean isShowFloatViewNotification = IntentUtil.isNotifiOpenClass(getApplicationContext(), getPackageName(), CallWarFirstActivity.class.getSimpleName());
        // The restart broadcast is sent only when IntentUtil reports that this class was opened
        // from a notification; the finish broadcast below is sent in every case.
        if (isShowFloatViewNotification) {

            IntentUtil.sendRestartAPPBroadCast(getApplicationContext());
        }

        sendBroadcast(new Intent("exeLianHomePageFinishReceiverAction"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        initAllOpration();
    }

    /**
     * In the custom-config branch this method shows the progress dialog and loads the config, but
     * it does not itself call assignment, getData or getAnswer.
     */
    private void initAllOpration() {
        mIntent = getIntent();
        initialize();
        if (AppConfig.isCustomConfig(getApplicationContext())) {
            showProgressDialog();
            addRetrofitCall(AppConfig.loadConfig(getApplicationContext(), AppConfig.getAppType(getApplicationContext()), AppConfig.getSkuId(getApplicationContext()), false, new CallWarFirstConfigCallback(this)));

        } else {

            assignment();
            getData(false);
            getAnswer();
        }

    }

    /**
     * Called again on every onNewIntent, so the layout is re-inflated, both lists are replaced
     * with empty ones and a new footer is added to the fresh list view.
     */
    public void initialize() {
        setContentView(R.layout.kjb_exe_activity_callwarfirst);
        mBarTitle = (TextView) findViewById(R.id.bar_title);
        mRankList = (TextView) findViewById(R.id.bar_right);

        mFrame = (FrameLayout) findViewById(R.id.cwlist_tmbg3);

        mLstV = (EveryPracticeListView) findViewById(R.id.cw_first_listview);

        mList = new ArrayList<EveryPraticeCallWarFirst>();
        mList2 = new ArrayList<EveryPraticeCallWarFirst>();
        mNet1 = (LinearLayout) findViewById(R.id.net_cwf);
        // 给listview添加底部view
        mFooter = LayoutInflater.from(getApplicationContext()).inflate(R.layout.kjb_exe_listview_every_foot, null);
        mLstV.addFooterView(mFooter);
        mLine = (View) findViewById(R.id.cw_first_line);
        mBack = (IconTextView) findViewById(R.id.bar_back);
        if (AppConfig.isCustomConfig(getApplicationContext())) {

            int backGroundColor = AppConfig.getTitleBgColor(getApplicationContext());
            int textColor = AppConfig.getTitleTextColor(getApplicationContext());

            RelativeLayout mTitleLayout = (RelativeLayout) findViewById(R.id.kjb_title_layout);
            // A configured colour of 0 is treated as unset and replaced by a fixed light
            // background or grey text colour.
            mTitleLayout.setBackgroundColor(backGroundColor == 0 ? 0xfff5f5f5 : backGroundColor);
            mBack.setTextColor(textColor == 0 ? 0xff666666 : textColor);
            mBarTitle.setTextColor(textColor == 0 ? 0xff666666 : textColor);
            // In custom mode the ranking button is hidden and gets no click listener, so the
            // bar_right branch of onClick can only fire in the default mode.
            mRankList.setVisibility(View.GONE);
            mBack.setBackgroundColor(backGroundColor == 0 ? 0xfff5f5f5 : backGroundColor);
        } else {
            mRankList.setText(getString(R.string.kjb_exe_ranking));
            mRankList.setOnClickListener(this);
        }

    }

    public void  assignment() {
        showProgressDialog();
        mLstV.setXListViewListener(this);
        /** 给按钮及标题赋值*/
        mBarTitle.setText(getString(R.string.kjb_exe_qingjunqidai));
        mBack.setOnClickListener(this);
        // Any earlier timer is cancelled first, so repeated initialisation through onNewIntent
        // never leaves two check tasks running.
        if (timer != null) {
            timer.cancel();
        }
        /** 无网络时显示异常布局并启动每秒执行的定时任务*/
        if(!AppConfig.isNetConnected(getApplicationContext())){
            netBad();
            task = new NetCheckTask(this);
            // The timer is a daemon (true) and fires first after 1000 ms, then every 1000 ms.
            timer = new Timer(true);
            timer.schedule(task,1000,1000);
        }
        /** listview加载更多监听*/
        mFooter.setOnClickListener(new FooterClickListener(this));


    }

    /** 网络异常 */
    public void  netBad(){
        mFrame.setVisibility(View.VISIBLE);
        mNet1.setVisibility(View.VISIBLE);

    }

    /**
     * 按钮点击事件响应
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Opens the ranking page in a web view, with a URL built from the current group id and
        // user id.
        if (v.getId() == R.id.bar_right) {
            IntentUtil.jumpWebViewActivity(CallWarFirstActivity.this, HttpAsyncUtil.getExerciseSortUrl(getApplicationContext(), AppConfig.getGroupId(context), AppConfig.getUserId(context)), getString(R.string.kjb_exe_ranking),
                    false, getString(R.string.kjb_lib_text_gonglue), "", "");
        }
        if (v.getId() == R.id.bar_back) {
            CallWarFirstActivity.this.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /** 获取列表数据*/
    public void getData(final boolean islunshua) {
       /** 将context传给每日练习接口， 将接口入队列，执行*/
        Call<BaseModle<List<EveryPraticeCallWarFirst>>> call = RestUtils.getService(getApplicationContext()).getExecrisePaper(String.valueOf( AppConfig.getGroupId(context)),String.valueOf(AppConfig.getUserId(context)),String.valueOf(mPageNo),String.valueOf(mPageSize));
        call.enqueue(new CallWarFirstCallback(this,getApplicationContext() ,islunshua));
        addRetrofitCall(call);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always goes back to the first page of 30 entries before fetching again.
        mPageNo = 1;
        mPageSize = 30;
        getData(true);
    };
    @Override
    public void onLoadMore() {

    };
    /**列表第一条有数据时获取试卷，第一条状态为5时isEnter为true*/
    public void getAnswer() {
        if (mList != null && mList.size() > 0) {
            if (mList.get(0).getAppStatus() == 5) {
                getExerisePaper(true);
            } else {
                getExerisePaper(false);
            }
        }
    }

    /**根据列表第一条的id获取试卷详情*/
    public void getExerisePaper(final boolean isEnter) {
        Call<BaseModle<AnswerResInfo>> call = RestUtils.getService(context).getExerisePaper(String.valueOf(AppConfig.getUserId(context)),String.valueOf(mList.get(0).getId()));
        call.enqueue(new ExerciseAnswerCallback(this,getApplicationContext(),isEnter));
        addRetrofitCall(call);
    }

    /**
     * 分享
     **/
    final void showShare(final String topicTitle, final String topicContent) {
       this.topicTitle=topicTitle;
        this.topicContent=topicContent;
        if (AppConfig.isCustomConfig(context)) {

            IntentUtil.sendShareBroadCast(context, topicTitle, "http://a.app.qq.com/o/simple.jsp?pkgname=" + getPackageName(), "http://images.example/mobile/share_img.png", topicContent);

        } else {
            ShareSdkUtil.showShareAddKjbShare(getApplicationContext(), getString(R.string.kjb_exe_text_exe_bracket), "http://a.app.qq.com/o/simple.jsp?pkgname=", topicContent, "http://images.example/mobile/share_img.png", "",
                    "http://a.app.qq.com/o/simple.jsp?pkgname=", getString(R.string.kjb_exe_text_kjb_des), getString(R.string.kjb_exe_text_kjb_des_sub), "http://a.app.qq.com/o/simple.jsp?pkgname=", new ShareToForumClickListener(this));
        }
    }
}
