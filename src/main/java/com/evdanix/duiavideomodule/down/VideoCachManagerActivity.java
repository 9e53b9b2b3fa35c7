/*
 * Lists every lecture that getDownLectures returns, as its name plus a state label, in a plain
 * ArrayAdapter built once in onCreate. The list does not refresh while the screen stays open.
 */
package com.evdanix.duiavideomodule.down;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evdanix.duiavideomiddle.bean.Lecture;
import com.evdanix.duiavideomiddle.dao.VideoListDao;
import com.evdanix.duiavideomodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存管理：加入过下载的讲和它们的状态
 */
public class VideoCachManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cache);
        List<String> rows = new ArrayList<String>();
        for (Lecture lecture : VideoListDao.getInstence(this).getDownLectures()) {
            // Only "2" shows done; every other state, null included, shows loading.
            rows.add(lecture.getLectureName() + "  " + getString("2".equals(lecture.downState) ? R.string.video_state_done : R.string.video_state_loading));
        }
        ((ListView) findViewById(R.id.lv_cache)).setAdapter(new ArrayAdapter<String>(this, R.layout.study_lv_item, R.id.tv_study_item, rows));
    }
}
