/*
 * Lists the sheets the user has handed in. The paper names come from a separate list of maps that
 * runs in parallel: the map at each position must belong to the sheet at that position, and the
 * maps list must be at least as long as the sheets list, or getView fails on its index.
 */
package com.evdanix.qbank.question_bank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.bean.UserPaper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 已完成试卷: each handed-in sheet with its paper's name, score and right titles.
 */
public class FinishedPaperAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<UserPaper> papers;
    /**
     * Each map is read only by its "paperName" key. String.valueOf turns a missing name into the
     * text "null".
     */
    private final List<Map> maps;

    public FinishedPaperAdapter(Context context, ArrayList<UserPaper> papers, List<Map> maps) {
        this.context = context;
        this.papers = papers;
        this.maps = maps;
    }

    @Override
    public int getCount() {
        return papers == null ? 0 : papers.size();
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return papers.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.qbank_list_item, parent, false);
        }
        // The info line is built from the sheet itself. For example, a score of 92.4 with 18 of 20
        // right shows "得分92，答对18/20题"; a null score shows as 0.
        UserPaper sheet = papers.get(position);
        ((TextView) convertView.findViewById(IdRes.item_title)).setText(String.valueOf(maps.get(position).get("paperName")));
        ((TextView) convertView.findViewById(IdRes.item_info)).setText("得分" + Math.round(sheet.getGetScore() == null ? 0 : sheet.getGetScore())
                + "，答对" + sheet.getRightTitlesNumber() + "/" + sheet.getAllTitlesNumber() + "题");
        return convertView;
    }
}
