/*
 * Sets list type 0 and its title for the shared user list; the default filter stays -1.
 */
package com.evdanix.qbankbase.ui.qbanklist;

/**
 * The user's wrong questions.
 */
public class QbankErrorListFragment extends QbankUserListFragment {

    @Override
    protected int getListType() {
        return 0;
    }

    @Override
    protected String getListTitle() {
        return "错题本";
    }
}
