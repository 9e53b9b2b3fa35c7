/*
 * A vertical RecyclerView that renders each group as one read-only text row holding its name and
 * its joined items; setFenLuData swaps the list and redraws all rows.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * A classification answer as it was given: each group with its entries.
 */
public class QbankFenLuNotEditableRecyclerView extends RecyclerView {
    private List<Title.FenluGroup> groups = new ArrayList<>();

    public QbankFenLuNotEditableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(16, 16, 16, 16);
                // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Example: a group named 借 with items A and B shows as 借：A；B, and an empty item
                // list leaves just the name and the colon.
                Title.FenluGroup group = groups.get(position);
                ((TextView) holder.itemView).setText(group.getName() + "：" + TextUtils.join("；", group.getItems()));
            }

            @Override
            public int getItemCount() {
                return groups.size();
            }
        });
    }

    public void setFenLuData(List<Title.FenluGroup> groups) {
        // Null becomes an empty list, so the adapter shows no rows instead of reading a null list.
        this.groups = groups == null ? new ArrayList<Title.FenluGroup>() : groups;
        getAdapter().notifyDataSetChanged();
    }
}
