/*
 * Builds the report screen for a handed-in paper: onCreate sets the layout and title, wires the
 * back and redo buttons, and on first creation adds the score fragment to the top container and
 * the answer-card fragment to the list container. The redo button passes the intent's title_type
 * through get_typeNew, starts OlqbankAnswerActivity for the same paperid, and closes this screen.
 */
package com.example.duia.olqbank.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.example.duia.olqbank.ui.fragment.OlqbankReportFragment;
import com.example.duia.olqbank.ui.fragment.OlqbankReportListFragment;
import com.example.olqbankbase.R;

/**
 * The report of a handed-in paper: the score (page 0) above the answer card (page 1). "重做" answers the paper again
 * in its own mode (the mode a wrong-question retry came from).
 */
public class OlqbankChapterReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.olqbank_chapter_report);
        ((TextView) findViewById(R.id.olqbank_report_title)).setText("练习报告");
        findViewById(R.id.olqbank_report_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.olqbank_report_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump_OlqbankAnswerActivity(get_typeNew(getIntent().getStringExtra("title_type")));
                // Closing the report after starting the new attempt keeps the old result out of
                // the back stack.
                finish();
            }
        });
        // After a recreation the fragment manager restores both fragments itself, so adding them
        // again would stack duplicates in each container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.olqbank_report_top, getfragment(0))
                    .add(R.id.olqbank_report_list, getfragment(1))
                    .commit();
        }
    }

    public Fragment getfragment(int i) {
        // Any index other than 0 yields the answer card.
        return i == 0 ? new OlqbankReportFragment() : new OlqbankReportListFragment();
    }

    /**
     * title_type must be present in the intent, because equals is called on it; for example
     * "topic_xiaomiewrong" becomes "topic", and any other value comes back unchanged.
     */
    public String get_typeNew(String fragmentCode) {
        if (fragmentCode.equals("chapter_xiaomiewrong")) {
            return "chapter";
        } else if (fragmentCode.equals("topic_xiaomiewrong")) {
            return "topic";
        }
        return getIntent().getStringExtra("title_type");
    }

    public void jump_OlqbankAnswerActivity(String type) {
        // A missing paperid is passed on as 0.
        startActivity(new Intent(this, OlqbankAnswerActivity.class).putExtra("paperid", getIntent().getIntExtra("paperid", 0)).putExtra("title_type", type));
    }
}
