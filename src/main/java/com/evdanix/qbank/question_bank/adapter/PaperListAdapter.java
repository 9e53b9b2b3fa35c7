/*
 * Lists the papers of one lesson's homework, one row each, with the paper name on top and below it
 * the user's state on that paper. The state comes from ExerciseAdapter.stateOf, so it reads the
 * same as in the exam list.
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
import com.evdanix.qbank.question_bank.bean.Paper;

import java.util.ArrayList;

/**
 * 家庭作业试卷: the papers of a lesson's homework with the user's state on each.
 */
public class PaperListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Paper> papers;

    public PaperListAdapter(Context context, ArrayList<Paper> papers) {
        this.context = context;
        this.papers = papers;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the other methods, which index the list directly, are
        // never reached.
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
        // The state line queries the user's sheets again each time this row is bound.
        Paper paper = papers.get(position);
        ((TextView) convertView.findViewById(IdRes.item_title)).setText(paper.getPaperName());
        ((TextView) convertView.findViewById(IdRes.item_info)).setText(ExerciseAdapter.stateOf(paper.getId()));
        return convertView;
    }
}
