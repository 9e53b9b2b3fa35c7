/*
 * Lists the real-exam papers of the current subject and sends each tap to one of two screens.
 * initView builds the list and initData fills it, so initData needs initView to have run first;
 * loaddata checks this by testing the list view for null. The click listener reads the papers
 * field at the moment of the click, so a reload changes what each row opens without adding a new
 * listener. Both screens get the paper's id under "paperid" and the tag "topic" under
 * "title_type".
 */
package com.example.duia.olqbank.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.duia.olqbank.adapter.OlqbankTopicAdapter;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.OlqbankAnswerActivity;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;
import com.example.duia.olqbank.ui.OlqbankChapterReportActivity;
import com.example.olqbankbase.R;

import java.util.ArrayList;

/**
 * The real-exam papers of the subject: a paper handed in opens its report, any other its answer screen.
 */
public class OlqbankTopicFragment extends OlqbankBaseFragment {
    public ArrayList<Paper> papers;
    public ListView lv_olqbank_topic;

    @Override
    public View initView() {
        view = View.inflate(context, R.layout.olqbank_topic_fragment, null);
        lv_olqbank_topic = (ListView) view.findViewById(R.id.lv_olqbank_topic);
        return view;
    }

    @Override
    public void initData() {
        // Papers come from the local database, filtered by the subject code of the cached version.
        // The cast needs the DAO to return an ArrayList.
        papers = (ArrayList<Paper>) new Paper_Dao(context).getPaperListByTopic(Cache.getVersion().getSubjectCode());
        lv_olqbank_topic.setAdapter(new OlqbankTopicAdapter(context, papers));
        // The listener is set again on every reload; each call replaces the one set before.
        lv_olqbank_topic.setOnItemClickListener(getItemClickListener());
    }

    /** Reloads the page (when the home screen turns to it). */
    public void loaddata() {
        // The view is null until initView has run, so a reload that arrives earlier does nothing.
        if (lv_olqbank_topic != null) {
            initData();
        }
    }

    public AdapterView.OnItemClickListener getItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position picks the paper, and its id is used from here on. Both the
                // saved-progress lookup and the screen opened use this id.
                int paperId = papers.get(position).getId();
                Userpaper userpaper = new Userpaper_Dao(context).findone_nan_pId(paperId);
                // Only a saved record whose status is 3 opens the report. No record, or any other
                // status, opens the answer screen.
                if (userpaper != null && userpaper.getStatus() == 3) {
                    jump_OlqbankChapterReportActivity(paperId);
                } else {
                    jump_OlqbankAnswerActivity(paperId);
                }
            }
        };
    }

    /**
     * The parameter receives a paper id, not a row position, and is passed on as "paperid".
     */
    public void jump_OlqbankAnswerActivity(int position) {
        startActivity(new Intent(context, OlqbankAnswerActivity.class).putExtra("paperid", position).putExtra("title_type", "topic"));
    }

    public void jump_OlqbankChapterReportActivity(int position) {
        startActivity(new Intent(context, OlqbankChapterReportActivity.class).putExtra("paperid", position).putExtra("title_type", "topic"));
    }
}
