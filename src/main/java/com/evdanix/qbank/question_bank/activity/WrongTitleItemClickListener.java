/*
 * Opens the redo screen for a paper from the wrong book when it is tapped, passing that paper's id
 * and its wrong titles.
 */
package com.evdanix.qbank.question_bank.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * A paper of the wrong book picked: its wrong titles open to be done again.
 */
class WrongTitleItemClickListener implements AdapterView.OnItemClickListener {
    private final MyQuestionActivity activity;

    WrongTitleItemClickListener(MyQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes wrongList directly, and each entry is read as a Map.
        Map wrong = (Map) activity.wrongList.get(position);
        Intent intent = new Intent(activity, QuestionShowActivity.class);
        // "paperId" is cast to Integer and "title_List" to String. An entry holding other types
        // fails at these casts.
        intent.putExtra("paper_id", (Integer) wrong.get("paperId"));
        intent.putExtra("title_List", (String) wrong.get("title_List"));
        activity.startActivity(intent);
    }
}
