/*
 * Plays one lecture at a time in a VideoView, with the course's playlist in a NewVideoPager below
 * it. onCreate reads the lecture, name and start position from the intent and the ids from the
 * stored user. loadCourse then fetches and stores the video list, and showCourse, on the main
 * thread, picks the lecture and calls playDuiaVideo. Positions go to PlayRecordsDao when a lecture
 * starts, is replaced by another, or the screen pauses; a finished lecture is marked in
 * PlayStateDao.
 */
package com.evdanix.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.db.LectureDao;
import com.evdanix.video.db.PlayRecordsDao;
import com.evdanix.video.db.PlayStateDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.http.HttpServer;
import com.evdanix.video.pager.NewVideoPager;
import com.evdanix.video.utils.MyToast;
import com.evdanix.video.utils.SDcardUtil;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.view.Pop_SendQue;
import com.evdanix.video.view.Pop_VideoDistinct;
import com.evdanix.video.view.Pop_download;
import com.garvador.app.Tiiku.Duia.KJZ.utils.GetSharesUtils;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频播放页：上方播放当前讲，下方是课程的播放列表（NewVideoPager），可切换清晰度、离线缓存、提问。
 * 打开时先取课程（getStudyCourse）存入本地，再从本地读；已下载的讲播放本地文件
 */
public class VideoPlayActivity extends Activity implements View.OnClickListener {
    public boolean hasExtSDCard;
    public DownLoadVideoDao downLoadVideoDao;
    public VideoListDao videoListDao;
    public NewVideoPager videoPager;
    public int chapterId;
    public String chapterRank;
    /**
     * These stay -1 when no user is stored, and are then sent as "-1" in the course request.
     */
    public int diccodeId = -1;
    public int courseId = -1;
    public int sku;
    public String diccodeName;
    public String coursepicurl;
    /**
     * Start position in milliseconds for the next playDuiaVideo: the intent's progress, the
     * position at the last pause, or 0 after a lecture finishes.
     */
    public long video_position;
    /**
     * Id of the lecture to play, as text; null until showCourse chooses one when the intent gave
     * none.
     */
    public String video_Id;
    public int int_id;
    public String videoName;
    public int lecture_Position;
    public String lsUuId;
    public String lsVideoId;
    public int videoIndex;

    private int where_item;
    private Video.Lecture currentLecture;
    private VideoView videoView;
    private TextView nameView;
    private TextView distinctView;
    private FrameLayout listContainer;
    private Pop_SendQue sendQuesPop;
    private Pop_download downloadPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        Intent in = getIntent();
        videoName = in.getStringExtra("videoName");
        int_id = in.getIntExtra("id", 0);
        // An id of 0, the default when the extra is absent, means no lecture was asked for.
        video_Id = int_id == 0 ? null : String.valueOf(int_id);
        lsUuId = in.getStringExtra("lsuu");
        lsVideoId = in.getStringExtra("lsvu");
        diccodeName = in.getStringExtra("diccodeName");
        chapterId = in.getIntExtra("chapterId", 0);
        video_position = in.getLongExtra("play_progress", 0);
        chapterRank = in.getStringExtra("chapterRank");
        UserVideoInfo uvi = UserVideoInfoDao.getInstence().getUser(this);
        if (uvi != null) {
            diccodeId = uvi.getDicCodeId();
            courseId = uvi.getCourseId();
            sku = uvi.getSkuId();
        }
        downLoadVideoDao = new DownLoadVideoDao(this);
        videoListDao = VideoListDao.getInstence();
        hasExtSDCard = SDcardUtil.isSDCardExsit(this);

