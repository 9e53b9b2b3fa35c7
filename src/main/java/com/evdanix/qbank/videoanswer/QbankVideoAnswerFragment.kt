/*
 * Hosts a practice-mode QbankAnswerFragment in a FrameLayout it creates itself. Each time the view
 * is made, it fetches the paper by id and stores it in PaperManager, where
 * QbankVideoReportFragment later reads its titles. It then puts the answer fragment for the
 * requested question into the frame. The frame's id is kept across view and state recreation so
 * the child fragment finds its container again.
 */
package com.evdanix.qbank.videoanswer

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.evdanix.qbankbase.bean.Paper
import com.evdanix.qbankbase.bean.TitleGroup
import com.evdanix.qbankbase.config.QbankSubjectConfig
import com.evdanix.qbankbase.net.QbankApi
import com.evdanix.qbankbase.net.QbankCallback
import com.evdanix.qbankbase.ui.answer.QbankAnswerFragment
import com.evdanix.qbankbase.utils.PaperManager
import com.evdanix.qbankbase.utils.QbankRequestParams
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A question shown over a video: the paper's question at the position, answered as in practice
 * (the answer shows at once). readyClose takes it off the screen.
 */
class QbankVideoAnswerFragment : Fragment() {

    companion object {
        fun newInstance(paperId: String?, position: Int, paramList: ArrayList<String>?, closeable: Boolean): QbankVideoAnswerFragment {
            val fragment = QbankVideoAnswerFragment()
            val args = Bundle()
            args.putString("paperId", paperId)
            args.putInt("position", position)
            args.putStringArrayList("paramList", paramList)
            args.putBoolean("closeable", closeable)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays NO_ID until onCreateView picks an id, which is then reused and saved.
     */
    private var frameId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        // A restored child fragment looks for its container by the old id, so a saved id is
        // preferred to a new one.
        if (frameId == View.NO_ID) frameId = savedInstanceState?.getInt("frameId", View.NO_ID) ?: View.NO_ID
        if (frameId == View.NO_ID) frameId = View.generateViewId()
        frame.id = frameId
        val params = HashMap<String, Any>()
        params["a"] = QbankSubjectConfig.getInstance().skuCode
        params["b"] = QbankSubjectConfig.getInstance().subjectCode
        params["c"] = 14
        params["d"] = arguments?.getString("paperId") ?: ""
        params["e"] = false
        params["f"] = 0
        // Fetched on every view creation, including after the view is recreated.
        QbankApi.getInstance().fetchPaper(QbankRequestParams.getCommonParams(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : QbankCallback<Paper<TitleGroup>>() {
                    override fun onSuccess(t: Paper<TitleGroup>?) {
                        // The response can come after the fragment is detached, when its child
                        // fragment manager must not be used.
                        if (t == null || !isAdded) return
                        PaperManager.getInstance().setPaper(t)
                        val answer = QbankAnswerFragment()
                        val args = Bundle()
                        args.putInt("QBANK_PAPER_STATE", 0)
                        args.putInt("QBANK_PAPER_MODE", 1)
                        // Index of the question to open; 0 if the argument is missing.
                        args.putInt("QBANK_TITLE_INDEX", arguments?.getInt("position") ?: 0)
                        answer.arguments = args
                        // Allows state loss because the response can arrive after
                        // onSaveInstanceState.
                        childFragmentManager.beginTransaction().replace(frame.id, answer).commitAllowingStateLoss()
                    }
                })
        return frame
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("frameId", frameId)
    }

    /**
     * Does nothing when the fragment is not attached, because fragmentManager is null then.
     */
    fun readyClose() {
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }
}
