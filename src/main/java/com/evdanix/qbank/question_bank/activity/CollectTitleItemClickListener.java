/*
 * Opens QBankSolutionActivity for the collected title at the clicked position. The intent carries
 * the title's paper id, the collected-titles flag and that one title id as a string.
 */
package com.evdanix.qbank.question_bank.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.qbank.question_bank.bean.UserTitleCollect;

/**
 * A collected title picked: its analysis opens (as a collected title).
 */
class CollectTitleItemClickListener implements AdapterView.OnItemClickListener {
    private final MyQuestionActivity activity;

    CollectTitleItemClickListener(MyQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserTitleCollect collect = activity.collectList.get(position);
        Intent intent = new Intent(activity, QBankSolutionActivity.class);
        // The paper id is unboxed here, so a collect entry with a null paper id throws on click.
        intent.putExtra("paper_id", collect.getPaperId().intValue());
        intent.putExtra("isCollectTitles", true);
        // Sent as text under title_List, holding a single id.
        intent.putExtra("title_List", String.valueOf(collect.getTitleId()));
        activity.startActivity(intent);
    }
}
