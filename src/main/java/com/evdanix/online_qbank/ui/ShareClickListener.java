/*
 * Connects the collect popup to the answer screen's collect DAO. It passes the screen's
 * collect_source with every save and delete, and the popup gets the DAO's result back.
 */
package com.evdanix.online_qbank.ui;

import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.view.Olqbank_pop;

/**
 * Collects and uncollects a homework question from the collect/share popup.
 */
public class ShareClickListener implements Olqbank_pop.Operation_db {
    private final Online_qbankAnswerActivity activity;

    public ShareClickListener(Online_qbankAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean delete_db(Title title, Paper paper) {
        return activity.getUserTitleCollect_Dao().dele_byTitle_ID(title, paper, activity.collect_source);
    }

    @Override
    public boolean save_db(Title title, Paper paper) {
        // The screen's DAO and collect_source are read on each call, not stored here.
        return activity.getUserTitleCollect_Dao().saveCollect_byTitle(title, paper, activity.collect_source);
    }
}
