/*
 * Shows the report for an answered paper and the buttons that lead on from it. initView reads the
 * paper's identifiers from the launching Intent and wires the buttons. It then asks
 * AnswerCardPresenter for the report, or shows a retry layout when there is no network. The
 * presenter answers through the ReportView callbacks: receiveTitleStatisticReport fills the
 * RecyclerView through ReportAdapter and stores paperNumber, and receiveFail hides the bottom
 * buttons. paperSource decides the title, which extras are forwarded and which screen each button
 * opens.
 */
package com.evdanix.qbankbase.ui.answer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evdanix.github.mikephil.charting.charts.LineChart
import com.evdanix.library.util.NetworkUtils
import com.evdanix.qbankbase.QbankConfig
import com.evdanix.qbankbase.adpater.ReportAdapter
import com.evdanix.qbankbase.bean.TitleGroup
import com.evdanix.qbankbase.bean.TitlesReport
import com.evdanix.qbankbase.bean.TitlesStatistic
import com.evdanix.qbankbase.utils.ShareManager
import com.evdanix.qbankbase.ui.answer.contract.AnswerCardContract
import com.evdanix.qbankbase.ui.answer.presenter.AnswerCardPresenter
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.QbankSelectExamModeActivity
import com.jakewharton.rxbinding2.view.RxView
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Implements AnswerCardContract.ReportView so the presenter, which is built with this activity,
 * can deliver the report or a failure back here.
 */
class QbankAnswerReportActivity : QbankBaseActivity(), AnswerCardContract.ReportView, View.OnClickListener {
    internal var lineChart: LineChart? = null
    var report_listview: RecyclerView? = null
    var renonetreport: RelativeLayout? = null
    var back_report: View? = null
    var share_report: ImageView? = null
    var lianxiAgainLine: View? = null
    var toCheck: Button? = null
    var lianxiAgain: Button? = null
    var report_title: TextView? = null
    var adapter: ReportAdapter? = null
    var bottombtn: LinearLayout? = null
    var mContext: Context? = null
    var paperNumber: String? = null
    var presenter: AnswerCardPresenter? = null
    var userPaperNumber: String? = null
    /**
     * These boxed ids are filled in initView from Intent extras that default to 0, so they are
     * non-null afterwards, which the !! uses in the click handlers depend on.
     */
    var mokaoUnique: Int? = null
    var papertype: Int? = null
    var paperSource: Int? = null
    var mExamId: Long? = null
    var mClassId: Int? = null
    var mTopicId: Long? = null
    var mChapterType: Int? = null

