/*
 * Loads and shows, for one sku, a list of open DraleLor exams, a Baoban list and an optional
 * describe panel. DraleLorPresenter answers through the DraleLorView setters, and each setter
 * sends true into its own channel. initDataAfterView combines the three channels and switches the
 * loading layout to state 1 once all three have reported. Item taps arrive in
 * openDraleLorViewListener, which checks the gates (no held exam, login, checkToShare) before
 * going to the question bank, live, replay, courseware or appointment. currentHoldClassDraleLor is
 * shared state: an appointment or download sets it, and while it is set the gated actions are
 * ignored; the matching result or download event clears it.
 */
package com.evdanix.mock.view

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.support.constraint.ConstraintLayout
import android.support.v4.text.HtmlCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import textdownload.DaoManager
import textdownload.DownloadUtils
import com.evdanix.mock.adapter.BaobanAdapter
import com.evdanix.mock.adapter.OpenDraleLorAdapter
import com.evdanix.mock.dialog.DraleLorShareLevel2Dialog
import com.evdanix.mock.entity.BaobanEntity
import com.evdanix.mock.entity.ClassDraleLor
import com.evdanix.mock.entity.ClassDraleLorRecordBean
import com.evdanix.mock.entity.OpenDraleLorBean
import com.evdanix.mock.extension.findClassDraleLorRecordBean
import com.evdanix.mock.other.ClickCourseWareEvent
import com.evdanix.mock.other.GoClassFinishCurrentEvent
import com.evdanix.mock.utils.MockDownloader
import com.evdanix.mock.utils.DraleLorRecordUtils
import com.evdanix.mock.utils.TopSpaceDecoration
import com.evdanix.mock.utils.currentSkuIsVip
import com.evdanix.module_frame.mock.MockHelper
import com.evdanix.qbank.bean.home.HomeDescribeEntity
import com.evdanix.textdown.TextDownBean
import com.evdanix.textdown.dao.TextDownBeanDao
import textdown.manager.DownloadTaskState
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.dialog.OneBtTitleDialog
import com.evdanix.tool_core.helper.EventBusHelper
import com.evdanix.tool_core.helper.RouterHelper
import com.evdanix.tool_core.helper.ServerTimeSync
import com.evdanix.tool_core.helper.StatisticsHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.tool_core.utils.FileUtils
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix_mock.R
import app.dralelor.DraleLorPresenter
import user.UserHelper2
import com.jakewharton.rxbinding2.view.RxView as RxViews
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/***
 * 模拟考试预约报名
 */
class DraleLorOrderActivity : DActivity(), DraleLorView {
    /**
     * Dialog opened by showShareLoading and dismissed by hideShareLoading; null while no dialog is
     * open.
     */
    private var progressDialog: ProgressDialog? = null
    private lateinit var presenter: DraleLorPresenter
    /**
     * Both are set in initDataBeforeView, and onActionEventeinfo dereferences both with !!.
     */
    private var mockDao: TextDownBeanDao? = null
    private var downloadUtils: DownloadUtils? = null
    /**
     * Taken from the "skuId" intent extra, or -1 when the extra is missing; passed to the
     * presenter loads, the share dialog, the history page and the live and replay callbacks.
     */
    var skuId = -1
    private lateinit var openDraleLorAdapter: OpenDraleLorAdapter
    private lateinit var baobanAdapter: BaobanAdapter

    /**
     * onResume also reads this flag: the loading layout is reset to state 0 only until the first
     * exam list has arrived.
     */
    private var hasSetOpenDraleLorOnce = false   //是否设置过模考列表数据，用于埋点
    /**
     * Latest bean from setOpenDraleLor; the share click reads it with !!, so the list must have
     * loaded before that button is used.
     */
    private var openDraleLorBean: OpenDraleLorBean? = null

    /**
     * Channel() with no capacity is a rendezvous channel, so each send suspends until the combine
     * collector in initDataAfterView takes the value.
     */
    private val loadMockChannel = Channel<Boolean>()
    private val loadBaobanChannel = Channel<Boolean>()
    private val loadDescribeChannel = Channel<Boolean>()
    /**
     * Download records copied in by setOpenDraleLor and looked up by exam id as a Long;
     * MockDownloader and onActionEventeinfo also read and change it.
     */
    private val textDownMap = HashMap<Long, TextDownBean>()

