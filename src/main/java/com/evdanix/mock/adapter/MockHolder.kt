/*
 * Binds one mock-exam row of a RecyclerView: the exam name, a digit-image score, an exam button, a
 * live-class button and a courseware entry, all read from a ClassMockExamsBean. The adapter calls
 * update for each bind. update looks up all child views through initView, draws the score, then
 * hands off to setMockView for the exam block and to setLivingView for the live block.
 * setLivingView also calls setMockCWareState for the courseware icon. The holder is reused across
 * rows, so every branch sets visibility, text and click handlers again. A branch that skips one of
 * these leaves the value from the row shown before.
 */
package com.evdanix.mock.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import com.evdanix.mock.dialog.MockShareDialog
import com.evdanix.mock.entity.ClassDraleLorRecordBean
import com.evdanix.mock.entity.ClassMockExamsBean
import com.evdanix.mock.entity.OpenDraleLorBean
import com.evdanix.mock.other.ClickCourseWareEvent
import com.evdanix.mock.other.IsShareCallBack
import com.evdanix.module_frame.mock.MockHelper
import com.evdanix.textdown.TextDownBean
import com.evdanix.tool_core.base.ViewClickListener
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.EventBusHelper
import com.evdanix.tool_core.helper.ImageHelper
import com.evdanix.tool_core.helper.ServerTimeSync
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.helper.StatisticsHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.mock.utils.DraleLorRecordUtils
import com.evdanix_mock.R
import com.facebook.drawee.view.SimpleDraweeView
import api.OpenMockExamApi
import java.text.DecimalFormat

/**
 * activity is only used to host the share dialog. mockType picks which disabled-paper checks run
 * in the exam clicks and is passed to DraleLorRecordUtils.
 */
