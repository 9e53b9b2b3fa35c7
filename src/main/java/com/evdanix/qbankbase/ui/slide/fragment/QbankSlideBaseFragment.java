package com.evdanix.qbankbase.ui.slide.fragment;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;

/**
 * A page of the slide screen: the question and the paper's mode, state and source come from the
 * hosting activity (its Callback).
 */
public class QbankSlideBaseFragment extends QbankBaseFragment {

    public interface Callback {
        Title getAnswerTitle();

        int getPaperMode();

        int getPaperState();

        int getPaperSource();
    }

    private Callback callback() {
        return (Callback) getActivity();
    }

    public Title getAnswerTitle() {
        return callback().getAnswerTitle();
    }

    public int getPaperMode() {
        return callback().getPaperMode();
    }

    public int getPaperState() {
        return callback().getPaperState();
    }

    public int getPaperSource() {
        return callback().getPaperSource();
    }
}
