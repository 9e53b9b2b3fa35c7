/*
 * Base Retrofit callback. A response that has a body goes to onSuccess; one without a body, such
 * as an error status, is turned into a call to onFailure with an IllegalStateException that
 * carries the HTTP code.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调：有响应体时交给 onSuccess，请求失败交给 onFailure（默认不处理）
 */
abstract class RetrofitCallback<T> implements Callback<T> {
    protected final Context context;

    RetrofitCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Call<T> call, T response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.body() != null) {
            onSuccess(call, response.body());
        } else {
            // Example: a 404 with no body reaches onFailure with the message "HTTP 404", while
            // network errors arrive there directly from Retrofit.
            onFailure(call, new IllegalStateException("HTTP " + response.code()));
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to errors.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
