/*
 * Opens a homework paper on the answer screen when it is tapped in the homework list.
 */
package com.evdanix.qbank.question_bank.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.qbank.question_bank.bean.Paper;

/**
 * A homework paper picked (the list's header is no paper): it opens to be answered.
 */
class HeaderItemClickListener implements AdapterView.OnItemClickListener {
    private final HomeworkListActivity activity;

    HeaderItemClickListener(HomeworkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the list's own adapter, so a header row gives back its
        // own item instead of shifting the papers.
        Object item = parent.getItemAtPosition(position);
        // Any row whose item is not a Paper is ignored, and that includes the header.
        if (item instanceof Paper) {
            Intent intent = new Intent(activity, QBankAnswerActivity.class);
            intent.putExtra("paper_id", ((Paper) item).getId());
            activity.startActivity(intent);
        }
    }
}
