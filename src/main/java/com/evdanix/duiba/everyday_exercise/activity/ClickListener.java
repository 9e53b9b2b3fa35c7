/*
 * Dispatches the answer screen's clicks by view id. The answer card receives the current minute
 * and second, the paper id and the paper time. Moving forward is delegated to the activity's next.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.view.View;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;

/**
 * 答题界面：返回（未交卷时先确认放弃）、答题卡、上一题、下一题
 */
class ClickListener implements View.OnClickListener {
    private final AnswerActivity activity;

    ClickListener(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bar_back) {
            activity.openPopOrBack();
        } else if (id == R.id.bar_right) {
            IntentUtil.jumpAnswerCardActivity(activity, activity.minute, activity.second, activity.paperId, activity.paperTime);
        } else if (id == R.id.answer_up_layout) {
            // At index 0 the click is ignored, so the pager is never asked for position -1.
            if (activity.answerVp.getCurrentItem() > 0) {
                activity.answerVp.setCurrentItem(activity.answerVp.getCurrentItem() - 1);
            }
        } else if (id == R.id.answer_next_layout) {
            activity.next();
        }
    }
}
