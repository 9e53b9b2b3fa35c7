/*
 * Lists collected questions for the one paper type given at construction. show_data loads them
 * from the collect DAO, using the homework query for "4" and the general query for other types. It
 * switches between the list and the empty notice. A tap opens one question in the homework answer
 * screen for "4" and in the general one for other types.
 */
package com.evdanix.online_qbank.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.adapter.Online_collectPaperAdapter_Arrow;
import com.evdanix.online_qbank.db.OnlineUserTitleCollect_Dao;
import com.evdanix.online_qbank.ui.Online_qbankAnswerActivity_;
import com.evdanix.online_qbank.ui.Online_qbank_AnswerActivity_;
import com.example.duia.olqbank.bean.UserTitleCollect;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions collected from papers of one kind ("chapter", "topic", or "4" homework); one opens with its
 * analysis.
 */
public class Online_CollcetpaperFragment extends OlqbankBaseFragment {
    /**
     * The same value picks the query, goes to the adapter and is sent as collect_source.
     */
    private final String type;
    public ListView list;
    public View ll_layout_show_no;
    public TextView tv_show;

    public Online_CollcetpaperFragment(String type) {
        this.type = type;
    }

    @Override
    public View initView() {
        view = View.inflate(context, R.layout.error_jl_right_pager, null);
        list = (ListView) view.findViewById(R.id.error_jl_list);
        ll_layout_show_no = view.findViewById(R.id.ll_layout_show_no);
        tv_show = (TextView) view.findViewById(R.id.tv_show);
        return view;
    }

    @Override
    public void initData() {
        show_data(type);
    }

    public void show_data(final String type) {
        // Before initView the views do not exist, so nothing is loaded.
        if (list == null) {
            return;
        }
        OnlineUserTitleCollect_Dao collectDao = new OnlineUserTitleCollect_Dao(context);
        List<UserTitleCollect> collects = "4".equals(type) ? collectDao.getUserCollectAllFromHomeWork(type) : collectDao.getUserCollectAll(type);
        // A null DAO result is treated as empty, so the empty notice shows.
        final List<UserTitleCollect> shown = collects == null ? new ArrayList<UserTitleCollect>() : collects;
        ll_layout_show_no.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
        // Set on every load; it is visible only while the list is hidden.
        tv_show.setText("暂无收藏的试题");
        list.setAdapter(new Online_collectPaperAdapter_Arrow(context, shown, type));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // shown is the list the adapter binds, so positions line up.
                UserTitleCollect collect = shown.get(position);
                ArrayList<Integer> ids = new ArrayList<Integer>();
                // Only the tapped question's id is sent, so the answer screen shows that one
                // question.
                ids.add(collect.getTitle_id());
                startActivity(new Intent(context, "4".equals(type) ? Online_qbankAnswerActivity_.class : Online_qbank_AnswerActivity_.class)
                        .putExtra("paperid", collect.getPaper_id()).putExtra("title_type", "collect").putExtra("collect_source", type)
                        .putExtra("array", ids));
            }
        });
    }
}
