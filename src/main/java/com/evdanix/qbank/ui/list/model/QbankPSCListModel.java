/*
 * Wraps two Retrofit form POSTs, one fetching and one closing a description card, and turns each
 * result into a single QbankCallback call. Both methods enqueue asynchronously and hand the
 * callback either the parsed QbankResponse or null.
 */
package com.evdanix.qbank.ui.list.model;

import com.evdanix.qbank.bean.home.HomeDescribeEntity;
import com.evdanix.qbank.net.QbankCallback;
import com.evdanix.qbank.net.QbankResponse;

import java.util.Map;

import network.RetrofitFactory;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The description card of a question-bank page (by sku, code and scene): fetch it, close it.
 */
public class QbankPSCListModel {

    /**
     * Each map entry becomes one form field of the POST body.
     */
    interface DescribeService {
        @FormUrlEncoded
        @POST("describe/getDescribe")
        Call<QbankResponse<HomeDescribeEntity>> getDescribe(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("describe/closeDescribe")
        Call<QbankResponse<String>> closeDescribe(@FieldMap Map<String, Object> params);
    }

    /**
     * Built once per model instance, against the question bank's API base URL.
     */
    private final DescribeService service = RetrofitFactory.getInstance().create(DescribeService.class, "http://tiku.api.qbank.example/");

    public void getDescribe(Map<String, Object> params, QbankCallback<HomeDescribeEntity> callback) {
        service.getDescribe(params).enqueue(handOn(callback));
    }

    public void closeDescribe(Map<String, Object> params, QbankCallback<String> callback) {
        service.closeDescribe(params).enqueue(handOn(callback));
    }

    /**
     * Routes success and failure alike to onResponse. A network error gives null, and so does an
     * HTTP error status, because Retrofit leaves the body null then; callers must check for null.
     */
    private static <T> Callback<QbankResponse<T>> handOn(final QbankCallback<T> callback) {
        return new Callback<QbankResponse<T>>() {
            @Override
            public void onResponse(Call<QbankResponse<T>> call, Response<QbankResponse<T>> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<QbankResponse<T>> call, Throwable t) {
                callback.onResponse(null);
            }
        };
    }
}