class MockHolder(
    private var activity: FragmentActivity?,
    itemView: View,
    private var mockType: Int
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Child view references stay null until initView runs from update. The private bind methods
     * all depend on update having filled them first.
     */
    private var rl_living_layout: RelativeLayout? = null
    private var rl_exam_layout: RelativeLayout? = null
    private var ll_exam_state: LinearLayout? = null
    private var ll_living_state: LinearLayout? = null
    private var tv_exam_time: TextView? = null
    private var tv_living_time: TextView? = null
    private var middle_line: View? = null
    private var tv_exam_state: TextView? = null
    private var tv_living_state: TextView? = null
    private var iv_exam_state: ImageView? = null
    private var iv_living_state: SimpleDraweeView? = null
    private var ll_exam_rank: LinearLayout? = null
    private var tv_exam: TextView? = null
    private var tv_living: TextView? = null
    private var iv_living_red_envelope: ImageView? = null
    private var view_middle_driving: View? = null
    private var view_top_line: View? = null
    private var view_driving: LinearLayout? = null

    //分数状态
    private var ll_score: LinearLayout? = null
    /**
     * Each digit of the score is a separate ImageView. The images come from setImageView, and
     * update shows or hides the hundreds, tens, point and decimal views depending on the value.
     */
    private var tv_exam_name: TextView? = null
    private var iv_hundred: ImageView? = null
    private var iv_ten: ImageView? = null
    private var iv_one: ImageView? = null
    private var iv_spot: ImageView? = null
    private var iv_decimal: ImageView? = null
    /**
     * Starts as the constructor's itemView. update passes it to initView, so a view swapped in
     * with setItemView is only used from the next update on.
     */
    private var rootView: View = itemView

    /**
     * 课件点击
     */
    private var ll_course_textbook: LinearLayout? = null
    private var iv_course_textbook: SimpleDraweeView? = null
    /**
     * Replaced on every update. Only the red-envelope click forwards to it.
     */
    private var clickListener: ViewClickListener? = null

    /**
     * Runs on every update, so all lookups repeat per bind. The casts assume the layout has these
     * views with these types. The courseware icon is reset to the schedule image here;
     * setMockCWareState replaces it when the entry is shown.
     */
    private fun initView(view: View) {
        middle_line = view.findViewById(R.id.middle_line)
        rl_living_layout = view.findViewById(R.id.rl_living_layout) as RelativeLayout
        rl_exam_layout = view.findViewById(R.id.rl_exam_layout)
        ll_exam_state = view.findViewById(R.id.ll_exam_state) as LinearLayout
        ll_living_state = view.findViewById(R.id.ll_living_state) as LinearLayout
        tv_exam_time = view.findViewById(R.id.tv_exam_time) as TextView
        tv_living_time = view.findViewById(R.id.tv_living_time) as TextView
        tv_exam_state = view.findViewById(R.id.tv_exam_state) as TextView
        tv_living_state = view.findViewById(R.id.tv_living_state) as TextView
        iv_exam_state = view.findViewById(R.id.iv_exam_state) as ImageView
        iv_living_state = view.findViewById(R.id.iv_living_state) as SimpleDraweeView
        ll_exam_rank = view.findViewById(R.id.ll_exam_rank) as LinearLayout
        tv_exam = view.findViewById(R.id.tv_exam) as TextView
        tv_living = view.findViewById(R.id.tv_living) as TextView
        iv_living_red_envelope = view.findViewById(R.id.iv_living_red_envelope) as ImageView

        //分数状态
        ll_score = view.findViewById(R.id.ll_score) as LinearLayout
        tv_exam_name = view.findViewById(R.id.tv_exam_name) as TextView
        iv_hundred = view.findViewById(R.id.iv_hundred) as ImageView
        iv_ten = view.findViewById(R.id.iv_ten) as ImageView
        iv_one = view.findViewById(R.id.iv_one) as ImageView
        iv_spot = view.findViewById(R.id.iv_spot) as ImageView
        iv_decimal = view.findViewById(R.id.iv_decimal) as ImageView
        view_middle_driving = view.findViewById(R.id.view_middle_driving)
        view_top_line = view.findViewById(R.id.view_top_line)
        view_driving = view.findViewById(R.id.view_driving)

        ll_course_textbook = view.findViewById(R.id.ll_course_textbook)
        iv_course_textbook = view.findViewById(R.id.iv_course_textbook)
        iv_course_textbook?.setImageResource(R.drawable.mock_v3_0_schedule_courseware)
    }

    /**
     * 是否可以分享
     */
    private fun isShare(bean: ClassMockExamsBean, shareType: Int, back: IsShareCallBack) {
        if (shareType == -1) {
            back.goOn()
        } else {
            // A shareState of 1 continues through the callback. Any other value copies the exam's
            // id, name and times into an OpenDraleLorBean and shows MockShareDialog with shareType
            // + 2, without calling goOn. On exception or error neither happens.
            OpenMockExamApi().checkShare(bean.openDraleLorId, object : MVPModelCallbacks<Int> {
                override fun onSuccess(shareState: Int) {
                    if (shareState == 1) {
                        back.goOn()
                    } else {
                        val openBean = OpenDraleLorBean()
                        openBean.openDraleLorId = bean.openDraleLorId
                        openBean.name = bean.name
                        openBean.examStartTime = bean.examStartTime
                        openBean.reportTime = bean.reportTime
                        openBean.classDate = bean.classDate
                        openBean.classStartTime = bean.classStartTime
                        openBean.classEndTime = bean.classEndTime
                        MockShareDialog.getInstance()
                            .create(activity, openBean, shareType + 2)
                            .show(activity!!.supportFragmentManager, "")
                    }
                }

                override fun onException(model: BaseModel<*>?) {

                }

                override fun onError(e: Throwable) {

                }
            })
        }
    }

    /**
     * Maps a single decimal digit to its drawable. A value outside 0..9 leaves the image as it
     * was.
     */
    private fun setImageView(view: ImageView, digit: Int) {
        when (digit) {
            0 -> view.setImageResource(R.drawable.mock_v3_0_dralelor_zero)
            1 -> view.setImageResource(R.drawable.mock_v3_0_dralelor_one)
            2 -> view.setImageResource(R.drawable.mock_v3_0_dralelor_two)
            3 -> view.setImageResource(R.drawable.mock_v3_0_dralelor_three)
            4 -> view.setImageResource(R.drawable.mock_v3_0_dralelor_four)
            5 -> view.setImageResource(R.drawable.mock_v3_0_dralelor_five)
            6 -> view.setImageResource(R.drawable.mock_v3_0_dralelor_six)
            7 -> view.setImageResource(R.drawable.mock_v3_0_dralelor_seveb)
            8 -> view.setImageResource(R.drawable.mock_v3_0_dralelor_eight)
            9 -> view.setImageResource(R.drawable.mock_v3_0_dralelor_nine)
        }
    }


    /**
     * 设置直播按钮的状态
     */
    private fun setLivingView(
        bean: ClassMockExamsBean,
        map: Map<Long, TextDownBean>,
        position: Int,
        ignoreClassId: Boolean,
        liveFlag: Int
    ) {
        // The live block needs a positive classDate and type plus non-empty start and end times.
        // Without all four, the live views and the middle divider are hidden.
        if (bean.classDate > 0 && bean.type > 0 && CollectionUtils.isNotEmpty(bean.classStartTime) &&
            CollectionUtils.isNotEmpty(bean.classEndTime)
        ) {
            rl_living_layout?.visibility = View.VISIBLE
            ll_living_state?.visibility = View.VISIBLE

            //是否显示红包按钮
            if (bean.redpackNotice == 1) {
                iv_living_red_envelope?.visibility = View.VISIBLE
                BindingClickHelper.bindClick(iv_living_red_envelope) { clickListener?.onClick(iv_living_red_envelope) }
            } else
                iv_living_red_envelope?.visibility = View.GONE

            // states picks the live button. 0 means not started and shows a toast, 1 means live
            // and opens the room, 2 means replay and opens the recording. Any other value sets
            // none of the texts, icon or click, so they keep what the reused view showed before.
            if (bean.states == 0) {//未开始
                tv_living?.text = "直播讲解"
                tv_living?.setTextColor(-0xcccccd)
                tv_living_state?.text = "未开始"
                ImageHelper.showImageResource(
                    iv_living_state,
                    R.drawable.mock_ai_service_living_not_begun
                )
                BindingClickHelper.bindClick(ll_living_state) {
                    ToastHelper.showCenterToast("直播未开始")
                }
            } else if (bean.states == 1) {//直播中
                tv_living?.text = "直播讲解"
                tv_living?.setTextColor(-0xcccccd)
                tv_living_state?.text = "直播"
                ImageHelper.showImage(iv_living_state, R.drawable.mock_ai_service_living)
                BindingClickHelper.bindClick(ll_living_state) {
                    // A live room opens only when its id matches the type: type 1 needs ccRoomId,
                    // type 2 needs genseeId. Otherwise a failure toast is shown.
                    if (bean.type == 1 && CollectionUtils.isNotEmpty(bean.ccRoomId)
                        || bean.type == 2 && CollectionUtils.isNotEmpty(bean.genseeId)
                    ) {
                        toLiving(bean, ignoreClassId, liveFlag)
                    } else {
                        ToastHelper.showShortFormattedToast(
                            "打开直播失败！"
                        )
                    }
                }
            } else if (bean.states == 2) {//回放
                tv_living?.text = "直播讲解"
                tv_living?.setTextColor(-0xcccccd)
                tv_living_state?.text = "回放"
                ImageHelper.showImageResource(
                    iv_living_state,
                    R.drawable.mock_ai_service_living_record
                )
                BindingClickHelper.bindClick(ll_living_state) { toRecord(bean, ignoreClassId, liveFlag) }
            }
        } else {
            ll_living_state?.visibility = View.GONE
            middle_line?.visibility = View.GONE
            rl_living_layout?.visibility = View.GONE
        }
        // The time range is written even when the live block was hidden. It joins classDate with
        // each clock time and formats start and end around a dash.
        tv_living_time?.text = DateUtils.formatTime(
            DateUtils.combineDateTime(bean.classDate, bean.classStartTime)
        ) + "-  " + DateUtils.formatTime(DateUtils.combineDateTime(bean.classDate, bean.classEndTime))

        //设置课件状态
        setMockCWareState(bean, map)
        BindingClickHelper.bindClickListener(ll_course_textbook) {
            EventBusHelper.post(ClickCourseWareEvent(bean, position))
        }
    }



    /**
     * 设置考试按钮状态
     *
     * @param bean
     */
    private fun setMockView(bean: ClassMockExamsBean) {
        // The time is read once per bind to choose the button state. The report click reads the
        // current time again, so the report unlocks once reportTime has passed.
        val now = ServerTimeSync.getCurrentTime()
        // Reset on every bind so that only the continue and start branches show the rank entry.
        ll_exam_rank?.visibility = View.GONE
        tv_exam?.text = "模拟考试"
        tv_exam?.setTextColor(-0xcccccd)
        tv_exam_time?.text = DateUtils.formatTime(bean.examStartTime) + "- " +
                DateUtils.formatTime(bean.reportTime)
        // The exam buttons appear only after examStartTime and only with a record. Before the
        // start, or with no record, the row shows the waiting state, whose click only shows a
        // toast.
        if (now >= bean.examStartTime && bean.classDraleLorRecordBean != null) {
            ll_exam_state?.visibility = View.VISIBLE
            val record = bean.classDraleLorRecordBean
            // State 100 means the exam is finished and the button opens the report. For any
            // mockType of 0 or more, the click first requires examState 3 and shows the disabled
            // toast otherwise.
            if (record.state == 100) {
                tv_exam_state?.text = "查看报告"
                iv_exam_state?.setImageResource(R.drawable.mock_ai_service_mock_see_report)
                BindingClickHelper.bindClick(ll_exam_state) {
                    if (ServerTimeSync.getCurrentTime() >= bean.reportTime) {
                        if (mockType >= 0) {
                            if (record.examState != 3) {
                                ToastHelper.showCenterToast("试卷已禁用")
                                return@bindClick
                            }
                        }
                        DraleLorRecordUtils.openExam(
                            0,
                            record.recordId,
                            record.state,
                            record.recordExtra,
                            record.paperId,
                            bean.reportTime,
                            mockType,
                            bean.name,
                            true
                        )
                    } else {
                        ToastHelper.showShortFormattedToast(
                            "本次考试报告于" +
                                    DateUtils.formatDate(bean.reportTime, "yyyy-MM-dd HH:mm") + "后可以查看"
                        )
                    }
                }
            } else {
                tv_exam?.text = "模拟考试"
                tv_exam?.setTextColor(-0xcccccd)
                // States 2 and 4 show continue; every other non-100 state shows start. Both
                // branches bind the same two clicks. The state button calls openReport with the
                // record id as a string. The rank entry calls openExam in mode 1 with the paper id
                // as a string and bean.id. Here the examState 3 check runs only for mockType 0 or
                // 1.
                if (record.state == 2 || record.state == 4) {//继续考试
                    tv_exam_state?.text = "继续考试"
                    BindingClickHelper.bindClick(ll_exam_state){
                        StatisticsHelper.trackEvent("全部试题")
                        if (mockType == 0 || mockType == 1) {
                            if (record.examState != 3) {
                                ToastHelper.showCenterToast("试卷已禁用")
                                return@bindClick
                            }
                        }
                        DraleLorRecordUtils.openReport(
                            record.recordId.toString() + "",
                            record.paperId,
                            record.state,
                            record.recordExtra,
                            bean.reportTime,
                            mockType
                        )
                    }
                    ll_exam_rank?.visibility = View.VISIBLE
                    BindingClickHelper.bindClick(ll_exam_rank, ViewClickListener { v ->
                        StatisticsHelper.trackEvent("全部试题")
                        if (mockType == 0 || mockType == 1) {
                            if (record.examState != 3) {
                                ToastHelper.showCenterToast("试卷已禁用")
                                return@ViewClickListener
                            }
                        }
                        DraleLorRecordUtils.openExam(
                            1,
                            bean.paperId.toString() + "",
                            record.state,
                            record.recordExtra,
                            bean.id,
                            bean.reportTime,
                            mockType,
                            bean.name,
                            false
                        )
                    })
                } else {//立即考试
                    ll_exam_rank?.visibility = View.VISIBLE
                    tv_exam_state?.text = "立即考试"
                    BindingClickHelper.bindClick(ll_exam_state){
                        StatisticsHelper.trackEvent("全部试题")
                        if (mockType == 0 || mockType == 1) {
                            if (record.examState != 3) {
                                ToastHelper.showCenterToast("试卷已禁用")
                                return@bindClick
                            }
                        }
                        DraleLorRecordUtils.openReport(
                            record.recordId.toString() + "",
                            record.paperId,
                            record.state,
                            record.recordExtra,
                            bean.reportTime,
                            mockType
                        )
                    }
                    BindingClickHelper.bindClick(ll_exam_rank, ViewClickListener { v ->
                        StatisticsHelper.trackEvent("全部试题")
                        if (mockType == 0 || mockType == 1) {
                            if (record.examState != 3) {
                                ToastHelper.showCenterToast("试卷已禁用")
                                return@ViewClickListener
                            }
                        }
                        DraleLorRecordUtils.openExam(
                            1,
                            bean.paperId.toString() + "",
                            record.state,
                            record.recordExtra,
                            bean.id,
                            bean.reportTime,
                            mockType,
                            bean.name,
                            false
                        )
                    })

                }
                // Set once after either branch, since continue and start share the same icon.
                iv_exam_state?.setImageResource(R.drawable.mock_ai_service_mock_go)
            }
        } else {
            // Waiting state also covers a started exam whose record is still null.
            ll_exam_state?.visibility = View.VISIBLE
            tv_exam_state?.text = "等待考试"
            iv_exam_state?.setImageResource(R.drawable.mock_ai_service_mock_wait)
            BindingClickHelper.bindClick(ll_exam_state){ToastHelper.showCenterToast("考试尚未开始")}
        }
    }

    /**
     * 进入直播页
     */
    private fun toLiving(
        bean: ClassMockExamsBean,
        ignoreClassId: Boolean,
        liveFlag: Int
    ) {
        // With ignoreClassId set, 0 is passed instead of bean.classId. The remaining room, player
        // and teacher fields go to the callback unchanged.
        MockHelper.getInstance().mockCallBack.toMockLiving(
            bean.classStartTime,
            bean.classEndTime,
            if (ignoreClassId) 0 else bean.classId,
            bean.id.toLong(),
            bean.type,
            bean.ccRoomId,
            bean.playPass,
            bean.genseeId,
            bean.name,
            bean.authorityUserId,
            bean.teacherName,
            bean.liveRoomSignature,
            bean.talkType,
            bean.redpackNotice,
            liveFlag

        )
        // Recorded only after the live page has been requested, with the fixed value 1.
        StatisticsHelper.trackEventWithValue(
            "模考大赛",
            "1"
        )
    }

    /**
     * 进入直播回放页
     */
    private fun toRecord(bean: ClassMockExamsBean?, ignoreClassId: Boolean, liveFlag: Int) {
        // A null bean opens nothing. It is also passed with classId 0 when ignoreClassId is set,
        // the same as toLiving.
        if (bean == null) return
        MockHelper.getInstance().mockCallBack.toMockRecord(
            bean.classStartTime,
            bean.classEndTime,
            if (ignoreClassId) 0 else bean.classId,
            bean.id.toLong(),
            bean.type,
            bean.ccRoomId,
            bean.videoId,
            bean.ccLiveId,
            bean.playPass,
            bean.genseeId,
            bean.name,
            bean.authorityUserId,
            bean.teacherName,
            bean.liveRoomSignature,
            liveFlag
        )
    }

    fun getActivity(): FragmentActivity? {
        return activity
    }

    fun getClickListener(): ViewClickListener? {
        return clickListener
    }

    fun getItemView(): View {
        return rootView
    }

    fun getMockType(): Int {
        return mockType
    }

    /**
     * The activity set here is the one isShare later uses to build and show the share dialog.
     */
    fun setActivity(activity: FragmentActivity?) {
        this.activity = activity
    }

    fun setClickListener(clickListener: ViewClickListener?) {
        this.clickListener = clickListener
    }

    fun setItemView(itemView: View) {
        this.rootView = itemView
    }

    /**
     * The entry shows only for a non-empty pptUrl ending in .pdf; otherwise it is hidden. The
     * download state is looked up by the exam id widened to Long. A null or empty map, or a
     * missing key, shows the not-downloaded icon. A downloadState of 1 shows the downloaded icon,
     * and any other value shows the downloading image through ImageHelper.
     */
    fun setMockCWareState(examBean: ClassMockExamsBean, map: Map<Long, TextDownBean>?) {
        if (CollectionUtils.isNotEmpty(examBean.pptUrl) && examBean.pptUrl.endsWith(".pdf")) {
            ll_course_textbook?.visibility = View.VISIBLE
            var textBean: TextDownBean? = null
            if (map != null && map.isNotEmpty()) {
                textBean = map[examBean.id.toLong()]
            }
            if (textBean != null) {
                when (textBean!!.downloadState) {
                    1 -> iv_course_textbook?.setImageResource(R.drawable.mock_ai_service_courseware_downloaded)
                    else -> ImageHelper.showImage(
                        iv_course_textbook,
                        R.drawable.mock_ai_service_courseware_downloading
                    )
                }
            } else {
                iv_course_textbook?.setImageResource(R.drawable.mock_ai_service_courseware_undownload)
            }
        } else {
            ll_course_textbook?.visibility = View.GONE
        }
    }

    /**
     * Changes the checks made by clicks bound from the next update on. Handlers already bound
     * captured the field, so they read the new value too.
     */
    fun setMockType(mockType: Int) {
        this.mockType = mockType
    }

    /**
     * 刷新每个item
     *
     * @param bean               对应的bean
     * @param hideDriving        时候显示分割自线
     * @param textDownMap        pdf课件下载
     * @param position           对应的position
     * @param ignoreClassId      是否返回班级id
     */
    fun update(
        bean: ClassMockExamsBean?,
        hideDriving: Boolean,
        textDownMap: Map<Long, TextDownBean>,
        position: Int,
        ignoreClassId: Boolean,
        liveFlag: Int,
        clickListener: ViewClickListener?
    ) {
        var record: ClassDraleLorRecordBean
        var digit: Int

        // Stored before any binding so the red-envelope click set up in setLivingView forwards to
        // this bind's listener.
        this.clickListener = clickListener

        // Must run before anything below, because every view field is null until it does.
        initView(rootView)

        if (hideDriving)
            view_driving?.visibility = View.GONE
        else
            view_driving?.visibility = View.VISIBLE

        val now = ServerTimeSync.getCurrentTime()
        // An empty or missing name falls back to the default exam label.
        if (CollectionUtils.isNotEmpty(bean?.name))
            tv_exam_name?.text = bean?.name
        else
            tv_exam_name?.text = "模拟考试"
        // The score shows only for a record with examState 3 and state 100, and only once now has
        // reached examEndTime. Otherwise the score row is hidden and the middle divider shown in
        // its place.
        if (bean?.classDraleLorRecordBean != null && bean.classDraleLorRecordBean.examState == 3
            && bean.classDraleLorRecordBean.state == 100 &&
            now >= bean.examEndTime
        ) {
            record = bean.classDraleLorRecordBean
            ll_score?.visibility = View.VISIBLE
            view_middle_driving?.visibility = View.GONE

            // The pattern always gives exactly one fractional digit. For example, 87.6 formats as
            // 87.6, so the last character 6 becomes the decimal digit.
            val scoreFormat = DecimalFormat("#.0") //保留1位小数
            val scoreStr = scoreFormat.format(record.score).toString()

            var decimal = 0
            // A string containing .0 has zero tenths, so decimal stays 0. For example, 90.0 keeps
            // decimal at 0, and the point and decimal images are hidden below.
            if (scoreStr.contains(".") && !scoreStr.contains(".0")) {
                val tempStr = scoreStr.substring(scoreStr.length - 1)
                decimal = Integer.valueOf(tempStr)
            }

            iv_one?.visibility = View.VISIBLE
            // The integer digits come from the rounded string, like the decimal.
            // For example, 123.5 shows hundreds 1, tens 2, ones 3 and decimal 5.
            val score = scoreFormat.parse(scoreStr).toInt()
            // For 123, hundreds is 1 and the tens digit is (123 - 100) / 10 = 2. Scores of 1000 or
            // more would pass a hundreds value above 9, which setImageView ignores.
            if (score >= 100) {
                iv_hundred?.visibility = View.VISIBLE
                iv_ten?.visibility = View.VISIBLE
                val hundreds = score / 100
                digit = (score - hundreds * 100) / 10
                setImageView(iv_hundred!!, hundreds)
                setImageView(iv_ten!!, digit)
            } else if (score >= 10) {
                iv_hundred?.visibility = View.GONE
                iv_ten?.visibility = View.VISIBLE
                digit = score / 10
                setImageView(iv_ten!!, digit)
            } else {
                iv_hundred?.visibility = View.GONE
                iv_ten?.visibility = View.GONE
            }
            // The ones image always shows. For 87 it is 87 % 10 = 7, and for a score under 10 it
            // is the only integer digit.
            digit = score % 10
            setImageView(iv_one!!, digit)

            //小数点
            if (decimal > 0) {
                iv_spot?.visibility = View.VISIBLE
                iv_decimal?.visibility = View.VISIBLE
                setImageView(iv_decimal!!, decimal)
            } else {
                iv_spot?.visibility = View.GONE
                iv_decimal?.visibility = View.GONE
            }
        } else {
            ll_score?.visibility = View.GONE
            view_middle_driving?.visibility = View.VISIBLE
        }

        // Shown by default, then hidden when either the exam block or the live block is hidden.
        middle_line?.visibility = View.VISIBLE
        // A paperId of 0 means the row has no exam. The exam block and divider are hidden and
        // setMockView is not called.
        if ((bean != null && bean.paperId == 0)) {
            rl_exam_layout?.visibility = View.GONE
            middle_line?.visibility = View.GONE
        } else {
            rl_exam_layout?.visibility = View.VISIBLE
            setMockView(bean!!)
        }
        //设置直播按钮的状态
        if ((bean!!.authorityUserId != 0)) {
            rl_living_layout?.visibility = View.VISIBLE
            setLivingView(bean, textDownMap, position, ignoreClassId, liveFlag)
        } else {
            rl_living_layout?.visibility = View.GONE
            middle_line?.visibility = View.GONE
        }
    }
}
