/*
 * Shows the homework subjects from the local subject table at once. It then fetches the user's
 * homework for the current sku, stores a successful reply and redraws from the table. Because of
 * @EFragment the generated subclass dispatches the annotated methods: http_gethomework runs on a
 * background thread and show_list runs on the UI thread. A tap on a subject opens its paper list,
 * passing the subject id.
 */
package com.evdanix.online_qbank.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.bean.OnlineGetHomeWorkBean;
import com.evdanix.online_qbank.bean.OnlineHomeWorkSubject;
import com.evdanix.online_qbank.db.OnlineHomeWorkSubjectDao;
import com.evdanix.online_qbank.retrofit.RetrofitUtil;
import com.evdanix.online_qbank.ui.Online_qbankHomeworkPaperList_;
import com.example.duia.olqbank.config.OlqbankConfig;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

/**
 * Homework: the user's homework subjects (getHomeWork, kept with their courses); a subject opens its courses.
 */
@EFragment
public class Online_qbankHomeworkList extends OlqbankBaseFragment {
    public ListView homework_list;
    public View ll_layout_show_no;

    @Override
    public View initView() {
        view = View.inflate(context, R.layout.online_homework_list, null);
        homework_list = (ListView) view.findViewById(R.id.homework_list);
        ll_layout_show_no = view.findViewById(R.id.ll_layout_show_no);
        ((TextView) view.findViewById(R.id.tv_show)).setText("暂无作业");
        return view;
    }

    @Override
    public void initData() {
        loaddata();
    }

    /** Shows the kept subjects, then those the server has now. */
    public void loaddata() {
        // Drawing the stored subjects first means earlier data appears without waiting for the
        // network.
        show_list();
        http_gethomework();
    }

    @Background
    public void http_gethomework() {
        try {
            // execute() blocks until the reply arrives, which is why this runs on the background
            // thread.
            OnlineGetHomeWorkBean homework = RetrofitUtil.getService().getHomeWork(OlqbankConfig.getUserId(), OlqbankConfig.getSkuInfo().getSkuCode()).execute().body();
            // Only state 0 with a non-null resInfo is saved. Any other reply leaves the stored
            // subjects as they were.
            if (homework != null && homework.getState() == 0 && homework.getResInfo() != null) {
                new OnlineHomeWorkSubjectDao().saveHomeWorkSubject(homework.getResInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        show_list();
    }

    @UiThread
    public void show_list() {
        // The request may finish after the fragment has lost its activity or before its views
        // exist, and then the redraw is skipped.
        if (homework_list == null || getActivity() == null) {
            return;
        }
        List<OnlineHomeWorkSubject> found = new OnlineHomeWorkSubjectDao().get_OnlineHomeWorkSubjectList();
        final List<OnlineHomeWorkSubject> subjects = found == null ? new ArrayList<OnlineHomeWorkSubject>() : found;
        List<String> names = new ArrayList<String>();
        for (OnlineHomeWorkSubject subject : subjects) {
            names.add(subject.getHomework_subject_name());
        }
        ll_layout_show_no.setVisibility(subjects.isEmpty() ? View.VISIBLE : View.GONE);
        // names runs in step with subjects, so the tapped position indexes both.
        homework_list.setAdapter(new ArrayAdapter<String>(context, R.layout.online_homework_subject_item, R.id.homework_subject_name, names));
        homework_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                startActivity(new Intent(context, Online_qbankHomeworkPaperList_.class).putExtra("subject_code", subjects.get(position).getId()));
            }
        });
    }
}
