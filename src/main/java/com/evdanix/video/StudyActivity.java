/*
 * Shows the user's course as chapter headings, each followed by its lectures, and opens the player
 * for a tapped lecture. onCreate asks the server for the video list of the user's dicCode and
 * course and stores a successful reply through VideoListDao. On success or failure alike, it then
 * rebuilds the list from the stored data, so an earlier copy is shown when the request fails.
 * Without a stored user, no request is made and only the no-course title is shown.
 */
package com.evdanix.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.PlayRecords;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.db.PlayRecordsDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.http.HttpServer;
import com.evdanix.video.utils.StartActivityUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学习页：当前课程的章和讲（getStudyCourse，存入本地），点一讲进入播放页，看过的讲从上次的位置接着放
 */
public class StudyActivity extends Activity {
    /**
     * Parallel lists of the same length: row i shows rows.get(i) and opens rowLectures.get(i),
     * which is null for a chapter heading.
     */
    private final List<String> rows = new ArrayList<String>();
    private final List<Video.Lecture> rowLectures = new ArrayList<Video.Lecture>();
    private ArrayAdapter<String> adapter;
    private TextView titleView;
    private Video.Course course;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);
        titleView = (TextView) findViewById(R.id.tv_study_title);
        ListView listView = (ListView) findViewById(R.id.lv_study);
        adapter = new ArrayAdapter<String>(this, R.layout.study_lv_item, R.id.tv_study_item, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Video.Lecture lecture = rowLectures.get(position);
                if (lecture != null) {
                    PlayRecords record = PlayRecordsDao.getInstence().getProgressByCourseIdForMe(StudyActivity.this);
                    // Starts from the saved position only when the returned record belongs to this
                    // same lecture; otherwise playback starts at 0.
                    long progress = record != null && record.getId1() == lecture.id ? record.getPlay_progress() : 0;
                    StartActivityUtils.toPLayVideo(StudyActivity.this, VideoPlayActivity.class, course, 0, lecture, null, progress);
                }
            }
        });
        final UserVideoInfo uvi = UserVideoInfoDao.getInstence().getUser(this);
        if (uvi == null) {
            titleView.setText(R.string.video_no_course);
            return;
        }
        HttpServer.getHttp().getVideoList(String.valueOf(uvi.getDicCodeId()), String.valueOf(uvi.getCourseId()))
                .enqueue(new Callback<BaseModle<Video>>() {
                    @Override
                    public void onResponse(Call<BaseModle<Video>> call, Response<BaseModle<Video>> response) {
                        BaseModle<Video> body = response.body();
                        // Only a state 0 reply with data is stored; anything else leaves the
                        // stored copy as it was.
                        if (body != null && body.getState() == 0 && body.getResInfo() != null) {
                            VideoListDao.getInstence().saveData(StudyActivity.this, body.getResInfo());
                        }
                        showOnUi();
                    }

                    @Override
                    public void onFailure(Call<BaseModle<Video>> call, Throwable t) {
                        showOnUi();
                    }
                });
    }

    private void showOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, so the title, the lists and the adapter change where
                // the ListView reads them.
                show();
            }
        });
    }

    /** 标题行对应 null，讲的行对应该讲 */
    private void show() {
        Video video = VideoListDao.getInstence().getData(this, UserVideoInfoDao.getInstence().getUser(this));
        rows.clear();
        rowLectures.clear();
        // Kept for the click handler, which passes it to the player; null when nothing is stored.
        course = video == null ? null : video.course;
        if (course == null || video.getChapters() == null) {
            titleView.setText(R.string.video_no_course);
        } else {
            titleView.setText(course.getTitle());
            int i = 1;
            for (Video.Chapters chapter : video.getChapters()) {
                // Chapters are numbered from 1 in list order. For example, two chapters of two
                // lectures each give the rows heading, L, L, heading, L, L, with lectures at
                // positions 1, 2, 4 and 5.
                rows.add("第" + i++ + "章：" + chapter.getChapterName());
                rowLectures.add(null);
                if (chapter.lectures != null) {
                    for (Video.Lecture lecture : chapter.lectures) {
                        rows.add(lecture.getLectureName());
                        rowLectures.add(lecture);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
