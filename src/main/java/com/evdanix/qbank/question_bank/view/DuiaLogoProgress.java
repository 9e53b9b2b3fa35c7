package com.evdanix.qbank.question_bank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The duia-style loading indicator shown while a list loads.
 */
public class DuiaLogoProgress extends ProgressBar {
    public DuiaLogoProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
