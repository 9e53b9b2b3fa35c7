/*
 * Shows exam papers of one paper type in a two-column grid, filtered by a year and, when enabled,
 * a city chosen from popup lists. onCreate reads the type and city switch from the intent, builds
 * the views and both popups, then asks the presenters for cities and years. onResume reloads the
 * paper list, and the statistics header too when its feature is on. Presenters answer through the
 * view-interface callbacks, which fill the adapters. Picking a popup item updates the shared year
 * or cityCode and reloads the list through getList, while a shade view stays visible as long as a
 * popup is open.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.qbankbase.QbankConfig
import com.evdanix.qbankbase.adpater.QbankChoiceCityAdapter
import com.evdanix.qbankbase.adpater.QbankChoiceYearAdapter
import com.evdanix.qbankbase.adpater.QbankRealQuestionsAdapter
import com.evdanix.qbankbase.api.QbankApiRequest
import com.evdanix.qbankbase.config.QbankSubjectConfig
import com.evdanix.qbankbase.bean.CityList
import com.evdanix.qbankbase.bean.ListYearVo
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.bean.UserSubjectStatistics
import com.evdanix.qbankbase.net.QbankCallback
import com.evdanix.qbankbase.config.QbankFeature
import com.evdanix.qbankbase.config.QbankPaperTypeConfig
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.ChapterListContract
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListCityContract
import com.evdanix.qbankbase.ui.qbanklist.contract.PaperListYearContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ChapterTestPresenter
import com.evdanix.qbankbase.ui.qbanklist.presenter.PaperListCityPresenter
import com.evdanix.qbankbase.ui.qbanklist.presenter.PaperListYearPresenter
import com.evdanix.qbankbase.view.QbankDataExplanDialog

/**
 * 历年真题和内部押题卷
 */
