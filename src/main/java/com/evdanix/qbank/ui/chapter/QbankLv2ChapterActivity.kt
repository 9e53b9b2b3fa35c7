/*
 * Lists the level-2 papers of one chapter in a two-column grid. The chapter id comes from the
 * launching intent, and QbankTestChapterViewModel fetches data for AppInfo.subjectId at level 2.
 * Two LiveData observers react to the result: one fills the adapter, and the other shows an empty
 * view when the result is null. initViewModel must assign the lateinit mViewModel before
 * initAfterView, initListener or onResume use it.
 */
package com.evdanix.qbank.ui.chapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.chapter.QbankChapterTestLv2Adapter
import com.evdanix.qbank.api.AppInfo
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.ui.chapter.viewmodel.QbankTestChapterViewModel
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class QbankLv2ChapterActivity : QbankBaseActivity() {


    lateinit var mViewModel: QbankTestChapterViewModel

    private var adapter: QbankChapterTestLv2Adapter? = null
    private var bar_back: ImageView? = null
    private var qbank_rc_chapter_test_lev2: RecyclerView? = null
    private var chapterId = 0L

    override fun getLayoutId(): Int {
        return R.layout.activity_qbank_lv2_chapter
    }

    override fun getEmptyDataLayout(): Int {
        return R.layout.nqbank_fragment_not_title
    }


    override fun initBeforeView(savedInstanceState: Bundle?) {
        // A missing extra gives -1, which is passed unchanged to every request.
        chapterId=intent.getLongExtra("chapterId",-1)
        adapter = QbankChapterTestLv2Adapter()
    }



    override fun initAfterView() {

        qbank_rc_chapter_test_lev2?.layoutManager = GridLayoutManager(this, 2)
        qbank_rc_chapter_test_lev2?.adapter = adapter

        mViewModel.requestData(AppInfo.subjectId, chapterId, 2)
    }

    override fun initListener() {

        RxView.clicks(bar_back!!)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {

                    onBackPressed()
                }

        // Only the first node's paperList is shown. A null list throws at !!, and an empty list
        // throws when index 0 is read.
        mViewModel.qbankRequestTwoLivaData.observe(this, Observer { mLv2Nodes ->
            adapter?.setNewData(mLv2Nodes!![0]?.paperList)
        })

        mViewModel.qbankRequestLivaData.observe(this, Observer { mLv2Nodes ->
            if (mLv2Nodes == null) {
                // The empty view is attached to the RecyclerView's parent, so that parent must be
                // a ViewGroup or the cast fails.
                adapter?.setEmptyView(R.layout.nqbank_list_empty_view, qbank_rc_chapter_test_lev2?.parent as ViewGroup)
            }
        })
    }

    override fun initView(view: View?) {
        bar_back = findViewById(R.id.bar_back)
        qbank_rc_chapter_test_lev2 = findViewById(R.id.qbank_rc_chapter_test_lev2)

    }

    /**
     * Assigns the lateinit field that the other lifecycle methods depend on, so this must run
     * first.
     */
    override fun initViewModel(): QbankBaseViewModel {
        mViewModel = ViewModelProviders.of(this).get(QbankTestChapterViewModel::class.java)
        return mViewModel
    }



    override fun onResume() {

        super.onResume()

        // Repeats the request on every resume, so on first start the request is sent both here and
        // from initAfterView.
        mViewModel.requestData(AppInfo.subjectId, chapterId, 2)


    }

}
