/*
 * Shows special-practice papers as a two-level list: one request fills the groups, and each
 * group's children are fetched only when that group is opened. Presenter callbacks feed
 * SpecialPracticeAdapter, and mList holds the group rows. clickPosition and fatherId record the
 * latest child request, so its response fills that group and onResume can repeat the request. An
 * expand listener keeps at most one group open.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.qbankbase.QbankConfig
import com.evdanix.qbankbase.config.QbankSubjectConfig
import com.evdanix.qbankbase.adpater.SpecialPracticeAdapter
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.bean.SpecialPracticeLev0
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.ChapterListContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ChapterTestPresenter
import java.util.ArrayList
import java.util.TimerTask

/**
 * Function: 专项列表
 */
class QbankSpecialPracticeActivity : QbankBaseActivity(), View.OnClickListener, ChapterListContract.View2 {

    /**
     * Built with this activity as its view, so results return through pagerListSuccess and
     * sepecialPracticeScuccess.
     */
    private val presenter = ChapterTestPresenter(this)

    lateinit var action_bar_back: LinearLayout
    lateinit var expandablelistview: ExpandableListView
    lateinit var bar_title: TextView
    //空布局
    lateinit var qbank_empty_view: LinearLayout
    private var mList = ArrayList<SpecialPracticeLev0>()
    private lateinit var adapter: SpecialPracticeAdapter
    /**
     * Group index of the latest child request; sepecialPracticeScuccess writes each response into
     * it, so a reply always lands in the group asked for last.
     */
    private var clickPosition: Int = 0
    //韧性父节点id，为了加载下一级的好返回onResen
    private var fatherId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(QbankConfig.Layout.qbank_activity_special_practice)
        initView()
        initListener()
        initDate()
    }

    override fun onResume() {
        super.onResume()

        // fatherId stays empty until a child request has been made; after that, each resume asks
        // again for that group's children.
        if (fatherId.length > 0) {
            getSpecialLev2List(fatherId, clickPosition)
        }
    }

    private fun initView() {
        qbank_empty_view = findViewById<View>(QbankConfig.Id.qbank_empty_view) as LinearLayout
        action_bar_back = findViewById<View>(QbankConfig.Id.action_bar_back) as LinearLayout
        expandablelistview = findViewById<View>(QbankConfig.Id.expandablelistview) as ExpandableListView
        bar_title = findViewById<View>(QbankConfig.Id.bar_title) as TextView
        bar_title.text = "专项练习"
        adapter = SpecialPracticeAdapter(this)
        expandablelistview.setAdapter(adapter)
    }

    private fun initListener() {
        action_bar_back.setOnClickListener(this)

        // Only a click on a collapsed group requests children. Returning false leaves the expand
        // or collapse to the list, so clicking an open group just closes it.
        expandablelistview.setOnGroupClickListener { parent, v, groupPosition, id ->
            if (!parent.isGroupExpanded(groupPosition)) {
                val paperNumber = adapter.getData().get(groupPosition).specialPracticealVo.paperNumber
                getSpecialLev2List(paperNumber, groupPosition)
            }
            return@setOnGroupClickListener false
        }

        expandablelistview.setOnGroupExpandListener(object : ExpandableListView.OnGroupExpandListener {
            override fun onGroupExpand(groupPosition: Int) {
                //获取列表长度，遍历
                val len = expandablelistview.getExpandableListAdapter().getGroupCount()
                // Keeping one group open is what lets sepecialPracticeScuccess scroll by group
                // index.
                for (i in 0..len - 1) {
                    //不是目前展开的组则收起
                    if (i != groupPosition) {
                        expandablelistview.collapseGroup(i)
                    }

                }
            }
        })

    }

    /**
     * Same keys as getSpecialLev2List, but d is 0 instead of a parent paper number, and the reply
     * is handled as the group list in pagerListSuccess.
     */
    private fun initDate() {
        val values = HashMap<String, Any>()
        values["a"] = QbankSubjectConfig.getInstance().skuCode
        values["b"] = QbankSubjectConfig.getInstance().subjectCode
        values["c"] = 8
        values["d"] = 0
        presenter.loadPagerList(this, values)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            QbankConfig.Id.action_bar_back -> finish()
        }
    }

    override fun pagerListSuccess(paperList: PaperList?) {
        // A null or empty list shows the empty view. Otherwise rows are appended to mList, and the first
        // group's children load at once.
        if (paperList?.paperList.isNullOrEmpty()) {
            qbank_empty_view.visibility = View.VISIBLE
            expandablelistview.visibility = View.GONE
        } else {
            qbank_empty_view.visibility = View.GONE
            expandablelistview.visibility = View.VISIBLE
            //设置数据,默认展开第一个
            paperList?.paperList?.forEach {
                // Each paper becomes a group with no children yet; addChildren fills them later.
                mList.add(SpecialPracticeLev0(it, null))
            }
            adapter.setData(mList)
            val paperNumber = paperList?.paperList?.get(0)?.paperNumber
            // The list is non-empty here, so index 0 exists, and group 0 opens through the same
            // path as a click.
            getSpecialLev2List(paperNumber!!, 0)
        }

    }

    /**
     * Both values are stored before the request, because sepecialPracticeScuccess receives only
     * the list and onResume reuses them.
     */
    fun getSpecialLev2List(fatherId: String, position: Int) {
        clickPosition = position
        this.fatherId = fatherId
        val values = HashMap<String, Any>()
        values["a"] = QbankSubjectConfig.getInstance().skuCode
        values["b"] = QbankSubjectConfig.getInstance().subjectCode
        values["c"] = 8
        values["d"] = fatherId
        presenter.loadSpecialLev2List(this, values)
    }

    override fun sepecialPracticeScuccess(list: PaperList?) {
        adapter.addChildren(clickPosition, list?.paperList)
        expandablelistview.expandGroup(clickPosition)
        //做一个定时器，展开之后，自动滚动到该节点
        val position = clickPosition
        val timerTask = object : TimerTask() {
            override fun run() {
                expandablelistview.smoothScrollToPosition(position)
            }
        }
        // The task runs on the UI thread 200 ms later, after the expansion has had time to lay
        // out. The position is taken when the task is scheduled.
        expandablelistview.postDelayed(timerTask, 200)

    }

}
