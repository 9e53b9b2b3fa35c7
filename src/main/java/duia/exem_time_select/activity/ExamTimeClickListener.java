package duia.exem_time_select.activity;

import android.view.View;

import duia.exem_time_select.IntentUtil;
import duia.exem_time_select.R;

/**
 * The picker's clicks: the search bar opens the city search, back closes the picker.
 */
class ExamTimeClickListener implements View.OnClickListener {
    private final ExamTimeActivity activity;

    ExamTimeClickListener(ExamTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shuru) {
            IntentUtil.jumpFuzzySelActivity(activity);
        } else if (v.getId() == R.id.bar_back) {
            activity.finish();
        }
    }
}
