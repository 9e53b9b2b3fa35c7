/*
 * Lists the user's papers of one kind that already have a user-paper record, each with its name,
 * kind label, question count and number of saved answers. A tap reopens the paper in an answer
 * screen. initView must run before initData, which fills the views it found. initData reads the
 * user papers for the source taken from position, looks up each paper and counts its saved
 * answers, and builds lists that run in step with the papers. Position 2 uses the online DAOs and
 * answer activity, and the other positions use the shared ones. An empty result shows the
 * placeholder instead of the list.
 */
package com.evdanix.online_qbank.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.db.OnlinePaper_Dao;
import com.evdanix.online_qbank.db.OnlineUserPaperAnswer_Dao;
import com.evdanix.online_qbank.db.OnlineUserpaper_Dao;
import com.evdanix.online_qbank.ui.Online_qbankAnswerActivity_;
import com.evdanix.online_qbank.ui.Online_qbank_AnswerActivity_;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;
import com.example.duia.olqbank.ui.find.NoFinishAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Papers begun and not handed in, of one kind (0 chapters, 1 real exams, 2 homework), with how far they got; one
 * goes on where it was left.
 */
public class Online_NofinshFragment extends OlqbankBaseFragment {
    /**
     * Maps to a source: 0 gives "chapter", 1 gives "topic", and any other value gives "4". Only
     * exactly 2 switches the DAOs, the label and the activity to the online ones.
     */
    private final int position;
    public ListView list;
    public View ll_layout_show_no;
    public TextView tv_show;

    public Online_NofinshFragment(int position) {
        this.position = position;
    }

    @Override
    public View initView() {
        // The three views found here are the ones initData writes to, so initData must not run
        // before this.
        view = View.inflate(context, R.layout.error_jl_right_pager, null);
        list = (ListView) view.findViewById(R.id.error_jl_list);
        ll_layout_show_no = view.findViewById(R.id.ll_layout_show_no);
        tv_show = (TextView) view.findViewById(R.id.tv_show);
        return view;
    }

    @Override
    public void initData() {
        // Kept final because the click listener sends it, both as collect_source and as
        // title_type.
        final String source = position == 0 ? "chapter" : position == 1 ? "topic" : "4";
        OnlineUserpaper_Dao userpaperDao = new OnlineUserpaper_Dao(context);
        List<Userpaper> found = position == 2 ? userpaperDao.getUserPaper_fromhomework(source) : userpaperDao.getUserPaper(source);
        // A null from the DAO becomes an empty list, so the loop, the visibility checks and the
        // adapter all see zero papers instead of failing.
        final List<Userpaper> papers = found == null ? new ArrayList<Userpaper>() : found;
        // These four lists run in step with papers: index i of each describes papers.get(i), which
        // the adapter and the click handler both rely on.
        List<String> names = new ArrayList<String>();
        List<String> types = new ArrayList<String>();
        List<Integer> totals = new ArrayList<Integer>();
        List<Integer> done = new ArrayList<Integer>();
        for (Userpaper userpaper : papers) {
            Paper paper = position == 2 ? new OnlinePaper_Dao(context).findBy_id(userpaper.getPaper_id()) : new Paper_Dao(context).findBy_id(userpaper.getPaper_id());
            UserPaperAnswer_Dao answerDao = position == 2 ? new OnlineUserPaperAnswer_Dao(context) : new UserPaperAnswer_Dao(context);
            // A paper id with no paper row still gets a row in the list, with an empty name, so
            // the indexes stay aligned.
            names.add(paper == null ? "" : paper.getName());
            types.add(position == 0 ? "章节" : position == 1 ? "真题" : "作业");
            totals.add(userpaper.getTitle_count());
            // Counts the answer rows stored under the user-paper id, not the paper id. For
            // example, 12 saved answers against a title count of 30 gives the pair 30 and 12.
            done.add(answerDao.findAll_By_UserpaperId(userpaper.getId()).size());
        }
        // Exactly one of the placeholder and the list is visible, chosen by whether any user paper
        // was found.
        ll_layout_show_no.setVisibility(papers.isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(papers.isEmpty() ? View.GONE : View.VISIBLE);
        tv_show.setText("暂无未完成的试卷");
        list.setAdapter(new NoFinishAdapter(context, papers, types, names, totals, done));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
                // The row index goes straight into papers, and the paper id is sent, not the
                // user-paper id.
                startActivity(new Intent(context, position == 2 ? Online_qbankAnswerActivity_.class : Online_qbank_AnswerActivity_.class)
                        .putExtra("paperid", papers.get(index).getPaper_id()).putExtra("collect_source", source).putExtra("title_type", source));
            }
        });
    }
}
