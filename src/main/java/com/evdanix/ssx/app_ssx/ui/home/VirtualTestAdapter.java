/*
 * Shows the home page's mock exams as a list of cards, one per VirtualTestBean. Each card shows a
 * title and a formatted info line. Every tap opens the question bank's home page.
 */
package com.evdanix.ssx.app_ssx.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.bean.VirtualTestBean;

import java.util.List;

/**
 * The home page's mock exams: name, questions, points and pass rate; a tap opens the question bank.
 */
class VirtualTestAdapter extends RecyclerView.Adapter<VirtualTestAdapter.Holder> {
    private final Context context;
    /**
     * Kept as the caller's own list, not a copy. Changes the caller makes show up only after the
     * adapter is notified.
     */
    private final List<VirtualTestBean> items;

    VirtualTestAdapter(Context context, List<VirtualTestBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ssx_item_virtual_test, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VirtualTestBean bean = items.get(position);
        holder.title.setText(bean.getTitle());
        // The format string takes three arguments in this order: the question count, the point
        // count, then the pass percent.
        holder.info.setText(context.getString(R.string.ssx_virtual_test_info, bean.getSubjectNum(), bean.getPointNum(), bean.getPercent()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped exam is not passed on, so every card opens the same home page.
                QbankTransferHelper.toHomePage();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ssx_tv_virtual_test_title);
            info = itemView.findViewById(R.id.ssx_tv_virtual_test_info);
        }
    }
}
