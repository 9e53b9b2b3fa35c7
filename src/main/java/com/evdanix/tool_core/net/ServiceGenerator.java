package com.evdanix.tool_core.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the app's API: getService on the main API host, getQRService on the user
 * centre (login tokens). Paths with a leading "/" resolve against the host's root.
 */
public class ServiceGenerator {
    public static final String API_URL = "https://api.example/";
    public static final String QR_URL = "https://uc.example/";

    private static Retrofit retrofit;
    private static Retrofit qrRetrofit;

    private static Retrofit build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized <S> S getService(Class<S> serviceClass) {
        if (retrofit == null) retrofit = build(API_URL);
        return retrofit.create(serviceClass);
    }

    public static synchronized <S> S getQRService(Class<S> serviceClass) {
        if (qrRetrofit == null) qrRetrofit = build(QR_URL);
        return qrRetrofit.create(serviceClass);
    }
}
