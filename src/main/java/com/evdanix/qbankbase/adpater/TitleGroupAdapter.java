/*
 * Builds the answer card as a RecyclerView with one row per TitleGroup: the group name above a
 * six-column grid that has one numbered cell per question. Numbering runs on across groups, so
 * each bind adds up the question counts of the groups before it. A cell's colours come from
 * done(), whose test depends on tikaType. Tapping a cell posts an EventAnswerResult with code 1
 * and the question's id on the default EventBus, then finishes the activity.
 */
package com.evdanix.qbankbase.adpater;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.event.EventAnswerResult;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer card: each part of the paper with its questions by number, coloured by state
 * (tikaType 0 answered or not; 1 evaluated or not; 2 scored or not). A tap goes back to the answer
 * screen at that question.
 */
public class TitleGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TitleGroup> groups;
    private final Activity activity;
    private final int tikaType;

    public TitleGroupAdapter(ArrayList<TitleGroup> groups, Activity activity, int tikaType) {
        this.groups = groups;
        this.activity = activity;
        this.tikaType = tikaType;
    }

    /**
     * The three tests differ in which titleState values count besides isChoice(). For example, a
     * state of 1 turns green when tikaType is 1 but stays grey when tikaType is 2, and any type
     * other than 1 or 2 falls back to isAnswered().
     */
    private boolean done(Title title) {
        if (tikaType == 1) return title.isChoice() || title.getTitleState() == 1 || title.getTitleState() == 2;
        if (tikaType == 2) return title.isChoice() || title.getTitleState() == -100 || title.getTitleState() == 2;
        return title.isAnswered();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row has the same structure: child 0 is the name TextView and child 1 is the
        // GridLayout. onBindViewHolder depends on this order when it casts getChildAt(0) and
        // getChildAt(1).
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new TextView(parent.getContext()));
        GridLayout grid = new GridLayout(parent.getContext());
        grid.setColumnCount(6);
        row.addView(grid);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        TitleGroup group = groups.get(position);
        ((TextView) row.getChildAt(0)).setText(group.getGroupName());
        GridLayout grid = (GridLayout) row.getChildAt(1);
        // Cells from a previous bind are cleared because the row may have been recycled from
        // another group.
        grid.removeAllViews();
        int number = 1;
        // The first number is 1 plus the sizes of the earlier groups, with a null title list
        // counted as empty. For example, groups of 5 and 8 questions make the third group start at
        // 14.
        for (int i = 0; i < position; i++) {
            number += groups.get(i).getTitles() == null ? 0 : groups.get(i).getTitles().size();
        }
        // A group with no title list keeps its name and shows an empty grid.
        if (group.getTitles() == null) {
            return;
        }
        for (final Title title : group.getTitles()) {
            TextView cell = new TextView(activity);
            cell.setText(String.valueOf(number++));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(24, 16, 24, 16);
            // A done question is white on green; any other question is dark grey on light grey.
            cell.setTextColor(done(title) ? Color.WHITE : Color.DKGRAY);
            cell.setBackgroundColor(done(title) ? Color.rgb(0x2E, 0x9D, 0x5B) : Color.rgb(0xEE, 0xEE, 0xEE));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 1 with the titleId tells the subscriber which question to return to.
                    // The event is posted before finish() closes this screen.
                    EventAnswerResult event = new EventAnswerResult();
                    event.eventCode = 1;
                    event.titleId = title.getTitleId();
                    EventBus.getDefault().post(event);
                    activity.finish();
                }
            });
            grid.addView(cell);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
