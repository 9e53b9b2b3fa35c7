package com.evdanix.ssxqbank.ui;

import android.graphics.Rect;
import android.view.View;

import com.evdanix.ssxqbank.view.OlqbankSsxMenuPopwindow;

/**
 * The topic screen's menu: unfinished, wrong and collected papers of this bank (made on the first
 * tap, below the status bar; a second tap closes it).
 */
public class TopicMenuClickListener implements View.OnClickListener {
    private final OlqbankSsxTopicActivity activity;

    public TopicMenuClickListener(OlqbankSsxTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.qbank_menuPopwindow == null) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            activity.statusBarHeight.add(0, frame.top);
            activity.qbank_menuPopwindow = new OlqbankSsxMenuPopwindow(activity, activity.statusBarHeight, false);
        }
        if (activity.qbank_menuPopwindow.isShowing()) {
            activity.qbank_menuPopwindow.dismiss();
        } else {
            activity.qbank_menuPopwindow.showAsDropDown(new View(activity), "章节练习".equals(activity.type) ? 0 : 1);
        }
    }
}