    /**
     * mContext is set before initView because initView passes it to the presenter constructor and
     * to the network checks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(QbankConfig.Layout.qbank_activity_answer_report)
        mContext = this
        initView()
    }

    fun initView() {
        // Missing extras fall back to 0; userPaperNumber comes from getStringExtra and stays null
        // if absent.
        this.mExamId = intent.getLongExtra("QBANK_EXAM_ID", 0L)
        this.mClassId = intent.getIntExtra("QBANK_CLASS_ID", 0)
        this.userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        this.papertype = intent.getIntExtra("QBANK_PAPERTYPE", 0)
        this.mokaoUnique = intent.getIntExtra("QBANK_MOKAOUNIQUE", 0)
        this.paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 0)
        this.mChapterType = intent.getIntExtra("QBANK_CHAPTER_TYPE", 0)
        this.mTopicId = intent.getLongExtra("QBANK_TOPIC_ID", 0L)
        presenter = AnswerCardPresenter(this, mContext)
        report_listview = findViewById(QbankConfig.Id.report_listview) as RecyclerView
        renonetreport = findViewById(QbankConfig.Id.renonetreport) as RelativeLayout
        back_report = findViewById(QbankConfig.Id.qbank_report_back) as View
        report_title = findViewById(QbankConfig.Id.report_title) as TextView
        share_report = findViewById(QbankConfig.Id.share_report) as ImageView
        lianxiAgainLine = findViewById(QbankConfig.Id.lianxiAgainLine) as View
        toCheck = findViewById(QbankConfig.Id.toCheck) as Button
        lianxiAgain = findViewById(QbankConfig.Id.lianxiAgain) as Button
        bottombtn = findViewById(QbankConfig.Id.bottombtn) as LinearLayout
        // The back view just closes this screen.
        back_report!!.setOnClickListener { finish() }

        // toCheck opens QbankAnswerActivity in report-analysis mode, keyed by userPaperNumber, and
        // forwards only the ids the source needs. For example, paperSource 12 gets both the exam
        // id and the topic id, 3 gets the class id and 5 gets the chapter type.
        toCheck!!.setOnClickListener {
            val intent = Intent(this@QbankAnswerReportActivity, QbankAnswerActivity::class.java)
            intent.putExtra("QBANK_PAPER_SOURCE", paperSource!!)
            intent.putExtra("QBANK_PRIMARY_KEY", userPaperNumber)
            intent.putExtra("QBANK_IS_REPORT_ANALYSIS", true)
            if (paperSource == 3) {
                intent.putExtra("QBANK_CLASS_ID", mClassId!!)
            }
            if (paperSource == 9 || paperSource == 12) {
                intent.putExtra("QBANK_EXAM_ID", mExamId!!)
            }
            if (paperSource == 12) {
                intent.putExtra("QBANK_TOPIC_ID", mTopicId!!)
            }
            if (paperSource == 5) {
                intent.putExtra("QBANK_CHAPTER_TYPE", mChapterType!!)
            }
            startActivity(intent)
        }
        //分享
        RxView.clicks(share_report!!).throttleFirst(3, TimeUnit.SECONDS).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            // throttleFirst lets the first tap through and drops further taps for 3 seconds, so
            // two taps one second apart log and share once.
            override fun onNext( t: Any) {
                MobclickAgent.onEvent(mContext, "qbank_report_share")
                ShareManager.getInstance().share(this@QbankAnswerReportActivity, "SHARE_SOURCE_QBANK_REPORT", mContext)
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })

        // Source 13 restarts through QbankSelectExamModeActivity and every other source through
        // QbankAnswerActivity. The key sent is paperNumber from the loaded statistic, not
        // userPaperNumber, so it is null until a report has arrived. finish() removes this report
        // so back does not return to it.
        lianxiAgain!!.setOnClickListener {
            val intent: Intent
            if (paperSource == 13) {
                intent = Intent(this@QbankAnswerReportActivity, QbankSelectExamModeActivity::class.java)
            } else {
                intent = Intent(this@QbankAnswerReportActivity, QbankAnswerActivity::class.java)
            }
            //获取考试名称
            intent.putExtra("QBANK_EXAM_NAME", presenter!!.titleData.paperName)
            intent.putExtra("QBANK_PAPER_SOURCE", paperSource!!)
            intent.putExtra("QBANK_PRIMARY_KEY", paperNumber)
            if (paperSource == 3) {
                intent.putExtra("QBANK_CLASS_ID", mClassId!!)
            }
            if (paperSource == 9 || paperSource == 12) {
                intent.putExtra("QBANK_EXAM_ID", mExamId!!)
            }
            if (paperSource == 12) {
                intent.putExtra("QBANK_TOPIC_ID", mTopicId!!)
            }
            if (paperSource == 5) {
                intent.putExtra("QBANK_CHAPTER_TYPE", mChapterType!!)
            }
            startActivity(intent)
            finish()
        }


        // The retry layout requests the report again and hides itself only when the network is
        // available; without network a tap does nothing.
        renonetreport!!.setOnClickListener {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                //报告通过新的userPaperNumber
                presenter!!.requesrReportS(this@QbankAnswerReportActivity, userPaperNumber, papertype!!, mokaoUnique!!, paperSource!!)
                //设置界面
                renonetreport!!.visibility = View.GONE
                if (share_report!!.visibility == View.GONE) {
                }
            }
        }
        //标题的设置
        if (paperSource == 5 ||
                paperSource == 3 ||
                paperSource == 12) {
            // Sources 5, 3 and 12 share one title string and 1, 2 and 8 another; other sources
            // keep the title from the layout.
            report_title!!.text = mContext!!.resources.getString(QbankConfig.string.qbank_correctwrong172)

        } else if (paperSource == 2 || paperSource == 1 || paperSource == 8) {
            report_title!!.text = mContext!!.resources.getString(QbankConfig.string.qbank_correctwrong171)
        }
        // Sources 9 and 12 cannot start the paper again from here, so that button and its divider
        // are hidden.
        if (paperSource == 9 || paperSource == 12) {
            lianxiAgainLine!!.visibility = View.GONE
            lianxiAgain!!.visibility = View.GONE
        }
        //网络判断
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            renonetreport!!.visibility = View.VISIBLE
            if (share_report!!.visibility == View.VISIBLE) {
            }
            showToast("请检查网络")
        } else {
            //报告通过新的userPaperNumber
            presenter!!.requesrReportS(this@QbankAnswerReportActivity, userPaperNumber, papertype!!, mokaoUnique!!, paperSource!!)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    /**
     * Hides the bottom buttons so neither button can be used when the report failed to load.
     */
    override fun receiveFail() {
        bottombtn!!.visibility = View.GONE
    }

    /**
     * A null statistic only shows a toast and leaves the list without an adapter. Otherwise
     * paperNumber is kept for the lianxiAgain button and the list is built from statistic and
     * report.
     */
    override fun receiveTitleStatisticReport(statistic: TitlesStatistic<TitleGroup>?, report: TitlesReport) {
        if (statistic == null) {
            showToast("加载失败")
        } else {
            paperNumber = statistic.paperNumber
            adapter = ReportAdapter(statistic, report,
                    paperSource!!, this@QbankAnswerReportActivity, userPaperNumber, mChapterType!!, applicationContext)
            // The layout manager is set before the adapter so the RecyclerView can lay out items
            // as soon as it has data.
            report_listview!!.layoutManager = LinearLayoutManager(mContext)
            if (!report_listview!!.isFocusable) {
            }
            if (!report_listview!!.isNestedScrollingEnabled) {
            }

            report_listview!!.adapter = adapter
            // The list scrolls back to position 0 after each layout change, including the first
            // layout once the adapter is set. Each successful callback adds one more listener.
            report_listview!!.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> report_listview!!.smoothScrollToPosition(0) }
        }

    }
}
