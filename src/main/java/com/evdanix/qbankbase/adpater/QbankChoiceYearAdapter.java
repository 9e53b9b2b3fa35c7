/*
 * Supplies one centred TextView per year for the year filter, built in code; setData replaces the
 * list and refreshes the view.
 */
package com.evdanix.qbankbase.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.ListYearVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The years of the year filter (-1 shows as 全部).
 */
public class QbankChoiceYearAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so getCount works before setData; setData stores the caller's list as given,
     * and it must not be null because getCount calls size on it.
     */
    private List<ListYearVo.Year> data = new ArrayList<>();

    public QbankChoiceYearAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ListYearVo.Year> data) {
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
        ListYearVo.Year item = data.get(position);
        // Any value other than -1 is shown as its decimal digits through String.valueOf.
        view.setText(item.getA() == -1 ? "全部" : String.valueOf(item.getA()));
        view.setGravity(Gravity.CENTER);
        // The padding is 28 pixels above and below, not dp, so the rows get relatively shorter on
        // denser screens.
        view.setPadding(0, 28, 0, 28);
        return view;
    }
}
