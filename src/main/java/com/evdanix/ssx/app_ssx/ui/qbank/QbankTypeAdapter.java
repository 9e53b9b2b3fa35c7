/*
 * Lists the filter choices of a question list in a popup and marks the chosen one. setData
 * replaces the whole list and the chosen type together. A tap on a row is handed to the listener
 * along with the row's current position.
 */
package com.evdanix.ssx.app_ssx.ui.qbank;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.QbankListFilterVo;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of a question list in the popup; the chosen one is marked.
 */
class QbankTypeAdapter extends RecyclerView.Adapter<QbankTypeAdapter.Holder> {
    /**
     * Owned by the adapter: setData copies into it, so later changes to the caller's list do not
     * reach the rows.
     */
    private final List<QbankListFilterVo.FilterItem> items = new ArrayList<>();
    /**
     * Compared with each item's type, not with its position.
     */
    private int selectedType;
    private ItemClickListener<QbankListFilterVo.FilterItem> listener;

    void setData(List<QbankListFilterVo.FilterItem> data, int selectedType) {
        items.clear();
        items.addAll(data);
        this.selectedType = selectedType;
        // Rebinds every row, so the mark moves as soon as the new choice is set.
        notifyDataSetChanged();
    }

    void setOnItemClickListener(ItemClickListener<QbankListFilterVo.FilterItem> listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ssx_item_qb_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final QbankListFilterVo.FilterItem item = items.get(position);
        holder.name.setText(item.getName());
        // A row is marked when its type equals selectedType; for example, with selectedType 2 only
        // items of type 2 are marked. If several items share that type, all of them are marked.
        holder.name.setSelected(item.getType() == selectedType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, not at bind time, so it follows rows
                    // that have moved. It can be RecyclerView.NO_POSITION (-1) while a layout is
                    // pending.
                    listener.onItem(holder, item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ssx_tv_qb_filter);
        }
    }
}
