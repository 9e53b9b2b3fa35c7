package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.qbankbase.ui.base.QbankBaseFragment;

/**
 * The user's done papers.
 */
public class QbankTestRecordFragment extends QbankBaseFragment {

    @Override
    protected int getListType() {
        return 1;
    }

    @Override
    protected int getDefaultFilter() {
        return 12;
    }
}
