/*
 * Shows the cached videos of the course named by the diccodeId extra and plays a tapped one
 * offline. onCreate reads the course ids, name and picture from the DownLoadCourse table. onResume
 * reloads the chapter-sorted DownLoadVideo list and rebuilds the titles, so row positions match
 * the videos list the click handler reads. Before playing, play points the stored UserVideoInfo at
 * this course, then builds a Lecture from the download record for VideoPlayActivity. "Cache more"
 * opens a Pop_download whose choose row asks where to store downloads and saves the answer in
 * shared preferences.
 */
package com.evdanix.video.cache;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.db.DbHelper;
import com.evdanix.video.db.DownLoadCourseDao;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.utils.SDcardUtil;
import com.evdanix.video.utils.StartActivityUtils;
import com.evdanix.video.view.Pop_download;
import com.garvador.app.Tiiku.Duia.KJZ.utils.GetSharesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一门课已缓存的视频（按章排序），点一个离线播放；“缓存更多”打开下载选择
 */
public class NewHasCacheActivity extends Activity {
    public boolean hasExtSDCard;
    public DownLoadVideoDao downLoadVideoDao;
    public VideoListDao videoListDao;
    public int chapterId;
    public String chapterRank;
    /**
     * courseId, sku, diccodeName and coursepicurl keep their defaults (0 or null) when
     * findByDiccode returns no row.
     */
    public int courseId;
    public int diccodeId;
    public int sku;
    public String diccodeName;
    public String coursepicurl;

    private final List<String> rows = new ArrayList<String>();
    /**
     * Replaced in onResume; row i of the list shows videos.get(i).
     */
    private List<DownLoadVideo> videos = new ArrayList<DownLoadVideo>();
    private ArrayAdapter<String> adapter;
    private Pop_download downloadPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_has_cache);
        // Falls back to -1 when the extra is missing, and that value is then used unchanged for
        // the course and video queries.
        diccodeId = getIntent().getIntExtra("diccodeId", -1);
        downLoadVideoDao = new DownLoadVideoDao(this);
        videoListDao = VideoListDao.getInstence();
        hasExtSDCard = SDcardUtil.isSDCardExsit(this);
        DownLoadCourse course = new DownLoadCourseDao(this).findByDiccode(diccodeId);
        if (course != null) {
            courseId = course.getCourseId();
            sku = course.getSkuId();
            diccodeName = course.getDiccodeName();
            coursepicurl = course.getPicpath();
        }
        ((TextView) findViewById(R.id.tv_has_cache_title)).setText(diccodeName);
        ListView listView = (ListView) findViewById(R.id.lv_has_cache);
        adapter = new ArrayAdapter<String>(this, R.layout.study_lv_item, R.id.tv_study_item, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(videos.get(position));
            }
        });
        findViewById(R.id.tv_cache_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new pop is built on every tap. Its listener checks the view id: the choose row
                // opens the storage dialog, and any other click dismisses the pop.
                downloadPop = new Pop_download(NewHasCacheActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.rl_show_choose) {
                            showChooseDialog();
                        } else {
                            downloadPop.dismiss();
                        }
                    }
                }, "HasCache");
                downloadPop.showAtLocation((View) findViewById(R.id.ll_has_cache), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so videos that finished downloading while the user was away
        // appear when they come back.
        videos = downLoadVideoDao.findAllDownLoadSortByChapter(diccodeId);
        rows.clear();
        for (DownLoadVideo video : videos) {
            rows.add(video.getTitle());
        }
        adapter.notifyDataSetChanged();
    }

    /** 离线播放：播放页按讲 id 找到已下载的文件 */
    private void play(DownLoadVideo video) {
        UserVideoInfo uvi = UserVideoInfoDao.getInstence().getUser(this);
        // The stored user record is rewritten only when it points at another course; if getUser
        // returns null, nothing is stored.
        if (uvi != null && uvi.getDicCodeId() != diccodeId) {
            uvi.setDicCodeId(diccodeId);
            uvi.setCourseId(courseId);
            uvi.setSkuId(sku);
            DbHelper.getInstence().createOrupdate(uvi, this);
        }
        // The download record's duiaId becomes the lecture id, and its uu and vu fill the
        // lecture's uuid and video id fields.
        Video.Lecture lecture = new Video.Lecture();
        lecture.setId(video.getDuiaId());
        lecture.setLectureName(video.getTitle());
        lecture.setLsUuId(video.getUu());
        lecture.setLsVideoId(video.getVu());
        StartActivityUtils.toPLayVideo(this, VideoPlayActivity.class, null, 0, lecture, null, 0);
    }

    /** 选择缓存位置（手机或 SD 卡），选过后不再询问 */
    public void showChooseDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.video_storage)
                .setItems(new String[]{getString(R.string.video_storage_phone), getString(R.string.video_storage_sd)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Marks the question as answered so it is not asked again. Items
                                // are phone then SD card, so which is 0 for phone and 1 for SD
                                // card, and setDownloadChoose stores which == 1 (true means SD
                                // card).
                                GetSharesUtils.setHasShowChoose(NewHasCacheActivity.this, true);
                                GetSharesUtils.setDownloadChoose(NewHasCacheActivity.this, which == 1);
                            }
                        }).show();
    }
}
