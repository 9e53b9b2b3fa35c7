/*
 * Hosts a swipeable set of question pages. The intent's title index and paper mode, state and
 * source go into a QbankSlidePresenter. The presenter drives this screen through setTabTitle,
 * setFragments, currentLastPage and the other View methods, and it answers the paper queries that
 * child fragments make through the Callback getters. A shared QbankTimer runs while the activity
 * is resumed. The jiaojuan button and a timer timeout each post an EventAnswerResult on the
 * default EventBus.
 */
package com.evdanix.qbankbase.ui.slide;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evdanix.library.util.DensityUtil;
import com.evdanix.qbankbase.QbankConfig;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.event.EventAnswerResult;
import com.evdanix.qbankbase.utils.QbankTimer;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.slide.contract.QbankSlideContract;
import com.evdanix.qbankbase.ui.slide.presenter.QbankSlidePresenter;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideBaseFragment;
import com.evdanix.qbankbase.view.QBankNavigationTabStrip;
import com.evdanix.qbankbase.view.guide.QbankGuide;
import com.evdanix.qbankbase.view.guide.QbankGuideBuilder;
import com.evdanix.qbankbase.view.guide.QbankGuideTip;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter's View and as the callback that slide fragments use to read the answer
 * title and the paper mode, state and source; each of those getters passes straight through to the
 * presenter.
 */
public class QBankSlideActivity extends QbankBaseActivity implements QbankSlideContract.View, QbankSlideBaseFragment.Callback {

    QBankNavigationTabStrip mSlideTabNts;
    ViewPager mSlideVp;
    ImageView mSlideReturnIv;
    ImageView mSlideJiaoJuanIv;
    Activity mActivity;
    QbankSlideContract.Presenter mPresenter;
    View mSlidePingJiaGuidV;

    /**
     * Backing list for the pager adapter, whose getItem and getCount read it directly; it stays
     * empty until the presenter calls setFragments.
     */
    ArrayList<QbankSlideBaseFragment> mFragmentList = new ArrayList<>();

    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate, so the flag already holds false while the base activity's
        // onCreate runs.
        isSetStatusBar = false;
        super.onCreate(savedInstanceState);
        mActivity = this;
        Intent intent = getIntent();
        // Without an intent every presenter argument is 0; with one, any missing extra falls back
        // to -1 instead.
        if (intent == null) {
            mPresenter = new QbankSlidePresenter(this, 0, 0, 0, 0);
        } else {
            mPresenter = new QbankSlidePresenter(this, intent.getIntExtra("QBANK_TITLE_INDEX", -1), intent.getIntExtra("QBANK_PAPER_MODE", -1), intent.getIntExtra("QBANK_PAPER_STATE", -1), intent.getIntExtra("QBANK_PAPER_SOURCE", -1));
        }

        overridePendingTransition(QbankConfig.anim.qbank_anim_slide_enter, QbankConfig.anim.qbank_anim_slide_enpty);

        setContentView(QbankConfig.layout.activity_qbank_slide);
        initView();

        // The presenter starts only after initView, because its callbacks such as setTabTitle and
        // setFragments use the tab strip and pager found there.
        mPresenter.start();

