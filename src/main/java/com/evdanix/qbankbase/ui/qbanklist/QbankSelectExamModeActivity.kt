/*
 * Lets the user choose browse or exam mode for a paper, then opens the answer screen. The title
 * comes from the QBANK_EXAM_NAME extra, or the default when it is missing. Both mode buttons lead
 * to goAnswerActivity, which forwards this screen's own paper extras plus the chosen mode.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.base.QbankBaseActivity

class QbankSelectExamModeActivity : QbankBaseActivity() {

    lateinit var mTitleTv:TextView
    lateinit var mBrowseModeTv:TextView
    lateinit var mExamModeTv:TextView
    /**
     * Default title, kept when the launching intent gives no exam name.
     */
    var mTitleStr = "选择模式"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qbank_select_exam_mode_activity)
        val tmpTitle = intent.getStringExtra("QBANK_EXAM_NAME")
        // TextUtils.isEmpty is true for both null and an empty string, so either case keeps the
        // default title.
        if(!TextUtils.isEmpty(tmpTitle)) mTitleStr = tmpTitle.toString()
        // initView must run before initListener, which uses the lateinit views that initView
        // assigns.
        initView()
        initListener()
    }
    lateinit var mBackV:View
    fun initView(){
        mTitleTv = findViewById(R.id.bar_title) as TextView
        mBrowseModeTv = findViewById(R.id.qbank_select_exam_mode_browse_tv) as TextView
        mExamModeTv = findViewById(R.id.qbank_select_exam_mode_exam_tv) as TextView
        mBackV = findViewById(R.id.action_bar_back)
        mTitleTv.text = mTitleStr
    }

    fun initListener(){
        mBrowseModeTv.setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                goBrowseMode()
            }
        })
        mExamModeTv.setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                goExamMode()
            }

        })
        mBackV.setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
    }

    fun goBrowseMode(){
        goAnswerActivity(true)
    }

    fun goExamMode(){
        goAnswerActivity(false)

    }

    /**
     * Copies the paper source and primary key from the intent that opened this screen. The flag is
     * true for browse mode and false for exam mode.
     */
    fun goAnswerActivity(isBrowse:Boolean){
        var intent = Intent(this,QbankAnswerActivity::class.java)
        intent.putExtra("QBANK_PAPER_SOURCE",
                getIntent().getIntExtra("QBANK_PAPER_SOURCE",13))
        intent.putExtra("QBANK_PRIMARY_KEY",
                getIntent().getStringExtra("QBANK_PRIMARY_KEY"))
        intent.putExtra("QBANK_IS_BROWSE",isBrowse)
        startActivity(intent)
        // Finishing removes the chooser from the back stack, so leaving the answer screen goes
        // past it.
        finish()
    }

}
