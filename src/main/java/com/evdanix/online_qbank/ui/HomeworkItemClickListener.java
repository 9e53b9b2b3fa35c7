/*
 * Handles a tap on a course row of the homework list. With no paper attached it only shows a
 * toast. Otherwise it looks up the user's local record of that paper and opens the report when the
 * status is 3, or the answering screen in any other case.
 */
package com.evdanix.online_qbank.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.online_qbank.bean.OnlineCurse;
import com.evdanix.online_qbank.db.OnlineUserpaper_Dao;
import com.example.duia.olqbank.bean.Userpaper;

import java.util.ArrayList;

/**
 * A course of the homework list: no paper yet tells so, a handed-in paper opens its report, any other the paper.
 */
public class HomeworkItemClickListener implements AdapterView.OnItemClickListener {
    private final Online_qbankHomeworkPaperList activity;
    private final ArrayList<OnlineCurse> curseList;

    public HomeworkItemClickListener(Online_qbankHomeworkPaperList activity, ArrayList<OnlineCurse> curseList) {
        this.activity = activity;
        this.curseList = curseList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A paper id of 0 or below means the course has no paper.
        int paperId = curseList.get(position).getPaper_id();
        if (paperId <= 0) {
            activity.showToast("老师还没上传试卷");
            return;
        }
        Userpaper userpaper = new OnlineUserpaper_Dao(activity).findone_nan_pId(paperId);
        // No local record, or any status other than 3, opens the paper for answering.
        if (userpaper != null && userpaper.getStatus() == 3) {
            activity.jump_OlqbankChapterReportActivity(paperId);
        } else {
            activity.jump_OlqbankAnswerActivity(paperId);
        }
    }
}
