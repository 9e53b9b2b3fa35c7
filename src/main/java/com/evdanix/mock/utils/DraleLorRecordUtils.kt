package com.evdanix.mock.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.evdanix.tool_core.helper.AppContextHolder

/**
 * Hands a mock paper to the question bank, through its qbank:// pages as the app opens them:
 * "mock/answer" to take (or go on with) the paper, "mock/report" for the user's report and
 * "mock/ranking" for the contest's ranking.
 */
object DraleLorRecordUtils {

    /** A contest exam's paper: its answer page, or with isRank the ranking. */
    fun toQbank(
        source: Int, paperId: String, states: Int, recordId: String, examId: Int, reportTime: Long,
        mockType: Int, userPaperId: String, isRank: Boolean
    ) {
        open(
            if (isRank) "mock/ranking" else "mock/answer",
            "source" to source, "paperId" to paperId, "states" to states, "recordId" to recordId, "examId" to examId,
            "reportTime" to reportTime, "mockType" to mockType, "userPaperId" to userPaperId
        )
    }

    /** A class exam's paper (type 1 by the paper, 0 by the record): its answer page, or with isReport its report. */
    fun openExam(
        type: Int, id: String?, state: Int, recordExtra: String?, examId: Int, reportTime: Long, mockType: Int,
        name: String?, isReport: Boolean
    ) {
        open(
            if (isReport) "mock/report" else "mock/answer",
            (if (type == 1) "paperId" else "recordId") to id, "state" to state, "recordExtra" to recordExtra,
            (if (type == 1) "examId" else "paperId") to examId, "reportTime" to reportTime, "mockType" to mockType, "name" to name
        )
    }

    /** The user's record of a paper, to go on with it. */
    fun openReport(recordId: String, paperId: Int, state: Int, recordExtra: String?, reportTime: Long, mockType: Int) {
        open(
            "mock/answer", "recordId" to recordId, "paperId" to paperId, "state" to state, "recordExtra" to recordExtra,
            "reportTime" to reportTime, "mockType" to mockType
        )
    }

    private fun open(path: String, vararg params: Pair<String, Any?>) {
        val context = AppContextHolder.getContext()
        val uri = Uri.parse("qbank://8888:8888/$path").buildUpon()
        params.forEach { (key, value) -> uri.appendQueryParameter(key, value?.toString() ?: "") }
        val intent = Intent(context.packageName + "home", uri.build())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("DraleLorRecordUtils", "no question bank page for $path")
        }
    }
}
