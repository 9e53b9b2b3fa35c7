/*
 * Opens the exam dates of the city picked from the search suggestions and closes the search
 * screen.
 */
package duia.exem_time_select.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.duiba.kjb_lib.util.KJBUtils;

import duia.exem_time_select.IntentUtil;

/**
 * A suggested city picked: its exam dates open in place of the search.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final FuzzySelActivity activity;

    SearchItemClickListener(FuzzySelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter's current filtered list, so the position matches the
        // suggestion shown.
        String name = activity.adapterSelect.getItem(position);
        IntentUtil.jumpExanTimeWebview(activity, KJBUtils.getGroupIdByKjbLib(activity), 1, name);
        activity.finish();
    }
}
