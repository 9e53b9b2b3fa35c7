package com.example.duia.olqbank.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.duia.olqbank.adapter.OlqbankTestingAdapter;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;
import com.example.duia.olqbank.utils.ToastUtil;
import com.example.olqbankbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Exam-point practice: the first-level exam points of the subject with their diamonds; one opens its second-level
 * points.
 */
public class OlqbankTestingFragment extends OlqbankBaseFragment {
    public ArrayList<Exampoint> exampoints;
    public ListView lv_olqbank_testing;

    @Override
    public View initView() {
        view = View.inflate(context, R.layout.olqbank_testing_fragment, null);
        lv_olqbank_testing = (ListView) view.findViewById(R.id.lv_olqbank_testing);
        lv_olqbank_testing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getExampointList(position);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        get_exampoints();
        if (exampoints == null) {
            exampoints = new ArrayList<Exampoint>();
        }
        initAdvertisement();
        update_listview();
    }

    /** Reloads the page (when the home screen turns to it). */
    public void show_data() {
        if (lv_olqbank_testing != null) {
            initData();
        }
    }

    /** The ad slot above the list; none here. */
    public void initAdvertisement() {
    }

    public void get_exampoints() {
        exampoints = (ArrayList<Exampoint>) new ExampointDao(context).getExampointBySubjectAndDifficulty();
    }

    public void update_listview() {
        lv_olqbank_testing.setAdapter(new OlqbankTestingAdapter(context, exampoints));
    }

    public void getExampointList(int position) {
        List<Exampoint> children = new ExampointDao(context).getExampointByParentid(exampoints.get(position).getId());
        if (children != null && children.size() > 0) {
            jump_OlqbankSecondTestingActivity(position);
        } else {
            ToastUtil.showToast(context, "暂无考点");
        }
    }

    /** Opens the second-level points of the exam point; the host app supplies the screen. */
    public void jump_OlqbankSecondTestingActivity(int position) {
    }
}
