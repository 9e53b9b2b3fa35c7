/*
 * Lists the papers under one parent, whose id and screen title come in as intent extras under the
 * companion object's keys. The list is requested again on every resume and shown in
 * SpecialPracticeLev2Adapter with a total count.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.qbankbase.QbankConfig
import com.evdanix.qbankbase.config.QbankSubjectConfig
import com.evdanix.qbankbase.adpater.SpecialPracticeLev2Adapter
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.ChapterListContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ChapterTestPresenter

/**
 * 专项二级列表
 */
class QbankSpecialPracticeLiv2Activity : QbankBaseActivity(), View.OnClickListener, ChapterListContract.View2 {

    /**
     ** 伴生对象
     **/
    companion object {
        private var EXTRAL_FATHERID = "fatherid"
        private var EXTRAL_TITLE = "title"
        /**
         * These are the keys onCreate reads, so a starting intent must carry both.
         */
        fun getFatherIdExtra() = EXTRAL_FATHERID
        fun getTitleExtra() = EXTRAL_TITLE
    }

    //韧性id
    private lateinit var fatherId: String
    //标题
    private lateinit var title: String
    private lateinit var qbankSpecialPracticeLev2Adapter: SpecialPracticeLev2Adapter

    private val presenter = ChapterTestPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(QbankConfig.Layout.qbank_activity_special_practice_lev2)
        // Read before initView, which puts title in the bar, and before onResume, whose request
        // needs fatherId.
        fatherId = intent.getStringExtra(getFatherIdExtra())
        title = intent.getStringExtra(getTitleExtra())
        initView()
        initListener()

    }

    override fun onResume() {
        // Runs on each resume, so the list and count refresh whenever the user comes back to this
        // screen.
        initDate()
        super.onResume()
    }

    private fun initView() {
        val tv_title = findViewById<TextView>(QbankConfig.Id.bar_title)
        tv_title.text = title
        findViewById<RecyclerView>(QbankConfig.Id.qbank_rc_special_practice_lev2).layoutManager = LinearLayoutManager(this)
        qbankSpecialPracticeLev2Adapter = SpecialPracticeLev2Adapter()
        findViewById<RecyclerView>(QbankConfig.Id.qbank_rc_special_practice_lev2).adapter = qbankSpecialPracticeLev2Adapter
    }

    private fun initListener() {
        findViewById<LinearLayout>(QbankConfig.Id.action_bar_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            QbankConfig.Id.action_bar_back -> finish()
        }
    }

    private fun initDate() {
        val values = HashMap<String, Any>()
        values["a"] = QbankSubjectConfig.getInstance().skuCode
        values["b"] = QbankSubjectConfig.getInstance().subjectCode
        values["c"] = 8
        // fatherId must hold a decimal integer: "12" gives 12, and any other text makes toInt
        // throw NumberFormatException.
        values["d"] = fatherId.toInt()
        presenter.loadPagerList(this, values)
    }

    override fun pagerListSuccess(paperList: PaperList?) {
        // A null list goes to the adapter unchanged and the count line reads 共0篇; a list of five
        // papers gives 共5篇.
        qbankSpecialPracticeLev2Adapter.setNewData(paperList?.paperList)
        val data = paperList?.paperList
        if (data != null)
            findViewById<TextView>(QbankConfig.Id.qbank_tv_all_num).text = "共" + data.size + "篇"
        else
            findViewById<TextView>(QbankConfig.Id.qbank_tv_all_num).text = "共0篇"

    }

}
