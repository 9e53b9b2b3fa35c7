package com.evdanix.qbankbase.view;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.evdanix.qbankbase.bean.Title;

/**
 * The question dialog opened from a page (fragment) of the slide screen.
 */
public class QbankQuestionDialog extends QuestionDialog {

    public QbankQuestionDialog(Context context) {
        super(context);
    }

    public void show(Fragment fragment, Title title, String des) {
        show(fragment.getActivity(), title, des);
    }
}
