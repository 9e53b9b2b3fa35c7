package duia.exem_time_select.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.duiba.kjb_lib.util.KJBUtils;

import duia.exem_time_select.IntentUtil;
import duia.exem_time_select.entity.HotCrty;

/**
 * A city picked from the list opens its exam dates; the hot cities' row handles its own buttons.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    private final ExamTimeActivity activity;

    CityItemClickListener(ExamTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0 && activity.reCtiylist.size() > 0) {
            return;
        }
        HotCrty city = (HotCrty) activity.adapter.getItem(position);
        IntentUtil.jumpExanTimeWebview(activity, KJBUtils.getGroupIdByKjbLib(activity), 1, city.getName());
    }
}
