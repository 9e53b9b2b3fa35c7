package com.evdanix.qbank.question_bank.common.app;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * The ssx title bar: no bottom line under the bar, a white title.
 */
public class TitleBarStyler {

    public static void apply(View bottomLine, TextView title) {
        if (bottomLine != null) {
            bottomLine.setVisibility(View.GONE);
        }
        title.setTextColor(Color.WHITE);
    }

    public static void applyStyle(View bottomLine, TextView title) {
        apply(bottomLine, title);
    }
}
