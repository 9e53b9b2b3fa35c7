/*
 * Builds a two-level list of exam points, each with the number of collected questions under it,
 * plus a total. show_data reloads both levels from the exam point DAO and counts collected
 * question ids per point through the collect DAO. It then binds a new adapter; tapping a child
 * opens the answer screen with that point's collected ids. The constructor stores the newest
 * instance in a static field, and the three public entry points all just rerun show_data.
 */
package com.evdanix.online_qbank.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.adapter.Online_JiaExpandableAdapter_Arrow;
import com.evdanix.online_qbank.db.OnlineExampointDao;
import com.evdanix.online_qbank.db.OnlineUserTitleCollect_Dao;
import com.evdanix.online_qbank.utils.Online_QbankUtils;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The collected exam-point questions, by first- and second-level exam point. The page is the collection screen's
 * first (f_one_main); a second-level point opens its collected questions.
 */
public class Online_CollcetFragment extends OlqbankBaseFragment {
    /**
     * Holds the most recently constructed instance; each new fragment replaces it.
     */
    public static Online_CollcetFragment f_one_main;
    /**
     * Null until initView runs; show_data returns early in that case.
     */
    public ExpandableListView list;
    public TextView online_count, tv_show;
    public LinearLayout ll_layout_show_no;
    public List<Exampoint> firstExampoint;
    /**
     * Kept in step with firstExampoint: entry i holds the children of first-level point i.
     */
    public List<ArrayList<Exampoint>> secondExampoint;

    public Online_CollcetFragment() {
        f_one_main = this;
    }

    @Override
    public View initView() {
        view = View.inflate(context, R.layout.error_jl_left_pager, null);
        list = (ExpandableListView) view.findViewById(R.id.list);
        online_count = (TextView) view.findViewById(R.id.online_count);
        ll_layout_show_no = (LinearLayout) view.findViewById(R.id.ll_layout_show_no);
        tv_show = (TextView) view.findViewById(R.id.tv_show);
        return view;
    }

    @Override
    public void initData() {
        show_data();
    }

    /** The tab the screen checked; the page is shown again. */
    public void set_taps_index(int index) {
        // The index is not used; the page is only reloaded.
        show_data();
    }

    /** The filter the screen chose (empty for all); the page is shown again. */
    public void screen_data(int screen_id, String screen_name, int curriculum_id, String curriculum_name, String init_date_start, String init_date_end) {
        // Every filter argument is ignored; the page is only reloaded.
        show_data();
    }

    public void show_data() {
        if (list == null) {
            return;
        }
        OnlineExampointDao exampointDao = new OnlineExampointDao(context);
        OnlineUserTitleCollect_Dao collectDao = new OnlineUserTitleCollect_Dao(context);
        firstExampoint = exampointDao.getFirstExampoint();
        secondExampoint = exampointDao.getSecondExampoint();
        // With no first-level points, or no child lists, the empty notice replaces the list.
        if (firstExampoint.isEmpty() || secondExampoint == null) {
            ll_layout_show_no.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            tv_show.setText("暂无收藏的考点试题");
            return;
        }
        ll_layout_show_no.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        List<String> examPoint1Counts = new ArrayList<String>();
        List<ArrayList<String>> examPoint2Counts = new ArrayList<ArrayList<String>>();
        int total = 0;
        // Counts are passed as strings. E.g. a first-level point with 5 ids and children with 2
        // and 3 gives "5" and ["2", "3"]; only the 5 is added to total.
        for (int i = 0; i < firstExampoint.size(); i++) {
            int count = collectDao.getTitleIdByFirstExampointId(firstExampoint.get(i).getId()).size();
            total += count;
            examPoint1Counts.add(count + "");
            ArrayList<String> childCounts = new ArrayList<String>();
            // secondExampoint must hold at least as many entries as firstExampoint, or this lookup
            // fails.
            for (Exampoint child : secondExampoint.get(i)) {
                childCounts.add(collectDao.getTitleIdBySecondExampointId(child.getId()).size() + "");
            }
            examPoint2Counts.add(childCounts);
        }
        online_count.setVisibility(View.VISIBLE);
        online_count.setText("共收藏" + total + "道");
        // "collect" tells the adapter which screen it serves.
        final Online_JiaExpandableAdapter_Arrow adapter = new Online_JiaExpandableAdapter_Arrow(context, firstExampoint, secondExampoint, examPoint1Counts, examPoint2Counts, "collect");
        list.setAdapter(adapter);
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Exampoint exampoint = (Exampoint) adapter.getChild(groupPosition, childPosition);
                Intent intent = Online_QbankUtils.junp_OlqbankAnswerActivity();
                intent.putExtra("title_type", "collect");
                intent.putExtra("second_exampoint_name", exampoint.getName());
                // Ids are fetched again at tap time, so collecting done since binding is included.
                // The cast requires the DAO to return an ArrayList.
                intent.putIntegerArrayListExtra("array", (ArrayList<Integer>) new OnlineUserTitleCollect_Dao(context).getTitleIdBySecondExampointId(exampoint.getId()));
                context.startActivity(intent);
                // Returning false leaves the click unconsumed, so the list's own handling still
                // runs.
                return false;
            }
        });
    }
}
