package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.qbankbase.ui.base.QbankBaseFragment;

/**
 * The user's collected questions.
 */
public class QbankCollectListFragment extends QbankBaseFragment {

    @Override
    protected int getListType() {
        return 2;
    }
}
