/*
 * Lists the skus as named rows, marks the row whose sku equals the one stored in SsxPreferences,
 * and reports taps to a single listener with the row's position, sku id and bean. The current sku
 * is read from preferences on each bind and on each getSelectedPosition call, so after the stored
 * sku changes a row's mark updates only when that row is bound again.
 */
package com.evdanix.ssx.app_ssx.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;

import java.util.List;

/**
 * The skus of the drawer; the current one is marked, a tap chooses one.
 */
public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.SkuHolder> {

    public interface OnSkuItemClickListener {
        void onItemClick(int position, int skuId, BigMainBean item);
    }

    private final Context context;
    private final List<BigMainBean> items;
    /**
     * Null until setOnItemClickListener is called; taps before then do nothing.
     */
    private OnSkuItemClickListener listener;

    public SkuAdapter(Context context, List<BigMainBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnSkuItemClickListener listener) {
        this.listener = listener;
    }

    /** The position of the current sku; 0 when it is not in the list. */
    public int getSelectedPosition() {
        int sku = SsxPreferences.getCurrentSku(context);
        // A linear scan that returns the first bean with a matching sku, so with duplicates the
        // earliest wins: skus [3, 7, 7] with current sku 7 give 1.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSku() == sku) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public SkuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SkuHolder(LayoutInflater.from(context).inflate(R.layout.ssx_item_sku, parent, false));
    }

    @Override
    public void onBindViewHolder(SkuHolder holder, final int position) {
        final BigMainBean item = items.get(position);
        holder.name.setText(item.getSkuName());
        holder.name.setSelected(item.getSku() == SsxPreferences.getCurrentSku(context));
        // The click listener is replaced on each bind and captures this bind's position and item,
        // so a tap reports the values from the row's last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, item.getSku(), item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SkuHolder extends RecyclerView.ViewHolder {
        final TextView name;

        SkuHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ssx_tv_sku_name);
        }
    }
}
