/*
 * Receives the city list built off the main thread and, on the main looper, installs it as the
 * search field's suggestion adapter, which suggests from the first typed character.
 */
package duia.exem_time_select.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.exem_time_select.adapter.SearchResultAdapter;
import duia.exem_time_select.entity.HotCrty;

import java.util.List;

/**
 * The cities are read: the search field suggests from them from the first letter typed.
 */
class CityListHandler extends Handler {
    private final FuzzySelActivity activity;

    CityListHandler(FuzzySelActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // msg.obj is taken as the List<HotCrty> that SearchThread sends.
        activity.adapterSelect = new SearchResultAdapter(activity, (List<HotCrty>) msg.obj, activity.resultCountHandler);
        activity.search.setThreshold(1);
        activity.search.setAdapter(activity.adapterSelect);
    }
}
