/*
 * Shows the papers under one chapter in a two-column grid. The parent chapter's number and title
 * arrive as intent extras, which onCreate stores before setting up the views. onResume then
 * requests the list each time the screen comes to the front. The presenter answers through
 * pagerListSuccess, which either loads the list or shows the empty layout.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.Lev2Adapter
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.config.QbankSubjectConfig
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.ChapterListContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ChapterTestPresenter

class QbankChapterTestLev2Activity: QbankBaseActivity(),View.OnClickListener,ChapterListContract.View2{
    private lateinit var fatherId:String
    private lateinit var title:String
    private val adpter=Lev2Adapter()
    private val presenter=ChapterTestPresenter(this)
    override fun sepecialPracticeScuccess(list: PaperList?) {
        super.sepecialPracticeScuccess(list)
    }

    companion object {
        /**
         * These keys are shared with QbankChapterTestActivity, which puts the tapped item's
         * paperNumber and paperName under them.
         */
        var EXTRAL_FATHERID="fatherid"
        var EXTRAL_TITLE="title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_chapter_test_lev2)
        // Both extras must be present, because a missing one yields null, which these non-null
        // lateinit fields cannot hold.
        fatherId=intent.getStringExtra(EXTRAL_FATHERID)
        title=intent.getStringExtra(EXTRAL_TITLE)
        initView()
        initListener()

    }

    override fun onResume() {
        // Requesting here rather than in onCreate reloads the list every time the screen resumes,
        // including on return from another activity.
        initDate()
        super.onResume()
    }

    private fun initView() {
        findViewById<TextView>(R.id.bar_title).text="章节试卷"
        findViewById<RecyclerView>(R.id.qbank_rc_chapter_test_lev2).layoutManager= GridLayoutManager(this,2)
        findViewById<RecyclerView>(R.id.qbank_rc_chapter_test_lev2).adapter=adpter
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.action_bar_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.action_bar_back->{
                finish()
            }
        }
    }

    private fun initDate() {
        getList()
    }

    private fun getList() {
        val map=HashMap<String,Any>()
        map["a"]=QbankSubjectConfig.getInstance().skuCode
        map["b"]=QbankSubjectConfig.getInstance().subjectCode
        map["c"]=2
        // fatherId must be a decimal integer string: "12" becomes 12, and anything else makes
        // toInt throw NumberFormatException.
        map["d"]=fatherId.toInt()
        presenter.loadPaperList(this,map)
    }

    override fun pagerListSuccess(paperList: PaperList?) {
        // When the list is null, the current data is kept and only the empty layout is attached.
        if(paperList?.paperList!=null){
            adpter.setNewData(paperList.paperList)
        }else{
            adpter.setEmptyView(R.layout.qbank_list_empty_view,findViewById<RecyclerView>(R.id.qbank_rc_chapter_test_lev2).parent as ViewGroup)
        }

    }
}
