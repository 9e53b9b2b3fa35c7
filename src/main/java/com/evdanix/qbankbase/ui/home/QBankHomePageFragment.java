/*
 * Listens on the EventBus only between onStart and onStop, so refresh and subject-change events
 * that arrive while stopped are not heard; onResume loads anyway when the screen comes back. Each
 * load reaches the two child pages only through a posted event, never by a direct call, so the
 * pages must subscribe to HOME_REFRESH_DISPATCH themselves. The six entry views share one click
 * handler that picks the activity by view id.
 */
package com.evdanix.qbankbase.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.qbankbase.QbankConfig;
import com.evdanix.qbankbase.api.QbankApiRequest;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.config.QbankPaperTypeConfig;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.net.QbankCallback;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.ui.qbanklist.QbankChapterTestActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankExamPointActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankRealQuestionsActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankSpecialPracticeActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankXqActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The body of the question bank's home: the user's figures in two pages (days to the exam and
 * target score; questions done and correct rate) and the ways into practice. The figures load on
 * each resume, on a refresh and when the subject changes; they go to the pages as a
 * HOME_REFRESH_DISPATCH event (null without figures), and the host hears finishRefresh.
 */
public class QBankHomePageFragment extends QbankBaseFragment implements View.OnClickListener {

    /**
     * Implemented by the parent fragment, if there is one, to learn that a load ended, whether it
     * succeeded or failed.
     */
    public interface HomePageListener {
        void finishRefresh();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(QbankConfig.layout.fragment_qbank_home_page, container, false);
        // Every id here must exist in the inflated layout, since a missing view would make
        // setOnClickListener throw.
        int[] entries = {QbankConfig.id.qbank_home_page_chapter, QbankConfig.id.qbank_home_page_special, QbankConfig.id.qbank_home_page_point,
                QbankConfig.id.qbank_home_page_real, QbankConfig.id.qbank_home_page_inner, QbankConfig.id.qbank_home_page_xq};
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pages are added only on a fresh creation; after a restore the child fragment manager
        // brings them back itself, and adding again would stack duplicates. commitNow adds them
        // before this method returns.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(QbankConfig.id.qbank_home_page_day_fl, new QBankHomeDayAndScorePageFragment())
                    .add(QbankConfig.id.qbank_home_page_rate_fl, new QBankHomeQuestionNumAndCorrectRatePageFragment())
                    .commitNow();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop so each start registers once; EventBus throws if the
        // same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the figures are reloaded each time the
        // screen returns.
        loadStatistics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(EventMsg msg) {
        // Only these two codes start a load. The dispatch event this fragment posts itself also
        // arrives here as an EventMsg and is ignored, which keeps a load from triggering another.
        if (msg.eventCode == EventMsg.HOME_REFRESH_MSG_CODE || msg.eventCode == EventMsg.SUBJECT_CHANGE_MSG_CODE) {
            loadStatistics();
        }
    }

    private void loadStatistics() {
        // The sku and subject codes are read again on each call, so a load after a subject change
        // asks for the new subject.
        new QbankApiRequest().requestStatistics(this, QbankSubjectConfig.getInstance().getSkuCode(), QbankSubjectConfig.getInstance().getSubjectCode(),
                new QbankCallback<UserSubjectStatistics>() {
                    @Override
                    public void onSuccess(UserSubjectStatistics statistics) {
                        dispatch(statistics);
                    }

                    @Override
                    public void onFailure(int code, String message, String ssoUrl) {
                        // A failure still dispatches (with null), so the pages are updated and the
                        // host's refresh still ends.
                        dispatch(null);
                    }
                });
    }

    private void dispatch(UserSubjectStatistics statistics) {
        EventBus.getDefault().post(new EventMsg<>(EventMsg.HOME_REFRESH_DISPATCH_MSG_CODE, statistics));
        // getParentFragment is null when this fragment sits directly in an activity; instanceof is
        // then false and no one is told.
        if (getParentFragment() instanceof HomePageListener) {
            ((HomePageListener) getParentFragment()).finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        // Real and inner papers open the same list activity, told apart by QBANK_PAPERTYPE; only
        // the real papers turn on QBANK_CITY_FILTER_ENABLE.
        if (id == QbankConfig.id.qbank_home_page_chapter) {
            intent = new Intent(mContext, QbankChapterTestActivity.class);
        } else if (id == QbankConfig.id.qbank_home_page_special) {
            intent = new Intent(mContext, QbankSpecialPracticeActivity.class);
        } else if (id == QbankConfig.id.qbank_home_page_point) {
            intent = new Intent(mContext, QbankExamPointActivity.class);
        } else if (id == QbankConfig.id.qbank_home_page_real) {
            intent = new Intent(mContext, QbankRealQuestionsActivity.class).putExtra("QBANK_PAPERTYPE", QbankPaperTypeConfig.PaperType.realPaperType())
                    .putExtra("QBANK_CITY_FILTER_ENABLE", 2);
        } else if (id == QbankConfig.id.qbank_home_page_inner) {
            intent = new Intent(mContext, QbankRealQuestionsActivity.class).putExtra("QBANK_PAPERTYPE", QbankPaperTypeConfig.PaperType.innerPaperType());
        } else {
            intent = new Intent(mContext, QbankXqActivity.class);
        }
        startActivity(intent);
    }
}
