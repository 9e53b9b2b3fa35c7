/*
 * Shows a first-level list of chapter papers and opens a second-level screen for the one tapped.
 * onCreate builds the presenter, sets up the list and back button, then asks the presenter for
 * papers with a fixed request map. The presenter answers through pagerListSuccess, which fills the
 * adapter. A tapped item's paperNumber and paperName travel as extras to
 * QbankChapterTestLev2Activity.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.ChapterTestAdapter
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.config.QbankSubjectConfig
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.ChapterListContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ChapterTestPresenter

class QbankChapterTestActivity : QbankBaseActivity(), ChapterListContract.View2 {
    private lateinit var presenter: ChapterTestPresenter
    private lateinit var qbankChapterTestAdapter: ChapterTestAdapter
    override fun sepecialPracticeScuccess(list: PaperList?) {
        super.sepecialPracticeScuccess(list)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_chapter_test)
        // The presenter must exist before initDate calls it, and initView must run before
        // initListener because it assigns the lateinit adapter that initListener uses.
        presenter= ChapterTestPresenter(this)
        initView()
        initListener()
        initDate()
    }

    private fun initDate() {
        val map=HashMap<String,Any>()
        map["a"]=QbankSubjectConfig.getInstance().skuCode
        map["b"]=QbankSubjectConfig.getInstance().subjectCode
        // Here "d" is 0, while the second-level screen puts the tapped item's paper number in this
        // slot.
        map["c"]=2
        map["d"]=0
        presenter.loadPaperList(this,map)
    }

    private fun initView() {
        findViewById<TextView>(R.id.bar_title).text="章节测试"
        findViewById<RecyclerView>(R.id.qbank_rc_chapter_test).layoutManager=LinearLayoutManager(this)
        qbankChapterTestAdapter= ChapterTestAdapter()
        findViewById<RecyclerView>(R.id.qbank_rc_chapter_test).adapter=qbankChapterTestAdapter
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.action_bar_back).setOnClickListener {
            finish()
        }
        qbankChapterTestAdapter.setOnItemClickListener { adapter, _, position ->
            val item=adapter.getItem(position) as PaperList.PaperListItem
            val intent=Intent(this,QbankChapterTestLev2Activity::class.java)
            intent.putExtra(QbankChapterTestLev2Activity.EXTRAL_FATHERID,item.paperNumber)
            intent.putExtra(QbankChapterTestLev2Activity.EXTRAL_TITLE,item.paperName)
            startActivity(intent)
        }
    }

    override fun pagerListSuccess(paperList: PaperList?) {
        // The empty layout is attached, with the RecyclerView's parent as its container, before
        // the data is replaced, and a null paperList is passed straight to setNewData.
        qbankChapterTestAdapter.setEmptyView(R.layout.qbank_list_empty_view,findViewById<RecyclerView>(R.id.qbank_rc_chapter_test)?.parent as ViewGroup)
        qbankChapterTestAdapter.setNewData(paperList?.paperList)
    }
}
