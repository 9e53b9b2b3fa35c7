/*
 * Renders one mock-exam card from a ClassDraleLor and turns taps on it into calls on a listener.
 * The card has an optional question-bank section and an optional live-class section.
 * bindclassDraleLorAndListener stores the exam and the listener, then fills the title and both
 * sections. Each section picks its button label from server time, the exam's states and its record
 * state. The throttled click handlers read that label back to choose a callback, so the label
 * strings set in initMockQbankContent and initMockLivingContent must match the strings in the
 * handlers' when branches exactly.
 */
package com.evdanix.mock.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.support.constraint.ConstraintLayout
import com.blankj.utilcode.util.SpanUtils
import android.support.v4.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.mock.entity.ClassDraleLor
import com.evdanix.tool_core.helper.ServerTimeSync
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix_mock.R
import com.jakewharton.rxbinding2.view.RxView as RxViews
import java.util.concurrent.TimeUnit

//开启疯狂模考view
class OpenDraleLorView : FrameLayout {

    //数据捆绑
    private var classDraleLor: ClassDraleLor? = null

    // 数据点击监听
    private var openDraleLorViewListener: OpenDraleLorViewListener? = null

    /**
     * All three fonts are loaded from the app's assets for every instance at construction, and
     * createFromAsset throws if a file is missing.
     */
    private var typefaceBold: Typeface = Typeface.createFromAsset(context.assets, "fonts/dinpro_bold.otf")
    private var typefaceMidium: Typeface = Typeface.createFromAsset(context.assets, "fonts/dinpro_midium.otf")
    private var typefaceRegular: Typeface = Typeface.createFromAsset(context.assets, "fonts/DINPro-Regular.otf")


    /**
     * Colors are resolved once: black is used for the label part and gray for the value part of
     * each spanned line.
     */
    private val fontBlackColor: Int = ContextCompat.getColor(context, R.color.cl_000000)
    private val fontGrayColor: Int = ContextCompat.getColor(context, R.color.cl_414243)

