package com.evdanix.qbank.question_bank.view;

/**
 * Pull-down refresh and load-more of an XListView.
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
