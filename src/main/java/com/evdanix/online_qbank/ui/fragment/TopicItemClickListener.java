/*
 * Chooses what a tap on a real-exam row opens. It reads the paper from the fragment's papers list,
 * looks up that paper's user record, and calls one of the fragment's two jump methods.
 */
package com.evdanix.online_qbank.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.Userpaper_Dao;

/**
 * A real-exam paper of the list: handed in, it opens its report, otherwise the paper.
 */
public class TopicItemClickListener implements AdapterView.OnItemClickListener {
    private final Online_qbankTopicFragment fragment;

    public TopicItemClickListener(Online_qbankTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int paperId = fragment.papers.get(position).getId();
        // If no user paper is found, or its status is anything but 3, the paper's answer screen
        // opens.
        Userpaper userpaper = new Userpaper_Dao(fragment.context).findone_nan_pId(paperId);
        if (userpaper != null && userpaper.getStatus() == 3) {
            fragment.jump_OlqbankChapterReportActivity(paperId);
        } else {
            fragment.jump_OlqbankAnswerActivity(paperId);
        }
    }
}
