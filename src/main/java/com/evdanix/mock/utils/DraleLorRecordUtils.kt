package com.evdanix.mock.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity
import com.evdanix.tool_core.helper.AppContextHolder

/**
 * Hands a mock paper to the question bank: its answer screen to take (or go on with) the paper as
 * a timed exam, its report screen for the user's handed-in paper (the record id is the number of
 * the user's paper). The contest's ranking has no screen in the question bank: it goes to the
 * qbank:// "mock/ranking" page, which nothing handles.
 */
object DraleLorRecordUtils {
    /** The question bank's paper source of a contest paper (one attempt, no practising again). */
    private const val MOCK_SOURCE = 9

    /** A contest exam's paper: its answer screen, or with isRank the ranking. */
    fun toQbank(
        source: Int, paperId: String, states: Int, recordId: String, examId: Int, reportTime: Long,
        mockType: Int, userPaperId: String, isRank: Boolean
    ) {
        if (isRank) {
            openRanking(
                "source" to source, "paperId" to paperId, "states" to states, "recordId" to recordId, "examId" to examId,
                "reportTime" to reportTime, "mockType" to mockType, "userPaperId" to userPaperId
            )
        } else {
            answer(paperId, examId.toLong())
        }
    }

    /** A class exam's paper (type 1 by the paper and its exam, 0 by the record and its paper): its answer screen, or with isReport its report. */
    fun openExam(
        type: Int, id: String?, state: Int, recordExtra: String?, examId: Int, reportTime: Long, mockType: Int,
        name: String?, isReport: Boolean
    ) {
        if (isReport) {
            start(
                Intent(AppContextHolder.getContext(), QbankAnswerReportActivity::class.java)
                    .putExtra("QBANK_USERPAPERNUMBER", id)
                    .putExtra("QBANK_MOKAOUNIQUE", mockType)
                    .putExtra("QBANK_PAPER_SOURCE", MOCK_SOURCE)
                    .putExtra("QBANK_EXAM_ID", if (type == 1) examId.toLong() else 0L)
            )
        } else if (type == 1) {
            answer(id, examId.toLong())
        } else {
            answer(examId.toString(), 0L)
        }
    }

    /** The user's record of a paper, to go on with it. */
    fun openReport(recordId: String, paperId: Int, state: Int, recordExtra: String?, reportTime: Long, mockType: Int) {
        answer(paperId.toString(), 0L)
    }

    private fun answer(paperId: String?, examId: Long) {
        start(
            Intent(AppContextHolder.getContext(), QbankAnswerActivity::class.java)
                .putExtra("QBANK_PAPER_SOURCE", MOCK_SOURCE)
                .putExtra("QBANK_PRIMARY_KEY", paperId)
                .putExtra("QBANK_EXAM_ID", examId)
                .putExtra("QBANK_IS_BROWSE", false)
        )
    }

    private fun openRanking(vararg params: Pair<String, Any?>) {
        val context = AppContextHolder.getContext()
        val uri = Uri.parse("qbank://8888:8888/mock/ranking").buildUpon()
        params.forEach { (key, value) -> uri.appendQueryParameter(key, value?.toString() ?: "") }
        try {
            start(Intent(context.packageName + "home", uri.build()))
        } catch (e: ActivityNotFoundException) {
            Log.w("DraleLorRecordUtils", "no question bank page for mock/ranking")
        }
    }

    private fun start(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppContextHolder.getContext().startActivity(intent)
    }
}
