/*
 * Shows a sku's video courses as a list of cover-and-title rows. The list and context are fixed at
 * construction. A tap passes the course and its current position to a listener that can be set at
 * any time.
 */
package com.evdanix.ssx.app_ssx.ui.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.evdanix.ssx.lib_common.utils.ImageUrlUtils;

import java.util.List;

/**
 * The video courses of a sku: cover and title; a tap is handed to the screen.
 */
class VideoCourseAdapter extends RecyclerView.Adapter<VideoCourseAdapter.Holder> {

    /**
     * Receives the tapped course and the row's adapter position at the moment of the click.
     */
    interface VideoCourseClickListener {
        void onCourseClick(VideoCourses videoCourses, int position);
    }

    /**
     * Held as the caller's own list, so it is read live when rows are bound.
     */
    private final List<VideoCourses> items;
    private final Context context;
    private VideoCourseClickListener listener;

    VideoCourseAdapter(List<VideoCourses> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * The listener is read at click time, so setting it after the adapter is attached still takes
     * effect.
     */
    void setOnCourseClickListener(VideoCourseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ssx_item_video_course, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final VideoCourses course = items.get(position);
        holder.title.setText(course.getTitle());
        // The stored cover path goes through ImageUrlUtils before loading, and the image is
        // center-cropped into the view.
        ImageLoader.with(context).load(ImageUrlUtils.getImageUrl(course.getCoverUrl())).centerCrop().into(holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) if the row is being
                    // removed.
                    listener.onCourseClick(course, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView cover;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ssx_tv_video_course_title);
            cover = itemView.findViewById(R.id.ssx_iv_video_course_cover);
        }
    }
}
