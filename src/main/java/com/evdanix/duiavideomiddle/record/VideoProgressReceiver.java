/*
 * Listens for the app's local broadcast whose action ends in .intent.record. It turns each
 * broadcast into a progress percentage for one lecture, saves it with UploadManager and then
 * uploads history. register runs only once: the static field holds the single instance, and
 * unregister clears it so the next register creates a new one. Both methods are synchronized on
 * the class.
 */
package com.evdanix.duiavideomiddle.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.evdanix.duiavideomiddle.bean.Lecture;
import com.evdanix.duiavideomiddle.bean.Course;
import com.evdanix.duiavideomiddle.dao.VideoListDao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放页记录进度的本地广播（&lt;包名&gt;.intent.record）：存下这一讲的学习记录并上传
 */
public class VideoProgressReceiver extends BroadcastReceiver {
    private static VideoProgressReceiver registered;

    /** 在本进程的 LocalBroadcastManager 上登记一次 */
    public static synchronized void register(Context context) {
        if (registered == null) {
            registered = new VideoProgressReceiver();
            // The action is the package name plus .intent.record, so senders must build the same
            // string.
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .registerReceiver(registered, new IntentFilter(context.getPackageName() + ".intent.record"));
        }
    }

    /** 注销（下次 register 重新登记） */
    public static synchronized void unregister(Context context) {
        if (registered != null) {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(registered);
            registered = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        JSONObject json;
        try {
            // A missing or malformed customJson extra drops the broadcast.
            json = new JSONObject(intent.getStringExtra("customJson"));
        } catch (JSONException | NullPointerException e) {
            return;
        }
        int courseId = json.optInt("courseId");
        long lectureId = json.optLong("lectureId");
        // The long extra is narrowed to int.
        int watchProgress = (int) intent.getLongExtra("watchProgress", 0);
        int isFinish = intent.getIntExtra("isFinish", 0);
        Lecture lecture = VideoListDao.getInstence(context).getLectureByLectureId(lectureId);
        Course course = VideoListDao.getInstence(context).getCourseById(courseId);
        int length = 0;
        try {
            // An unknown lecture, a missing length or a non-numeric length all become 0.
            length = lecture == null || lecture.videoLength == null ? 0 : Integer.parseInt(lecture.videoLength);
        } catch (NumberFormatException e) {
            length = 0;
        }
        // A finish flag forces 100. Otherwise the value is clamped to 1..99: watchProgress 300
        // over length 600 gives 50, 0 gives 1, and with no length it is 1.
        int progress = isFinish == 1 ? 100 : length > 0 ? Math.max(1, Math.min(99, watchProgress * 100 / length)) : 1;
        UploadManager manager = new UploadManager(context);
        manager.saveLectureProgress(courseId, lectureId, watchProgress, progress, isFinish,
                lecture == null ? 0 : lecture.lectureOrder, lecture == null ? null : lecture.lectureName,
                lecture == null ? null : lecture.videoLength, course == null ? null : course.title);
        manager.uploadVideoHistory2();
    }
}
