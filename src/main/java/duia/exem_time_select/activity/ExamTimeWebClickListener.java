/*
 * Handles the exam-date page's share, back and retry clicks, using page state that
 * ExamTimeWebViewClient keeps on the activity.
 */
package duia.exem_time_select.activity;

import android.view.View;

import com.evdanix.duiba.kjb_lib.util.IntentUtil;

import duia.exem_time_select.R;

/**
 * The exam-date page's clicks: share the page shown, back, and retry after a failed load.
 */
class ExamTimeWebClickListener implements View.OnClickListener {
    private final ExamTimeWebActivity activity;

    ExamTimeWebClickListener(ExamTimeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bar_right) {
            // Until a page has finished loading, the share falls back to the first address and the
            // city name.
            String url = activity.fenXiangurlString != null ? activity.fenXiangurlString : activity.firstUrlString;
            String title = activity.urlTitle != null ? activity.urlTitle : activity.crtyName;
            IntentUtil.sendShareBroadCast(activity, title, url, "", title);
        } else if (v.getId() == R.id.bar_back) {
            activity.finish();
        } else if (v.getId() == R.id.againbutton) {
            // The flag is raised again before the reload so that the client records the reloaded
            // page when it finishes.
            activity.weponchengg = true;
            activity.nonetwork_layout.setVisibility(View.GONE);
            activity.webView.loadUrl(activity.firstUrlString);
        }
    }
}
