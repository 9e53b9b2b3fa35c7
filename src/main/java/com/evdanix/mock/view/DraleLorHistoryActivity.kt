package com.evdanix.mock.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import app.dralelor.DraleLorPresenter
import com.evdanix.mock.adapter.DraleLorAdapterNew
import com.evdanix.mock.entity.ClassMockExamsBean
import com.evdanix.module_frame.mock.MockHelper
import com.evdanix.posters.model.PosterBean
import com.evdanix.textdown.TextDownBean
import com.evdanix.tool_core.base.DActivity
import com.evdanix_mock.R
import duia.duiaapp.login.core.view.TitleView
import kotlinx.android.synthetic.main.mock_activity_banji_mock_exam.view.*

/***
 * 历史模考: the user's contests of the sku (those signed up for or taken), under the posters of its
 * position; with none, the way to the contest page.
 */
class DraleLorHistoryActivity : DActivity(), DraleLorPageView {
    private lateinit var presenter: DraleLorPresenter
    private lateinit var root: View
    private var mockType = 0
    private var skuId = -1
    private var posters: List<PosterBean>? = null
    private var exams: List<ClassMockExamsBean>? = null
    private var textDowns: Map<Long, TextDownBean> = HashMap()

    override fun getCreateViewLayoutId(): Int {
        return R.layout.mock_activity_banji_mock_exam
    }

    override fun initDataBeforeView() {
        mockType = intent.getIntExtra("mockType", 0)
        skuId = intent.getIntExtra("skuId", -1)
        presenter = DraleLorPresenter(this)
    }

    override fun findView(view: View, bundleIntent: Bundle?) {
        root = view
        initLoadingView(R.id.loading_layout)
    }

    override fun initView(view: View, bundle: Bundle?) {
        root.title_view.setBgColor(R.color.white).setMiddleTv(getString(R.string.mock_history), R.color.cl_333333)
            .setLeftImageView(R.drawable.v3_0_title_back_img_black, object : TitleView.OnBackClickListener {
                override fun onBackClick(view: View) {
                    finish()
                }
            })
        root.lv_mock_exam.layoutManager = LinearLayoutManager(this)
    }

    override fun initListener() {
        root.tv_more.setOnClickListener {
            MockHelper.getInstance().jumpToDraleLorOrder(this, mockType, skuId)
            finish()
        }
    }

    override fun initDataAfterView() {
        presenter.loadPosterBanner()
    }

    override fun onResume() {
        super.onResume()
        loadHistory()
    }

    /**
     * The history request blocks, so it runs on its own thread; the presenter fills the list only
     * when the user has contests, else the empty state is shown.
     */
    private fun loadHistory() {
        if (exams == null) setLoadingLayoutState(0)
        Thread {
            presenter.loadDraleLorHistory(mockType)
            runOnUiThread {
                if (exams.isNullOrEmpty()) setDraleLorData(null, null)
            }
        }.start()
    }

    override fun setDraleLorData(mockExams: List<ClassMockExamsBean>?, textDowns: Map<Long, TextDownBean>?) {
        runOnUiThread {
            exams = mockExams
            if (textDowns != null) this.textDowns = textDowns
            showRows()
        }
    }

    override fun setPosterList(posters: List<PosterBean>) {
        this.posters = posters
        if (!exams.isNullOrEmpty()) showRows()
    }

    override fun setPosterEmpty() {
    }

    /** The exams, under a poster row when the position has posters; with no exams, the empty view. */
    private fun showRows() {
        val list = exams
        if (list.isNullOrEmpty()) {
            root.lv_mock_exam.visibility = View.GONE
            root.rl_empty.visibility = View.VISIBLE
        } else {
            val rows = ArrayList<ClassMockExamsBean>()
            if (!posters.isNullOrEmpty()) rows.add(ClassMockExamsBean().apply { adDate = posters })
            rows.addAll(list)
            root.rl_empty.visibility = View.GONE
            root.lv_mock_exam.visibility = View.VISIBLE
            root.lv_mock_exam.adapter = DraleLorAdapterNew(this, rows, textDowns, mockType, true, skuId, this)
        }
        setLoadingLayoutState(1)
    }

    override fun showLivingRedDialog(copywritings: ArrayList<String?>?) {
    }

    override fun showShareLoading() {
    }

    override fun hideShareLoading() {
    }
}
