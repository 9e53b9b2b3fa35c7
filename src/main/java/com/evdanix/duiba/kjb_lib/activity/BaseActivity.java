/*
 * Subclasses show and dismiss the progress dialog around their requests and register each Retrofit
 * call with addRetrofitCall. onDestroy then dismisses the dialog and cancels every registered call
 * before the activity goes away.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 论坛与每日一练界面的基类：进度框、提示，以及随界面销毁而取消的网络请求
 */
public class BaseActivity extends FragmentActivity {

    protected Context context;
    private ProgressDialog progressDialog;
    private final List<Call> retrofitCalls = new ArrayList<Call>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Aliases this activity so subclasses and callbacks can use it wherever a Context is
        // required.
        context = this;
    }

    public void showProgressDialog() {
        // A finishing activity is about to lose its window, so the request is ignored rather than
        // showing a dialog that could not stay attached.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and reused, and the isShowing check keeps repeated calls from
        // stacking dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.kjb_lib_loading));
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** 界面销毁时取消仍未完成的请求 */
    public void addRetrofitCall(Call call) {
        // Calls are only held and are never removed when they complete, so the cancel loop in
        // onDestroy also reaches finished calls.
        if (call != null) {
            retrofitCalls.add(call);
        }
    }

    public int getScreenWidth() {
        return KJBUtils.getScreenWidth(this);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        for (Call call : retrofitCalls) {
            call.cancel();
        }
        retrofitCalls.clear();
        super.onDestroy();
    }
}