    /**
     * Returns true when the user is logged in; otherwise it opens the login route with a bundle
     * naming the source, the task and the positions, and returns false so the caller stops.
     */
    private fun checkToLogin(): Boolean {
        if (UserHelper2.isLoggedIn().not()) {
            val bundle = Bundle()
            bundle.putString("type", "duiaapp")  //来源
            bundle.putString("task", "finish")  //跳转方式 /finish
            bundle.putString("scene", "modeltcont_index")//锁定页面
            bundle.putString("position", "r_wrmkzc_modelregister")//完成任务位置
            RouterHelper.navigateWithBundle(RouterHelper.LOGIN, bundle)
            return false
        }

        return true
    }

    /**
     * 用户在点击可以做的模考弹出的id 如果有值表示 弹框后或者继续做那一份试卷
     */
    private var currentHoldClassDraleLor: ClassDraleLor? = null

    /**
     * 检查继续做那一份试卷
     */
    private fun checkNoTaskUnCompleted(): Boolean {
        // True only while no exam is held; every gated action in the listener returns early while
        // an appointment or download holds one.
        return currentHoldClassDraleLor == null
    }

    /**
     * Returns true, so the share gate in each action chain always lets the action through.
     */
    private fun checkToShare(): Boolean {
        return true
    }

    /**
     * 弹窗后做试题
     */
    private fun checkToQbank(exam: ClassDraleLor, function: (ClassDraleLorRecordBean) -> Unit) {
        // The record bean is attached by updateOpenDraleLorAdapter. Only paperState 3 runs the
        // callback and reports the exam event; a missing record or any other state shows the same
        // toast.
        val classDraleLorRecordBean = exam.classDraleLorRecordBean
        if (classDraleLorRecordBean != null) {
            if (3 == classDraleLorRecordBean.paperState) {
                function.invoke(classDraleLorRecordBean)
                presenter.reportExamEvent(exam.openDraleLorId)
            } else {
                ToastHelper.showCenterToast("试卷已禁用")
            }

        } else {
            ToastHelper.showCenterToast("试卷已禁用")
        }

    }

    /**
     * Only binds the loading layout; other views are found by id where they are used.
     */
    override fun findView(view: View?, bundleIntent: Bundle?) {
        initLoadingView(R.id.loading_layout)
    }

