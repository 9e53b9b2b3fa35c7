package com.evdanix.ssx.lib_common.listener;

import android.support.v7.widget.RecyclerView;

/**
 * A click on a list row, with its data and position.
 */
public interface ItemClickListener<T> {
    void onItem(RecyclerView.ViewHolder holder, T data, int position);
}
