/*
 * Hosts QbankTestRecordFragment in list_frame_content under a tag, so the same fragment can be
 * found again.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.os.Bundle
import android.support.v4.app.Fragment
import com.evdanix.qbankbase.QbankConfig
import com.evdanix.qbankbase.ui.base.QbankBaseActivity

/**
 * Function: 测试记录，总页面
 */
class QbankTestRecordActivity : QbankBaseActivity() {

    private val RECORD_LIST_FRAGMENT_TAG = "RECORD_LIST_FRAGMENT_TAG"

    private var mRecordListFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(QbankConfig.Layout.activity_qbank_list_frame)

        // After recreation the fragment manager has restored the fragment under this tag, so it is
        // reused, and only a new instance gets the title flag argument.
        mRecordListFragment = supportFragmentManager.findFragmentByTag(RECORD_LIST_FRAGMENT_TAG)
        if (null == mRecordListFragment) {
            val args = Bundle()
            args.putBoolean("QBANK_IS_SHOW_LIST_TITLE", true)
            mRecordListFragment = QbankTestRecordFragment()
            mRecordListFragment!!.arguments = args
        }
        val transaction = supportFragmentManager.beginTransaction()
        val testRecord = supportFragmentManager.findFragmentByTag(RECORD_LIST_FRAGMENT_TAG)
        // Adding only when no fragment holds the tag keeps a restored one from being added twice;
        // show runs either way.
        if (testRecord == null) {
            transaction.add(QbankConfig.Id.list_frame_content, mRecordListFragment, RECORD_LIST_FRAGMENT_TAG)
        }
        transaction.show(mRecordListFragment)
        transaction.commit()
    }
}