        // The views are found before loadCourse runs, because its callback shows the course in
        // them.
        videoView = (VideoView) findViewById(R.id.video_view);
        nameView = (TextView) findViewById(R.id.tv_video_name);
        distinctView = (TextView) findViewById(R.id.tv_video_distinct);
        listContainer = (FrameLayout) findViewById(R.id.fl_video_list);
        nameView.setText(videoName);
        distinctView.setOnClickListener(this);
        findViewById(R.id.tv_video_download).setOnClickListener(this);
        findViewById(R.id.tv_video_ask).setOnClickListener(this);
        findViewById(R.id.iv_video_back).setOnClickListener(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 看完一讲：记下观看状态，刷新列表里的标记
                PlayStateDao.getInstence().saveData(VideoPlayActivity.this, currentLecture);
                // Resets the start point, so the next lecture played begins at 0 rather than where
                // this one ended.
                video_position = 0;
                if (videoPager != null) {
                    videoPager.listViewUpdate();
                }
            }
        });
        loadCourse();
    }

    /** 取课程存入本地；取不到时用本地已有的 */
    private void loadCourse() {
        HttpServer.getHttp().getVideoList(String.valueOf(diccodeId), String.valueOf(courseId)).enqueue(new Callback<BaseModle<Video>>() {
            @Override
            public void onResponse(Call<BaseModle<Video>> call, Response<BaseModle<Video>> response) {
                BaseModle<Video> body = response.body();
                // As on the study screen, only a state 0 reply with data replaces the stored
                // course, and the screen is built from storage either way.
                if (body != null && body.getState() == 0 && body.getResInfo() != null) {
                    videoListDao.saveData(VideoPlayActivity.this, body.getResInfo());
                }
                showCourseOnUi();
            }

            @Override
            public void onFailure(Call<BaseModle<Video>> call, Throwable t) {
                showCourseOnUi();
            }
        });
    }

    private void showCourseOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips building the screen when the activity is already closing by the time the
                // reply arrives.
                if (!isFinishing()) {
                    showCourse();
                }
            }
        });
    }

    private void showCourse() {
        Video.Course course = videoListDao.getCourseById(this, diccodeId, courseId);
        if (course != null) {
            coursepicurl = course.getImage();
            // The intent's label is replaced by the course title only when it is absent or equal
            // to "视频".
            if (diccodeName == null || "视频".equals(diccodeName)) {
                diccodeName = course.getTitle();
            }
        }
        Video video = videoListDao.getData(this, UserVideoInfoDao.getInstence().getUser(this));
        List<Video.Chapters> chapters = video == null ? null : video.getChapters();
        // Needs at least one lecture in the first chapter, because that lecture is the default
        // pick below; otherwise a toast is shown and nothing is built.
        if (chapters == null || chapters.isEmpty() || chapters.get(0).lectures == null || chapters.get(0).lectures.isEmpty()) {
            MyToast.showToast(this, "暂无视频", 0);
            return;
        }
        if (video_Id == null) {
            video_Id = String.valueOf(chapters.get(0).lectures.get(0).id);
        }
        videoPager = new NewVideoPager(this);
        // Cleared first, so a repeated showCourse does not stack two playlists.
        listContainer.removeAllViews();
        listContainer.addView(videoPager.getView());
        playDuiaVideo(video_Id);
    }

    /** 播放一讲：已下载的放本地文件，否则放线上地址，从 video_position 开始 */
    public void playDuiaVideo(String id) {
        // Integer.parseInt throws for text that is not a number, so ids must be numeric; an
        // unknown id leaves the current playback untouched.
        Video.Lecture lecture = LectureDao.getInstance().getLectureByVideoId(this, Integer.parseInt(id));
        if (lecture == null) {
            return;
        }
        if (currentLecture != null && currentLecture.id != lecture.id) {
            // Switching to a different lecture first saves where the old one stopped; replaying
            // the same lecture skips this save.
            PlayRecordsDao.getInstence().saveData(this, currentLecture, diccodeName, videoView.getCurrentPosition());
        }
        currentLecture = lecture;
        video_Id = id;
        int_id = lecture.id;
        videoName = lecture.lectureName;
        nameView.setText(videoName);
        // When the download table returns the text "true" for this id, the file at its recorded
        // path plays instead of the online address.
        if ("true".equals(downLoadVideoDao.find(lecture.id))) {
            videoView.setVideoURI(Uri.fromFile(new File(downLoadVideoDao.findFilePath(lecture.id))));
        } else {
            videoView.setVideoURI(Uri.parse(lecture.videoUrl));
        }
        videoView.seekTo((int) video_position);
        videoView.start();
        // Saved at once, so a record exists even if the lecture is never paused.
        PlayRecordsDao.getInstence().saveData(this, lecture, diccodeName, video_position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentLecture != null) {
            // The position is captured before pausing and kept in video_position as well as saved,
            // so a later playDuiaVideo can start from it.
            video_position = videoView.getCurrentPosition();
            videoView.pause();
            PlayRecordsDao.getInstence().saveData(this, currentLecture, diccodeName, video_position);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_video_back) {
            finish();
        } else if (id == R.id.tv_video_distinct) {
            showDistinct();
        } else if (id == R.id.tv_video_download) {
            // The download pop-up is offered only after showCourse has built the playlist.
            if (videoPager == null) {
                return;
            }
            downloadPop = new Pop_download(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.dload_delete) {
                        downloadPop.dismiss();
                    } else if (v.getId() == R.id.rl_my_cache) {
                        downloadPop.dismiss();
                        VideoUtils.getInstence().goToHasCacheActivity(VideoPlayActivity.this, diccodeId);
                    } else if (v.getId() == R.id.rl_show_choose) {
                        showChooseDialog();
                    }
                }
            }, "VideoPlay");
            downloadPop.showAtLocation((View) findViewById(R.id.rl_videoplayall), Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.tv_video_ask) {
            showSendQuesPopWindow();
        }
    }

    private void showDistinct() {
        // A one-element array lets the listener reach the pop-up it is passed to while that pop-up
        // is still being constructed.
        final Pop_VideoDistinct[] pop = new Pop_VideoDistinct[1];
        pop[0] = new Pop_VideoDistinct(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's text becomes both the label and the pop-up's marked choice
                // before the pop-up closes.
                String text = ((TextView) v).getText().toString();
                distinctView.setText(text);
                pop[0].initShowText(text);
                pop[0].dismiss();
            }
        });
        pop[0].initShowText(distinctView.getText().toString());
        pop[0].showAsDropDown(distinctView);
    }

    /** 选择缓存位置（手机或 SD 卡），选过后不再询问 */
    public void showChooseDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.video_storage)
                .setItems(new String[]{getString(R.string.video_storage_phone), getString(R.string.video_storage_sd)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GetSharesUtils.setHasShowChoose(VideoPlayActivity.this, true);
                                // Item 1 is the SD card, so which == 1 stores true; either choice
                                // records that the question was answered.
                                GetSharesUtils.setDownloadChoose(VideoPlayActivity.this, which == 1);
                            }
                        }).show();
    }

    /** 打开提问窗口；已打开时（如提问成功后）关闭它 */
    public void showSendQuesPopWindow() {
        if (sendQuesPop != null && sendQuesPop.isShowing()) {
            sendQuesPop.dismiss();
            return;
        }
        sendQuesPop = new Pop_SendQue(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendQuesPop.dismiss();
            }
        });
        sendQuesPop.showAtLocation((View) findViewById(R.id.rl_videoplayall), Gravity.BOTTOM, 0, 0);
    }

    /** 让播放列表滚到当前讲 */
    public void rollPinnerListView() {
        if (videoPager != null) {
            videoPager.rollPosition();
        }
    }

    public String get_VideoId() {
        return video_Id;
    }

    public String get_VideoName() {
        return videoName;
    }

    public int get_Where_item() {
        return where_item;
    }
}