    override fun initListener() {
        // throttleFirst drops further taps for one second after an accepted tap. The share dialog
        // gets the sku, the open id and at most the first two exams.
        RxViews.clicks(findViewById<ImageView>(R.id.image_sharenow)).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                val instance =
                    DraleLorShareLevel2Dialog.getInstance(
                        this,
                        skuId,
                        openDraleLorBean!!.openDraleLorId,
                        openDraleLorBean!!.classMockExams.take(2)
                    )
                instance.width = 1f
                instance.show(supportFragmentManager, "share")
            }
        // Hides the panel locally; the close is sent to the presenter for this sku only for a
        // logged-in user.
        RxViews.clicks(findViewById<ImageView>(R.id.iv_describe_close)).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                (findViewById<ConstraintLayout>(R.id.cl_describe)).visibility = View.GONE
                if (UserHelper2.isLoggedIn()) {
                    presenter.closeDescribeForSku(skuId)
                }
            }


    }

    override fun initView(view: View?, bundle: Bundle?) {
        initTitleView()
        with(findViewById<RecyclerView>(R.id.rv_open_mock_exam)) {
            layoutManager = LinearLayoutManager(this@DraleLorOrderActivity)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        // The listener passed here is how item taps reach openDraleLorViewListener.
        openDraleLorAdapter = OpenDraleLorAdapter(this, openDraleLorViewListener)
        findViewById<RecyclerView>(R.id.rv_open_mock_exam).adapter = openDraleLorAdapter
        findViewById<RecyclerView>(R.id.rv_open_mock_exam).addItemDecoration(
            TopSpaceDecoration(6f)
        )

        with(findViewById<RecyclerView>(R.id.rv_baoban)) {
            layoutManager = LinearLayoutManager(this@DraleLorOrderActivity)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        baobanAdapter = BaobanAdapter(this)
        findViewById<RecyclerView>(R.id.rv_baoban).adapter = baobanAdapter
        findViewById<RecyclerView>(R.id.rv_baoban).addItemDecoration(
            TopSpaceDecoration(20f)
        )
        // Needs presenter from initDataBeforeView and both adapters created above, because the
        // setters the presenter calls write into those adapters.
        loadPageData()
    }


    private fun initTitleView() {
        // Both typefaces are created from assets each time the title is set up.
        val mockTypeFace =
            Typeface.createFromAsset(this.assets, "fonts/DINPro-Regular.otf")
        val mockTypeFaceBold =
            Typeface.createFromAsset(this.assets, "fonts/dinpro_bold.otf")
        findViewById<TextView>(R.id.tv_title).typeface = mockTypeFace
        findViewById<TextView>(R.id.btn_mock_history).typeface = mockTypeFaceBold
        RxViews.clicks(findViewById<ImageView>(R.id.iv_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            finish()
        }

        RxViews.clicks(findViewById<TextView>(R.id.btn_mock_history)).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (checkToLogin()) {
                    // The history page opens only after the login check, with mock_type 0 and
                    // skuId.
                    MockHelper.getInstance().jumpToDraleLorHistory(this, mock_type, skuId)
                }
            }

    }

    /**
     * Three separate requests; each answer arrives on its own setter, which sends to its channel.
     * RequestInterfaceAgain calls this again, and onResume repeats only the first request.
     */
    private fun loadPageData() {
        presenter.loadOpenDraleLor(mock_type)
        presenter.loadBaobanList(skuId)
        presenter.loadDescribe(skuId)


    }

    /**
     * 加载分享状态
     */
    private fun loadShareState(openExamId: Int) {
        presenter.fetchShareState(openExamId)
    }

    /**
     * Delegates to DActivity; this class passes 0 from onResume before the first list and 1 once
     * all three loads have reported.
     */
    override fun setLoadingLayoutState(loadState: Int) {
        super.setLoadingLayoutState(loadState)
    }

    /**
     * Called for each loadOpenDraleLor answer, including the one after every onResume; it replaces
     * the cached downloads, sends to the mock channel, asks for the share state and rebuilds the
     * list.
     */
    override fun setOpenDraleLor(
        openDraleLor: OpenDraleLorBean,
        textDowns: MutableMap<Long, TextDownBean>
    ) {
        openDraleLorBean = openDraleLor
        if (hasSetOpenDraleLorOnce.not()) {
            hasSetOpenDraleLorOnce = true
            // Reported once per activity instance, no matter how many times the list is reloaded.
            draleLorTongJi(openDraleLor.openDraleLorId)
        }

        // Clearing first drops records that are missing from the new answer instead of keeping
        // stale ones.
        textDownMap.clear()
        textDownMap.putAll(textDowns)
        loadMockSuccess()
        loadShareState(openDraleLor.openDraleLorId)
        updateOpenDraleLorAdapter(openDraleLor)
    }

    private fun updateOpenDraleLorAdapter(openMock: OpenDraleLorBean) {
        // map returns the same ClassDraleLor objects, now carrying their record bean, so the
        // adapter and later handlers see the record via classDraleLorRecordBean.
        val classMockExams = openMock.classMockExams.map {
            it.classDraleLorRecordBean = openMock.findClassDraleLorRecordBean(it.id)
            it
        }
        openDraleLorAdapter.updateData(classMockExams)
    }

    private fun draleLorTongJi(openDraleLorId: Int) {
        // Statistic type "1" with the open id; toLiving and toRecord report "3" and "4" with the
        // exam id instead.
        presenter.reportStatistic(openDraleLorId.toString(), "1")
    }

    /**
     * A null or empty list hides the label and the list.
     */
    override fun setBaobanlistData(list: MutableList<BaobanEntity>?) {
        if (CollectionUtils.isListNotEmpty(list)) {
            findViewById<TextView>(R.id.tv_label_baoban).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_baoban).visibility = View.VISIBLE
            baobanAdapter.updateData(list)
        } else {
            findViewById<TextView>(R.id.tv_label_baoban).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_baoban).visibility = View.GONE
        }
        // Sent whether or not the list is shown, so the combined loading state can still reach 1.
        loadBaobanSuccess()
    }

    override fun setDescribe(describe: HomeDescribeEntity?) {
        // The panel is shown only when both the title and the describe text are non-empty;
        // otherwise its visibility is left unchanged.
        if ((describe != null) && describe.title.isNullOrEmpty()
                .not() && describe.describe.isNullOrEmpty().not()
        ) {
            findViewById<ConstraintLayout>(R.id.cl_describe).visibility = View.VISIBLE
            (findViewById<TextView>(R.id.tv_describe_title)).text = describe.title
            (findViewById<TextView>(R.id.tv_describe_content)).text =
                HtmlCompat.fromHtml(describe.describe, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        // Sent in both cases, like the Baoban setter.
        loadDescribeSuccess()
    }

    override fun setShareState(result: Int) {

    }

    /**
     * 报名成功后刷新列表
     */
    override fun setAppointmentDraleLor() {
        // Does anything only while an exam is held. After a 300 ms delay on the main thread it
        // hides the loading dialog, then marks the held object as appointed and raises its count
        // in place. The adapter holds that same object, so notifyDataSetChanged shows it; a count
        // of 12 becomes 13.
        currentHoldClassDraleLor?.let {
            MainScope().launch {
                delay(300)
                hideShareLoading()
                //刷新
                it.isAppointment = 1
                it.appointmentNum += 1
                openDraleLorAdapter.notifyDataSetChanged()
                // Clearing the hold lets the gated actions run again.
                currentHoldClassDraleLor = null
                ToastHelper.showCenterToast("报名成功，开考10分钟有短信提醒")
            }
        }


    }

    /**
     * Most actions check the held exam, then login, then checkToShare. goToLiving checks login
     * only for a valid room, playbackVideo does not check login, and the two wait actions only
     * show a toast.
     */
    private val openDraleLorViewListener = object : OpenDraleLorView.OpenDraleLorViewListener {
        // Goes through the same gates and paper-state check as immediateExam.
        override fun continueExam(classDraleLor: ClassDraleLor) {
            Log.d("OpenDraleLorAdapter", "continueExam")
            //逻辑和做试卷的逻辑一样
            immediateExam(classDraleLor)
        }

        override fun goToLiving(classDraleLor: ClassDraleLor) {
            Log.d("OpenDraleLorAdapter", "goToLiving")
            if (checkNoTaskUnCompleted().not()) return
            if (checkToShare().not()) return
            // Type 1 needs a ccRoomId and type 2 needs a genseeId; any other combination, for
            // example type 2 with an empty genseeId, shows a toast and returns before the login
            // check.
            when {
                classDraleLor.type == 1 && CollectionUtils.isStringNotEmpty(classDraleLor.ccRoomId) -> {
                    if (checkToLogin().not()) {
                        return
                    }
                }
                classDraleLor.type == 2 && CollectionUtils.isStringNotEmpty(classDraleLor.genseeId) -> {
                    if (checkToLogin().not()) {
                        return
                    }
                }
                else -> {
                    ToastHelper.showShortFormattedToast("打开直播失败！")
                    return
                }
            }
            toLiving(classDraleLor)
        }

        override fun goToPdf(classDraleLor: ClassDraleLor) {
            Log.d("OpenDraleLorAdapter", "goToPdf")
            if (checkNoTaskUnCompleted().not()) return
            if (checkToLogin().not()) return
            if (checkToShare().not()) return
            EventBusHelper.post(ClickCourseWareEvent(classDraleLor, 2))
        }

        override fun goToPhb(classDraleLor: ClassDraleLor) {
            Log.d("OpenDraleLorAdapter", "goToPhb")
            if (checkNoTaskUnCompleted().not()) return
            if (checkToLogin().not()) return
            if (checkToShare().not()) return
            // Uses server time. With examStartTime 1000 and reportTime 5000: time 500 shows the
            // not-started toast, 3000 shows the ranking-pending toast, and 5000 or later opens the
            // question bank with the last flag true. With no record bean attached, the ids are
            // passed as the text "null".
            if (ServerTimeSync.getCurrentTime() < classDraleLor.examStartTime) {
                ToastHelper.showCenterToast("未到开考时间")
            } else if (ServerTimeSync.getCurrentTime() >= classDraleLor.reportTime) {
                DraleLorRecordUtils.toQbank(1, classDraleLor.paperId.toString(),
                    classDraleLor.states,
                    classDraleLor.classDraleLorRecordBean?.recordId.toString(),
                    classDraleLor.id,
                    classDraleLor.reportTime,
                    0,
                    classDraleLor.classDraleLorRecordBean?.userPaperId.toString(),
                    true
                )
            } else {
                ToastHelper.showCenterToast("排行榜正在生成，请稍后查看")
            }
        }

        // Opens the question bank through checkToQbank, so it needs a record with paperState 3,
        // and it passes false as the last flag.
        override fun immediateExam(classDraleLor: ClassDraleLor) {
            Log.d("OpenDraleLorAdapter", "immediateExam")
            if (checkNoTaskUnCompleted().not()) return
            if (checkToLogin().not()) return
            if (checkToShare().not()) return
            checkToQbank(classDraleLor) { recordBean ->
                DraleLorRecordUtils.toQbank(1, classDraleLor.paperId.toString(),
                    classDraleLor.states,
                    recordBean.recordId.toString(),
                    classDraleLor.id,
                    classDraleLor.reportTime,
                    0,
                    recordBean.userPaperId.toString(),
                    false
                )
            }
        }

        override fun playbackVideo(classDraleLor: ClassDraleLor) {
            Log.d("OpenDraleLorAdapter", "playbackVideo")
            if (checkNoTaskUnCompleted().not()) return
            if (checkToShare().not()) return
            toRecord(classDraleLor)
        }

        override fun signUpExam(classDraleLor: ClassDraleLor) {
            Log.d("OpenDraleLorAdapter", "signUpExam : ${classDraleLor.hashCode()}")
            if (checkNoTaskUnCompleted().not()) return
            if (checkToLogin().not()) return
            if (checkToShare().not()) return
            // The dialog opened here is closed by hideShareLoading inside setAppointmentDraleLor.
            showShareLoading()
            // Hold the exam before the request so that repeat taps are ignored until
            // setAppointmentDraleLor receives the result and clears it.
            currentHoldClassDraleLor = classDraleLor
            // The VIP state of the current sku is sent with the appointment.
            presenter.appointDraleLor(
                classDraleLor.openDraleLorId,
                classDraleLor.id,
                currentSkuIsVip()
            )
        }

        // Makes the same checkToQbank call as immediateExam.
        override fun viewReport(classDraleLor: ClassDraleLor) {
            Log.d("OpenDraleLorAdapter", "viewReport")
            if (checkNoTaskUnCompleted().not()) return
            if (checkToLogin().not()) return
            if (checkToShare().not()) return
            checkToQbank(classDraleLor) { recordBean ->
                DraleLorRecordUtils.toQbank(1, classDraleLor.paperId.toString(),
                    classDraleLor.states,
                    recordBean.recordId.toString(),
                    classDraleLor.id,
                    classDraleLor.reportTime,
                    0,
                    recordBean.userPaperId.toString(),
                    false
                )
            }
        }

        override fun waitExam(classDraleLor: ClassDraleLor) {
            Log.d("OpenDraleLorAdapter", "waitExam")
            ToastHelper.showCenterToast("考试尚未开始")

        }

        override fun waitLiving(classDraleLor: ClassDraleLor) {
            Log.d("OpenDraleLorAdapter", "waitLiving : ${classDraleLor.hashCode()}")
            //直播未开始
            ToastHelper.showCenterToast("直播未开始")
        }
    }

    fun showShareDialog(openDraleLorId: Int) {
    }

    override fun showLivingRedDialog(copywritings: ArrayList<String?>?) {

    }

    /**
     * Creates a new cancelable dialog on every call and replaces the stored reference.
     */
    override fun showShareLoading() {
        progressDialog = ProgressDialog()
        progressDialog!!.setCanCancel(true)
        progressDialog!!.setMessage("加载中...")
        progressDialog!!.show(supportFragmentManager, "loading")
    }

    /**
     * Dismisses and forgets the dialog; does nothing when none is open.
     */
    override fun hideShareLoading() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }

    /**
     * 失败之后点击刷新重新请求请求数据接口
     */
    override fun RequestInterfaceAgain() {
        // Sends all three requests again; combine re-evaluates with the latest value from each
        // channel.
        loadPageData()
    }

    /**
     * 转直播
     */
    private fun toLiving(classDraleLor: ClassDraleLor) {
        // Reports the exam event and statistic "3" with the exam id, then hands the exam's live
        // fields, mock_type and skuId to mockCallBack.
        presenter.reportExamEvent(classDraleLor.openDraleLorId)
        presenter.reportStatistic(classDraleLor.id.toString(), "3")
        MockHelper.getInstance().mockCallBack.toMockLiving(
            classDraleLor.classStartTime,
            classDraleLor.classEndTime,
            mock_type,
            classDraleLor.id.toLong(),
            classDraleLor.type,
            classDraleLor.ccRoomId,
            classDraleLor.playPass,
            classDraleLor.genseeId,
            classDraleLor.name,
            classDraleLor.authorityUserId,
            classDraleLor.teacherName,
            classDraleLor.liveRoomSignature,
            classDraleLor.talkType,
            classDraleLor.redpackNotice,
            skuId
        )
        StatisticsHelper.reportClick("模考大赛", "1");
    }

    /**
     * 转回放
     */
    private fun toRecord(classDraleLor: ClassDraleLor) {
        // Same as toLiving, but with statistic "4" and the replay fields such as videoId and
        // ccLiveId.
        presenter.reportExamEvent(classDraleLor.openDraleLorId)
        presenter.reportStatistic(classDraleLor.id.toString(), "4")
        MockHelper.getInstance().mockCallBack.toMockRecord(
            classDraleLor.classStartTime,
            classDraleLor.classEndTime,
            mock_type,
            classDraleLor.id.toLong(),
            classDraleLor.type,
            classDraleLor.ccRoomId,
            classDraleLor.videoId,
            classDraleLor.ccLiveId,
            classDraleLor.playPass,
            classDraleLor.genseeId,
            classDraleLor.name,
            classDraleLor.authorityUserId,
            classDraleLor.teacherName,
            classDraleLor.liveRoomSignature,
            skuId
        )
        StatisticsHelper.reportView("模考大赛", "2");
    }

    /**
     * 打开课件
     */
    private fun pdfDownloadStateChange(classDraleLor: ClassDraleLor) {
        Log.d("startDownLoad", "pdfDownloadStateChange")

        // Clears the hold first, so the gated actions work again whether or not a file is opened.
        currentHoldClassDraleLor = null
        val textDown = textDownMap[classDraleLor.id.toLong()]
        // Opens the viewer only when the cached record for this exam has downloadState 1; any
        // other state does nothing.
        if (textDown != null && 1 == textDown.downloadState) {
            val intent = Intent(this, OpenTextActivity::class.java)
            intent.putExtra("fileName", classDraleLor.name)
            intent.putExtra("source", 2)
            intent.putExtra("filePath", textDownMap[classDraleLor.id.toLong()]!!.filePath)
            startActivity(intent)
        }
    }

    /**
     * 下载课件
     */
    private fun startDownLoad(classDraleLor: ClassDraleLor) {
        // Passes the dao, the download utils and the shared textDownMap to MockDownloader. The
        // trailing block sets currentHoldClassDraleLor, which onActionEventeinfo needs before it
        // acts.
        MockDownloader(this).download(
            classDraleLor,
            mockDao,
            classDraleLor.name,
            "1",
            "",
            1,
            UserHelper2.getUserId().toInt(),
            textDownMap,
            downloadUtils
        ) {
            currentHoldClassDraleLor =classDraleLor
            Log.d("startDownLoad", "startDownLoad in task")
        }


    }

    override fun finishActivity() {
        finish()
    }

    /**
     * EventBus delivers on the main thread, so UI work in these handlers needs no thread switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishCurrent(event: GoClassFinishCurrentEvent) {
        finish()
    }

    /**
     * 点击课件 下载下来打开
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickCourseWareEvent(event: ClickCourseWareEvent) {
        // Three cases. With no cached record the file is downloaded. When the cached file name
        // equals the name derived from pptUrl, state 1 opens the file and any other state shows
        // the downloading toast. When the names differ, the old record is deleted and a dialog's
        // button starts a new download.
        val classExam = event.classDraleLor
        val textDownBean = textDownMap[classExam.id.toLong()]
        if (textDownBean != null) {
            val cachedFileName = textDownBean.fileName
            if (cachedFileName == MockDownloader.getFileName(classExam.pptUrl)) {
                if (1 == textDownBean.downloadState) {
                    val intent = Intent(this, OpenTextActivity::class.java)
                    intent.putExtra("fileName", classExam.name)
                    intent.putExtra("source", 2)
                    intent.putExtra(
                        "filePath",
                        textDownMap[textDownBean.downloadId]!!.filePath
                    )
                    startActivity(intent)
                } else {
                    ToastHelper.showShortFormattedToast("下载中")
                }
            } else {
                MockHelper.getInstance().mockCallBack.delRecord(
                    textDownBean.filePath, classExam.classId, classExam.id, classExam.name,
                    classExam.name
                )
                OneBtTitleDialog.newInstance(false, false, Gravity.CENTER).setActionText("知道了").setTitleText("老师更新了课件内容，需要重新缓存")
                    .setOnActionClickListener {
                        startDownLoad(classExam)
                    }.show(supportFragmentManager, null)
            }
        } else {
            startDownLoad(classExam)
        }

    }

    /**
     * 已存在的课课件进行显示和下载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEventeinfo(info: DownloadTaskState) {
        // Acts only for position 0 while an exam is held. Each cached record with no task left for
        // its path is marked state 1, saved through the dao and refreshed on disk. If at least one
        // was marked, the held exam's file is opened and the hold is cleared.
        if (0 == info.position) {
            if (currentHoldClassDraleLor != null) {

                var isBadFile = false
                for (textId in textDownMap.keys) {
                    if (downloadUtils!!.getTaskByPath(
                            textDownMap[textId]!!.filePath
                        ) == null
                    ) {
                        textDownMap[textId]!!.downloadState = 1
                        mockDao!!.update(textDownMap[textId])
                        isBadFile = true
                        FileUtils.refreshFile(textDownMap[textId]!!.filePath)
                    }
                }
                if (isBadFile) {
                    pdfDownloadStateChange(currentHoldClassDraleLor!!)
                }
            }
        }
    }

    override fun initDataBeforeView() {
        // Read before the views exist, so initView and loadPageData can use skuId and presenter.
        skuId = intent.getIntExtra("skuId", -1)
        presenter = DraleLorPresenter(this)
        mockDao = DaoManager.getInstance().getDaoSession().textDownBeanDao
        downloadUtils = DownloadUtils.getInstance()
    }

    companion object {
        /**
         * Exam type 0, sent with the list load, the history page, live and replay.
         */
        const val mock_type = 0
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.mock_activity_mock_order_layout
    }

    override fun onResume() {
        super.onResume()
        // Before the first list arrives the loading layout shows state 0; later resumes leave the
        // page visible while it refreshes.
        if (!hasSetOpenDraleLorOnce) {
            setLoadingLayoutState(0)
        }

        // Asks for the exam list again on every resume, including the first, so appointment and
        // record states are current.
        presenter.loadOpenDraleLor(mock_type)
    }

    override fun initDataAfterView() {
        MainScope().launch {
            // combine emits only after each of the three flows has emitted at least once, then
            // again on each later value using the latest from the others. Only true is ever sent,
            // so the result becomes true once all three loads have reported.
            combine(
                loadMockChannel.receiveAsFlow(),
                loadBaobanChannel.receiveAsFlow(),
                loadDescribeChannel.receiveAsFlow()
            ) { mockLoaded, baobanLoaded, describeLoaded ->
                mockLoaded && baobanLoaded && describeLoaded
            }.collect {
                if (it) {
                    setLoadingLayoutState(1)
                }
            }
        }


    }

    private fun loadMockSuccess() {
        // Sent from a new coroutine because a rendezvous send suspends until the collector takes
        // the value, and the setters calling this must not wait for it.
        MainScope().launch {
            loadMockChannel.send(true)
        }
    }

    private fun loadBaobanSuccess() {
        MainScope().launch {
            loadBaobanChannel.send(true)
        }
    }

    private fun loadDescribeSuccess() {
        MainScope().launch {
            loadDescribeChannel.send(true)
        }
    }

    override fun onClick(view: View?) {

    }
}
