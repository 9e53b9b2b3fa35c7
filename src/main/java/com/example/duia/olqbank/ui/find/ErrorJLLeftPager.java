/*
 * Shows wrong questions grouped by first-level exam points, each expanding into its second-level
 * points, with a wrong-question count beside every entry. initData loads both levels from
 * ExampointDao, counts title ids per point through UserTitleWrong_Dao, and then builds the
 * adapter; with no first-level points it shows an empty-state message instead. Tapping a child
 * opens the answer activity with that point's wrong title ids. getUserTitleWrong_Dao, new_Adapter,
 * jump_OlqbankAnswerActivity and show_titleCount are public, so a subclass can supply its own DAO,
 * adapter, target activity or count display.
 */
package com.example.duia.olqbank.ui.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.example.duia.olqbank.ui.OlqbankAnswerActivity;
import com.example.olqbankbase.R;

import java.util.ArrayList;
import java.util.List;

public class ErrorJLLeftPager extends QlqbankBasePager {
    public ExpandableListView expandableListView;
    public TextView online_count;
    public List<Exampoint> firstExampoint= new ArrayList<>();
    /**
     * Index i holds the second-level points under firstExampoint index i; initData reads this list
     * by that index, so it needs an entry for every first-level point.
     */
    public List<ArrayList<Exampoint>> secondExampoint = new ArrayList<>();
    /**
     * Counts stored as strings, parallel to firstExampoint and secondExampoint; null until
     * initData finds data.
     */
    public List<String> examPoint1Counts;
    public List<ArrayList<String>> examPoint2Counts;
    public JiaExpandableAdapter_Arrow jiaExpandableAdapter;
    public LinearLayout ll_layout_show_no;
    public TextView tv_show;

    public ErrorJLLeftPager(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        view = View.inflate(context, R.layout.error_jl_left_pager, null);
        expandableListView = (ExpandableListView) view.findViewById(R.id.list);
        online_count = (TextView) view.findViewById(R.id.online_count);
        ll_layout_show_no = (LinearLayout) view.findViewById(R.id.ll_layout_show_no);
        tv_show = (TextView) view.findViewById(R.id.tv_show);
        return view;
    }

    @Override
    public void initData() {
        //获取有错题的一级考点
        firstExampoint = new ExampointDao(context).getFirstExampointByWrong();
        //获取有错题的二级考点
        secondExampoint = new ExampointDao(context).getSecondExampointByWrong();
        // A null or empty result shows the empty state and skips building the adapter.
        if (firstExampoint!=null && firstExampoint.size()>0) {
            ll_layout_show_no.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
            //题目数量
            examPoint1Counts = new ArrayList<>();
            examPoint2Counts = new ArrayList<>();
            //获取对应的数量
            for (int i = 0; i < firstExampoint.size(); i++) {
                int id = firstExampoint.get(i).getId();
                List<Integer> titleIdByFirstExampointId = getUserTitleWrong_Dao()
                        .getTitleIdByFirstExampointId(id);
                // The count is the number of title ids, so three ids give "3".
                examPoint1Counts.add(titleIdByFirstExampointId.size() + "");

                ArrayList<String> lists = new ArrayList<>();
                for (int j = 0; j < secondExampoint.get(i).size(); j++) {
                    int id2 = secondExampoint.get(i).get(j).getId();
                    List<Integer> titleIdBySecondExampointId =
                            getUserTitleWrong_Dao().getTitleIdBySecondExampointId(id2);
                    lists.add(titleIdBySecondExampointId.size() + "");
                }
                examPoint2Counts.add(lists);
            }
            initAdapter();
        }else{
            ll_layout_show_no.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
            tv_show.setText("暂无考点错题，继续练习吧");
        }
        // Called in both branches, so a subclass can update its count display even when there are
        // no wrong questions.
        show_titleCount();
    }

    public UserTitleWrong_Dao getUserTitleWrong_Dao(){
        // Returns a new DAO on each call, so initData's loop creates one for every exam point it
        // queries.
        return new UserTitleWrong_Dao(context);
    }

    public void show_titleCount() {

    }

    //初始化Adapter
    public void initAdapter() {
        //创建Adapter
        new_Adapter();
        //设置数据
        expandableListView.setAdapter(jiaExpandableAdapter);
        //设置二级目录的点击事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Exampoint examPoint = (Exampoint) jiaExpandableAdapter.getChild(groupPosition, childPosition);
                // The cast relies on the DAO returning an ArrayList, which
                // putIntegerArrayListExtra needs.
                ArrayList<Integer> arrayList = (ArrayList<Integer>) new UserTitleWrong_Dao(context).getTitleIdBySecondExampointId(examPoint.getId());
                //进入考点设置
                Intent intent = jump_OlqbankAnswerActivity();
                // This extra takes the id of the group's first-level point, while
                // second_exampoint_name below takes the child's name.
                intent.putExtra("second_exampoint_id", ((Exampoint) jiaExpandableAdapter.getGroup(groupPosition)).getId());        //考点id
                intent.putIntegerArrayListExtra("array", arrayList);
                intent.putExtra("title_type", "testing_xiaomiewrong");             //告诉传过来的是什么
                // Reads the name from secondExampoint rather than from the adapter, which relies
                // on both holding the same items at these positions.
                intent.putExtra("second_exampoint_name", secondExampoint.get(groupPosition).get(childPosition).getName());
                context.startActivity(intent);
                // Returning false tells the list view that the click was not handled.
                return false;
            }
        });
    }
    public Intent jump_OlqbankAnswerActivity(){
        return   new Intent(context, OlqbankAnswerActivity.class);
    }

    public void new_Adapter() {
        // Passes the "wrong" mode string to the adapter; the four lists are used as they are, so
        // initData must already have filled them.
        jiaExpandableAdapter = new JiaExpandableAdapter_Arrow(context,
                firstExampoint,
                secondExampoint,
                examPoint1Counts,
                examPoint2Counts,"wrong");
    }
}
