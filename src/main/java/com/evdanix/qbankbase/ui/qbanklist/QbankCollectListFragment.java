/*
 * Sets list type 2 and its title for the shared user list; the default filter stays -1.
 */
package com.evdanix.qbankbase.ui.qbanklist;

/**
 * The user's collected questions.
 */
public class QbankCollectListFragment extends QbankUserListFragment {

    @Override
    protected int getListType() {
        return 2;
    }

    @Override
    protected String getListTitle() {
        return "我的收藏";
    }
}