        // Waits for the first global layout of the decor view, then removes itself so
        // onLayoutReady runs once; Jelly Bean and later use removeOnGlobalLayoutListener, older
        // versions use removeGlobalOnLayoutListener.
        getActivity().getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            getActivity().getWindow().getDecorView().getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            getActivity().getWindow().getDecorView().getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                        mPresenter.onLayoutReady();
                    }
                });
    }

    private void initView() {
        mSlideTabNts = (QBankNavigationTabStrip) findViewById(QbankConfig.id.qbank_slide_tab_nts);
        mSlideVp = (ViewPager) findViewById(QbankConfig.id.qbank_slide_vp);
        mSlideReturnIv = (ImageView) findViewById(QbankConfig.id.qbank_slide_return_iv);
        mSlideJiaoJuanIv = (ImageView) findViewById(QbankConfig.id.qbank_slide_jiaojuan_iv);
        mSlidePingJiaGuidV = findViewById(QbankConfig.id.qbank_slide_pingjia_guide_v);

        mSlideVp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });

        //设置事件监听
        mSlideReturnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Posts an EventAnswerResult with eventCode 2 before closing, so subscribers still receive
        // it while this screen finishes.
        mSlideJiaoJuanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAnswerResult eventAnswerResult = new EventAnswerResult();
                eventAnswerResult.eventCode = 2;
                EventBus.getDefault().post(eventAnswerResult);
                finish();
            }
        });

        // Strip height and corner radius are given in dp and converted to pixels; setViewPager
        // comes after the styling.
        mSlideTabNts.setStripWeight(DensityUtil.dip2px(this, 6.0F));
        mSlideTabNts.setCornersRadius(DensityUtil.dip2px(this, 3.0F));
        mSlideTabNts.setAnimationDuration(200);
        mSlideTabNts.setStripColor(getResources().getColor(QbankConfig.color.qbank_daynight_group12));
        mSlideTabNts.setViewPager(mSlideVp);
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Notifies the presenter after super.finish, then overrides the transition so the exit
     * animation mirrors the one chosen in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        mPresenter.onFinish();
        overridePendingTransition(QbankConfig.anim.qbank_anim_slide_enpty, QbankConfig.anim.qbank_anim_slide_exit);
    }

    @Override
    public void setTabTitle(List<String> titles) {
        String[] str = new String[titles.size()];
        for (int i = 0; i < titles.size(); i++) {
            str[i] = titles.get(i);
        }
        mSlideTabNts.setTitles(str);
    }

    @Override
    public void setFragments(List<QbankSlideBaseFragment> fragments) {
        mFragmentList.clear();
        mFragmentList.addAll(fragments);
        mSlideVp.getAdapter().notifyDataSetChanged();
    }

    /**
     * Both input-mode methods build a fresh ImmersionBar with the same chain. They differ only in
     * the d argument and, for resize, an extra c call carrying SOFT_INPUT_ADJUST_RESIZE. Each also
     * sets the window's soft input mode directly.
     */
    @Override
    public void setInputModeAdjustPan() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.c(true).a(true, 0.2F).a(QbankConfig.color.qbank_daynight_group1).e(false)
                .a(false)
                .d(false)
                .c();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void setInputModeAdjustResize() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.c(true).a(true, 0.2F).a(QbankConfig.color.qbank_daynight_group1).e(false)
                .a(false)
                .d(true)
                .c(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .c();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void currentLastPage() {
        // Guards an empty adapter, where count - 1 would be -1; with 5 pages the pager scrolls to
        // index 4 with animation.
        if (mSlideVp != null && mSlideVp.getAdapter().getCount() > 0) {
            mSlideVp.setCurrentItem(mSlideVp.getAdapter().getCount() - 1, true);
        }
    }

    @Override
    public void hideJiaoJuan() {
        mSlideJiaoJuanIv.setVisibility(View.GONE);
    }

    /**
     * Builds a guide around mSlidePingJiaGuidV that a touch does not dismiss. The guide is kept in
     * the guide field until its onDismiss clears it and notifies the presenter, and onBackPressed
     * closes it while it is set.
     */
    @Override
    public void showPingJiaGuide() {
        QbankGuideBuilder builder = new QbankGuideBuilder();
        builder.setTargetView(mSlidePingJiaGuidV)
                .setRadius(150)
                .setDismissOnTouch(false)
                .setGravity(2)
                .setShape(1)
                .setFullScreen(false);
        builder.setListener(new QbankGuideBuilder.Listener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {
                guide = null;
                mPresenter.onGuideDismissed();
            }
        });
        QbankGuideTip tip = new QbankGuideTip();
        tip.setLayoutRes(QbankConfig.layout.qbank_guide_slide_pingjia);
        tip.setMarginTop(4);
        tip.setMarginLeft(32);
        tip.setMarginRight(24);
        tip.setMarginBottom(8);
        builder.setTip(tip);
        guide = builder.build();
        guide.setCancelable(true);
        guide.show(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer starts here with the paper mode and state, and onPause stops it. The timeout
        // listener is set again on every resume; it posts eventCode 3 without closing the screen.
        QbankTimer.getInstance().start(getPaperMode(), getPaperState());
        QbankTimer.getInstance().setTimeoutListener(new QbankTimer.TimeoutListener(){

            @Override
            public void onTimeout() {
                EventAnswerResult eventAnswerResult = new EventAnswerResult();
                eventAnswerResult.eventCode = 3;
                EventBus.getDefault().post(eventAnswerResult);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        QbankTimer.getInstance().stop();
    }

    QbankGuide guide;

    @Override
    public void onBackPressed() {
        if (guide != null) {
            guide.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Title getAnswerTitle() {
        return mPresenter.getAnswerTitle();
    }

    @Override
    public int getPaperMode() {
        return mPresenter.getPaperMode();
    }

    @Override
    public int getPaperState() {
        return mPresenter.getPaperState();
    }

    @Override
    public int getPaperSource() {
        return mPresenter.getPaperSource();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mImmersionBar is only set once one of the input-mode methods has run, so it may still be
        // null here.
        if(mImmersionBar != null){
            mImmersionBar.d();
            mImmersionBar = null;
        }
    }
}
