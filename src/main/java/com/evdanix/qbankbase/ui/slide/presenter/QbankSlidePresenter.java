/*
 * Turns the mode, state and source fixed at construction into the slide screen. start() builds the
 * pages and tabs and sets up the view, and onLayoutReady() may show the one-time evaluation guide.
 * The getters feed the pages their question and paper values through the activity callback. The
 * question is read from PaperManager on each call rather than kept.
 */
package com.evdanix.qbankbase.ui.slide.presenter;

import android.content.Context;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.ui.slide.contract.QbankSlideContract;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideAnalyzeFragment;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideBaseFragment;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideFenLuAnswerFragment;
import com.evdanix.qbankbase.utils.PaperManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the slide screen for the question at titleIndex of the held paper: a classification
 * question being answered (state 0 or 2) gets its answer sheet ("作答"); a handed-in paper (state 4
 * or 100), or a practice (mode 1), gets the analysis ("解析", where state 4 evaluates). While the
 * paper waits for evaluation the evaluation page comes first into view, and its guide shows once.
 */
public class QbankSlidePresenter implements QbankSlideContract.Presenter {
    private final QbankSlideContract.View view;
    private final int titleIndex;
    private final int paperMode;
    private final int paperState;
    private final int paperSource;

    public QbankSlidePresenter(QbankSlideContract.View view, int titleIndex, int paperMode, int paperState, int paperSource) {
        this.view = view;
        this.titleIndex = titleIndex;
        this.paperMode = paperMode;
        this.paperState = paperState;
        this.paperSource = paperSource;
    }

    @Override
    public void start() {
        Title title = getAnswerTitle();
        List<String> titles = new ArrayList<>();
        List<QbankSlideBaseFragment> fragments = new ArrayList<>();
        // Example: state 2 with template 9 and mode 1 gives two pages, 作答 then 解析, sets a resize
        // input mode, and leaves the hand-in control shown.
        boolean answering = paperState == 0 || paperState == 2;
        if (title != null && title.getTitleTemplate() == 9 && answering) {
            titles.add("作答");
            fragments.add(new QbankSlideFenLuAnswerFragment());
        }
        // State 4 is not answering, so a handed-in paper gets a single page titled 评价. A null
        // question leaves both lists empty.
        if (title != null && (!answering || paperMode == 1)) {
            titles.add(paperState == 4 ? "评价" : "解析");
            fragments.add(new QbankSlideAnalyzeFragment());
        }
        // This runs even without a question: hand-in is hidden once the paper is no longer being
        // answered, and also in modes 4 and 5.
        if (!answering || paperMode == 4 || paperMode == 5) {
            view.hideJiaoJuan();
        }
        // Resize is used only for a template-9 question being answered; every other case, a null
        // question included, pans.
        if (title != null && title.getTitleTemplate() == 9 && answering) {
            view.setInputModeAdjustResize();
        } else {
            view.setInputModeAdjustPan();
        }
        for (QbankSlideBaseFragment fragment : fragments) {
            // The activity must implement the fragment Callback, or this cast throws. Pages get
            // the callback now because the pager may query them before onAttach.
            fragment.setCallback((QbankSlideBaseFragment.Callback) view.getActivity());
        }
        view.setTabTitle(titles);
        view.setFragments(fragments);
        // State 4 moves the view to its last page, which is the evaluation page built above.
        if (paperState == 4) {
            view.currentLastPage();
        }
    }

    @Override
    public void onLayoutReady() {
        Context context = view.getActivity();
        // The flag defaults to true and is cleared before the guide shows, so the guide appears
        // only on the first state-4 layout.
        if (paperState == 4 && context.getSharedPreferences("qbank-setting", Context.MODE_PRIVATE)
                .getBoolean("QBANK_FIRST_SHOW_PINGJIA", true)) {
            context.getSharedPreferences("qbank-setting", Context.MODE_PRIVATE).edit().putBoolean("QBANK_FIRST_SHOW_PINGJIA", false).apply();
            view.showPingJiaGuide();
        }
    }

    @Override
    public void onGuideDismissed() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public Title getAnswerTitle() {
        // Returns null when no paper is held or titleIndex lies outside it; start() then builds no
        // pages.
        return PaperManager.getInstance().getTitle(titleIndex);
    }

    @Override
    public int getPaperMode() {
        return paperMode;
    }

    @Override
    public int getPaperState() {
        return paperState;
    }

    @Override
    public int getPaperSource() {
        return paperSource;
    }
}
