package com.evdanix.qbank.question_bank.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The question bank's screens: onCreate sets the layout, then gets resources, views and the first operations,
 * in that order. A progress dialog covers the screen while it waits for the server.
 */
public abstract class BaseActivity extends FragmentActivity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        initResources();
        initView();
        initOpration();
    }

    public abstract void setContentLayout();

    public abstract void initResources();

    public abstract void initView();

    public abstract void initOpration();

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中");
            progressDialog.setCancelable(true);
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
