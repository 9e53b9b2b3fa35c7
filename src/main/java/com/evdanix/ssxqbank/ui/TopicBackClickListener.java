/*
 * Closes the topic screen when its back button is tapped, by finishing the activity passed in at
 * construction.
 */
package com.evdanix.ssxqbank.ui;

import android.view.View;

/**
 * The topic screen's back button.
 */
public class TopicBackClickListener implements View.OnClickListener {
    private final OlqbankSsxTopicActivity activity;

    public TopicBackClickListener(OlqbankSsxTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
