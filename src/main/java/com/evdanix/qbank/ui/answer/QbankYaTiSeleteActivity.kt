/*
 * Shows a paper-name title and lets the user pick between browsing the paper or taking it as an
 * exam. Views are looked up in initView, the click handlers in initListener dereference them with
 * !!, and either choice forwards this activity's own intent to the next screen and closes this
 * one.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class QbankYaTiSeleteActivity : QbankBaseActivity() {
    private var mQbankYaTiIvFinish: ImageView?=null
    private var mQbankYaTiTvTitle: TextView?=null
    private var mQbankYaTiClPreview: LinearLayout?=null
    private var mQbankYaTiClExam: LinearLayout?=null


    override fun getLayoutId(): Int {
        return R.layout.activity_qbank_ya_ti_selete
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
    }

    override fun initListener() {
        // throttleFirst keeps the first tap and drops any further taps for two seconds, so a
        // double tap cannot finish or launch twice.
        RxView.clicks(mQbankYaTiIvFinish!!)
                .throttleFirst(2,TimeUnit.SECONDS)
                .subscribe{
                    finish()
                }

        RxView.clicks(mQbankYaTiClPreview!!)
                .throttleFirst(2,TimeUnit.SECONDS)
                .subscribe{
                    goAnswerActivity(true)
                }

        RxView.clicks(mQbankYaTiClExam!!)
                .throttleFirst(2,TimeUnit.SECONDS)
                .subscribe{
                    goAnswerActivity(false)
                }

    }

    /**
     * Reuses the intent that started this screen, so every extra it carried, such as
     * QBANK_PAPER_NAME, passes on. Browse mode goes to QbankAnswerActivity with QBANK_IS_BROWSE
     * set to true, while exam mode goes to QbankTypeIntroductionActivity with no flag added.
     * finish() then drops this chooser from the back stack.
     */
    private fun goAnswerActivity(isBrowse:Boolean){

        if(isBrowse) {
            intent.setClass(this, QbankAnswerActivity::class.java)
            intent.putExtra("QBANK_IS_BROWSE",isBrowse)
        }else{
            intent.setClass(this, QbankTypeIntroductionActivity::class.java)

        }
        startActivity(intent)
        finish()
    }

    override fun initView(view: View?) {
        mQbankYaTiIvFinish=findViewById(R.id.qbank_yati_iv_finish)
        mQbankYaTiTvTitle=findViewById(R.id.qbank_yati_tv_title)
        mQbankYaTiClPreview=findViewById(R.id.qbank_yati_cl_preview)
        mQbankYaTiClExam=findViewById(R.id.qbank_yati_cl_exam)
    }

    override fun initViewModel(): QbankBaseViewModel? {
        return null

    }

    override fun initAfterView() {
        // The title is read from the launching intent's extra.
        val qbankPaperName = intent.getStringExtra("QBANK_PAPER_NAME")

        mQbankYaTiTvTitle?.text=qbankPaperName

    }
}
