/*
 * Sets list type 1, under which items open their report, and its title, and starts with filter 12
 * instead of -1.
 */
package com.evdanix.qbankbase.ui.qbanklist;

/**
 * The user's done papers.
 */
public class QbankTestRecordFragment extends QbankUserListFragment {

    @Override
    protected int getListType() {
        return 1;
    }

    @Override
    protected String getListTitle() {
        return "测试记录";
    }

    @Override
    protected int getDefaultFilter() {
        return 12;
    }
}
