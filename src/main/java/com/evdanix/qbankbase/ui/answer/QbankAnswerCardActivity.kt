/*
 * Shows the answer card for the current paper: a list of title groups plus two labels, and two
 * ways out. Paper mode, paper state and card type come from intent extras, and the title groups
 * come from the paper held by PaperManager. The shared QbankTimer runs only while the activity is
 * resumed. A timeout posts an EventAnswerResult with code 3 on EventBus, and the practise-again
 * button posts one with code 2 and then closes the card. The presenter can later replace the list
 * through receiveTitleStatisticReport, while the other view callbacks, showToast included, do
 * nothing.
 */
package com.evdanix.qbankbase.ui.answer

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.ui.answer.contract.AnswerCardContract
import com.evdanix.qbankbase.ui.answer.presenter.AnswerCardPresenter
import com.evdanix.qbankbase.adpater.TitleGroupAdapter
import com.evdanix.qbankbase.bean.TitleGroup
import com.evdanix.qbankbase.bean.TitlesReport
import com.evdanix.qbankbase.bean.TitlesStatistic
import com.evdanix.qbankbase.bean.event.EventAnswerResult
import com.evdanix.qbankbase.utils.PaperManager
import com.evdanix.qbankbase.utils.QbankTimer
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import org.greenrobot.eventbus.EventBus

class QbankAnswerCardActivity : QbankBaseActivity(), AnswerCardContract.ReportView {
    var mContext: Context? = null

    var paperMode: Int? = null
    var report_listview: RecyclerView? = null
    var lianxiAgain: Button? = null
    var pjnottext: TextView? = null
    var pjtext: TextView? = null
    var back_report: View? = null
    var tikaType: Int? = null
    var paperState: Int? = null

    var presenter: AnswerCardPresenter? = null

    var qbankTimer: QbankTimer = QbankTimer.getInstance()

    /**
     * As an object with no fields, this listener keeps no reference to the activity while the
     * shared timer holds it.
     */
    private object TimerEventPublisher : QbankTimer.TimeoutListener {

        override fun onTimeout() {
            val event = EventAnswerResult()
            event.eventCode = 3
            EventBus.getDefault().post(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_answer_card)
        initView()
        // Must follow initView, because mContext stays null until initView assigns it.
        presenter = AnswerCardPresenter(this, mContext)

    }

    override fun onResume() {
        super.onResume()
        // The non-null assertions depend on setData having run in onCreate, which always comes
        // before onResume. The timer is restarted on each resume and stopped on each pause.
        qbankTimer.start(paperMode!!, paperState!!)
    }

    override fun onPause() {
        super.onPause()
        qbankTimer.stop()
    }

    fun initView() {
        mContext = this
        this.report_listview = findViewById(R.id.report_listview) as RecyclerView
        this.lianxiAgain = findViewById(R.id.lianxiAgain) as Button
        this.pjnottext = findViewById(R.id.pjnottext) as TextView
        this.pjtext = findViewById(R.id.pjtext) as TextView
        this.back_report = findViewById(R.id.qbank_answer_card_back) as View
        this.back_report!!.setOnClickListener { finish() }
        qbankTimer.setTimeoutListener(TimerEventPublisher)
        // A paper state of 100 hides the practise-again button. The extra is read directly here
        // because setData has not yet stored it.
        if (intent.getIntExtra("QBANK_PAPER_STATE", 0) == 100) {
            this.lianxiAgain!!.visibility = View.GONE
        }
        this.lianxiAgain!!.setOnClickListener {
            var event = EventAnswerResult()
            event.eventCode = 2
            EventBus.getDefault().post(event)
            finish()
        }
        // setData must run before the branch below, since tikaType is null until then. A card type
        // of 0, the default, or any value other than 1 or 2 leaves both labels as set in the
        // layout.
        setData()
        if (tikaType == 1) {
            pjnottext!!.text = resources.getString(R.string.qbank_card2)
            pjtext!!.text = resources.getString(R.string.qbank_card1)
        } else if (tikaType == 2) {
            pjnottext!!.text = resources.getString(R.string.qbank_card22)
            pjtext!!.text = resources.getString(R.string.qbank_card11)
        }
    }

    fun setData() {
        this.paperMode = intent.getIntExtra("QBANK_PAPER_MODE", 0)
        this.paperState = intent.getIntExtra("QBANK_PAPER_STATE", 0)
        this.tikaType = intent.getIntExtra("QBANK_TIKA_TYPE", 0)
        // When the paper is null, only the toast branch runs and the list keeps no adapter.
        if (PaperManager.getInstance().paper != null) {
            val report = PaperManager.getInstance().paper
            if (report != null && report.getTitleGroups() != null && report.getTitleGroups().size > 0) {
                // The adapter gets a new ArrayList holding the same group objects, so later
                // changes to the paper's list do not alter the adapter's list.
                val titleGroupAdapter = TitleGroupAdapter(ArrayList(report.getTitleGroups()), this, tikaType!!)
                report_listview!!.layoutManager = LinearLayoutManager(mContext)
                // Focus and nested scrolling are turned off so the list does not take focus or
                // scroll on its own inside its parent.
                report_listview!!.isFocusable = false
                report_listview!!.isNestedScrollingEnabled = false
                report_listview!!.adapter = titleGroupAdapter
            }
        } else {
            showToast("试卷为空了～")
        }
    }

    override fun noNetwork() {

    }

    override fun receiveFail() {

    }

    override fun receiveTitleStatisticReport(titleStatistic: TitlesStatistic<TitleGroup>?, paperBaseBean: TitlesReport?) {
        // The adapter is replaced only when the statistic has a non-empty group list. A null or
        // empty result keeps the adapter that setData installed.
        if (titleStatistic != null && titleStatistic.getAs() != null && titleStatistic.getAs().size > 0) {
            val titleGroupAdapter = TitleGroupAdapter(ArrayList(titleStatistic.getAs()), this, tikaType!!)
            report_listview!!.layoutManager = LinearLayoutManager(mContext)
            report_listview!!.isFocusable = false
            report_listview!!.isNestedScrollingEnabled = false
            report_listview!!.adapter = titleGroupAdapter
        }

    }

    override fun showProgressDialog() {

    }

    override fun dismissProgressDialog() {

    }

    override fun showToast(msg: String?) {

    }
}
