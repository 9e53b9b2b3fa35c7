/*
 * Wraps, in a fragment, one pager chosen by the position given at construction. initView creates
 * the pager and returns its view; initData and onResume pass on to it. initView must run before
 * initData and onResume, since both use pager.
 */
package com.evdanix.online_qbank.ui.fragment;

import android.view.View;

import com.evdanix.online_qbank.adapter.Online_ErrorHomeWorkPager;
import com.evdanix.online_qbank.adapter.Online_ErrorJLLeftPager;
import com.evdanix.online_qbank.adapter.Online_ErrorJLMiddlePager;
import com.evdanix.online_qbank.adapter.Online_ErrorJLRightPager;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;
import com.example.duia.olqbank.ui.find.QlqbankBasePager;

/**
 * One page of the wrong-question book: 0 exam points, 1 chapters, 2 real exams, 3 homework.
 */
public class Online_ErrorJLFragment extends OlqbankBaseFragment {
    private final int position;
    /**
     * Null until initView has run.
     */
    public QlqbankBasePager pager;

    public Online_ErrorJLFragment(int position) {
        this.position = position;
    }

    @Override
    public View initView() {
        // Any position other than 0, 1 or 2, negative ones included, gets the homework pager.
        if (position == 0) {
            pager = new Online_ErrorJLLeftPager(context);
        } else if (position == 1) {
            pager = new Online_ErrorJLMiddlePager(context);
        } else if (position == 2) {
            pager = new Online_ErrorJLRightPager(context);
        } else {
            pager = new Online_ErrorHomeWorkPager(context);
        }
        return pager.getView();
    }

    @Override
    public void initData() {
        pager.initData();
    }

    /** Back from retrying questions, the counts are brought up to date. */
    @Override
    public void onResume() {
        super.onResume();
        pager.update_adapterItem();
    }
}
