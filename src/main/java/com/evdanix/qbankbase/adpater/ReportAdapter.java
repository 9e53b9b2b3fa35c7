/*
 * Shows one head row followed by one row per TitleGroup from statistic.getAs(), and builds every
 * row in code as a vertical LinearLayout. View type 0 holds only a TextView; type 1 adds a
 * six-column GridLayout as child 1, and onBindViewHolder depends on that child order. Question
 * numbers run on across groups, and a cell's click reopens the paper in QbankAnswerActivity in
 * report-analysis mode with that question's title id.
 */
package com.evdanix.qbankbase.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.utils.QbankFilterProvider;
import com.evdanix.qbankbase.utils.QbankRequestParams;

/**
 * The report of a handed-in paper: its head (score, right, wrong, undone, correct rate, time
 * used), then each part with its questions coloured right (green), wrong (red) or not done (grey).
 * A tap on a question opens the paper's analysis at it.
 */
public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final TitlesStatistic<TitleGroup> statistic;
    private final TitlesReport report;
    private final int paperSource;
    private final Activity activity;
    private final String userPaperNumber;
    private final int chapterType;

    public ReportAdapter(TitlesStatistic<TitleGroup> statistic, TitlesReport report, int paperSource, Activity activity,
                         String userPaperNumber, int chapterType, Context appContext) {
        this.statistic = statistic;
        this.report = report;
        this.paperSource = paperSource;
        this.activity = activity;
        this.userPaperNumber = userPaperNumber;
        this.chapterType = chapterType;
    }

    private int groupCount() {
        // A null group list counts as zero groups, so the adapter still shows the head row on its
        // own.
        return statistic.getAs() == null ? 0 : statistic.getAs().size();
    }

    @Override
    public int getItemCount() {
        return 1 + groupCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the head; every later position maps to group index position - 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(32, 16, 32, 16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Child 0 is always the heading TextView, for both view types.
        row.addView(new TextView(parent.getContext()));
        if (viewType == 1) {
            GridLayout grid = new GridLayout(parent.getContext());
            grid.setColumnCount(6);
            row.addView(grid);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        TextView head = (TextView) row.getChildAt(0);
        // The head row uses only report, with scores passed through formatScore and the time
        // through formatTime. The early return matters because type 0 rows have no grid at child
        // 1.
        if (position == 0) {
            head.setTextSize(16);
            head.setText(report.getPaperName() + "\n得分 " + QbankFilterProvider.formatScore(report.getScore()) + "/" + QbankFilterProvider.formatScore(report.getTotalScore())
                    + "\n答对 " + report.getRightNum() + "  答错 " + report.getWrongNum() + "  未答 " + report.getUndoNum()
                    + "\n正确率 " + report.getCorrectRate() + "%  用时 " + QbankRequestParams.formatTime(report.getUsedTime()));
            return;
        }
        TitleGroup group = statistic.getAs().get(position - 1);
        head.setText(group.getGroupName());
        GridLayout grid = (GridLayout) row.getChildAt(1);
        // Rows are recycled, so old cells are cleared first; this runs before the null-titles
        // return so a recycled row never keeps another group's cells.
        grid.removeAllViews();
        // The first number is one plus the titles in all earlier groups, with null lists counting
        // 0; with groups of 3 and 4 titles, the third group starts at 8.
        int number = 1;
        for (int i = 0; i < position - 1; i++) {
            TitleGroup before = statistic.getAs().get(i);
            number += before.getTitles() == null ? 0 : before.getTitles().size();
        }
        if (group.getTitles() == null) {
            return;
        }
        for (final Title title : group.getTitles()) {
            TextView cell = new TextView(activity);
            cell.setText(String.valueOf(number++));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(24, 16, 24, 16);
            // State 0 gets dark grey text and every other state white text; 1 or -100 gives a
            // green cell, 2 a red one, and any other state, 0 included, light grey.
            int state = title.getTitleState();
            cell.setTextColor(state == 0 ? Color.DKGRAY : Color.WHITE);
            cell.setBackgroundColor(state == 1 || state == -100 ? Color.rgb(0x2E, 0x9D, 0x5B) : state == 2 ? Color.rgb(0xD9, 0x3B, 0x3B) : Color.rgb(0xEE, 0xEE, 0xEE));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the analysis with this adapter's source, user paper number and chapter
                    // type, and passes the tapped title's id as QBANK_JUMP_TITLE_ID.
                    activity.startActivity(new Intent(activity, QbankAnswerActivity.class)
                            .putExtra("QBANK_PAPER_SOURCE", paperSource)
                            .putExtra("QBANK_PRIMARY_KEY", userPaperNumber)
                            .putExtra("QBANK_IS_REPORT_ANALYSIS", true)
                            .putExtra("QBANK_CHAPTER_TYPE", chapterType)
                            .putExtra("QBANK_JUMP_TITLE_ID", title.getTitleId()));
                }
            });
            grid.addView(cell);
        }
    }
}
