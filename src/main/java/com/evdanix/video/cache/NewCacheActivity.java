/*
 * Lists the user's cached courses under a fixed first row that opens the downloading list.
 * onResume rebuilds the rows from VideoUtils' course list each time the screen returns. Row
 * position minus one is the index into courses, and the click listener depends on that match, so
 * rows and courses must always be refreshed together.
 */
package com.evdanix.video.cache;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evdanix.video.R;
import com.evdanix.video.bean.DuiaCourseBean;
import com.evdanix.video.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的缓存：第一行进入正在下载的列表，其后每门有缓存的课程一行（已缓存的视频数），点课程看它的缓存视频
 */
public class NewCacheActivity extends Activity {
    /**
     * The adapter holds this same list reference, so onResume clears and refills it in place
     * instead of assigning a new list.
     */
    private final List<String> rows = new ArrayList<String>();
    private List<DuiaCourseBean> courses = new ArrayList<DuiaCourseBean>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cache);
        ListView listView = (ListView) findViewById(R.id.lv_cache);
        adapter = new ArrayAdapter<String>(this, R.layout.study_lv_item, R.id.tv_study_item, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the downloading row; any other row is one past its course, so for
                // example position 3 opens courses.get(2).
                if (position == 0) {
                    VideoUtils.getInstence().goToDownloadActivity(NewCacheActivity.this);
                } else {
                    VideoUtils.getInstence().goToHasCacheActivity(NewCacheActivity.this,
                            courses.get(position - 1).getCourse().getDiccodeId());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        courses = VideoUtils.getInstence().getCourseList(this);
        rows.clear();
        rows.add(getString(R.string.video_downloading));
        for (DuiaCourseBean bean : courses) {
            // The row shows the course name followed by getNum() in full-width parentheses; a
            // count of 5 shows as "（5）".
            rows.add(bean.getCourse().getDiccodeName() + "（" + bean.getNum() + "）");
        }
        adapter.notifyDataSetChanged();
    }
}
