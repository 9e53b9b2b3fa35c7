/*
 * Lists every chapter paper that has entries in the wrong-question table, showing each paper's
 * name and a wrong-minus-no-wrong label and keeping the title ids under it. initData calls
 * update_view(true) to build the lists and the adapter; update_adapterItem later calls
 * update_view(false) and pushes the new lists into the existing adapter, keeping its expanded row
 * unless the number of papers changed. Tapping a row asks the adapter to expand that position.
 */
package com.example.duia.olqbank.ui.find;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.example.olqbankbase.R;

import java.util.ArrayList;
import java.util.List;

public class ErrorJLMiddlePager extends QlqbankBasePager {
    public ListView error_jl_list;
    public Error_JL_Adapter adapter;
    public TextView online_count;
    /**
     * chapterPaperId, titles, wrongs, titleIDs and wrongs_titleCount are parallel: index i in each
     * refers to the same paper.
     */
    public List<Integer> chapterPaperId;
    public ArrayList<ArrayList<Integer>> titleIDs;
    public List<String> wrongs;
    public List<String> titles;
    /**
     * Reused across updates and cleared in update_view, unlike the other lists, which are
     * replaced.
     */
    public List<Integer> wrongs_titleCount = new ArrayList<>();
    public LinearLayout ll_layout_show_no;
    public TextView tv_show;

    public ErrorJLMiddlePager(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        view = View.inflate(context, R.layout.error_jl_middle_pager, null);
        ll_layout_show_no = (LinearLayout) view.findViewById(R.id.ll_layout_show_no);
        tv_show = (TextView) view.findViewById(R.id.tv_show);
        online_count = (TextView) view.findViewById(R.id.online_count);
        error_jl_list = (ListView) view.findViewById(R.id.error_jl_list);
        return view;
    }

    @Override
    public void initData() {
        update_view(true);
    }

    public void show_titleCount() {

    }

    /**
     * Counts papers, not questions, and needs update_view to have set chapterPaperId.
     */
    public int getwrongs_titleCount() {
        return chapterPaperId.size();
    }

    //初始化Adapter
    public void initAdapter() {
        adapter = new Error_JL_Adapter(context, chapterPaperId, titles, wrongs, titleIDs, "chapter");
        error_jl_list.setAdapter(adapter);
        error_jl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter records the tapped position, and the redraw shows that row expanded.
                adapter.setExpandableView(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    //更新数据，是否更新 adapter
    public void update_view(boolean loading_adapter) {
        //错题所在的章节试卷id
        chapterPaperId = new UserTitleWrong_Dao(context).getChapterPaperId();
        // With no papers, the empty state is shown and the other lists are left as they were.
        if (chapterPaperId!=null && chapterPaperId.size()>0) {
            ll_layout_show_no.setVisibility(View.GONE);
            error_jl_list.setVisibility(View.VISIBLE);
            //标题的数据
            titles = new ArrayList<>();
            //各个试卷的错题的试题id
            titleIDs = new ArrayList<>();
            //错题数量的数据
            wrongs = new ArrayList<>();
            wrongs_titleCount.clear();
            for (int i = 0; i < chapterPaperId.size(); i++) {
                //根据id找试卷
                Paper paper_one = new Paper_Dao(context).findBy_id(chapterPaperId.get(i));
                //设置标题
                titles.add(paper_one.getName());
                //错题库中的错误试题数和对的试题数
                int wrongNumByPaperId = new UserTitleWrong_Dao(context).getWrongNumByPaperId(paper_one.getId());
                int noWrongNumByPaperId = new UserTitleWrong_Dao(context).getNoWrongNumByPaperId(paper_one.getId());
                //对应的试题的id，包括对的，错的
                ArrayList<Integer> wrongTitleIds = (ArrayList<Integer>) new UserTitleWrong_Dao(context).getTitleIdByPaperId(paper_one.getId());
                titleIDs.add(wrongTitleIds);
                //错误的文字标题数据
                wrongs.add("" + (wrongNumByPaperId) + "-" + noWrongNumByPaperId);
                wrongs_titleCount.add(wrongNumByPaperId - noWrongNumByPaperId);
            }
            //是否加载Adapter
            if (loading_adapter) {
                initAdapter();
            }
            // show_titleCount runs only when there is data.
            show_titleCount();
        }else{
            ll_layout_show_no.setVisibility(View.VISIBLE);
            error_jl_list.setVisibility(View.GONE);
            tv_show.setText("暂无章节错题，继续练习吧");
        }
    }


    @Override
    public void update_adapterItem() {
        // Does nothing until initAdapter has created an adapter.
        if (adapter != null) {
            update_view(false);
            //如果size不同，则 关闭目录
            if (adapter.titles.size() != titles.size()) {
                adapter.expandablePosition = 0;
            }
            // The adapter's fields are pointed at the new lists, so it needs no rebuild before
            // notifyDataSetChanged.
            adapter.list = chapterPaperId;
            adapter.wrongs = wrongs;
            adapter.titleIDs = titleIDs;
            adapter.titles = titles;
            adapter.notifyDataSetChanged();
        }
    }
}
