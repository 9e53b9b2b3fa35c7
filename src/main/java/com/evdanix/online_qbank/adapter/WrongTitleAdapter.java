/*
 * Shows each wrong question as one text row with its paper's name and its number among that
 * paper's wrong questions. setData replaces the whole list and redraws it. getItemId returns the
 * question id, so a click handler gets it without unpacking the entry.
 */
package com.evdanix.online_qbank.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.db.Paper_Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrong questions one by one: the paper each belongs to and its number there.
 */
public class WrongTitleAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount is 0 until setData is called.
     */
    private List<int[]> titles = new ArrayList<>();

    public WrongTitleAdapter(Context context) {
        this.context = context;
    }

    /** Each entry: {paper id, question id, number of the question among the paper's wrong ones}. */
    public void setData(List<int[]> titles) {
        // The caller's own list is kept, not a copy, so later changes to it show on the next
        // redraw.
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public int[] getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Index 1 of the entry, the question id, becomes the row id.
        return titles.get(position)[1];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other recycled view is replaced by a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(32, 28, 32, 28);
        int[] title = titles.get(position);
        // The paper is looked up on every bind. With no paper found, the label is built from the
        // paper id, e.g. {12, 340, 3} reads "试卷12  错题3".
        Paper paper = new Paper_Dao(context).findBy_id(title[0]);
        view.setText((paper == null ? "试卷" + title[0] : paper.getName()) + "  错题" + title[2]);
        return view;
    }
}
