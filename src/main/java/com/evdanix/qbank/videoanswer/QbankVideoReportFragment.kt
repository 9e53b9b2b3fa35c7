/*
 * Counts the titles of the paper held in PaperManager once, when the view is made, and shows the
 * totals in a plain TextView; later answers don't update it.
 */
package com.evdanix.qbank.videoanswer

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdanix.qbankbase.utils.PaperManager

/**
 * What the user answered of the video's questions (the paper held by PaperManager): answered and
 * right counts. thisClose takes it off the screen.
 */
class QbankVideoReportFragment : Fragment() {

    companion object {
        fun newInstance(paperId: String?, paramList: ArrayList<String>?): QbankVideoReportFragment {
            val fragment = QbankVideoReportFragment()
            val args = Bundle()
            args.putString("paperId", paperId)
            args.putStringArrayList("paramList", paramList)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no paper loaded the list is empty and every count is 0.
        val titles = PaperManager.getInstance().titleList ?: emptyList()
        val answered = titles.count { it.isAnswered }
        // Only answered titles whose user answer equals the right answer count; for example, 5
        // titles with 3 answered and 2 matching show 共5题，已答3题，答对2题.
        val right = titles.count { it.isAnswered && it.rightAnswer == it.userAnswer }
        val text = TextView(inflater.context)
        text.setPadding(32, 32, 32, 32)
        text.text = "共" + titles.size + "题，已答" + answered + "题，答对" + right + "题"
        return text
    }

    /**
     * Does nothing when the fragment is detached.
     */
    fun thisClose() {
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }
}
