/*
 * Adapts the shared exam-point page of the wrong-question screen to the online question bank. It
 * supplies the online expandable adapter, the online wrong-question DAO and the online answer
 * activity, and it totals the first-level counts for the heading.
 */
package com.evdanix.online_qbank.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evdanix.online_qbank.db.OnlineUserTitleWrong_Dao;
import com.evdanix.online_qbank.ui.Online_qbank_AnswerActivity_;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.example.duia.olqbank.ui.find.ErrorJLLeftPager;

/**
 * 消灭错题 考点pager
 */
public class Online_ErrorJLLeftPager extends ErrorJLLeftPager {

    public Online_ErrorJLLeftPager(Context context) {
        super(context);
    }

    @Override
    public void new_Adapter() {
        jiaExpandableAdapter = new Online_JiaExpandableAdapter_Arrow(context, firstExampoint, secondExampoint, examPoint1Counts, examPoint2Counts, "wrong");
    }

    /**
     * 显示题的数字
     */
    @Override
    public void show_titleCount() {
        // Counts are stored as strings, and null or empty entries are skipped; for example, "3",
        // "" and "4" show 共错题7道. A non-numeric entry makes parseInt throw.
        if (examPoint1Counts != null) {

            int title_count = 0;
            for (int i = 0; i < examPoint1Counts.size(); i++) {

                if (examPoint1Counts.get(i) != null && !examPoint1Counts.get(i).equals("")) {
                    title_count += Integer.parseInt(examPoint1Counts.get(i));
                }
            }

            online_count.setVisibility(View.VISIBLE);
            online_count.setText("共错题" + title_count + "道");
        }

    }

    /**
     * 获得dao
     *
     * @return
     */
    @Override
    public UserTitleWrong_Dao getUserTitleWrong_Dao() {
        // A new DAO is created on each call, so the base pager reads wrong questions from the
        // online tables.
        return new OnlineUserTitleWrong_Dao(context);
    }

    /**
     * 跳转
     */
    @Override
    public Intent jump_OlqbankAnswerActivity() {
        return new Intent(context, Online_qbank_AnswerActivity_.class);
    }
}