class QbankRealQuestionsActivity : QbankBaseActivity(), View.OnClickListener, PaperListCityContract.PaperListCityView, ChapterListContract.ChapterListView,
    PaperListYearContract.PaperListYearView {


    private val presenter = ChapterTestPresenter(this)
    private val paperListYearPresenter = PaperListYearPresenter(this)
    private val paperListCityPresenter = PaperListCityPresenter(this)
    private lateinit var qbankRealQuestionsAdapter: QbankRealQuestionsAdapter
    private lateinit var yearSelectPop: PopupWindow

    private lateinit var ll_bottom: LinearLayout
    private lateinit var ll_error:LinearLayout
    private lateinit var ll_collect:LinearLayout

    /**
     * The seed entry with year -1 sits at index 0 and is the "全部" choice in the year popup; years
     * from the server are appended after it.
     */
    private var listYear = arrayListOf(ListYearVo.Year(-1))
    /**
     * The seed city with id -1 and an empty name is replaced wholesale once the city list arrives.
     */
    private var cityList = arrayListOf(CityList.City(-1,""))
    private lateinit var qbankChoiceYearAdapter : QbankChoiceYearAdapter
    private lateinit var qbankChoiceCityAdapter : QbankChoiceCityAdapter

    private lateinit var yearLv: ListView
    private lateinit var cityLv: ListView
    /**
     * getList sends year as "d" and cityCode as "e"; both start at -1, which is also what the "全部"
     * year item sets.
     */
    private var year = -1
    private var cityCode = -1

    private lateinit var citySelectPop: PopupWindow

    /**
     * Overwritten in onCreate from the intent, with realPaperType as the fallback.
     */
    private var paperType = 3

    /**
     * Only the value 2 shows the city selector; the default 1 and any other value hide it.
     */
    private var isCityEnable = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(QbankConfig.Layout.qbank_activity_real_qestions)

        // The extras are read before initView because the view setup and every request map branch
        // on paperType and isCityEnable.
        paperType = intent.getIntExtra("QBANK_PAPERTYPE",QbankPaperTypeConfig.PaperType.realPaperType())
        isCityEnable = intent.getIntExtra("QBANK_CITY_FILTER_ENABLE",1)

        // initView must come first: initListener uses the lateinit views it assigns, and the
        // presenter callbacks use the adapters it creates.
        initView()
        initListener()
        initDate()
    }
    lateinit var qbank_real_line: View
    lateinit var headView:View
    lateinit var iv_bar_right: ImageView
    lateinit var tv_do_number: TextView
    lateinit var tv_right_number: TextView
    private fun initView() {
        qbank_real_line = findViewById(QbankConfig.Id.qbank_real_line)
        // The header is inflated without a parent and only attached when the head feature is on,
        // but its two TextViews are always looked up for getTestNumAndRightPart.
        headView = layoutInflater.inflate(QbankConfig.Layout.qbank_item_real_head,null)
        tv_do_number = headView.findViewById(QbankConfig.Id.tv_do_number) as TextView
        tv_right_number = headView.findViewById(QbankConfig.Id.tv_right_number) as TextView
        iv_bar_right = findViewById(QbankConfig.Id.iv_bar_right) as ImageView

        if(paperType == QbankPaperTypeConfig.PaperType.innerPaperType()){
            findViewById<TextView>(QbankConfig.Id.bar_title).text="内部押题卷"
        }else{
            findViewById<TextView>(QbankConfig.Id.bar_title).text="历年真题卷"
        }
        ll_bottom = findViewById(QbankConfig.Id.ll_bottom) as LinearLayout
        ll_error = findViewById(QbankConfig.Id.ll_error) as LinearLayout
        ll_collect = findViewById(QbankConfig.Id.ll_collect) as LinearLayout
        if(QbankFeature.SHOW_RALE_QUESTION_BOTTOM.isEnabled()){
            ll_bottom.visibility = View.VISIBLE
        }else{
            ll_bottom.visibility = View.GONE
        }
        // With the city selector hidden, the year label is re-laid out centered in its parent so
        // it does not sit to one side.
        if(isCityEnable==2){
            findViewById<RelativeLayout>(QbankConfig.Id.rl_choic_city).visibility = View.VISIBLE
            findViewById<View>(QbankConfig.Id.qbank_real_vv_line).visibility = View.VISIBLE
        }else{
            findViewById<RelativeLayout>(QbankConfig.Id.rl_choic_city).visibility = View.GONE
            findViewById<View>(QbankConfig.Id.qbank_real_vv_line).visibility = View.GONE
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            findViewById<TextView>(QbankConfig.Id.tv_choice_year).layoutParams = params
        }
        findViewById<RecyclerView>(QbankConfig.Id.qbank_rc_real_question).layoutManager = GridLayoutManager(this, 2)
        qbankRealQuestionsAdapter = QbankRealQuestionsAdapter(this, paperType, fragmentManager)
        findViewById<RecyclerView>(QbankConfig.Id.qbank_rc_real_question).adapter = qbankRealQuestionsAdapter
        //判断需不需要显示头部
        if(QbankFeature.SHOW_RALE_QUESTION_HEAD.isEnabled()){
            qbankRealQuestionsAdapter.addHeaderView(headView)
            iv_bar_right.setImageResource(QbankConfig.Drawable.qbank_tk_gd)
            iv_bar_right.visibility = View.VISIBLE
        }
        qbankChoiceYearAdapter = QbankChoiceYearAdapter(this)
        // The year adapter gets its seed data before initPop assigns it to the year ListView.
        qbankChoiceYearAdapter.setData(listYear)
        //初始化年份选择
        initPop()
        //初始化城市选择
        initCityPop()
    }

    private fun initCityPop() {
        // Key a is the sku and b the subject code. c is innerPaperType only when paperType equals
        // it, so any other intent value is sent as realPaperType; getList and getListYear build
        // the same three keys.
        var map = HashMap<String, Any>()
        map.put("a", QbankSubjectConfig.current().skuCode) //sku
        map.put("b", QbankSubjectConfig.current().subjectCode) //科目编码
        if(paperType == QbankPaperTypeConfig.PaperType.innerPaperType()){
            map.put("c", QbankPaperTypeConfig.PaperType.innerPaperType())
        }else{
            map.put("c", QbankPaperTypeConfig.PaperType.realPaperType())
        }
        paperListCityPresenter.load(this,map)

        qbankChoiceCityAdapter = QbankChoiceCityAdapter(this)
        qbankChoiceCityAdapter.setData(cityList)
        cityLv = ListView(this)
        cityLv.setBackgroundColor(resources.getColor(QbankConfig.Color.qbank_daynight_group2))
        cityLv.adapter = qbankChoiceCityAdapter
        // A tap copies the city name to the label, stores its id in cityCode, reloads the papers
        // with the current year and closes the popup.
        cityLv.onItemClickListener =  AdapterView.OnItemClickListener { _, _, position, _ ->
            findViewById<TextView>(QbankConfig.Id.tv_choice_city).text = cityList[position].name.toString()
            cityCode = cityList[position].id
            getList()
            citySelectPop.dismiss()
        }
        // The focusable popup with outside touch enabled closes on a tap outside, and its dismiss
        // listener hides the shade that showChoiceCityPop made visible.
        citySelectPop = PopupWindow(cityLv, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true)
        val drawable = ContextCompat.getDrawable(this,QbankConfig.Drawable.qbank_bg_filter)
        citySelectPop.setBackgroundDrawable(drawable)
        citySelectPop.isFocusable = true
        citySelectPop.isOutsideTouchable = true
        citySelectPop.setOnDismissListener { findViewById<View>(QbankConfig.Id.qbank_vv_shade).visibility = View.GONE }
    }

    override fun getPaperListCitySuccess(list: List<CityList.City>?) {
        // A null list keeps whatever cities are already shown.
        if(list != null){
            cityList.clear()
            cityList.addAll(list)
            qbankChoiceCityAdapter.setData(cityList)
        }
    }

    //绑定事件
    private fun initListener() {
        findViewById<LinearLayout>(QbankConfig.Id.action_bar_back).setOnClickListener(this)
        findViewById<RelativeLayout>(QbankConfig.Id.rl_choic_year).setOnClickListener(this)
        findViewById<RelativeLayout>(QbankConfig.Id.rl_choic_city).setOnClickListener(this)
        ll_error.setOnClickListener(this)
        ll_collect.setOnClickListener(this)
        iv_bar_right.setOnClickListener(this)
    }

    //加载数据
    private fun initDate() {
        getListYear()
    }

    override fun onResume() {
        // This runs on every return to the foreground, so the grid and statistics refresh after
        // the error, collect or paper screens. The first request goes out with year and cityCode
        // both -1.
        getList()
        if(QbankFeature.SHOW_RALE_QUESTION_HEAD.isEnabled()){
            getTestNumAndRightPart()
        }
        super.onResume()
    }

    /**
     * Sends the type keys plus the current year and cityCode; the result arrives in
     * pagerListSuccess.
     */
    private fun getList(){
        var map = HashMap<String, Any>()
        map.put("a", QbankSubjectConfig.current().skuCode) //sku
        map.put("b", QbankSubjectConfig.current().subjectCode) //科目编码
        if(paperType == QbankPaperTypeConfig.PaperType.innerPaperType()){
            map.put("c", QbankPaperTypeConfig.PaperType.innerPaperType())
        }else{
            map.put("c", QbankPaperTypeConfig.PaperType.realPaperType())
        }
        map.put("d", year)
        map.put("e", cityCode)
        presenter.load(this, map)
    }

    private fun getListYear() {
        var map = HashMap<String, Any>()
        map.put("a", QbankSubjectConfig.current().skuCode) //sku
        map.put("b", QbankSubjectConfig.current().subjectCode) //科目编码
        if(paperType == QbankPaperTypeConfig.PaperType.innerPaperType()){
            map.put("c", QbankPaperTypeConfig.PaperType.innerPaperType())
        }else{
            map.put("c", QbankPaperTypeConfig.PaperType.realPaperType())
        }
        paperListYearPresenter.load(this, map)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            QbankConfig.Id.action_bar_back -> {
                finish()
            }
            QbankConfig.Id.rl_choic_year -> {
                showPop()
            }
            QbankConfig.Id.rl_choic_city -> {
                showChoiceCityPop()
            }
            QbankConfig.Id.ll_error ->{
                startActivity(Intent(this,QbankErrorListActivity::class.java))
            }
            QbankConfig.Id.ll_collect ->{
               startActivity(Intent(this,QbankCollectListActivity::class.java))
            }
            QbankConfig.Id.iv_bar_right->{
                showDialogFragment()
            }
        }
    }
    fun showDialogFragment(){
        val ft = fragmentManager.beginTransaction()
        // Any dialog already under this tag is removed in the same transaction, so repeated taps
        // leave at most one copy under the tag.
        val prev = fragmentManager.findFragmentByTag("data_explan_dialog")
        if (prev != null) {
            ft.remove(prev)
        }
        QbankDataExplanDialog().show(ft,"data_explan_dialog")
    }

    private fun showChoiceCityPop() {
        // Below API 24 the popup drops down from the divider line. From 24 on it is placed at an
        // absolute screen y just under the line, e.g. a line at y 300 with height 2 puts the popup
        // top at 302, always at x 0.
        if (Build.VERSION.SDK_INT < 24) {
            citySelectPop.showAsDropDown(qbank_real_line)
        } else {
            // 获取控件的location
            val location = IntArray(2)
            qbank_real_line.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            citySelectPop.showAtLocation(qbank_real_line, 0, 0, y + qbank_real_line.height)
        }
        findViewById<View>(QbankConfig.Id.qbank_vv_shade).visibility = View.VISIBLE
    }

    private fun showPop() {
        // The year popup always uses showAsDropDown, whatever the API level.
        yearSelectPop.showAsDropDown(qbank_real_line)
        findViewById<View>(QbankConfig.Id.qbank_vv_shade).visibility = View.VISIBLE
    }

    override fun pagerListSuccess(paperList: PaperList?) {
        // The empty view is attached to the RecyclerView's parent before the data is set, so an
        // empty or null paperList shows it.
        qbankRealQuestionsAdapter.setEmptyView(QbankConfig.Layout.qbank_list_empty_view,findViewById<RecyclerView>(QbankConfig.Id.qbank_rc_real_question).parent as ViewGroup)
        qbankRealQuestionsAdapter.setNewData(paperList?.paperList)
    }


    override fun getPaperListYearSuccess(list: List<ListYearVo.Year>?) {
        if(list != null){
            // Appending keeps the -1 seed at index 0, so the first row stays "全部".
            listYear.addAll(list)
            qbankChoiceYearAdapter.setData(listYear)
        }
    }

    /**
     * On failure the year popup keeps only the "全部" seed entry.
     */
    override fun getPaperListYearFailure() {
    }

    private fun initPop() {
        yearLv = ListView(this)
        yearLv.setBackgroundColor(resources.getColor(QbankConfig.Color.qbank_daynight_group2))
        yearLv.adapter = qbankChoiceYearAdapter
        yearLv.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The -1 entry shows "全部" and resets year; any other entry shows its year number
                // and filters by it.
                if(listYear[position].a == -1){
                    findViewById<TextView>(QbankConfig.Id.tv_choice_year).text = "全部"
                    year = -1
                }else{
                    findViewById<TextView>(QbankConfig.Id.tv_choice_year).text = listYear[position].a.toString()
                    year = listYear[position].a
                }
                getList()
                yearSelectPop.dismiss()
            }
        }
        yearSelectPop = PopupWindow(yearLv, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true)
        val drawable = ContextCompat.getDrawable(this,QbankConfig.Drawable.qbank_bg_filter)
        yearSelectPop.setBackgroundDrawable(drawable)
        yearSelectPop.isFocusable = true
        yearSelectPop.isOutsideTouchable = true
        yearSelectPop.setOnDismissListener { findViewById<View>(QbankConfig.Id.qbank_vv_shade).visibility = View.GONE }
    }

    //测试次数和答对率
    fun getTestNumAndRightPart(){
        // Requests the user's totals for the current sku and subject; both callbacks write into
        // the header TextViews.
        QbankApiRequest().fetchUserStatistics(this,QbankSubjectConfig.current().skuCode,QbankSubjectConfig.current().subjectCode,object :QbankCallback<UserSubjectStatistics>(){
            override fun onSuccess(t: UserSubjectStatistics?) {
                if(t!=null){
                    // The count is clamped for display: 123456 shows "99999", 42 shows "42", and 0
                    // or a negative value shows "0".
                    tv_do_number.text =  if(t.userTotalNum>99999) "99999" else if(t.userTotalNum>0)t.userTotalNum.toString() else  "0"
                    // The rate is shown as its raw toString value, with no rounding or percent
                    // sign.
                    tv_right_number.text = t.userCorrectRate.toString()
                }else{
                    tv_do_number.text = "0"
                    tv_right_number.text ="0"
                }
            }

            override fun onFailure(code: Int, message: String, ssoUrl: String) {
                // After the base handling, both fields fall back to "0", matching the null-result
                // case.
                super.onFailure(code, message, ssoUrl)
                tv_do_number.text = "0"
                tv_right_number.text ="0"
            }
        })
    }
}
