/*
 * Turns Retrofit callbacks into onSuccess and onFailure calls, and shows a toast when the body is
 * empty or when the server state is not success. Subclasses implement onSuccess and the
 * no-argument onFailure, and may override onFailure(T) to read the rejected body.
 */
package com.evdanix.duiba.kjb_lib.api;

import android.content.Context;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallBackNoAlert<T> implements Callback<T> {

    private Context mContext;

    public ApiCallBackNoAlert(Context context) {
        mContext = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.body() == null) {
            Toast.makeText(mContext, mContext.getString(R.string.kjb_lib_data_error_tip), Toast.LENGTH_SHORT).show();
            onFailure();
            return;
        }
        // The cast needs T to be a BaseModle type; any other body type throws ClassCastException
        // here.
        BaseModle baseModle = (BaseModle) response.body();
        if (baseModle.getState() != BaseModle.STATE_SUCCESS) {
            Toast.makeText(mContext, baseModle.getStateInfo(), Toast.LENGTH_SHORT).show();
            onFailure();
            // On a rejected state both failure hooks run, the no-argument one first.
            onFailure(response.body());
        } else {
            onSuccess(response.body());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Transport errors call only the no-argument hook and show no toast.
        onFailure();
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure();

    public void onFailure(T t) {

    }

}
