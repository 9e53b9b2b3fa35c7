/*
 * Base list adapter over a single ArrayList: count and items come straight from it, item ids are
 * positions, and addData appends a page and refreshes.
 */
package com.evdanix.duiba.kjb_lib.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有一个列表的适配器，可追加数据
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {

    private ArrayList<T> mItems;

    public ArrayAdapter() {
        this(new ArrayList<T>());
    }

    public ArrayAdapter(ArrayList<T> items) {
        // A null list becomes an empty one, so mItems is never null.
        mItems = items == null ? new ArrayList<T>() : items;
    }

    public ArrayList<T> getmItems() {
        // Returns the live list; callers that edit it must call notifyDataSetChanged themselves.
        return mItems;
    }

    /** 追加一页数据；传入本适配器自己的列表时只刷新 */
    public void addData(List<T> data) {
        // Without the identity check, addAll of the list onto itself would double it.
        if (data != null && data != mItems) {
            mItems.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
