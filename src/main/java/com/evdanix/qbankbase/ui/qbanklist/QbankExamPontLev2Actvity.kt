/*
 * Shows a second-level list of exam points as a paged carousel whose neighbouring pages stay
 * visible. onCreate reads the parent id, title and year from the launching intent and builds the
 * pager and its adapter. Each onResume asks the presenter for the list again. The result comes
 * back through getExamPointListSuccess, which reloads the adapter and tries to keep the page the
 * user was on.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankExamPonitLev2Adapter
import com.evdanix.qbankbase.bean.ExamPointVo
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.config.QbankSubjectConfig
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.QbankListContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ExamPointPresenter
import com.evdanix.qbankbase.view.MyPageTransformer
import kotlinx.android.synthetic.main.qbank_activity_exam_pint_lev2.*

class QbankExamPontLev2Actvity:QbankBaseActivity(), View.OnClickListener,QbankListContract.ExamPointView{

    // Intent extra names for this screen; launching code reads them through the getters so its
    // keys match the ones onCreate reads.
    companion object {
        private var EXRTAL_YEAR = "year"
        private var EXTRAL_FATHERID = "fatherid"
        private var EXTRAL_TITLE = "title"

        fun getExtralFatherId(): String {
            return EXTRAL_FATHERID
        }

        fun getExtralTitle(): String {
            return EXTRAL_TITLE
        }

        fun getExtralYear(): String {
            return EXRTAL_YEAR
        }
    }

    private var fatherId = 0L
    private lateinit var title:String
    lateinit var qbankExamPonitLev2Adapter: QbankExamPonitLev2Adapter
    private var year = 0
    // Created with the activity as its view, so presenter results arrive through the ExamPointView
    // callbacks at the end of the class.
    private val presenter = ExamPointPresenter(this)

    lateinit var testList:ArrayList<ExamPointVo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_exam_pint_lev2)
        // A missing parent id or year falls back to 0 and is still sent in the request.
        this.fatherId = intent.getLongExtra(getExtralFatherId(),0)
        this.title = intent.getStringExtra(getExtralTitle())
        this.year = intent.getIntExtra(getExtralYear(),0)
        initTest()
        initView()
        initListener()
    }

    // initDate runs before super.onResume, so the list is fetched on every return to this screen,
    // not only after onCreate.
    override fun onResume() {
        initDate()
        super.onResume()
    }

    private fun initTest(){
        testList = arrayListOf(ExamPointVo(),ExamPointVo(),ExamPointVo(),ExamPointVo())
    }

    private fun initView(){
        val tvtitle = findViewById<TextView>(R.id.bar_title)
        tvtitle.text = title
        // Keeps three pages on each side alive, so the side pages the transformer draws are
        // already built.
        qbank_vp_secondtesting.offscreenPageLimit = 3
        qbank_vp_secondtesting.setPageTransformer(true, MyPageTransformer())
        qbank_vp_secondtesting.pageMargin = 10
        // forward touches on the container to the pager so the side pages can be swiped too
        qbank_ll_container.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return qbank_vp_secondtesting.dispatchTouchEvent(event)
            }
        })
        qbankExamPonitLev2Adapter = QbankExamPonitLev2Adapter(this)
        qbank_vp_secondtesting.adapter = qbankExamPonitLev2Adapter
    }

    private fun initListener(){
        action_bar_back.setOnClickListener(this)
    }


    private fun initDate(){
        getExamPointList()
    }

    // Builds the request from the subject config codes, the parent id and year, plus two fixed
    // values, and passes it to the presenter.
    private fun getExamPointList(){
        val param = HashMap<String,Any>()
        param["a"] = QbankSubjectConfig.getInstance().getSkuCode()
        param["b"] = QbankSubjectConfig.getInstance().getSubjectCode()
        param["c"] = fatherId
        param["d"] = year
        param["e"] = 2
        param["f"] = 1
        presenter.getExamPointList(this,param)
    }

    fun getCurrentPagerIdx():Int = qbank_vp_secondtesting.currentItem


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.action_bar_back -> {
                finish()
            }
        }
    }

    override fun getExamPointListSuccess(it: List<ExamPointVo>?) {
        if (it != null) {
            // Read before the data changes, because detaching the adapter below resets the pager
            // to page 0.
            val index = qbank_vp_secondtesting.currentItem
            qbankExamPonitLev2Adapter.setDateList(it)
            // Setting the adapter to null and back makes the pager drop every page and rebuild
            // from the new list.
            qbank_vp_secondtesting.adapter = null
            qbank_vp_secondtesting.adapter = qbankExamPonitLev2Adapter
            // Restores the old page only if it still exists; for example, with index 3 and a new
            // list of 3 items the pager stays on page 0.
            if(qbankExamPonitLev2Adapter.count > index){
                if(qbankExamPonitLev2Adapter.count != 0){
                    qbank_vp_secondtesting.setCurrentItem(index,false)
                }
            }
        }
    }

    // On failure the pager keeps showing whatever data it already had.
    override fun getExamPointListFailure() {
    }

    override fun getListYearSuccess(yearList: List<ListYearVo.Year>?) {
    }

    override fun getListYearFailure() {
    }

    override fun checkListSuccess(list: List<ExamPointVo>?) {
    }


}
