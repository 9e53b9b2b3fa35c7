/*
 * Builds the homework-paper page of the wrong-question screen from the local wrong-question and
 * paper tables. initData registers for EventBus events and starts the sync service with code 3.
 * When a ResultEvent arrives, the pager logs the result, unregisters and calls update_view(true).
 * That reloads the paper ids, names, wrong counts and wrong title ids into four parallel lists and
 * builds a new adapter. update_adapterItem reloads the same lists into the existing adapter and
 * does nothing before one exists; with no paper ids an empty-state message replaces the list.
 */
package com.evdanix.online_qbank.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.kj.kjb.util.LogUtil;
import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.bean.ResultEvent;
import com.evdanix.online_qbank.db.OnlinePaper_Dao;
import com.evdanix.online_qbank.db.OnlineUserTitleWrong_Dao;
import com.evdanix.online_qbank.service.ServiceHelper;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.ui.find.Error_JL_Adapter;
import com.example.duia.olqbank.ui.find.QlqbankBasePager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的错题 家庭作业试卷 pager
 */
public class Online_ErrorHomeWorkPager extends QlqbankBasePager {

    public LinearLayout ll_layout_show_no;
    public TextView tv_show;
    /**
     * 共几套
     */
    public TextView online_count;
    public ListView error_jl_list;
    /**
     * 适配器
     */
    public Error_JL_Adapter adapter;
    /**
     * 放家庭作业作业试卷id
     */
    public List<Integer> topicPaperId;
    /**
     * 放家庭作业错的-全部的
     */
    public List<String> wrongs;

    /**
     * 放家庭作业所有的试卷的题目id
     */
    public ArrayList<ArrayList<Integer>> titleIDs;

    /**
     * 家庭作业名字
     */
    public List<String> titles;


    public Online_ErrorHomeWorkPager(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        view = View.inflate(context, R.layout.error_jl_right_pager, null);
        ll_layout_show_no = (LinearLayout) view.findViewById(R.id.ll_layout_show_no);
        tv_show = (TextView) view.findViewById(R.id.tv_show);
        online_count = (TextView) view.findViewById(R.id.online_count);
        error_jl_list = (ListView) view.findViewById(R.id.error_jl_list);
        return view;
    }

    /**
     * 初始化数据
     */
    public void update_view(boolean loading_adapter) {
        // A new DAO is created for every query. A null result and an empty list both lead to the
        // empty-state branch.
        topicPaperId = new OnlineUserTitleWrong_Dao(context).getTopicPaperId();
        if (topicPaperId != null && topicPaperId.size() > 0) {
            ll_layout_show_no.setVisibility(View.GONE);
            error_jl_list.setVisibility(View.VISIBLE);
            titles = new ArrayList<String>();
            titleIDs = new ArrayList<>();
            wrongs = new ArrayList<String>();

            int titlecount = 0;

            // Index i of titles, titleIDs and wrongs describes the same paper as
            // topicPaperId.get(i). The adapter's jump_activity reads list and titleIDs at the same
            // position.
            for (int i = 0; i < topicPaperId.size(); i++) {
                // get试卷id拿到试卷title
                Paper paper = new OnlinePaper_Dao(context).findBy_id(topicPaperId.get(i));
                titles.add(paper.getName());
                int wrongNumByPaperId = new OnlineUserTitleWrong_Dao(context).getWrongNumByPaperId(paper.getId());
                int noWrongNumByPaperId = new OnlineUserTitleWrong_Dao(context).getNoWrongNumByPaperId(paper.getId());
                ArrayList<Integer> wrongTitleIds = (ArrayList<Integer>) new OnlineUserTitleWrong_Dao(context).getTitleIdByPaperId(paper.getId());
                titleIDs.add(wrongTitleIds);
                // Each entry is a "wrong-noWrong" string; for example, 5 and 2 give "5-2".
                wrongs.add(wrongNumByPaperId + "-" + noWrongNumByPaperId);
                titlecount += (wrongNumByPaperId - noWrongNumByPaperId);
            }
            // The flag lets update_adapterItem refresh the data without replacing the adapter.
            if (loading_adapter) {
                initAdapter();
            }

            // The heading counts papers, not questions; for example, three paper ids show 作业试卷3套.
            show_titleCount(topicPaperId.size());
        } else {
            ll_layout_show_no.setVisibility(View.VISIBLE);
            error_jl_list.setVisibility(View.GONE);
            tv_show.setText("暂无家庭作业错题，继续练习吧");
        }

    }

    public void show_titleCount(int getwrongs_titleCount) {
        online_count.setVisibility(View.VISIBLE);
        online_count.setText("作业试卷" + getwrongs_titleCount + "套");
    }

    /**
     * 给适配器添加数据
     */
    public void initAdapter() {
        // Type "4" selects the homework branches in Online_Error_JL_Adapter, which set the
        // answer-analysis target and the 错题解析 button text.
        adapter = new Online_Error_JL_Adapter(context, topicPaperId, titles, wrongs, titleIDs, "4");
        error_jl_list.setAdapter(adapter);
        error_jl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                adapter.setExpandableView(position);
                adapter.notifyDataSetChanged();
            }
        });

    }

    //更新adapter
    @Override
    public void update_adapterItem() {
        if (adapter != null) {
            update_view(false);
            // If papers were added or removed, the expanded row resets to 0, because the old index
            // could now point at a different paper.
            if (adapter.titles.size() != titles.size()) {
                adapter.expandablePosition = 0;
            }
            // The adapter's fields are replaced by reference with the new lists before the redraw.
            adapter.list = topicPaperId;
            adapter.wrongs = wrongs;
            adapter.titleIDs = titleIDs;
            adapter.titles = titles;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        register();
        ServiceHelper.startService(context, 3);
    }

    public void onEventMainThread(ResultEvent error_event) {
        // Any result code reloads the view from the local tables; only 3 and -3 are logged.
        if (error_event.getResult() == 3) {
            LogUtil.log("消灭错题同步成功");
        } else if (error_event.getResult() == -3) {
            LogUtil.log("消灭错题同步失败");
        }
        unregister();
        update_view(true);
    }

    public void register() {
        // Unregistering first keeps a repeated initData from registering the same subscriber
        // twice, which greenrobot EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
