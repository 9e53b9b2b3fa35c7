/*
 * Lists the exam points of the current subject, filtered by a year picked from a dropdown popup.
 * On create the year list holds only a -1 entry, and the presenter is asked for the server's
 * years. When they arrive, the activity probes them one by one through checkList, starting at
 * index 1, until one year returns items, then shows that year's items. Picking a year in the popup
 * reloads the list with a plain request, and tapping an item opens the second-level screen. The
 * fields year, listYear, listYearPosition and hasCheckYear carry state between these callbacks.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.QbankConfig
import com.evdanix.qbankbase.config.QbankSubjectConfig
import com.evdanix.qbankbase.adpater.QbankChoiceYearAdapter
import com.evdanix.qbankbase.adpater.QbankExamPointAdapter
import com.evdanix.qbankbase.bean.ExamPointVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.QbankListContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ExamPointPresenter

import java.util.HashMap

class QbankExamPointActivity : QbankBaseActivity(), View.OnClickListener, QbankListContract.ExamPointView {
    private val presenter = ExamPointPresenter(this)

    /**
     * -1 means no year filter; the value is sent as "d" in every list request and passed on to the
     * second-level screen.
     */
    private var year = -1
    /**
     * Index in listYear of the year being probed; it starts at 1 to skip the -1 entry at index 0,
     * and it is reset to 1 when a probe ends.
     */
    private var listYearPosition = 1
    private lateinit var qbankChoiceYearAdapter: QbankChoiceYearAdapter
    private lateinit var qBankExamPointAdapter: QbankExamPointAdapter
    private lateinit var listYear: ArrayList<ListYearVo.Year>
    private lateinit var yearSelectPop: PopupWindow
    private lateinit var yearLv: ListView
    /**
     * Set to true once a probe ends, with or without data; onResume reloads only after that.
     */
    private var hasCheckYear = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(QbankConfig.Layout.activity_examination_site_practice)
        initView()
        initListener()
        initDate()
    }

    private fun initView() {
        // Must run before setData below, because listYear is lateinit and is first assigned here.
        initDefault()
        qbankChoiceYearAdapter = QbankChoiceYearAdapter(this)
        qbankChoiceYearAdapter.setData(listYear)
        // initPop uses qbankChoiceYearAdapter, so the adapter has to exist first.
        initPop()
        findViewById<TextView>(QbankConfig.Id.bar_title).text = "考点练习"
        qBankExamPointAdapter = QbankExamPointAdapter()
        findViewById<RecyclerView>(QbankConfig.Id.rc_examination_sit).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(QbankConfig.Id.rc_examination_sit).adapter = qBankExamPointAdapter
        findViewById<RelativeLayout>(QbankConfig.Id.rl_choic_year).setOnClickListener(this)
    }

    private fun initListener() {
        qBankExamPointAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val vo = adapter.getItem(position) as ExamPointVo
                val intent = Intent(this@QbankExamPointActivity, QbankExamPontLev2Actvity::class.java)
                // The chosen item's a and b are passed along with the year in effect when it is
                // tapped, which is -1 when no year filter is set.
                intent.putExtra(QbankExamPontLev2Actvity.getExtralFatherId(), vo.a)
                intent.putExtra(QbankExamPontLev2Actvity.getExtralTitle(), vo.b)
                intent.putExtra(QbankExamPontLev2Actvity.getExtralYear(), year)
                startActivity(intent)
            }

        }
        findViewById<LinearLayout>(QbankConfig.Id.action_bar_back).setOnClickListener(this)
    }

    private fun initPop() {
        yearLv = ListView(this)
        yearLv.setBackgroundColor(resources.getColor(QbankConfig.Color.qbank_daynight_group2))
        yearLv.adapter = qbankChoiceYearAdapter
        yearLv.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                // The -1 entry clears the filter; any other entry shows its year number as the
                // label.
                if (listYear[position].a == -1) {
                    findViewById<TextView>(QbankConfig.Id.tv_choice_year).text = "全部"
                    year = -1
                } else {
                    findViewById<TextView>(QbankConfig.Id.tv_choice_year).text = "${listYear[position].a}"
                    year = listYear[position].a
                }
                // Uses a plain load with check false, so picking a year never starts a probe and
                // leaves listYearPosition alone.
                getExamPointList()
                yearSelectPop.dismiss()
            }

        }
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values, so the popup is full
        // width and as tall as its list.
        yearSelectPop = PopupWindow(yearLv, -1, -2, true)
        yearSelectPop.setBackgroundDrawable(ContextCompat.getDrawable(this, QbankConfig.Drawable.qbank_bg_filter))
        yearSelectPop.isFocusable = true
        yearSelectPop.isOutsideTouchable = true
        // Hides the shade that showPop made visible, whichever way the popup is closed.
        yearSelectPop.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                findViewById<View>(QbankConfig.Id.v_shade).visibility = View.GONE
            }

        })
    }

    private fun initDate() {
        getListYear()
    }

    override fun onResume() {
        // Before a probe has ended, resuming starts no load, so the first list shown comes from
        // the probe. After that, each resume reloads with the current year.
        if (hasCheckYear)
            getExamPointList()
        super.onResume()
    }

    private fun getListYear() {
        val map = HashMap<String, Any>()
        map["a"] = QbankSubjectConfig.instance().skuCode
        map["b"] = QbankSubjectConfig.instance().subjectCode
        presenter.getListYear(this, map)
    }

    /**
     * check picks the presenter call: true probes through checkList and answers in
     * checkListSuccess; false answers in getExamPointListSuccess. Both send the same parameters.
     */
    private fun getExamPointList(check: Boolean = false) {
        val map = HashMap<String, Any>()
        map["a"] = QbankSubjectConfig.instance().skuCode
        map["b"] = QbankSubjectConfig.instance().subjectCode
        map["c"] = 0
        map["d"] = year
        map["e"] = 1
        map["f"] = 2
        if (check)
            presenter.checkList(this, map)
        else
            presenter.getExamPointList(this, map)
    }

    private fun initDefault() {
        listYear = arrayListOf(ListYearVo.Year(-1))
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            QbankConfig.Id.rl_choic_year -> showPop()
            QbankConfig.Id.action_bar_back -> finish()
        }
    }

    private fun showPop() {
        findViewById<View>(QbankConfig.Id.v_shade).visibility = View.VISIBLE
        yearSelectPop.showAsDropDown(findViewById<RelativeLayout>(QbankConfig.Id.rl_choic_year))
    }

    override fun getExamPointListSuccess(list: List<ExamPointVo>?) {
        // The empty view is set before the data, so a null or empty list shows the empty layout.
        qBankExamPointAdapter.setEmptyView(QbankConfig.Layout.qbank_list_empty_view, findViewById<RecyclerView>(QbankConfig.Id.rc_examination_sit)?.parent as ViewGroup)
        qBankExamPointAdapter.setNewData(list)
    }

    override fun getExamPointListFailure() {

    }

    /**
     * Server years are appended after the -1 entry. A null or empty list leaves only that entry and
     * starts no probe.
     */
    override fun getListYearSuccess(list: List<ListYearVo.Year>?) {
        if (list != null && list.isNotEmpty()) {
            listYear.addAll(list)
            qbankChoiceYearAdapter.setData(listYear)
            // listYearPosition is 1 here, so the first probe uses the first server year. For
            // example, a server list of [2020, 2019] gives listYear [-1, 2020, 2019] and year
            // 2020.
            year = listYear[listYearPosition].a
            getExamPointList(true)
        }
    }

    override fun getListYearFailure() {

    }

    override fun checkListSuccess(list: List<ExamPointVo>?) {
        // A year with items becomes the selected year, and its label and list are shown.
        if (list != null && list.size > 0) {
            year = listYear[listYearPosition].a
            findViewById<TextView>(QbankConfig.Id.tv_choice_year).text = year.toString()
            qBankExamPointAdapter.setEmptyView(QbankConfig.Layout.qbank_list_empty_view, findViewById<RecyclerView>(QbankConfig.Id.rc_examination_sit)?.parent as ViewGroup)
            qBankExamPointAdapter.setNewData(list)
            // Resetting lets a later probe start again from the first server year.
            listYearPosition = 1
            hasCheckYear = true
        } else {
            // No data for this year: try the next one in the list
            listYearPosition++
            if (listYearPosition < listYear.size) {
                year = listYear[listYearPosition].a
                getExamPointList(check = true)
            } else {
                // When every year is empty, year keeps the last year probed, the label is not
                // changed, and the empty view is shown.
                listYearPosition = 1
                hasCheckYear = true
                qBankExamPointAdapter.setEmptyView(QbankConfig.Layout.qbank_list_empty_view, findViewById<RecyclerView>(QbankConfig.Id.rc_examination_sit)?.parent as ViewGroup)
                qBankExamPointAdapter.setNewData(list)
            }
        }
    }

}
