/*
 * Turns Retrofit's two callbacks into three outcomes by reading the body's state. Subclasses
 * implement onSuccess, onException and onFailure, and they get the constructor's context in the
 * protected field.
 */
package com.evdanix.living_sdk.living.http;

import android.content.Context;

import com.evdanix.living_sdk.living.basemodel.BaseModle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播接口回调：state 0 走 onSuccess，其它 state 走 onException，网络或解析失败走 onFailure
 */
public abstract class ApiCallBack<T extends BaseModle> implements Callback<T> {
    protected Context context;

    public ApiCallBack(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    public abstract void onException(BaseModle baseModle);

    public abstract void onFailure();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // A null body, as from an HTTP error or an empty reply, counts as a failure, so
        // onException only ever receives a parsed body.
        if (body == null) {
            onFailure();
        } else if (body.getState() == 0) {
            onSuccess(body);
        } else {
            onException(body);
        }
    }

    /**
     * Goes to the no-argument onFailure overload, which shares the name but not the parameters.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure();
    }
}
