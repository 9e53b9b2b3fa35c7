/*
 * Rebuilds the wrong-question data from the wrong-title DAO each time initData runs, which
 * includes every resume, so titles cleared by practice drop out. Paper ids of chapter wrongs and
 * real-exam wrongs are joined, chapter ids first. Each paper's wrong title ids are then flattened
 * into triples. The adapter passed in must be a WrongPaperAdapter in mode 1 and a
 * WrongTitleAdapter otherwise, or the cast fails. A tap sends a paper id and a list of title ids
 * to the answer screen.
 */
package com.evdanix.online_qbank.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.adapter.WrongPaperAdapter;
import com.evdanix.online_qbank.adapter.WrongTitleAdapter;
import com.evdanix.online_qbank.ui.Online_qbank_AnswerActivity_;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The wrong questions of the chapter and real-paper practice: by paper (mode 1) or one by one
 * (mode 2). A tap practises them again to eliminate them ("xiaomie").
 */
public class Online_WrongFragment extends OlqbankBaseFragment {
    /**
     * 1 shows one row per paper, and any other value shows one row per wrong title.
     */
    private final int mode;
    private final BaseAdapter adapter;
    public ListView list;
    public View ll_layout_show_no;
    public TextView tv_show;

    public Online_WrongFragment(int mode, BaseAdapter adapter) {
        this.mode = mode;
        this.adapter = adapter;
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
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void initData() {
        // onResume also calls this, and before initView has run the views are still null, so
        // nothing is loaded until a later call.
        if (list == null) {
            return;
        }
        final UserTitleWrong_Dao wrongDao = new UserTitleWrong_Dao(context);
        // Both lists are appended as they are, so a paper id returned by both queries appears
        // twice.
        final List<Integer> paperIds = new ArrayList<>();
        paperIds.addAll(wrongDao.getChapterPaperId());
        paperIds.addAll(wrongDao.getTopicPaperId());
        final List<int[]> titles = new ArrayList<>();
        for (int paperId : paperIds) {
            List<Integer> ids = wrongDao.getTitleIdByPaperId(paperId);
            for (int i = 0; i < ids.size(); i++) {
                // Each triple is {paperId, titleId, 1-based place within its paper}. For example,
                // paper 7 with wrong titles 40 and 52 gives {7,40,1} and {7,52,2}.
                titles.add(new int[]{paperId, ids.get(i), i + 1});
            }
        }
        if (mode == 1) {
            ((WrongPaperAdapter) adapter).setData(paperIds);
        } else {
            ((WrongTitleAdapter) adapter).setData(titles);
        }
        // Emptiness comes from the adapter's count after setData, not from the lists built above.
        boolean empty = adapter.getCount() == 0;
        ll_layout_show_no.setVisibility(empty ? View.VISIBLE : View.GONE);
        list.setVisibility(empty ? View.GONE : View.VISIBLE);
        tv_show.setText("暂无错题");
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Mode 1 queries the paper's wrong titles again at tap time and sends all of them.
                // Mode 2 sends only the tapped title.
                int paperId;
                ArrayList<Integer> ids = new ArrayList<>();
                if (mode == 1) {
                    paperId = paperIds.get(position);
                    ids.addAll(wrongDao.getTitleIdByPaperId(paperId));
                } else {
                    paperId = titles.get(position)[0];
                    ids.add(titles.get(position)[1]);
                }
                // The ids go as an ArrayList<Integer> extra under "array".
                startActivity(new Intent(context, Online_qbank_AnswerActivity_.class)
                        .putExtra("paperid", paperId).putExtra("title_type", "xiaomie").putExtra("array", ids));
            }
        });
    }
}