    /**
     * The shorter constructors chain to the three-argument one, so the layout is inflated whatever
     * constructor is used.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Inflating with a null root drops the layout_ attributes on the XML root, so the child
        // gets FrameLayout's default params from addView.
        addView(LayoutInflater.from(context).inflate(R.layout.mock_view_open_mock_exam_layout, null))
    }


    //填充数据
    private fun bindclassDraleLor2View() {
        // Nothing is bound until bindclassDraleLorAndListener stores a non-null exam.
        classDraleLor?.let { classDraleLor ->

            initDraleLorTitle(classDraleLor)

            // Content must be filled before the handlers below are used, because they decide what
            // to do from the button text set here.
            initDraleLorContent(classDraleLor)

            //答题模考btn点击
            RxViews.clicks(findViewById(R.id.tv_mock_qbank_btn))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    // The label is read at click time, so the callback follows the text last set
                    // by initMockQbankContent. A label that matches no branch does nothing, and
                    // the handler does nothing while the listener is null.
                    openDraleLorViewListener?.let { listener ->
                        val qbankbtnText: CharSequence = findViewById<TextView>(R.id.tv_mock_qbank_btn).text
                        when (qbankbtnText) {
                            "报名考试" -> {
                                listener.signUpExam(classDraleLor)
                            }
                            "等待考试" -> {
                                listener.waitExam(classDraleLor)
                            }
                            "立即考试" -> {
                                listener.immediateExam(classDraleLor)
                            }
                            "继续考试" -> {
                                listener.continueExam(classDraleLor)
                            }
                            "查看报告" -> {
                                listener.viewReport(classDraleLor)
                            }

                        }
                    }
                }

            //直播pdfbtn点击
            RxViews.clicks(findViewById(R.id.tv_mock_pdf_btn))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    // This handler forwards without checking anything, since the PDF button is
                    // only visible under the conditions set in initMockLivingContent.
                    openDraleLorViewListener?.let { listener ->
                        listener.goToPdf(classDraleLor)
                    }

                }

            //直播btn点击
            RxViews.clicks(findViewById(R.id.tv_mock_living_btn))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    openDraleLorViewListener?.let { listener ->
                        val livingBtnText: CharSequence = findViewById<TextView>(R.id.tv_mock_living_btn).text
                        // These labels come from states in initMockLivingContent: 0 gives 未开始, 1
                        // gives 正在直播, and any other value gives 回放.
                        when (livingBtnText) {
                            "未开始" -> {
                                listener.waitLiving(classDraleLor)
                            }
                            "正在直播" -> {
                                listener.goToLiving(classDraleLor)
                            }
                            "回放" -> {
                                listener.playbackVideo(classDraleLor)
                            }
                        }
                    }

                }

            //跳转排行榜
            RxViews.clicks(findViewById(R.id.ll_mock_phb))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Opening the ranking list is not gated by any exam or live state.
                    openDraleLorViewListener?.let { listener ->
                        listener.goToPhb(classDraleLor)
                    }

                }

        }

    }

    /**
     * Shows the question-bank section only when paperId is non-zero and the live section only when
     * authorityUserId is non-zero. It fills each shown section and sets the separator and the
     * appointment count.
     */
    private fun initDraleLorContent(classDraleLor: ClassDraleLor) {
        var isLivingMock = false
        // 题库和直播内容都显示时才显示分割线
        var isLineHidden = true
        // A paperId of 0 means the card has no exam part, which marks it as live-only for the
        // separator decision below.
        if (classDraleLor.paperId == 0) {
            findViewById<ConstraintLayout>(R.id.cl_mock_content_top).visibility = View.GONE
            isLivingMock = true
        } else {
            findViewById<ConstraintLayout>(R.id.cl_mock_content_top).visibility = View.VISIBLE
            initMockQbankContent(classDraleLor)
            isLivingMock = false
        }


        if (classDraleLor.authorityUserId == 0) {
            findViewById<ConstraintLayout>(R.id.cl_mock_content_bottom).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_mock_content_bottom).visibility = View.VISIBLE
            initMockLivingContent(classDraleLor)
            // The line becomes visible only when both sections are shown. For example, paperId 5
            // and authorityUserId 7 show it, paperId 0 and authorityUserId 7 hide it, and
            // authorityUserId 0 always hides it.
            isLineHidden = isLivingMock
        }


        findViewById<DashLineView>(R.id.v_mock_content_line).visibility = if (isLineHidden) View.GONE else View.VISIBLE

