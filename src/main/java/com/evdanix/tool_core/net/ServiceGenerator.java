/*
 * Builds and caches Retrofit service proxies that share one OkHttp client, Gson for bodies and
 * RxJava 2 call adapters. The two public getters differ only in the base address they read from
 * UrlConfig at call time. create looks up the base address and interface pair in a cache and
 * builds a proxy only on a miss.
 */
package com.evdanix.tool_core.net;

import com.evdanix.tool_core.helper.UrlConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on the app's main server (getService) and on the login-ticket server
 * (getQRService), one per interface and base address.
 */
public class ServiceGenerator {

    /**
     * Shared by every service: a connection attempt may take up to 15 seconds and each read up to
     * 20.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private static final Map<String, Object> services = new HashMap<>();

    public static <S> S getService(Class<S> serviceClass) {
        return create(serviceClass, UrlConfig.getBaseUrl());
    }

    public static <S> S getQRService(Class<S> serviceClass) {
        return create(serviceClass, UrlConfig.getQRBaseUrl());
    }

    @SuppressWarnings("unchecked")
    private static synchronized <S> S create(Class<S> serviceClass, String baseUrl) {
        // Base address plus interface name, so the same interface on the main server and the
        // ticket server gets two separate cached proxies.
        String key = baseUrl + serviceClass.getName();
        Object service = services.get(key);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(serviceClass);
            services.put(key, service);
        }
        return (S) service;
    }
}
