/*
 * Process-wide singleton that turns watch time into milliseconds and reads the chosen definition.
 */
package com.evdanix.duiavideomiddle.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.duiavideomiddle.bean.Lecture;
import com.evdanix.duiavideomiddle.bean.UploadBean;

/**
 * 观看时长（毫秒）与播放清晰度
 */
public class VideoProgressUtils {
    private static VideoProgressUtils instance;

    public static synchronized VideoProgressUtils getInstance() {
        if (instance == null) {
            instance = new VideoProgressUtils();
        }
        return instance;
    }

    /** 学习记录里的观看时长（timeProgress 为秒） */
    public int getRecordWatchTime(UploadBean uploadBean) {
        try {
            // timeProgress is in seconds, so "90" gives 90000; a null or non-numeric value gives
            // 0.
            return Integer.parseInt(uploadBean.getTimeProgress()) * 1000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 一讲的观看时长：本地播放到的位置，没有时用学习记录 */
    public int getLectureWatchTime(Lecture lecture, UploadBean uploadBean) {
        // A local position above zero wins over the record; 0 falls back to the record.
        return lecture.videoPosition > 0 ? (int) lecture.videoPosition : getRecordWatchTime(uploadBean);
    }

    /** 选择的清晰度（播放页存的 EXTRA_INT_SOURCE，默认 3） */
    public int getSourceType(Context context) {
        // Reads the default SPUtils store, not SpUtils' own file, and gives 3 when the key is
        // unset.
        return SPUtils.getInstance().getInt("EXTRA_INT_SOURCE", 3);
    }
}
