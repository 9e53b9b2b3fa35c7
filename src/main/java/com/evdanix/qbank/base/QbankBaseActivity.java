package com.evdanix.qbank.base;

import android.os.Bundle;

/**
 * A question-bank screen built in steps: before its views (initBeforeView), its layout
 * (getLayoutId), its views (initView), its view model, its listeners, then its data
 * (initAfterView). getEmptyDataLayout names the layout a screen shows without data.
 */
public abstract class QbankBaseActivity extends com.evdanix.qbankbase.ui.base.QbankBaseActivity {

    protected abstract int getLayoutId();

    protected int getEmptyDataLayout() {
        return 0;
    }

    protected abstract void initBeforeView(Bundle savedInstanceState);

    protected abstract void initView(android.view.View view);

    protected abstract QbankBaseViewModel initViewModel();

    protected abstract void initListener();

    protected abstract void initAfterView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforeView(savedInstanceState);
        setContentView(getLayoutId());
        initView(getWindow().getDecorView());
        initViewModel();
        initListener();
        initAfterView();
    }
}