        // The appointment count is set whichever sections are visible.
        findViewById<TextView>(R.id.tv_mock_yuyue_count).text = classDraleLor.appointmentNum.toString() + "人已预约"


    }

    /**
     * The title uses the regular DIN font rather than the bold or medium faces used in the content
     * lines.
     */
    private fun initDraleLorTitle(classDraleLor: ClassDraleLor) {
        findViewById<TextView>(R.id.tv_mock_title).typeface = typefaceRegular
        findViewById<TextView>(R.id.tv_mock_title).text = classDraleLor.name
    }

    /**
     * Fills the live section with the date and time lines, decides whether the PDF button appears,
     * adjusts spacing to match, and sets the live button's label and background from states.
     */
    private fun initMockLivingContent(classDraleLor: ClassDraleLor) {
        //直播日期
        SpanUtils.with(findViewById<TextView>(R.id.tv_mock_living_date))
            .append("直播日期 :  ")
            .setTypeface(typefaceBold)
            .setForegroundColor(fontBlackColor)
            .append("${DateUtils.format(classDraleLor.classDate, "MM月dd日")}")
            .setTypeface(typefaceMidium)
            .setForegroundColor(fontGrayColor)
            .create()
        //直播时长
        SpanUtils.with(findViewById<TextView>(R.id.tv_mock_living_cost_time))
            .append("直播时间 :  ")
            .setTypeface(typefaceBold)
            .setForegroundColor(fontBlackColor)
            .append("${classDraleLor.classStartTime}-${classDraleLor.classEndTime}")
            .setTypeface(typefaceMidium)
            .setForegroundColor(fontGrayColor)
            .create()

        val states = classDraleLor.states
        val pptUrl = classDraleLor.pptUrl

        // The PDF button is hidden while the class has not started (0) or is live (1), or when
        // CollectionUtils.isNotEmpty is false for pptUrl. For example, states 2 with a non-empty
        // pptUrl shows it.
        if (states == 0 || 1 == states || !CollectionUtils.isNotEmpty(pptUrl)) {
            findViewById<TextView>(R.id.tv_mock_pdf_btn).visibility = View.GONE

            (findViewById<TextView>(R.id.tv_mock_living_date).layoutParams as ConstraintLayout.LayoutParams).run {
                // The params are changed in place and then assigned back, because setLayoutParams
                // is what makes the view lay out again. Tighter 25dp margins are used without the
                // PDF button and 28.5dp with it.
                topMargin = SizeUtils.dp2px(25f)
                findViewById<TextView>(R.id.tv_mock_living_date).layoutParams = this
            }

            (findViewById<TextView>(R.id.tv_mock_living_cost_time).layoutParams as ConstraintLayout.LayoutParams).run {
                bottomMargin = SizeUtils.dp2px(25f)
                findViewById<TextView>(R.id.tv_mock_living_cost_time).layoutParams = this
            }
        } else {
            findViewById<TextView>(R.id.tv_mock_pdf_btn).visibility = View.VISIBLE

            (findViewById<TextView>(R.id.tv_mock_living_date).layoutParams as ConstraintLayout.LayoutParams).run {
                topMargin = SizeUtils.dp2px(28.5f)
                findViewById<TextView>(R.id.tv_mock_living_date).layoutParams = this
            }

            (findViewById<TextView>(R.id.tv_mock_living_cost_time).layoutParams as ConstraintLayout.LayoutParams).run {
                bottomMargin = SizeUtils.dp2px(28.5f)
                findViewById<TextView>(R.id.tv_mock_living_cost_time).layoutParams = this
            }
        }

        // Only 0 and 1 have their own labels, so every other value, negative ones included, falls
        // to playback.
        when (states) {
            // 未开始 0
            0 -> {
                findViewById<TextView>(R.id.tv_mock_living_btn).text = "未开始"
                findViewById<TextView>(R.id.tv_mock_living_btn).setBackgroundResource(R.drawable.mock_shape_radius_17_dadada)
            }
            //正在直播 1
            1 -> {
                findViewById<TextView>(R.id.tv_mock_living_btn).text = "正在直播"
                findViewById<TextView>(R.id.tv_mock_living_btn).setBackgroundResource(R.drawable.mock_shape_radius_17_fccf60)
            }
            else -> {
                findViewById<TextView>(R.id.tv_mock_living_btn).text = "回放"
                findViewById<TextView>(R.id.tv_mock_living_btn).setBackgroundResource(R.drawable.mock_shape_radius_17_ddc6a0)
            }
        }

    }

    /**
     * Fills the question-bank section with the start time and the duration, then picks the exam
     * button label from server time and the exam record.
     */
    private fun initMockQbankContent(classDraleLor: ClassDraleLor) {
        //开考时间
        SpanUtils.with(findViewById<TextView>(R.id.tv_mock_start_date))
            .append("开考时间 :  ")
            .setTypeface(typefaceBold)
            .setForegroundColor(fontBlackColor)
            .append("${DateUtils.format(classDraleLor.examStartTime, "MM月dd日")}")
            .setTypeface(typefaceMidium)
            .setForegroundColor(fontGrayColor)
            .append(" ${DateUtils.format(classDraleLor.examStartTime, "HH:mm")}")
            .setTypeface(typefaceMidium)
            .setForegroundColor(fontGrayColor)
            .create()
        //考试时长
        val costTime = (classDraleLor.examEndTime - classDraleLor.examStartTime) / 1000 / 60
        // costTime divides the difference of the exam times by 1000 and then by 60, converting
        // milliseconds to minutes. For example, a span of 5,400,000 gives 90分钟.
        SpanUtils.with(findViewById<TextView>(R.id.tv_mock_cost_time))
            .append("考试时长 :  ")
            .setTypeface(typefaceBold)
            .setForegroundColor(fontBlackColor)
            .append("${costTime}分钟")
            .setTypeface(typefaceMidium)
            .setForegroundColor(fontGrayColor)
            .create()

        // Server time is compared with the start time, not device time. Before the start the only
        // choice is between signing up and waiting. At or after the start the record decides.
        val mockBtnText: String = if (ServerTimeSync.getCurrentTime() < classDraleLor.examStartTime) {
            // Signing up is offered only when states is 0 or 1 and isAppointment is 0. For
            // example, states 1 with isAppointment 1 gives 等待考试, and states 2 always does.
            if (listOf(0, 1).contains(classDraleLor.states) && classDraleLor.isAppointment == 0) {
                "报名考试"
            } else {
                "等待考试"
            }
        } else {
            //如果没有考试记录 都是立即考试
            val classDraleLorRecordBean = classDraleLor.classDraleLorRecordBean
            // With no record the exam has never been opened, so it can start right away.
            if (null != classDraleLorRecordBean) {
                // Record states 2 and 4 resume, 100 shows the report, and every other value,
                // including 0, 1 and 3, starts the exam.
                when (classDraleLorRecordBean.state) {
                    0 -> {
                        "立即考试"
                    }
                    1 -> {
                        "立即考试"
                    }
                    2 -> {
                        "继续考试"
                    }

                    3 -> {
                        "立即考试"
                    }

                    4 -> {
                        "继续考试"
                    }
                    100 -> {
                        "查看报告"
                    }
                    else -> {
                        "立即考试"
                    }
                }
            } else {
                "立即考试"
            }
        }

        // This text is what the exam-button click handler compares against its branches.
        findViewById<TextView>(R.id.tv_mock_qbank_btn).text = mockBtnText

    }

    /**
     * 填充数据
     * @param classDraleLor ClassDraleLor 数据
     * @param openDraleLorViewListener OpenDraleLorViewListener 点击事件
     */
    fun bindclassDraleLorAndListener(classDraleLor: ClassDraleLor, openDraleLorViewListener: OpenDraleLorViewListener) {
        // Both fields must be set before binding, since the bind step reads the exam from the
        // field and the handlers read the listener from it.
        this.classDraleLor = classDraleLor
        this.openDraleLorViewListener = openDraleLorViewListener
        bindclassDraleLor2View()
        invalidate()
    }


    //疯狂模考点击事件
    interface OpenDraleLorViewListener {
        /**
         * Each callback receives the exam that was bound when the click handlers were subscribed.
         * The first five match the exam-button labels, and waitLiving, goToLiving and
         * playbackVideo match the live-button labels.
         */
        fun signUpExam(classDraleLor: ClassDraleLor)//报名考试
        fun waitExam(classDraleLor: ClassDraleLor)//等待考试
        fun immediateExam(classDraleLor: ClassDraleLor)//立即考试
        fun continueExam(classDraleLor: ClassDraleLor)//继续考试
        fun viewReport(classDraleLor: ClassDraleLor)//查看报告
        fun goToPdf(classDraleLor: ClassDraleLor)//跳转pdf
        fun waitLiving(classDraleLor: ClassDraleLor)//等待直播
        fun goToLiving(classDraleLor: ClassDraleLor)//直播中
        fun playbackVideo(classDraleLor: ClassDraleLor)//视频回放
        fun goToPhb(classDraleLor: ClassDraleLor)//跳转排行榜
    }

}
