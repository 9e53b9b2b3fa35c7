package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.qbankbase.ui.base.QbankBaseFragment;

/**
 * The user's wrong questions.
 */
public class QbankErrorListFragment extends QbankBaseFragment {

    @Override
    protected int getListType() {
        return 0;
    }
}
