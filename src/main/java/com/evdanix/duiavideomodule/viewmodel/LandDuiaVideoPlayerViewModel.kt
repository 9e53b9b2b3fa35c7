/*
 * Resolves the playable URL for the lecture in videoData. getVideoUrl fetches the course, caches
 * it locally through VideoListDao, finds the lecture by id and posts a one-element list, or an
 * empty list on any failure. changeVideoUrlLin retries once on the other line, and a second call
 * posts empty without fetching. initOnlineConfigParm picks the starting line and supplies the
 * context; without that context saveCourse skips the local copy.
 */
package com.evdanix.duiavideomodule.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import com.evdanix.duiavideomiddle.bean.Chapters
import com.evdanix.duiavideomiddle.bean.Course
import com.evdanix.duiavideomiddle.bean.Lecture
import com.evdanix.duiavideomiddle.bean.VideoUrlInfoBean
import com.evdanix.duiavideomiddle.dao.VideoListDao
import com.evdanix.video.bean.BaseModle
import com.evdanix.video.bean.Video
import com.evdanix.video.http.HttpServer
import com.evdanix.videotransfer.entity.VideoCustomController
import com.umeng.analytics.MobclickAgent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 播放页的数据：取课程（getStudyCourse）存入本地，解析出当前讲的播放地址（按线路）交给 videoUrlInfosLiveData
 */
class LandDuiaVideoPlayerViewModel : ViewModel() {
    /**
     * Posted from network callbacks with postValue; an empty list means no playable URL.
     */
    val videoUrlInfosLiveData = MutableLiveData<List<VideoUrlInfoBean>>()
    /** 播放线路：0 主线路，1 备用线路 */
    var videoLine = 0
    /**
     * Passed through as the type of each built URL entry.
     */
    var videoType = 1
    lateinit var videoData: VideoCustomController
    private var changeLine = false
    private var context: Context? = null

    /** 在线参数 VIDEO_LINE 指定默认线路 */
    fun initOnlineConfigParm(context: Context) {
        this.context = context.applicationContext
        videoLine = MobclickAgent.getConfigParams(context, "VIDEO_LINE")?.toIntOrNull() ?: 0
    }

    fun setChangeLineState(change: Boolean) {
        changeLine = change
    }

    /** 当前讲在 line 线路上的地址；取不到时为空列表 */
    fun getVideoUrl(line: Int, type: Int) {
        // videoData must be initialised before this, or the lateinit access throws.
        HttpServer.getHttp().getVideoList("-1", videoData.courseId.toString()).enqueue(object : Callback<BaseModle<Video>> {
            override fun onResponse(call: Call<BaseModle<Video>>, response: Response<BaseModle<Video>>) {
                val video = response.body()?.resInfo
                if (video?.course == null) {
                    videoUrlInfosLiveData.postValue(emptyList())
                    return
                }
                saveCourse(video)
                // Lectures are searched across all chapters in order, and the first id match wins.
                val lecture = video.chapters.orEmpty().flatMap { it.lectures.orEmpty() }.firstOrNull { it.id.toLong() == videoData.lectureId }
                if (lecture?.videoUrl == null) {
                    videoUrlInfosLiveData.postValue(emptyList())
                    return
                }
                val info = VideoUrlInfoBean()
                info.videoUrl = if (line == 0) lecture.videoUrl else lecture.videoUrl + "?line=" + line
                info.videoType = type
                // Definition is fixed at 3 whatever was requested.
                info.videoDefinition = 3
                info.videoDefinitionName = "超清"
                videoUrlInfosLiveData.postValue(listOf(info))
            }

            override fun onFailure(call: Call<BaseModle<Video>>, t: Throwable) {
                videoUrlInfosLiveData.postValue(emptyList())
            }
        })
    }

    /** 播放出错时换一次线路重试；已换过时不再换 */
    fun changeVideoUrlLin() {
        // Once switched, further errors end with an empty list until setChangeLineState(false)
        // clears the flag.
        if (changeLine) {
            videoUrlInfosLiveData.postValue(emptyList())
            return
        }
        changeLine = true
        // Toggles the line: 0 becomes 1 and 1 becomes 0.
        videoLine = (videoLine + 1) % 2
        getVideoUrl(videoLine, videoType)
    }

    /** 课程存入本地（下载弹窗与学习记录读它） */
    private fun saveCourse(video: Video) {
        // With no context there is no local copy, but the URL lookup still goes on.
        val ctx = context ?: return
        val course = Course()
        course.id = video.course.id
        course.title = video.course.title
        course.image = video.course.image
        val chapters = video.chapters.orEmpty().mapIndexed { i, c ->
            val chapter = Chapters()
            chapter.id = c.id.toLong()
            chapter.courseId = course.id
            chapter.chapterName = c.chapterName
            // Orders are 1-based positions in the response. The third chapter gets 3, and lecture
            // order restarts at 1 in each chapter.
            chapter.chapterOrder = i + 1
            chapter.lectures = c.lectures.orEmpty().mapIndexed { j, l ->
                val lecture = Lecture()
                lecture.id = l.id.toLong()
                lecture.courseId = course.id
                lecture.chapterId = chapter.id
                lecture.lectureName = l.lectureName
                lecture.lectureOrder = j + 1
                lecture.videoUrl = l.videoUrl
                lecture
            }
            chapter
        }
        VideoListDao.getInstence(ctx).saveCourse(course, chapters)
    }
}
