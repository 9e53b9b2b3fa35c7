package com.evdanix.qbankbase.ui.slide.fragment;

import android.content.Context;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;

/**
 * A page of the slide screen: the question and the paper's mode, state and source come from the
 * slide screen (its Callback), handed over when the page is made (the pager asks pages before it
 * attaches them) and again when it attaches.
 */
public class QbankSlideBaseFragment extends QbankBaseFragment {

    public interface Callback {
        Title getAnswerTitle();

        int getPaperMode();

        int getPaperState();

        int getPaperSource();
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    private Callback callback() {
        return callback;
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
