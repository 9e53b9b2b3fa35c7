/*
 * Builds the Retrofit client for the question bank's newer server once and shares it through the
 * single INSTANCE. An OkHttp interceptor rewrites every outgoing URL to carry userId. Gson decodes
 * the bodies, and the RxJava2 adapter turns each call into an Observable.
 */
package com.evdanix.qbank.net;

import com.evdanix.qbankbase.config.QbankSubjectConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The newer server's client; every request carries the signed-in user (userId) in its query.
 */
public final class RetrofitUtil {
    public static final RetrofitUtil INSTANCE = new RetrofitUtil();

    private QbankApiService service;

    private RetrofitUtil() {
    }

    /**
     * Synchronized so that two threads asking at the same moment cannot each build a client; the
     * first call builds it and every later call returns the same service.
     */
    public synchronized QbankApiService getService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                // The user id is read inside the interceptor, so each request picks up whoever is
                // signed in at send time without the client being rebuilt.
                HttpUrl url = chain.request().url().newBuilder().addQueryParameter("userId", String.valueOf(QbankSubjectConfig.getUserId())).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }).build();
            service = new Retrofit.Builder()
                    .baseUrl("http://tiku.api.qbank.example/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(QbankApiService.class);
        }
        return service;
    }
}
