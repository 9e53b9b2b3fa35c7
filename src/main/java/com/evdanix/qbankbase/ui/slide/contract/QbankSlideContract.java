/*
 * Pairs the slide screen's view with its presenter. The presenter decides the pages, tab titles,
 * input mode and starting page, and the view applies them. The presenter also answers the question
 * and paper values that the pages read.
 */
package com.evdanix.qbankbase.ui.slide.contract;

import android.app.Activity;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideBaseFragment;

import java.util.List;

/**
 * The slide screen beside a question: its pages (working space, analysis, evaluation) and tabs.
 */
public interface QbankSlideContract {

    interface View {
        Activity getActivity();

        /**
         * The presenter passes titles in the same order as the fragments it gives to setFragments,
         * so the two lists match by position.
         */
        void setTabTitle(List<String> titles);

        void setFragments(List<QbankSlideBaseFragment> fragments);

        void setInputModeAdjustPan();

        void setInputModeAdjustResize();

        void currentLastPage();

        void hideJiaoJuan();

        void showPingJiaGuide();
    }

    interface Presenter {
        void start();

        void onLayoutReady();

        void onGuideDismissed();

        void onFinish();

        Title getAnswerTitle();

        int getPaperMode();

        int getPaperState();

        int getPaperSource();
    }
}
