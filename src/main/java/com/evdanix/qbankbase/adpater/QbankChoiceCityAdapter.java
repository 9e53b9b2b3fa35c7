/*
 * Supplies one centred TextView per city for the filter list, built in code instead of inflated
 * from a layout; setData swaps the whole list and refreshes the view.
 */
package com.evdanix.qbankbase.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.CityList;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities of the city filter.
 */
public class QbankChoiceCityAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts as an empty list so getCount works before setData. setData keeps the caller's list
     * itself, and it must not be null because getCount calls size on it.
     */
    private List<CityList.City> data = new ArrayList<>();

    public QbankChoiceCityAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CityList.City> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        CityList.City item = data.get(position);
        // Only an entry with id -1 and an empty or null name reads 全部; a -1 entry that has a name
        // shows that name instead.
        view.setText(item.getId() == -1 && android.text.TextUtils.isEmpty(item.getName()) ? "全部" : item.getName());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 28, 0, 28);
        return view;
    }
}
