/*
 * Holds its own copy of the rows. updateData replaces them all and redraws, and each bind passes
 * the holder and position to the subclass's getView. Subclasses still create their holders, using
 * mLayoutInflater for that.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list that is replaced as a whole; subclasses bind one row in
 * getView.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;
    private final List<T> data = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the list, so later edits to the caller's list appear only after the next call; null
     * just empties the adapter.
     */
    public void updateData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        getView(holder, position);
    }

    public abstract void getView(VH holder, int position);
}
