package com.evdanix.mock.utils

import android.app.Activity
import com.evdanix.mock.entity.ClassDraleLor
import com.evdanix.textdown.TextDownBean
import com.evdanix.textdown.dao.TextDownBeanDao
import textdownload.DownloadUtils
import java.io.File

/**
 * Downloads an exam's courseware (its pptUrl) into the app's files: the record (kind 2, owned by
 * the user, keyed by the exam) is saved as downloading and the download started; onTask runs
 * once it is under way.
 */
class MockDownloader(private val activity: Activity) {

    fun download(
        classDraleLor: ClassDraleLor, dao: TextDownBeanDao?, title: String?, type: String, courseName: String,
        source: Int, userId: Int, textDownMap: MutableMap<Long, TextDownBean>, downloadUtils: DownloadUtils?,
        onTask: () -> Unit
    ) {
        val url = classDraleLor.pptUrl ?: return
        val fileName = getFileName(url)
        val bean = TextDownBean()
        bean.downloadId = classDraleLor.id.toLong()
        bean.textId = classDraleLor.id.toLong()
        bean.classId = userId
        bean.downType = 2
        bean.downUrl = url
        bean.fileName = fileName
        bean.filePath = File(File(activity.filesDir, "mock"), fileName).path
        bean.downloadState = 0
        dao?.insertOrReplace(bean)
        textDownMap[bean.textId] = bean
        downloadUtils?.download(url, bean.filePath)
        onTask()
    }

    companion object {
        /** The file name a courseware url is kept under (its last path part). */
        @JvmStatic
        fun getFileName(url: String?): String = url?.substringBefore('?')?.substringAfterLast('/') ?: ""
    }
}
