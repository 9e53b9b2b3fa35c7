/*
 * Chapter-paper page of the wrong-question screen. It feeds the base pager's chapter data into the
 * online adapter with type chapter. The heading shows the paper count from the base class.
 */
package com.evdanix.online_qbank.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.example.duia.olqbank.ui.find.ErrorJLMiddlePager;

/**
 * 消灭错题 章节pager
 */
public class Online_ErrorJLMiddlePager extends ErrorJLMiddlePager {
    public Online_ErrorJLMiddlePager(Context context) {
        super(context);
    }

    /**
     * 给适配器添加数据
     */
    @Override
    public void initAdapter() {
        // Type chapter makes Online_Error_JL_Adapter tag its report and answer jumps with
        // chapter_xiaomiewrong.
        adapter = new Online_Error_JL_Adapter(context, chapterPaperId, titles, wrongs, titleIDs, "chapter");
        error_jl_list.setAdapter(adapter);
        error_jl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The clicked row becomes the expanded one before the list redraws.
                adapter.setExpandableView(position);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 显示共几套的数字
     */
    @Override
    public void show_titleCount() {
        online_count.setVisibility(View.VISIBLE);
        online_count.setText("章节试卷" + getwrongs_titleCount() + "套");
    }
}
