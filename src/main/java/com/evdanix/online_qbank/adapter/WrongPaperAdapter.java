/*
 * List adapter that shows one row per paper id. Each row is a TextView with the paper's name, or a
 * label built from the id when no paper is found, followed by its wrong-question count. Names and
 * counts come from fresh DAO lookups each time a row is bound, with no caching.
 */
package com.evdanix.online_qbank.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Papers with wrong questions: each paper's name and how many of its questions are wrong.
 */
public class WrongPaperAdapter extends BaseAdapter {
    private final Context context;
    private List<Integer> paperIds = new ArrayList<>();

    public WrongPaperAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Integer> paperIds) {
        // The list is kept by reference and must not be null, since getCount calls size on it.
        this.paperIds = paperIds;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paperIds.size();
    }

    @Override
    public Integer getItem(int position) {
        return paperIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The paper id doubles as the row id, so duplicate ids in the list give duplicate row ids.
        return paperIds.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(32, 28, 32, 28);
        int paperId = paperIds.get(position);
        Paper paper = new Paper_Dao(context).findBy_id(paperId);
        view.setText((paper == null ? "试卷" + paperId : paper.getName()) + "  错题 " + new UserTitleWrong_Dao(context).getWrongNumByPaperId(paperId));
        return view;
    }
}
