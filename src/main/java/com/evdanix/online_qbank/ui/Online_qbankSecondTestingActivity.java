/*
 * Lists the exam points whose parent id comes in the intent, under a title that also comes in the
 * intent. The list is loaded once in onCreate. The adapter is redrawn on every resume, so rows are
 * bound again after coming back from another screen.
 */
package com.evdanix.online_qbank.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.adapter.Online_qbankSecondTestingAdapter;
import com.evdanix.online_qbank.db.OnlineExampointDao;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The second-level exam points of the first-level point in "exampoint_parent_id", with their diamonds.
 */
public class Online_qbankSecondTestingActivity extends BaseActivity {
    private Online_qbankSecondTestingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_second_testing);
        ((TextView) findViewById(R.id.bar_title)).setText(getIntent().getStringExtra("first_exampoint_name"));
        findViewById(R.id.online_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra gives parent id 0.
        List<Exampoint> exampoints = new OnlineExampointDao(this).getExampointByParentid(getIntent().getIntExtra("exampoint_parent_id", 0));
        // A null result becomes an empty list; otherwise the adapter gets a copy, not the DAO's
        // list.
        adapter = new Online_qbankSecondTestingAdapter(this, exampoints == null ? new ArrayList<Exampoint>() : new ArrayList<Exampoint>(exampoints));
        ((ListView) findViewById(R.id.second_testing_list)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the existing rows only; the list of exam points is not reloaded.
        adapter.notifyDataSetChanged();
    }
}
