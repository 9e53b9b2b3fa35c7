/*
 * Shows a grouped list of XqVo items requested through XqPresenter and keeps a star total for
 * them. onCreate reads a saved boolean mode flag, binds the views, then sets up the listeners.
 * onResume asks for the list each time it runs, and results arrive through the XqView callbacks
 * getXqListSuccess and noNetwork. On success, addAllStar has to run before parseXqList, because
 * each star update during parsing writes starCount against allStar into the header. The toggle
 * button, the adapter's test mode and the header visibility all share the mode flag, and each
 * toggle saves it under the preference key read at startup.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evdanix.library.util.SharedPreferencesUtils
import com.evdanix.qbankbase.QbankConfig
import com.evdanix.qbankbase.api.QbankHelper
import com.evdanix.qbankbase.config.QbankSubjectConfig
import com.evdanix.qbankbase.adpater.XqAdapter
import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.bean.XqVo
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.XqContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.XqPresenter
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * des: 星球
 */

class QbankXqActivity : QbankBaseActivity(), XqContract.XqView {
    lateinit var ll_back: LinearLayout
    lateinit var qbank_home_select_subject_no_net_iv: ImageView
    lateinit var rl_right: RelativeLayout
    lateinit var rv_xq: RecyclerView
    lateinit var xqAdapter: XqAdapter
    lateinit var iv_state_icon: ImageView
    lateinit var tv_state_text: TextView
    lateinit var ll_advance: LinearLayout
    lateinit var bar_title: TextView
    lateinit var rl_top: RelativeLayout
    lateinit var tv_star_part: TextView
    lateinit var ll_error: LinearLayout
    lateinit var ll_collect: LinearLayout
    lateinit var presenter: XqPresenter
    //是否是测试模式
    var xqTestModle = false
    /**
     * Stars earned so far. It is reset to 0 on each successful load and raised for each item that
     * starCount(XqVo) visits.
     */
    var starCount = 0
    /**
     * Highest possible star total, three per item across all groups, recomputed by addAllStar.
     */
    var allStar = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(QbankConfig.Layout.qbank_activity_xq)
        presenter = XqPresenter(this)
        // Reads the mode from the same preferences file and key that the toggle listener writes.
        // It defaults to false when nothing is stored.
        xqTestModle = SharedPreferencesUtils.getBoolean(this, "qbank-setting", "qbank_xq_test_modle", false)
        initView()
        initListener()
    }

    /**
     * 控件
     */
    private fun initView() {
        qbank_home_select_subject_no_net_iv = findViewById(QbankConfig.Id.qbank_home_select_subject_no_net_iv) as ImageView
        bar_title = findViewById(QbankConfig.Id.bar_title) as TextView
        rl_right = findViewById(QbankConfig.Id.rl_right) as RelativeLayout
        ll_back = findViewById(QbankConfig.Id.ll_back) as LinearLayout
        bar_title.setText(QbankHelper.getTitle())
        ll_error = findViewById(QbankConfig.Id.ll_error) as LinearLayout
        ll_collect = findViewById(QbankConfig.Id.ll_collect) as LinearLayout
        iv_state_icon = findViewById(QbankConfig.Id.iv_state_icon) as ImageView
        tv_state_text = findViewById(QbankConfig.Id.tv_state_text) as TextView
        ll_advance = findViewById(QbankConfig.Id.ll_advance) as LinearLayout
        rv_xq = findViewById(QbankConfig.Id.rv_xq) as RecyclerView
        rv_xq.setLayoutManager(LinearLayoutManager(this))
        // This has to run before the mode branch below, because rl_top is lateinit and reading it
        // before it is assigned would throw.
        initXqHeadView()
        xqAdapter = XqAdapter(false)
        rv_xq.setAdapter(xqAdapter)
        xqAdapter.setEmptyView(QbankConfig.Layout.qbank_list_empty_view, rv_xq!!.parent as ViewGroup)
        // In test mode the header with the star count is hidden; otherwise it is shown.
        if (xqTestModle) {
            iv_state_icon!!.setImageResource(QbankConfig.Drawable.qbank_ktxq_cg_cg)
            tv_state_text!!.text = "闯关"
            xqAdapter.setTestMode(true)
            rl_top!!.visibility = View.GONE
        } else {
            iv_state_icon?.setImageResource(QbankConfig.Drawable.qbank_ktxq_cg_lx)
            tv_state_text?.text = "练习"
            xqAdapter.setTestMode(false)
            rl_top!!.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化星球头部控件
     */
    private fun initXqHeadView() {
        rl_top = findViewById(QbankConfig.Id.rl_top) as RelativeLayout
        tv_star_part = findViewById(QbankConfig.Id.tv_star_part) as TextView
    }

    override fun onResume() {
        // Fetches the list each time the activity resumes, so the data is loaded again after any
        // screen started from here is closed.
        getXqList()
        super.onResume()
    }

    /**
     * 监听事件
     */
    private fun initListener() {
        // Flips the mode flag and saves it. It then updates the icon, the label, the adapter mode
        // and the header visibility to match, following the same two branches as initView.
        ll_advance!!.setOnClickListener {
            if (xqTestModle) {
                xqTestModle = false
                iv_state_icon?.setImageResource(QbankConfig.Drawable.qbank_ktxq_cg_lx)
                tv_state_text?.text = "练习"
                SharedPreferencesUtils.putBoolean(this@QbankXqActivity, "qbank-setting", "qbank_xq_test_modle", xqTestModle)
                showToast("已切换到闯关模式")
                xqAdapter.setTestMode(false)
                rl_top!!.visibility = View.VISIBLE
            } else {
                xqTestModle = true
                iv_state_icon!!.setImageResource(QbankConfig.Drawable.qbank_ktxq_cg_cg)
                tv_state_text!!.text = "闯关"
                SharedPreferencesUtils.putBoolean(this@QbankXqActivity, "qbank-setting", "qbank_xq_test_modle", xqTestModle)
                showToast("已切换到练习模式")
                xqAdapter.setTestMode(true)
                rl_top!!.visibility = View.GONE
            }
        }
        ll_error!!.setOnClickListener { startActivity(Intent(this@QbankXqActivity, QbankErrorListActivity::class.java)) }
        ll_collect!!.setOnClickListener { startActivity(Intent(this@QbankXqActivity, QbankCollectListActivity::class.java)) }
        ll_back!!.setOnClickListener { finish() }
        // throttleFirst passes the first click and drops any further clicks for the next two
        // seconds. Each click that passes sends a broadcast with a fixed action string. Errors
        // reaching this observer are ignored.
        RxView.clicks(rl_right!!).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(t: Any) {
                        //刷新排行
                        val intent = Intent()
                        intent.setAction("com.evdanix.qbankbase.xqph")
                        sendBroadcast(intent)
                    }
                })
    }

    /**
     * 获取星球列表
     */
    fun getXqList() {
        val map = HashMap<String, Any>()
        val skuCode = QbankSubjectConfig.getInstance().skuCode
        val subjectCode = QbankSubjectConfig.getInstance().subjectCode
        map.put("a", skuCode)
        map.put("b", subjectCode)
        map.put("c", 2)
        presenter.requestXqList(this, map)
    }

    /**
     * 获取星球数据成功
     */
    override fun getXqListSuccess(t: XqListVo?) {
        qbank_home_select_subject_no_net_iv.visibility = View.GONE
        // Resetting here stops a repeated load from adding onto the previous total.
        starCount = 0
        if (t != null && t.list != null) {

            // Runs first so that the header text written during parsing uses the new maximum.
            addAllStar(t)
            xqAdapter.setNewData(parseXqList(t))
        } else {
            xqAdapter.setNewData(null)
            showToast("暂无星球数据")
        }
    }

    /**
     * 进行数据层整合
     */
    private fun parseXqList(t: XqListVo): MutableList<XqListVo.AsBeanX> {

        // Items are changed in place and that list is returned.
        val lists = t.list

        lists?.let {
            // Walks the items group by group, in order. An item with e above 30 is marked doable,
            // counted, and the walk goes on. The first item with e of 30 or less is also marked
            // and counted, then the method returns and every later item is left as it was.
            // Example: e values 95, 45, 20, 80 give 3 + 1 + 0 = 4 stars, and the item with 80 is
            // neither marked nor counted. An item with e exactly 30 stops the walk but still earns
            // one star.
            lists.indices.forEach {
                lists[it].list.indices.forEach { y ->
                    val schXqAsBean = lists[it].list[y]
                    if (schXqAsBean.e > 30) {
                        starCount(schXqAsBean)
                        lists[it].list[y].canDo = true
                    } else {
                        // 第一个未过关的星球可做，之后的不再处理
                        lists[it].list[y].canDo = true
                        starCount(schXqAsBean)
                        return lists
                    }
                }
            }
        }

        // Reached only when no item stopped the walk. t.list is non-null here because the only
        // caller checks it first.
        return lists!!
    }

    /**
     * 获取全部星球数量
     */
    private fun addAllStar(t: XqListVo) {
        allStar = 0
        if (t.list == null) return
        for (item in t.list!!) {
            // Three stars per item, so groups of 4 and 5 items give 27.
            allStar += item.list.size * 3
        }
    }

    /**
     * 统计已有星球数量
     */
    private fun starCount(item: XqVo) {
        // Bands: e in [30, 60) adds 1, [60, 90) adds 2, 90 or more adds 3, and anything below 30
        // adds nothing.
        if (item.e >= 30 && item.e < 60) {//50分，绘制1个⭐️
            starCount += 1
        } else if (item.e >= 60 && item.e < 90) {//60，绘制2个⭐️
            starCount += 2
        } else if (item.e >= 90) {//99分，绘制3个⭐️
            starCount += 3
        }
        // The header is rewritten after each counted item, so it ends up showing the final total.
        // If no item is visited, it keeps its earlier text.
        tv_star_part!!.text = starCount.toString() + " / " + allStar

    }

    override fun noNetwork() {
        // Only shows the no-network image; the list and the adapter data stay as they were.
        qbank_home_select_subject_no_net_iv.visibility = View.VISIBLE
    }
}
