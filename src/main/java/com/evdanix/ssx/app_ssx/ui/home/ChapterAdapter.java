package com.evdanix.ssx.app_ssx.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.ssx.app_ssx.R;

import java.util.List;

/**
 * The home page's chapters in two columns; a tap opens the chapter in the question bank.
 */
class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.Holder> {
    private final Context context;
    private final List<PaperList.PaperListItem> items;

    ChapterAdapter(Context context, List<PaperList.PaperListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ssx_item_home_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PaperList.PaperListItem item = items.get(position);
        holder.name.setText(item.getPaperName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the paper number picks the chapter; the item is captured on each bind, so a
                // tap uses this row's paper.
                QbankTransferHelper.goLv2Chapter(null, item.getPaperNumber());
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
            name = itemView.findViewById(R.id.ssx_tv_home_chapter);
        }
    }
}
