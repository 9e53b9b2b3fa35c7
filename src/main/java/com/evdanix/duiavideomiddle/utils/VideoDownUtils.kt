/*
 * Queues one lecture's video with the shared download manager and mirrors its state onto the
 * stored lecture. It writes 1 when the lecture is queued and 2 when the callback passed to
 * addNewDownload fires. Each write is followed by a change notice to DuiaDownManager. The pending
 * count is every entry whose state is not SUCCESS.
 */
package com.evdanix.duiavideomiddle.utils

import com.evdanix.duiadown.DuiaDownManager
import com.evdanix.duiavideomiddle.dao.VideoListDao
import com.evdanix.tool_core.helper.AppContextHolder
import com.evdanix.video.download.DownloadService
import com.evdanix.video.interfaces.DownloadInterface
import com.lidroid.xutils.http.HttpHandler

/**
 * 新版视频的离线下载：讲的视频交给视频模块的下载管理器，下载状态记在讲上（"1" 下载中，"2" 已下载）
 */
object VideoDownUtils {

    /** 还没下载完的视频数 */
    fun getCurrentDownNormalVideoNum(): Int =
        DownloadService.getDownloadManager(AppContextHolder.getContext()).downloadInfoList.count { it.state != HttpHandler.State.SUCCESS }

    /** 加入一讲的下载（已在下载列表中的不再加入） */
    fun addVideoDown(
        courseId: Int, courseName: String?, courseImage: String?, definition: Int, chapterId: Long, chapterName: String?,
        chapterOrder: Int, lectureId: Long, lectureName: String?, lectureOrder: Int, downType: Int, source: Int,
        classType: Int, extra: Any?
    ) {
        val context = AppContextHolder.getContext()
        val dao = VideoListDao.getInstence(context)
        // Lectures not in the local database are skipped, since the video URL comes from there.
        val lecture = dao.getLectureByLectureId(lectureId) ?: return
        // Path example: course 7, chapter 12, lecture 345 gives video/7/12/345.mp4 under the app's
        // external files dir.
        val target = "${context.getExternalFilesDir(null)}/video/$courseId/$chapterId/$lectureId.mp4"
        val added = DownloadService.getDownloadManager(context).addNewDownload(
            lectureId.toString(), lectureId.toString(), lecture.videoUrl, lectureName, target, true, false,
            DownloadInterface {
                dao.updateLectureDownState(lectureId, "2")
                DuiaDownManager.getInstance().notifyChange()
            },
            null, courseId.toString(), 0, courseId, courseId, courseName, courseImage, null
        )
        // A result other than 1 leaves the stored lecture state untouched.
        if (added == 1) {
            dao.updateLectureDownState(lectureId, "1")
            DuiaDownManager.getInstance().notifyChange()
        }
    }
}
