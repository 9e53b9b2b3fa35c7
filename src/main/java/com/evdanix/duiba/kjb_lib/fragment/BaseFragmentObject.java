/*
 * Base class for the forum fragments: it stores the hosting BaseActivity, uses it as the context,
 * and forwards Retrofit calls to the activity so they are tracked there.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evdanix.duiba.kjb_lib.activity.BaseActivity;

import retrofit2.Call;

/**
 * 论坛碎片的基类：所在界面及其上下文，请求交给界面统一取消
 */
public class BaseFragmentObject extends Fragment {

    protected Context context;
    protected BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host is not a BaseActivity; context and
        // activity stay null until onCreate runs.
        activity = (BaseActivity) getActivity();
        context = activity;
        super.onCreate(savedInstanceState);
    }

    public void addRetrofitCall(Call call) {
        activity.addRetrofitCall(call);
    }
}
