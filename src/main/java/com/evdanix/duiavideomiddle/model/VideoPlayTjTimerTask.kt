/*
 * Counts how long a video is actually played and reports it once a minute through
 * UploadManager.uploadWatchRecord. setVideoPlayerData must run first: it binds the player and
 * custom JSON, starts a fresh session id with zero watch time, registers the progress receiver and
 * pulls the study history. startClassVideoTimeTask then starts a repeating tick on the main
 * thread, and cancleTimeTask stops it and unbinds the player.
 */
package com.evdanix.duiavideomiddle.model

import android.os.Handler
import android.os.Looper
import com.evdanix.duiavideomiddle.player.LandDuiaVideoPlayer
import com.evdanix.duiavideomiddle.record.UploadManager
import com.evdanix.duiavideomiddle.record.VideoProgressReceiver
import com.evdanix.modulevideo.video.base.GSYBaseVideoPlayer
import com.evdanix.tool_core.helper.AppContextHolder
import org.json.JSONObject
import java.util.UUID

/**
 * 播放统计：播放开始时同步学习记录并登记进度接收；每分钟和离开、看完时上报一次观看数据（UploadManager.uploadWatchRecord）
 */
object VideoPlayTjTimerTask {
    private const val PERIOD = 60_000L
    private val handler = Handler(Looper.getMainLooper())
    private var player: GSYBaseVideoPlayer? = null
    private var customJson: String = "{}"
    private var courseType = 0
    private var taskCode = ""
    private var watchTime = 0L
    private var lastCount = 0L
    /**
     * Re-posts itself after each run, so one start gives an upload every 60 s until removed.
     */
    private val tick = object : Runnable {
        override fun run() {
            updateTimeCount()
            landVideoCRM()
            handler.postDelayed(this, PERIOD)
        }
    }

    @JvmStatic
    fun setVideoPlayerData(isFullScreen: Boolean, player: GSYBaseVideoPlayer, customJson: String, courseType: Int) {
        this.player = player
        this.customJson = customJson
        this.courseType = courseType
        taskCode = UUID.randomUUID().toString()
        watchTime = 0
        val context = AppContextHolder.getContext()
        VideoProgressReceiver.register(context)
        UploadManager(context).downloadVideoHistory(null)
    }

    @JvmStatic
    fun startClassVideoTimeTask() {
        // Removing a pending tick first keeps a repeated start from running two chains at once.
        handler.removeCallbacks(tick)
        lastCount = System.currentTimeMillis()
        handler.postDelayed(tick, PERIOD)
    }

    /** 把上次计时以来播放中的时间计入观看时长 */
    @JvmStatic
    fun updateTimeCount() {
        val now = System.currentTimeMillis()
        if (player?.currentState == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING) {
            // Only time in the playing state counts, in whole seconds per interval: 60 900 ms adds
            // 60.
            watchTime += (now - lastCount) / 1000
        }
        lastCount = now
    }

    /** 上报一次观看数据 */
    @JvmStatic
    fun landVideoCRM() {
        val p = player ?: return
        val json = JSONObject(customJson)
        val duration = p.duration
        val position = p.currentPositionWhenPlaying
        // Finished when under 50 s remain: duration 600 000 and position 560 000 give 1. Percent
        // for position 300 000 is 300 000 * 100 / 600 000 = 50, and a zero duration reports 0.
        UploadManager(AppContextHolder.getContext()).uploadWatchRecord(
            json.optLong("courseId"), courseType, json.optLong("chapterId"), json.optLong("lectureId"), 0,
            watchTime.toInt(), if (duration > 0 && duration - position < 50_000) 1 else 0, (duration / 1000).toInt(),
            System.currentTimeMillis(), taskCode, json.optInt("classType"), position / 1000,
            if (duration > 0) (position * 100 / duration).toInt() else 0, (p as? LandDuiaVideoPlayer)?.sourceType ?: 0
        )
    }

    @JvmStatic
    fun cancleTimeTask() {
        handler.removeCallbacks(tick)
        player = null
    }
}
