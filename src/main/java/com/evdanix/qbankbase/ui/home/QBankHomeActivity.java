/*
 * Home screen host that either redirects to subject selection or places the home fragment in its
 * content frame.
 */
package com.evdanix.qbankbase.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.evdanix.qbankbase.QbankConfig;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

/**
* 题库首页
*/
public class QBankHomeActivity extends QbankBaseActivity  {

    FrameLayout mContentLayout;
    Fragment mHomeFragment;
    static String HOME_FRAGMENT_TAG = "HOME_FRAGMENT_TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(QbankConfig.layout.activity_qbank_home);
        //SubjectCode 0无效
        if (QbankSubjectConfig.getInstance().getSubjectCode() == 0) {
            // With no subject chosen, this activity finishes and opens
            // QBankHomeSelectSubjectActivity instead, leaving the content frame empty.
            finish();
            startActivity(new Intent(this, QBankHomeSelectSubjectActivity.class));
        } else {
            mContentLayout = (FrameLayout) findViewById(QbankConfig.id.qbank_home_activity_content_fl);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // After a restore, the fragment manager has already put the fragment back under this
            // tag, so it is looked up here rather than added a second time.
            if (savedInstanceState != null) {
                mHomeFragment = fm.findFragmentByTag(HOME_FRAGMENT_TAG);
            }
            if (mHomeFragment == null) {
                mHomeFragment = new QBankHomeFragment();
                ft.add(QbankConfig.id.qbank_home_activity_content_fl, mHomeFragment, HOME_FRAGMENT_TAG);
            }
            // show makes the fragment visible whether it was just added or restored.
            ft.show(mHomeFragment).commit();
        }
    }
}
