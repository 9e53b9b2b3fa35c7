/*
 * Hosts QbankCollectListFragment in the list frame and passes it the caller's primary key along
 * with a flag to show its title.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.ui.base.QbankBaseActivity

class QbankCollectListActivity : QbankBaseActivity(){
    private var mCollectListFragment: Fragment? = null
    private val COLLECT_LIST_FRAGMENT_TAG = "COLLECT_LIST_FRAGMENT_TAG"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qbank_list_frame)
        // A fragment found under the tag, such as one the manager restored after recreation, is
        // reused instead of building a new one.
        mCollectListFragment = supportFragmentManager.findFragmentByTag(COLLECT_LIST_FRAGMENT_TAG)
        if (mCollectListFragment == null) {
            val bundle = Bundle()
            bundle.putString("QBANK_PRIMARY_KEY",intent.getStringExtra("QBANK_PRIMARY_KEY"))
            bundle.putBoolean("QBANK_IS_SHOW_LIST_TITLE",true)
            mCollectListFragment = QbankCollectListFragment()
            mCollectListFragment!!.arguments=bundle
        }
        val mFT: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Adding only when nothing holds the tag yet keeps a single instance in the container.
        if (supportFragmentManager.findFragmentByTag(COLLECT_LIST_FRAGMENT_TAG) == null) {
            mFT.add(R.id.list_frame_content, mCollectListFragment, COLLECT_LIST_FRAGMENT_TAG)
        }
        mFT.show(mCollectListFragment)
        mFT.commit()
    }

}
