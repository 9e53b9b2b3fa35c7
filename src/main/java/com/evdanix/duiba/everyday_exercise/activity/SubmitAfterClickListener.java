/*
 * Click handler for the post-submit screen. Every click closes the activity. A click on
 * submit_after_confirm whose label matches either see-solution string first opens the solution
 * screen for activity.paperId.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.view.View;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;

/**
 * 交卷结果：关闭；结果已出时确认按钮为“查看解析”
 */
class SubmitAfterClickListener implements View.OnClickListener {
    private final SubmitAfterActivity activity;

    SubmitAfterClickListener(SubmitAfterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_after_confirm) {
            // The choice depends on the button's current text, so whatever set that label decides
            // whether solutions open; contentEquals compares the String with the contents of the
            // CharSequence.
            CharSequence text = ((TextView) v).getText();
            if (activity.getString(R.string.kjb_exe_text_anser_see_selusion).contentEquals(text)
                    || activity.getString(R.string.kjb_exe_see_solution).contentEquals(text)) {
                IntentUtil.jumpSeeSolutionActivity(activity, activity.paperId, null, 0);
            }
        }
        activity.finish();
    }
}
