/*
 * Topic-paper page of the wrong-question screen. It puts the base pager's topic data into the
 * online adapter with type topic. The heading shows the paper count from getwrongs_titleCount.
 */
package com.evdanix.online_qbank.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.example.duia.olqbank.ui.find.ErrorJLRightPager;

public class Online_ErrorJLRightPager extends ErrorJLRightPager {
    public Online_ErrorJLRightPager(Context context) {
        super(context);
    }

    /**
     * 给适配器加数据
     */
    @Override
    public void initAdapter() {
        // Type topic makes the adapter tag its report and answer jumps with topic values for
        // collect_source and title_type.
        adapter = new Online_Error_JL_Adapter(context, topicPaperId, titles, wrongs, titleIDs, "topic");
        error_jl_list.setAdapter(adapter);
        error_jl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The adapter expands the clicked position, and notifyDataSetChanged redraws every
                // row to show it.
                adapter.setExpandableView(position);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void show_titleCount() {
        online_count.setVisibility(View.VISIBLE);
        online_count.setText("真题试卷" + getwrongs_titleCount() + "套");
    }
}
