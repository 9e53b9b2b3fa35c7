/*
 * Filters the city list for the search field's suggestions off the main thread and publishes the
 * matches on it. performFiltering builds a fresh match list from the full list. publishResults
 * swaps that list in as the shown one, redraws, and sends the match count to the handler. The full
 * list never changes; only the shown list does.
 */
package duia.exem_time_select.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import duia.exem_time_select.R;
import duia.exem_time_select.entity.HotCrty;

import java.util.ArrayList;
import java.util.List;

/**
 * The city search's suggestions: the cities whose name holds the text typed or whose pinyin starts
 * with it. Each search's count goes to the handler (0 shows "no result").
 */
public class SearchResultAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final List<HotCrty> cities;
    private final Handler countHandler;
    /**
     * Starts empty, so nothing is suggested until the first filter result is published.
     */
    private List<HotCrty> shown = new ArrayList<>();

    public SearchResultAdapter(Context context, List<HotCrty> cities, Handler countHandler) {
        this.context = context;
        this.cities = cities;
        this.countHandler = countHandler;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public String getItem(int position) {
        // Positions index the shown matches, not the full city list.
        return shown.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kjb_exam_time_select_item_search, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(getItem(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<HotCrty> found = new ArrayList<>();
                // The key is trimmed and lower-cased; a null or blank constraint yields no matches
                // and a count of 0.
                String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                if (key.length() > 0) {
                    for (HotCrty city : cities) {
                        // The name test is case-sensitive against the lower-cased key, and the
                        // pinyin test is a prefix match, so the key "bei" finds a city whose
                        // pinyin is "beijing".
                        if (city.getName().contains(key) || city.getSortLettersString().toLowerCase().startsWith(key)) {
                            found.add(city);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (List<HotCrty>) results.values;
                notifyDataSetChanged();
                // arg1 carries the count; a count of 0 makes the activity show its no-result view.
                Message.obtain(countHandler, 0, results.count, 0).sendToTarget();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // When a suggestion is picked, the field's text is the item itself, which getItem
                // returns as the city name string.
                return (String) resultValue;
            }
        };
    }
}
