package com.example.duia.olqbank.adapter;

import android.content.Context;

import java.util.List;

/**
 * A list adapter over the rows in list; subclasses build the row views.
 */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
    public Context mContext;
    public List list;

    public BaseAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
