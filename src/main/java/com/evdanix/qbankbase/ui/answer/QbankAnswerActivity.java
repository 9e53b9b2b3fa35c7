/*
 * Runs one paper of titles (questions) as a swipeable ViewPager, with one QbankAnswerFragment per
 * title, plus a shared audio bar, a timer in the title bar, guide overlays and submit dialogs. The
 * paper and its title list live in the PaperManager singleton, and mode, state and source live on
 * the AnswerPresenter; both are read throughout instead of being passed as arguments. The call
 * order is fixed: onCreate builds the presenter and reads the intent before initView. The
 * storage-permission callback then either asks the presenter to load the paper or, on recreation,
 * calls initData, which builds the pager, listeners and timer. Page changes flow through loadTitle
 * into initAudio and playerStart, which keep the SeekBar and times in step with the AudioPlayer
 * singleton. Sticky EventAnswerResult events and presenter calls into showMessageDialog drive page
 * jumps, submission and finishing.
 */
package com.evdanix.qbankbase.ui.answer;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evdanix.library.util.NetworkUtils;
import com.evdanix.library.util.SharedPreferencesUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.event.EventAnswerResult;
import com.evdanix.qbankbase.api.QbankHelper;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.utils.AudioPlayer;
import com.evdanix.qbankbase.utils.PaperManager;
import com.evdanix.qbankbase.utils.QbankFilterProvider;
import com.evdanix.qbankbase.utils.QbankRequestParams;
import com.evdanix.qbankbase.utils.QbankTimer;
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract;
import com.evdanix.qbankbase.ui.answer.presenter.AnswerPresenter;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.slide.QBankSlideActivity;
import com.evdanix.qbankbase.view.MessageDialog;
import com.evdanix.qbankbase.view.MorePopupWindow;
import com.evdanix.qbankbase.view.QuestionDialog;
import com.evdanix.qbankbase.view.guide.GuideBuilder;
import com.evdanix.qbankbase.view.guide.GuideComponent;
import com.evdanix.qbankbase.view.guide.GuideView;
import com.evdanix.xntongji.XnTongjiCall;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QbankAnswerActivity extends QbankBaseActivity implements AnswerContract.View {

    /**
     * Set to this in onCreate and used by the anonymous listeners and dialogs as their Context.
     */
    public Context mContext;

    private ImageView mQbankTitleIvFinish;
    private ImageView mQbankTitleIvMore;
    private TextView mQbankTitleTvTime;
    private ImageView mQbankTitleIvTika;
    private ImageView mQbankTitleIvJiaojuan;
    private ViewPager mQbankAnswerVpTitle;
    private SeekBar mQbankAnswerSbAudioProgress;
    private ImageView mQbankAnswerIvAudioState;
    private ProgressBar mQbankAnswerPbAudioLoading;
    private TextView mQbankAnswerTvAudioCurrentTime;
    private TextView mQbankAnswerTvAudioTotalTime;
    private ConstraintLayout mQbankAnswerClAudio;
    private ImageView mQbankAnswerIvNoNetwork;
    private ImageView mQbankAnswerIvSideslip;
    private TextView mQbankAnswerTvQuestion;
    private ImageView mQbankAnswerIvLiaoyiliao;
    private View mQbankAnswerEmptyView;

    private MorePopupWindow morePopupWindow;
    private MessageDialog mMessageDialog;
    /**
     * Written only in playerStart, from whether this title's audio was already playing; the
     * loading-finished callback seeks to the saved progress only when it is false, so audio
     * already running is not pushed back.
     */
    private boolean isPlayer;//是否正在播放音频（用于解决播放音频时先显示总时间后显示进度条的问题）

    private AnswerPresenter mAnswerPresenter;
    private TitlePagerAdapter qbankAnswerAdapter;
    /**
     * Title id from the QBANK_JUMP_TITLE_ID extra on a fresh start, defaulting to 0, which means
     * no jump; initData turns it into a pager index only when it first creates the adapter.
     */
    private int mCurrentTitleId;
    /**
     * Set by scroll state 1 and cleared by states 0 and 2, so it is still true at idle only when a
     * drag ended without the pager settling onto another page.
     */
    private boolean isDragging;//判断是否是滑动switchpages

    /**
     * Set in a guide's onShow and cleared in its onDismiss; while true, new guide requests are
     * parked in mGuideMissType and the back key only dismisses guides.
     */
    private boolean isGuideShow;//防止重复显示新手引导
    /**
     * The last built guides are kept so onBackPressed can dismiss whichever is on screen.
     */
    private GuideView mSideslipGuide, mTikaGuide;
    //0-无,1-tika,2-sideslip
    private int mGuideMissType;
    /**
     * Set by tongji after startSee, so onDestroy sends endSee only when a matching start was sent
     * in this activity.
     */
    private boolean isStartSeeSent;//开始统计是否已发送
    /**
     * Guards the ViewPager page listener, because initData and therefore initListener can run more
     * than once.
     */
    private boolean isListenerInit;//监听是否已初始化

    /**
     * Kept so the asynchronous permission callback can tell a fresh start, which loads the paper,
     * from a recreation, which rebuilds from PaperManager through initData.
     */
    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initView reads paperMode, so initIntent must run first, and
        // EventBus registration comes last because sticky events are delivered at once on register
        // and their handler needs the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qbank_answer);
        mSavedInstanceState = savedInstanceState;
        mContext = this;
        mAnswerPresenter = new AnswerPresenter(this);
        // A fresh start clears the shared PaperManager state and key; after recreation the
        // in-memory paper is kept so initData can show it again.
        if(savedInstanceState == null){
            PaperManager.getInstance().reset();
            PaperManager.getInstance().setPaperKey("");
        }
        mAnswerPresenter.initIntent(getIntent());
        initView();
        requestPermissions();
        // A pending sticky EventAnswerResult reaches returnResult during this call, on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Writes nothing into outState, so restoring the answer screen depends on the PaperManager
     * singleton and not on the Bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    private void requestPermissions() {
        // requestEach emits one Permission per requested permission, so accept runs once here for
        // WRITE_EXTERNAL_STORAGE.
        new RxPermissions(this)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Log.e("QBankLog", permission.name + " is granted.");
                            // Only a granted permission leads to data: a fresh start asks the
                            // presenter to load the paper and records the jump target, while a
                            // recreation skips loading and rebuilds the UI from what PaperManager
                            // already holds.
                            if(mSavedInstanceState == null){
                                mAnswerPresenter.loadPaper();
                                mCurrentTitleId = getIntent().getIntExtra("QBANK_JUMP_TITLE_ID", 0);
                            }else{
                                initData();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showToast(getString(R.string.qbank_no_permission));
                            Log.e("QBankLog", permission.name + " is denied. More info should be provided.");
                            thisFinish();
                        } else {
                            showToast(getString(R.string.qbank_no_permission));
                            Log.e("QBankLog", permission.name + " is denied.");
                            thisFinish();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer is restarted on every resume with the presenter's current mode and state, and
        // stopped again in onPause.
        QbankTimer.getInstance().start(mAnswerPresenter.paperMode, mAnswerPresenter.paperState);
        QbankTimer.getInstance().setTimeoutListener(new QbankTimer.TimeoutListener() {
            @Override
            public void onTimeout() {
                // A timeout shows dialog 10, whose only button submits with code 3.
                showMessageDialog(10);
            }
        });
        // While no paper or no titles are loaded, audio setup is skipped, because initAudio looks
        // up the title for the current pager item.
        if (PaperManager.getInstance().getPaper() == null || PaperManager.getInstance().getTitleList() == null || PaperManager.getInstance().getTitleList().size() == 0) {
            return;
        }
        // Re-applies the saved audio progress for the visible title when coming back to the
        // foreground, which may resume playback in mode 3.
        initAudio(mQbankAnswerVpTitle.getCurrentItem());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: PaperManager is paused and the timer stopped while the screen is
        // hidden.
        PaperManager.getInstance().pause();
        QbankTimer.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The end-of-viewing statistic is sent only for source 13 when the start statistic was
        // sent and a paper exists. A subject code of 0 is reported as -1, as in tongji.
        if (mAnswerPresenter.paperSource == 13 && isStartSeeSent && PaperManager.getInstance().getPaper() != null) {
            // Passes the same presenter startTime that tongji set before startSee, so the start
            // and end statistics share one start value.
            XnTongjiCall.endSee(mContext, QbankSubjectConfig.getInstance().getSkuCode(), "tiku_index", "ot_jmytwz_tikuotime", String.valueOf(mAnswerPresenter.startTime), String.valueOf(QbankSubjectConfig.getUserId()),
                    String.valueOf(QbankSubjectConfig.getInstance().getSubjectCode()==0?-1:QbankSubjectConfig.getInstance().getSubjectCode()), String.valueOf(PaperManager.getInstance().getPaper().getPaperType()), "1", mAnswerPresenter.isReAnswer ? "2" : "1", PaperManager.getInstance().getPaper().getPaperId());
        }
        // Unregisters from EventBus and releases the AudioPlayer singleton, so neither keeps
        // delivering to or playing for a finished activity.
        EventBus.getDefault().unregister(this);
        AudioPlayer.getInstance().release();
    }

    /**
     * 按返回键关闭
     */
    @Override
    public void onBackPressed() {
        // While a guide is up, back only dismisses the guides; each dismiss runs onDismiss, which
        // can show a parked guide.
        if (isGuideShow) {
            if (mSideslipGuide != null) {
                mSideslipGuide.dismiss();
            }
            if (mTikaGuide != null) {
                mTikaGuide.dismiss();
            }
        } else {
            // Leaves at once when there is nothing loaded, when paperState is 100 or 4, when
            // paperMode is 4 or 5, or when paperSource is 10; every other case goes through the
            // presenter with submit code 2, the code that dialog 7 treats as an exit without
            // network.
            if (PaperManager.getInstance().getPaper() == null || PaperManager.getInstance().getTitleList() == null || PaperManager.getInstance().getTitleList().size() == 0 || mAnswerPresenter.paperState == 100 || mAnswerPresenter.paperState == 4 ||
                    mAnswerPresenter.paperMode == 4 || mAnswerPresenter.paperMode == 5 || mAnswerPresenter.paperSource == 10) {
                thisFinish();
            } else {
                mAnswerPresenter.submit(2);
            }
        }
    }

    private void initView() {
        mQbankTitleIvFinish = (ImageView) findViewById(R.id.qbank_title_iv_finish);
        mQbankTitleIvMore = (ImageView) findViewById(R.id.qbank_title_iv_more);
        mQbankTitleTvTime = (TextView) findViewById(R.id.qbank_title_tv_time);
        mQbankTitleIvTika = (ImageView) findViewById(R.id.qbank_title_iv_tika);
        mQbankTitleIvJiaojuan = (ImageView) findViewById(R.id.qbank_title_iv_jiaojuan);
        mQbankAnswerVpTitle = (ViewPager) findViewById(R.id.qbank_answer_vp_title);
        mQbankAnswerSbAudioProgress = (SeekBar) findViewById(R.id.qbank_answer_sb_audio_progress);
        mQbankAnswerIvAudioState = (ImageView) findViewById(R.id.qbank_answer_iv_audio_state);
        mQbankAnswerPbAudioLoading = (ProgressBar) findViewById(R.id.qbank_answer_pb_audio_loading);
        mQbankAnswerTvAudioCurrentTime = (TextView) findViewById(R.id.qbank_answer_tv_audio_current_time);
        mQbankAnswerTvAudioTotalTime = (TextView) findViewById(R.id.qbank_answer_tv_audio_total_time);
        mQbankAnswerClAudio = (ConstraintLayout) findViewById(R.id.qbank_answer_cl_audio);
        mQbankAnswerIvNoNetwork = (ImageView) findViewById(R.id.qbank_answer_iv_no_network);
        mQbankAnswerIvSideslip = (ImageView) findViewById(R.id.qbank_answer_iv_sideslip);
        mQbankAnswerTvQuestion = (TextView) findViewById(R.id.qbank_answer_tv_question);
        mQbankAnswerIvLiaoyiliao = (ImageView) findViewById(R.id.qbank_answer_iv_liaoyiliao);
        mQbankAnswerEmptyView = findViewById(R.id.qbank_answer_empty_view);
        // Modes 4 and 5 hide the timer and the tika button, and mode 5 also hides the jiaojuan
        // button; because initView runs before any data, this depends on initIntent having set
        // paperMode.
        if (mAnswerPresenter.paperMode == 4 || mAnswerPresenter.paperMode == 5) {
            mQbankTitleTvTime.setVisibility(View.GONE);
            mQbankTitleIvTika.setVisibility(View.GONE);
            if (mAnswerPresenter.paperMode == 5) {
                mQbankTitleIvJiaojuan.setVisibility(View.GONE);
            }
        }

        // The finish icon goes through onBackPressed, so it follows the same exit-or-submit rules,
        // throttled to one click per 2 seconds.
        RxView.clicks(mQbankTitleIvFinish).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                onBackPressed();
            }
        });
    }

    /**
     * Type 1 is the tika guide and type 2 the sideslip guide. Each is shown at most once per
     * install: the SharedPreferences flag in "qbank-setting" defaults to true and is set to false
     * in onShow. If another guide is visible, the request is parked in mGuideMissType and replayed
     * from onDismiss. Example: the tika guide is up when loadTitle's delayed call asks for type 2,
     * so 2 is stored; dismissing the tika guide clears isGuideShow, calls showGuideView(2) and
     * then resets the parked type to 0. Only one parked request is kept, so a later one overwrites
     * an earlier one.
     */
    public void showGuideView(int type) {
        if (isGuideShow) {
            mGuideMissType = type;
        } else {
            // Shown only when the tika flag still has its default true, that is, when this guide
            // has never reached onShow.
            if (type == 1 && SharedPreferencesUtils.getBoolean(mContext, "qbank-setting", "QBANK_FIRST_SHOWmQbankTitleIvTika", true)) {
                GuideBuilder builder = new GuideBuilder();
                builder.setTarget(mQbankTitleIvTika)
                        .setAngle(180)
                        .setGravity(1)
                        .setRadius(100)
                        .setShape(1)
                        .setOutside(false)
                        .setCancelable(false);
                builder.setListener(new GuideBuilder.Listener() {
                    @Override
                    public void onShow() {
                        SharedPreferencesUtils.putBoolean(mContext, "qbank-setting", "QBANK_FIRST_SHOWmQbankTitleIvTika", false);
                        isGuideShow = true;
                    }

                    @Override
                    public void onDismiss() {
                        isGuideShow = false;
                        if (mGuideMissType != 0) {
                            showGuideView(mGuideMissType);
                        }
                        mGuideMissType = 0;
                    }
                });
                GuideComponent component = new GuideComponent();
                component.setLayout(R.layout.qbank_guide_tika_component);
                component.setPosition(4);
                component.setOffsetX(32);
                component.setOffsetY(-5);
                component.setWidth(5);
                builder.setComponent(component);
                mTikaGuide = builder.build();
                mTikaGuide.setCancelable(true);
                mTikaGuide.show(this);
            }
            // Same pattern for the sideslip button, with its own flag, so the two guides are
            // tracked independently.
            if (type == 2 && SharedPreferencesUtils.getBoolean(mContext, "qbank-setting", "QBANK_FIRST_SHOWmQbankAnswerIvSideslip", true)) {
                GuideBuilder builder = new GuideBuilder();
                builder.setTarget(mQbankAnswerIvSideslip)
                        .setAngle(180)
                        .setGravity(0)
                        .setRadius(20)
                        .setShape(1)
                        .setPadding(10)
                        .setOutside(false)
                        .setCancelable(false);
                builder.setListener(new GuideBuilder.Listener() {
                    @Override
                    public void onShow() {
                        SharedPreferencesUtils.putBoolean(mContext, "qbank-setting", "QBANK_FIRST_SHOWmQbankAnswerIvSideslip", false);
                        isGuideShow = true;
                    }

                    @Override
                    public void onDismiss() {
                        isGuideShow = false;
                        if (mGuideMissType != 0) {
                            showGuideView(mGuideMissType);
                        }
                        mGuideMissType = 0;
                    }
                });
                GuideComponent component = new GuideComponent();
                component.setLayout(R.layout.qbank_guide_sideslip_component);
                component.setPosition(1);
                component.setOffsetX(32);
                component.setOffsetY(-10);
                component.setWidth(60);
                builder.setComponent(component);
                mSideslipGuide = builder.build();
                mSideslipGuide.setCancelable(true);
                mSideslipGuide.show(this);

            }
        }
    }

    /**
     * With no paper or an empty title list only the empty view is shown; otherwise the UI is built
     * from PaperManager. Paper states 0, 2, 4 and 100 are copied to the presenter, and any other
     * state leaves the presenter's value as it was. Setup then runs in order: statistics, SeekBar,
     * guide, adapter, listeners, popup, time text, the current title and the timer.
     */
    public void initData() {
        if (PaperManager.getInstance().getPaper() == null || PaperManager.getInstance().getTitleList() == null || PaperManager.getInstance().getTitleList().size() == 0) {
            pageEmpty();
        } else {
            Paper<TitleGroup> paper = PaperManager.getInstance().getPaper();
            // A creation time of 0 counts as unset and is stamped with the current time once;
            // later calls keep the first value.
            if (paper.getCreatePaperTime() == 0) {
                paper.setCreatePaperTime(QbankRequestParams.getCurrentTime());
            }
            switch (paper.getPaperState()) {
                case 0:
                    mAnswerPresenter.paperState = 0;
                    break;
                case 2:
                    mAnswerPresenter.paperState = 2;
                    break;
                case 4:
                    mAnswerPresenter.paperState = 4;
                    // States 4 and 100 set seekEnabled to false, and state 100 also hides the
                    // jiaojuan and tika buttons.
                    mAnswerPresenter.seekEnabled = false;
                    break;
                case 100:
                    mAnswerPresenter.paperState = 100;
                    mQbankTitleIvJiaojuan.setVisibility(View.GONE);
                    mQbankTitleIvTika.setVisibility(View.GONE);
                    mAnswerPresenter.seekEnabled = false;
                    break;
                default:
                    break;
            }
            tongji(paper);
            mQbankAnswerSbAudioProgress.setPadding(0, 0, 0, 0);//消除内部padding
            // Returning true consumes the touch before the SeekBar sees it, so the bar can be
            // dragged only while seekEnabled is false; states 4 and 100 set it false here.
            mQbankAnswerSbAudioProgress.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    //为true时拦截触摸，不能拖动进度条
                    return mAnswerPresenter.seekEnabled;
                }
            });
            // Posted so the guide runs after layout, when the button has a size; the tika button
            // is already hidden in modes 4 and 5 and in state 100.
            if (mQbankTitleIvTika.getVisibility() == View.VISIBLE) {
                mQbankTitleIvTika.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideView(1);
                    }
                });
            }
            // The first call creates the adapter and jumps to mCurrentTitleId's index when it is
            // nonzero. Later calls rely on getItemPosition returning POSITION_NONE, so
            // notifyDataSetChanged rebuilds every fragment, and then return to the first title.
            if (qbankAnswerAdapter == null) {
                qbankAnswerAdapter = new TitlePagerAdapter(getSupportFragmentManager());
                mQbankAnswerVpTitle.setAdapter(qbankAnswerAdapter);
                if (mCurrentTitleId != 0) {
                    int position = PaperManager.getInstance().getTitleIndex(mCurrentTitleId);
                    mQbankAnswerVpTitle.setCurrentItem(position);
                }
            } else {
                qbankAnswerAdapter.notifyDataSetChanged();
                mQbankAnswerVpTitle.setCurrentItem(0);
            }
            // initListener runs on every initData; the click subscriptions replace earlier ones,
            // and the page listener is added only once.
            initListener();
            if (morePopupWindow == null) {
                // Created once and kept across reloads; the more-button click reads it later.
                morePopupWindow = new MorePopupWindow(this);
            }
            showTime();
            loadTitle(mQbankAnswerVpTitle.getCurrentItem());
            // Started again after paperState has been copied from the paper, because the start in
            // onResume may have used the presenter's values from before this sync.
            QbankTimer.getInstance().start(mAnswerPresenter.paperMode, mAnswerPresenter.paperState);
        }
    }

    private void tongji(Paper<TitleGroup> paper) {
        //首次初始化或者重新答题
        if (mAnswerPresenter.paperState == 0 || mAnswerPresenter.isReAnswer) {
            mAnswerPresenter.startTime = QbankRequestParams.getCurrentTime();
        }
        // The start statistic is sent only for source 13 under the same condition, and
        // isStartSeeSent then lets onDestroy send the matching end call.
        if (mAnswerPresenter.paperSource == 13 && (mAnswerPresenter.paperState == 0 || mAnswerPresenter.isReAnswer)) {
            XnTongjiCall.startSee(mContext, QbankSubjectConfig.getInstance().getSkuCode(), "tiku_index", "ot_jmytwz_tikuotime", String.valueOf(mAnswerPresenter.startTime), String.valueOf(QbankSubjectConfig.getUserId()),
                    String.valueOf(QbankSubjectConfig.getInstance().getSubjectCode()==0?-1:QbankSubjectConfig.getInstance().getSubjectCode()), String.valueOf(paper.getPaperType()), "1", mAnswerPresenter.isReAnswer ? "2" : "1", paper.getPaperId());
            isStartSeeSent = true;
        }
    }

    /**
     * Mode 3 shows a countdown: getTime() is multiplied by 60 and the used time is subtracted, so
     * getTime 30 with used time 600 gives 1800 - 600 = 1200, which is then formatted. Modes 1 and
     * 2 show the used time, and other modes leave the text unchanged; afterwards the timer's tick
     * listener takes over.
     */
    private void showTime() {
        Paper<TitleGroup> paper = PaperManager.getInstance().getPaper();
        long usedTime = paper.getUsedTime();
        if (mAnswerPresenter.paperMode == 3) {
            long remainTime = paper.getTime() * 60 - usedTime;
            mQbankTitleTvTime.setText(QbankRequestParams.formatTime(Long.valueOf(remainTime)));
        } else if (mAnswerPresenter.paperMode == 2 || mAnswerPresenter.paperMode == 1) {
            mQbankTitleTvTime.setText(QbankRequestParams.formatTime(Long.valueOf(usedTime)));
        }
    }


    /**
     * Runs for the first title in initData and on every page selection. It restores the audio bar,
     * then chooses the question and liaoyiliao buttons, and finally the sideslip icon and its
     * visibility for the title at this position.
     */
    public void loadTitle(int position) {
        Title title = PaperManager.getInstance().getTitle(position);
        String taskName="";
        //加载音频
        initAudio(position);
        //加载疑问
        if ((title.getTitleTemplate() == 1 || title.getTitleTemplate() == 2 || title.getTitleTemplate() == 3 || title.getTitleTemplate() == 10) && mAnswerPresenter.paperState == 100 && mAnswerPresenter.paperSource != 12 && QbankHelper.isQuestionEnabled()) {
            mQbankAnswerTvQuestion.setVisibility(View.VISIBLE);
        } else {
            mQbankAnswerTvQuestion.setVisibility(View.GONE);
        }
        if ((title.getTitleTemplate() == 1 || title.getTitleTemplate() == 2 || title.getTitleTemplate() == 3 || title.getTitleTemplate() == 10) && mAnswerPresenter.paperState == 100 && mAnswerPresenter.paperSource == 12 && mAnswerPresenter.reportId > 0) {
            mQbankAnswerIvLiaoyiliao.setVisibility(View.VISIBLE);
        } else {
            mQbankAnswerIvLiaoyiliao.setVisibility(View.GONE);
        }
        //加载侧边栏
        Log.e("QBankLog", "loadTitle: " + new Gson().toJson(title));

        // Templates 4, 5, 6 and 9 always get the sideslip button; templates 7 and 8 get it only in
        // state 4, in state 100 or in mode 1, and any other template hides it.
        if (title.getTitleTemplate() == 6 || title.getTitleTemplate() == 5 || title.getTitleTemplate() == 9 || title.getTitleTemplate() == 4 ||
                ((title.getTitleTemplate() == 8 || title.getTitleTemplate() == 7) && (mAnswerPresenter.paperState == 4 || mAnswerPresenter.paperState == 100 || mAnswerPresenter.paperMode == 1))) {
                // The first matching rule picks the icon: state 4 with mode 3, then state 4, then
                // state 100, then templates 7 and 8, then the rest. Example: template 5 in mode 2
                // and state 0 falls through to the do_exercise icon, while template 7 in mode 1
                // and state 0 gets the thinking icon.
                if (mAnswerPresenter.paperState == 4 && mAnswerPresenter.paperMode == 3) {
                    mQbankAnswerIvSideslip.setImageResource(R.drawable.qbank_answer_sideslip_grade_daynight);
                } else if (mAnswerPresenter.paperState == 4) {
                    mQbankAnswerIvSideslip.setImageResource(R.drawable.qbank_answer_sideslip_evaluation_daynight);
                } else if (mAnswerPresenter.paperState == 100) {
                    mQbankAnswerIvSideslip.setImageResource(R.drawable.qbank_answer_sideslip_analysis_daynight);
                } else if (title.getTitleTemplate() == 8 || title.getTitleTemplate() == 7) {
                    mQbankAnswerIvSideslip.setImageResource(R.drawable.qbank_answer_sideslip_thinking_daynight);
                } else {
                    taskName = "qbank_answer_sideslip_do_exercise_daynight";
                    mQbankAnswerIvSideslip.setImageResource(R.drawable.qbank_answer_sideslip_do_exercise_daynight);
                }
            mQbankAnswerIvSideslip.setVisibility(View.VISIBLE);
            // taskName is set only in the last branch, so the sideslip guide is requested only
            // with the do_exercise icon, 500 ms later, and it may be parked if the tika guide is
            // still showing.
            if (taskName.equals("qbank_answer_sideslip_do_exercise_daynight")) {
                mQbankAnswerIvSideslip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showGuideView(2);
                    }
                }, 500);
            }
            Log.e("QBankLog", "Sideslip_show");
        } else {
            mQbankAnswerIvSideslip.setVisibility(View.GONE);
            Log.e("QBankLog", "Sideslip_gone");
        }
    }

    /**
     * The single exit used by dialogs, the permission check and onBackPressed.
     */
    public void thisFinish() {
        finish();
    }

    public void showMessageDialog(int modelType) {
        // eventCode 0 matters only to dialog 7, which reads it for its title and reuses it when
        // retrying.
        showMessageDialog(modelType, 0);
    }

    /**
     * Any visible dialog is dismissed and replaced, so at most one is on screen. Cases 1, 4, 5 and
     * 10 submit with code 3, and case 1 uses code 4 instead when paperState is 4. Cases 8 and 9
     * submit with code 4 from the left button. Cases 2, 3, 6 and 11 only finish. An unknown
     * modelType builds a dialog that is never shown.
     */
    public void showMessageDialog(int modelType, final int eventCode) {
        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
        mMessageDialog = new MessageDialog(this);
        switch (modelType) {
            case 1:
                mMessageDialog.setTitle("是否继续交卷");
                mMessageDialog.setLeftButton("检查", null);
                mMessageDialog.setRightButton("交卷", new MessageDialog.ButtonListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        // The presenter's current state is read at click time, not when the dialog
                        // is built.
                        if (mAnswerPresenter.paperState == 4) {
                            mAnswerPresenter.submit(4);
                        } else {
                            mAnswerPresenter.submit(3);
                        }
                    }
                });
                mMessageDialog.show();
                break;
            case 2:
                mMessageDialog.setContent("您的试卷中有未答试题，未答试题将不记录，是否交卷？");
                // The left button here finishes without calling the presenter, and the right
                // button has no listener.
                mMessageDialog.setLeftButton("交卷", new MessageDialog.ButtonListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        thisFinish();
                    }
                });
                mMessageDialog.setRightButton("继续做题", null);
                mMessageDialog.show();
                break;
            case 3:
                mMessageDialog.setContent("您的试卷中有未评价试题，未评价试题将不记录，是否交卷？");
                mMessageDialog.setLeftButton("交卷", new MessageDialog.ButtonListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        thisFinish();
                    }
                });
                mMessageDialog.setRightButton("继续评价", null);
                mMessageDialog.show();
                break;
            case 4:
                mMessageDialog.setTitle("您还一道题未做");
                mMessageDialog.setLeftButton("交卷", new MessageDialog.ButtonListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        mAnswerPresenter.submit(3);
                    }
                });
                mMessageDialog.setRightButton("继续做题", null);
                mMessageDialog.show();
                break;
            case 5:
                mMessageDialog.setTitle("您还有试题未完成");
                mMessageDialog.setLeftButton("交卷", new MessageDialog.ButtonListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        mAnswerPresenter.submit(3);
                    }
                });
                mMessageDialog.setRightButton("继续做题", null);
                mMessageDialog.show();
                break;
            case 6:
                mMessageDialog.setTitle("试卷已提交过，请勿重复提交哦！");
                mMessageDialog.setRightButton("确认", new MessageDialog.ButtonListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        thisFinish();
                    }
                });
                // Cases 6, 7, 8, 9, 10 and 11 are not cancelable, so the user has to pick a
                // button.
                mMessageDialog.setCancelable(false);
                mMessageDialog.show();
                break;
            case 7:
                // eventCode 2, the code sent from onBackPressed, selects the first title; any
                // other code gets the second.
                if (eventCode == 2) {
                    mMessageDialog.setTitle("当前无网络,如您退出做题记录将不被保存,请谅解!");
                } else {
                    mMessageDialog.setTitle("世界上最闹心的事情就是准备提交报告了，网络却断了。");
                }
                mMessageDialog.setLeftButton("放弃练习", new MessageDialog.ButtonListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        thisFinish();
                    }
                });
                mMessageDialog.setRightButton("再次提交", new MessageDialog.ButtonListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        // Retrying re-sends the same eventCode, which is captured as a final
                        // parameter, so a retried exit-submit stays code 2.
                        mAnswerPresenter.submit(eventCode);
                    }
                });
                mMessageDialog.setCancelable(false);
                mMessageDialog.show();
                break;
            case 8:
                mMessageDialog.setContent("本次考试有自主判分试题，为了分数精准，请进行判分");
                mMessageDialog.setLeftButton("不需要", new MessageDialog.ButtonListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        mAnswerPresenter.submit(4);
                    }
                });
                // The right button in cases 8 and 9 has no listener, so choosing it does not
                // submit.
                mMessageDialog.setRightButton("自主评分", null);
                mMessageDialog.setCancelable(false);
                mMessageDialog.show();
                break;
            case 9:
                mMessageDialog.setContent("本次测试有自我评价试题，为了保证正确率精准，请进行评价");
                mMessageDialog.setLeftButton("不需要", new MessageDialog.ButtonListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        mAnswerPresenter.submit(4);
                    }
                });
                mMessageDialog.setRightButton("自我评价", null);
                mMessageDialog.setCancelable(false);
                mMessageDialog.show();
                break;
            case 10:
                mMessageDialog.setTitle("考试结束时间已到，请交卷！");
                mMessageDialog.setRightButton("确认", new MessageDialog.ButtonListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        mAnswerPresenter.submit(3);
                    }
                });
                // The only button of the timeout dialog submits with code 3; this dialog comes
                // from the timer and from event code 3.
                mMessageDialog.setCancelable(false);
                mMessageDialog.show();
                break;
            case 11:
                mMessageDialog.setTitle("抱歉,试卷已下架");
                mMessageDialog.setRightButton("确认", new MessageDialog.ButtonListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        thisFinish();
                    }
                });
                mMessageDialog.setCancelable(false);
                mMessageDialog.show();
                break;
            default:
                break;
        }
    }


    public void pageEmpty() {
        // Only shows the empty view; the pager and other views are left as they are.
        mQbankAnswerEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the audio bar from the title's saved state. Progress uses a 0 to 1000 scale and
     * total time is in seconds, so the current time is total × progress / 1000: a total of 120
     * with progress 250 shows 30 formatted. A total of 0 blanks both time texts, and the icon is
     * reset to start before the mode checks.
     */
    public void initAudio(int position) {
        Title title = PaperManager.getInstance().getTitle(position);
        mQbankAnswerSbAudioProgress.setProgress(title.getCurrentProgress());
        mQbankAnswerTvAudioCurrentTime.setText(title.getTotalTime() == 0 ? "" : title.getCurrentProgress() == 0 ? "00:00" : QbankRequestParams.formatTime(Long.valueOf((long) (title.getTotalTime() * (title.getCurrentProgress() / 1000.0))), false));
        mQbankAnswerTvAudioTotalTime.setText(title.getTotalTime() == 0 ? "" : QbankRequestParams.formatTime(Long.valueOf(title.getTotalTime()), false));
        mQbankAnswerIvAudioState.setImageResource(R.drawable.qbank_answer_audio_start_daynight);
        mQbankAnswerSbAudioProgress.setProgress(title.getCurrentProgress());
        mQbankAnswerPbAudioLoading.setVisibility(View.GONE);
        // In mode 3 with state 0 or 2, partly played audio (progress above 0 and below 1000)
        // resumes on its own, and fully played audio (1000) gets an unclickable start icon so it
        // cannot be replayed.
        if (!TextUtils.isEmpty(title.getTitleAudioDes()) && title.getCurrentProgress() > 0 && title.getCurrentProgress() < 1000 && mAnswerPresenter.paperMode == 3 && (mAnswerPresenter.paperState == 0 || mAnswerPresenter.paperState == 2)) {
            playerStart();
        } else if (mAnswerPresenter.paperMode == 3 && (mAnswerPresenter.paperState == 0 || mAnswerPresenter.paperState == 2) && !TextUtils.isEmpty(title.getTitleAudioDes()) && title.getCurrentProgress() == 1000) {
            mQbankAnswerIvAudioState.setImageResource(R.drawable.qbank_answer_audio_start_unclickable);
        }
        // If the player is already on this title's audio, playerStart reattaches the listeners so
        // this page's bar follows it again.
        if (AudioPlayer.getInstance().isPlaying(title.getTitleAudioDes())) {
            playerStart();
        }
        //mp3为空
        if (TextUtils.isEmpty(title.getTitleAudioDes())) {
            mQbankAnswerClAudio.setVisibility(View.GONE);
        } else {
            mQbankAnswerClAudio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts or re-attaches playback of the current title's audio. isPlayer records whether it was
     * already running, which decides whether the loading callback seeks. Each callback reads the
     * title at the pager's current item again, not the one captured here.
     */
    public void playerStart() {
        final Title title = PaperManager.getInstance().getTitle(mQbankAnswerVpTitle.getCurrentItem());
        if (AudioPlayer.getInstance().isPlaying(title.getTitleAudioDes())) {
            isPlayer = true;
        } else {
            isPlayer = false;
        }
        AudioPlayer.getInstance().play(title.getTitleAudioDes(), new AudioPlayer.ProgressListener() {
            @Override
            public void onProgress(int progress, int position) {
                Title curTitle = PaperManager.getInstance().getTitle(mQbankAnswerVpTitle.getCurrentItem());
                // Updates that belong to another title's audio, for example after a page change,
                // are dropped so they don't move this page's bar.
                if (curTitle != null && AudioPlayer.getInstance().isCurrentAudio(curTitle.getTitleAudioDes())) {
                    mQbankAnswerSbAudioProgress.setProgress(progress);
                    mQbankAnswerTvAudioCurrentTime.setText(QbankRequestParams.formatTime(Long.valueOf(position), false));
                    // In mode 3 with state 0 or 2 the saved progress never goes backward: a stored
                    // 600 with a reported 400 stays 600, while any larger value replaces it. In
                    // other modes every update is saved.
                    if (mAnswerPresenter.paperMode == 3 && (mAnswerPresenter.paperState == 0 || mAnswerPresenter.paperState == 2) && progress < curTitle.getCurrentProgress()) {
                    } else {
                        curTitle.setCurrentProgress(progress);
                    }
                }
            }
        }, new AudioPlayer.LoadingListener() {
            @Override
            public void onLoading(MediaPlayer mp, boolean isLoading) {
                if (isLoading) {
                    mQbankAnswerPbAudioLoading.setVisibility(View.VISIBLE);
                } else {
                    // Once loading ends, the bar max becomes 1000 to match the progress scale, and
                    // the total time comes from MediaPlayer's duration in milliseconds divided by
                    // 1000 and is stored on the title for initAudio.
                    mQbankAnswerSbAudioProgress.setMax(1000);
                    mQbankAnswerPbAudioLoading.setVisibility(View.GONE);
                    if (mAnswerPresenter.paperMode == 3 && (mAnswerPresenter.paperState == 0 || mAnswerPresenter.paperState == 2)) {
                        // The pause icon is the unclickable one in mode 3 with state 0 or 2,
                        // matching the click handler, which ignores pause there.
                        mQbankAnswerIvAudioState.setImageResource(R.drawable.qbank_answer_audio_pause_unclickable);
                    } else {
                        mQbankAnswerIvAudioState.setImageResource(R.drawable.qbank_answer_audio_pause_daynight);
                    }
                    mQbankAnswerTvAudioTotalTime.setText(QbankRequestParams.formatTime(Long.valueOf(mp.getDuration() / 1000L), false));
                    PaperManager.getInstance().getTitle(mQbankAnswerVpTitle.getCurrentItem()).setTotalTime(mp.getDuration() / 1000);
                    // A fresh start resumes from the title's saved progress; playback that was
                    // already running is not moved.
                    if (!isPlayer) {
                        int progress = PaperManager.getInstance().getTitle(mQbankAnswerVpTitle.getCurrentItem()).getCurrentProgress();
                        AudioPlayer.getInstance().seekTo(progress);
                    }
                }
            }
        }, new AudioPlayer.CompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mQbankAnswerPbAudioLoading.setVisibility(View.GONE);
                if (mAnswerPresenter.paperMode == 3 && (mAnswerPresenter.paperState == 0 || mAnswerPresenter.paperState == 2)) {
                    // At the end, mode 3 with state 0 or 2 leaves an unclickable start icon; other
                    // modes can play again.
                    mQbankAnswerIvAudioState.setImageResource(R.drawable.qbank_answer_audio_start_unclickable);
                } else {
                    mQbankAnswerIvAudioState.setImageResource(R.drawable.qbank_answer_audio_start_daynight);
                }
            }
        }, new AudioPlayer.ErrorListener() {
            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                mQbankAnswerPbAudioLoading.setVisibility(View.GONE);
                // Any playback error is reported to the user as a network problem and logged with
                // MediaPlayer's what and extra codes.
                showToast(mContext.getString(R.string.qbank_no_network));
                Log.e("QBank", "MediaPlayerUtilError: what: " + what + "  extra: " + extra);
            }
        });
    }

    public void initListener() {
        RxView.clicks(mQbankTitleIvJiaojuan).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Each jiaojuan click goes to the presenter's requestSubmit, throttled to one per
                // 2 seconds.
                mAnswerPresenter.requestSubmit();
            }
        });

        RxView.clicks(mQbankAnswerTvQuestion).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                // Opens a QuestionDialog for the title on the current page.
                new QuestionDialog(mContext).show(QbankAnswerActivity.this, PaperManager.getInstance().getTitle(mQbankAnswerVpTitle.getCurrentItem()), "");
                MobclickAgent.onEvent(mContext, "qbank_answer_questions");
            }
        });

        RxView.clicks(mQbankAnswerIvLiaoyiliao).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                Title title = PaperManager.getInstance().getTitle(mQbankAnswerVpTitle.getCurrentItem());
                // Opens feedback for the current title with the presenter's reportId, the title id
                // and its index in PaperManager.
                QbankFilterProvider.openFeedback(mContext, mAnswerPresenter.reportId, title.getTitleId(), PaperManager.getInstance().getTitleIndex(title.getTitleId()));
            }
        });


        //答题卡
        RxView.clicks(mQbankTitleIvTika).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // tikaType stays 0 outside state 4; in state 4 it is 2 for mode 3 and 1 for any
                // other mode, and the card activity gets it along with mode and state.
                int tikaType = 0;
                if (mAnswerPresenter.paperState == 4) {
                    if (mAnswerPresenter.paperMode == 3) {
                        //评分
                        tikaType = 2;
                    } else {
                        //评价
                        tikaType = 1;
                    }
                }
                startActivity(new Intent(mContext, QbankAnswerCardActivity.class)
                        .putExtra("QBANK_PAPER_MODE", mAnswerPresenter.paperMode)
                        .putExtra("QBANK_PAPER_STATE", mAnswerPresenter.paperState)
                        .putExtra("QBANK_TIKA_TYPE", tikaType));
            }
        });

        //更多
        RxView.clicks(mQbankTitleIvMore).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // morePopupWindow is created in initData right after initListener returns, so it
                // exists before a click can arrive on the main thread.
                Title title = PaperManager.getInstance().getTitle(mQbankAnswerVpTitle.getCurrentItem());
                morePopupWindow.show(mQbankTitleIvMore, title, mAnswerPresenter.paperSource, mAnswerPresenter.paperMode);
            }
        });
        //侧栏
        RxView.clicks(mQbankAnswerIvSideslip).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // showSideslip checks visibility again, so a hidden button never opens the slide
                // screen.
                showSideslip();
            }
        });

        //计时显示
        QbankTimer.getInstance().setTickListener(new QbankTimer.TickListener() {
            @Override
            public void onTick(String str) {
                // The timer pushes its already formatted text into the title bar.
                mQbankTitleTvTime.setText(str);
            }
        });

        //播放音频
        RxView.clicks(mQbankAnswerIvAudioState).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                final Title title = PaperManager.getInstance().getTitle(mQbankAnswerVpTitle.getCurrentItem());
                // In mode 3 with state 0 or 2, clicks are ignored while this audio plays and after
                // it has reached 1000, so it can be neither paused nor replayed. Otherwise a click
                // pauses playing audio, or starts it only when a network connection is present.
                if (((mAnswerPresenter.paperMode == 3 && (mAnswerPresenter.paperState == 0 || mAnswerPresenter.paperState == 2) && AudioPlayer.getInstance().isPlaying(title.getTitleAudioDes()))) ||
                        (mAnswerPresenter.paperMode == 3 && (mAnswerPresenter.paperState == 0 || mAnswerPresenter.paperState == 2) && !TextUtils.isEmpty(title.getTitleAudioDes()) && title.getCurrentProgress() == 1000)) {
                } else {
                    if (AudioPlayer.getInstance().isPlaying(title.getTitleAudioDes())) {
                        AudioPlayer.getInstance().pause();
                        mQbankAnswerIvAudioState.setImageResource(R.drawable.qbank_answer_audio_start_daynight);
                    } else {
                        if (NetworkUtils.isNetworkConnected(mContext)) {
                            playerStart();
                        } else {
                            showToast(getString(R.string.qbank_no_network));
                        }
                    }
                }
            }
        });
        mQbankAnswerSbAudioProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the drop of a drag matters: the final position is saved on the title and
                // sent to the player. This runs only when the touch listener in initData let the
                // touch through.
                PaperManager.getInstance().getTitle(mQbankAnswerVpTitle.getCurrentItem()).setCurrentProgress(seekBar.getProgress());
                AudioPlayer.getInstance().seekTo(seekBar.getProgress());
            }
        });
        // The views above keep only their latest listener, but page listeners add up: add it once.
        if (isListenerInit) {
            return;
        }
        isListenerInit = true;
        mQbankAnswerVpTitle.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Audio is paused before the new page is loaded, so initAudio starts from a
                // stopped player unless its own rules resume playback.
                AudioPlayer.getInstance().pause();
                loadTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager reports 0 for idle, 1 for dragging and 2 for settling. A drag past the
                // last page goes 1 then 0 with no 2, so isDragging is still true at idle and the
                // toast shows; a normal swipe onto the last page goes through 2, which clears it.
                switch (state) {
                    case 0:
                        //状态0为空闲：空闲状态有几种情况，（没滑动完毕，又回到这个状态）（第一题，向左滑动，又回到这个状态）（最后一题，滑到后，再向右滑动，依然是滑动开始前那个状态，就是原来那一页）
                        if (mQbankAnswerVpTitle.getCurrentItem() == mQbankAnswerVpTitle.getAdapter().getCount() - 1 && isDragging) {
                            showToast(getString(R.string.qbank_the_last_question));
                        }
                        isDragging = false;
                        break;
                    case 1:
                        //状态1为拖拽
                        isDragging = true;
                        break;
                    case 2:
                        //状态2为滑动
                        isDragging = false;
                        break;
                }
            }
        });
    }

    public void showSideslip() {
        // Opens the slide screen only while the sideslip button is visible, passing the current
        // index and the presenter's mode, state, isReportAnalysis and source.
        if (mQbankAnswerIvSideslip.getVisibility() == View.VISIBLE) {
            startActivity(new Intent(mContext, QBankSlideActivity.class)
                    .putExtra("QBANK_TITLE_INDEX", mQbankAnswerVpTitle.getCurrentItem())
                    .putExtra("QBANK_PAPER_MODE", mAnswerPresenter.paperMode)
                    .putExtra("QBANK_PAPER_STATE", mAnswerPresenter.paperState)
                    .putExtra("QBANK_IS_REPORT_ANALYSIS", mAnswerPresenter.isReportAnalysis)
                    .putExtra("QBANK_PAPER_SOURCE", mAnswerPresenter.paperSource));
        }
    }

    /**
     * 拿到当前显示的页码
     */
    public int getCurrentPage() {
        return mQbankAnswerVpTitle.getCurrentItem();
    }

    /**
     * 跳转到下一页
     */
    public void nextPage(int position) {
        //跳转到下一页
        if (position == getCurrentPage()) {
            // Acts only when position is the page on screen, so requests from other pages do
            // nothing. With 10 titles, position 8 moves to 9; position 9 fails 9 > 9, which is
            // silent in modes 4 and 5 and shows the last-question toast otherwise.
            if (PaperManager.getInstance().getTitleList().size() - 1 > position) {
                mQbankAnswerVpTitle.setCurrentItem(position + 1);
            } else if (mAnswerPresenter.paperMode == 4 || mAnswerPresenter.paperMode == 5) {
                //模式4、5答到末尾不提示
            } else {
                showToast(getString(R.string.qbank_the_last_question));
            }
        }
    }

    /**
     * Sticky and delivered on the main thread, including once at registration in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void returnResult(final EventAnswerResult eve) {
        // Removing the sticky event stops it from being delivered again at the next registration.
        EventBus.getDefault().removeStickyEvent(eve);//删除粘性事件
        // Code 1 jumps to the title's index, code 2 asks the presenter to submit, code 3 shows the
        // timeout dialog, and other codes are ignored.
        if (eve.eventCode == 1) {
            final int position = PaperManager.getInstance().getTitleIndex(eve.titleId);
            // The jump is posted so it runs after the current main-thread work rather than inside
            // event delivery.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mQbankAnswerVpTitle.setCurrentItem(position);
                }
            });
        } else if (eve.eventCode == 2) {
            mAnswerPresenter.requestSubmit();
        } else if (eve.eventCode == 3) {
            showMessageDialog(10);
        }
    }

    @Override
    public void noNetwork() {
        Log.e("QBankLog", "home_noNetwork");
        mQbankAnswerVpTitle.setVisibility(View.GONE);
        mQbankAnswerIvNoNetwork.setVisibility(View.VISIBLE);
    }

    public void viewReset() {
        // Brings the pager back and hides the audio bar, sideslip button and loading spinner;
        // loadTitle and initAudio show them again when they apply.
        mQbankAnswerVpTitle.setVisibility(View.VISIBLE);
        mQbankAnswerIvNoNetwork.setVisibility(View.GONE);
        mQbankAnswerClAudio.setVisibility(View.GONE);
        mQbankAnswerIvSideslip.setVisibility(View.GONE);
        mQbankAnswerPbAudioLoading.setVisibility(View.GONE);
    }

    /**
     * Builds one fragment per title on demand, using FragmentStatePagerAdapter.
     */
    class TitlePagerAdapter extends FragmentStatePagerAdapter {

        public TitlePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The arguments take a snapshot of the presenter's state, mode and source when each
            // fragment is created, together with the title index.
            QbankAnswerFragment qbankAnswerFragment = new QbankAnswerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("QBANK_PAPER_STATE", mAnswerPresenter.paperState);
            bundle.putInt("QBANK_PAPER_MODE", mAnswerPresenter.paperMode);
            bundle.putInt("QBANK_PAPER_SOURCE", mAnswerPresenter.paperSource);
            bundle.putInt("QBANK_TITLE_INDEX", position);
            qbankAnswerFragment.setArguments(bundle);
            return qbankAnswerFragment;
        }

        @Override
        public int getCount() {
            // Reads the live title list on every call; initData creates the adapter only after
            // checking that this list is non-null and not empty.
            return PaperManager.getInstance().getTitleList().size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every item makes notifyDataSetChanged recreate all
            // fragments, so a reloaded paper and new presenter state reach every page.
            return POSITION_NONE;
        }

    }
}
