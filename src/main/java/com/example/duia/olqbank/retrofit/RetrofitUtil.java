/*
 * Lazily builds and caches four Retrofit instances that share the OlqbankBaseService interface but
 * differ in base URL and interceptors, and hands out service proxies from them. Each instance uses
 * a plain Gson converter and an OkHttp client with a Stetho network interceptor; the main,
 * question-bank and login clients also run RequestInspector. Base URLs come from
 * Constants.SERVER_CODE at the moment an instance is first built, so a later change to that code
 * does not affect instances already cached. The URL helpers are public and can also be called on
 * their own.
 */
package com.example.duia.olqbank.retrofit;

import com.evdanix.signature.RequestInspector;
import com.example.duia.olqbank.api.Constants;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    /**
     * Each of these fields stays null until its getter first runs, and is then reused for the life
     * of the process.
     */
    private static Retrofit mRetrofit;
    private static Retrofit mLeRetrofit;
    private static Retrofit mTiKuRetrofit;
    private static Retrofit mLoginRetrofit;

    public static OlqbankBaseService getService() {

        if (mRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            // RequestInspector is an application interceptor, so it sees each request before the
            // network interceptor, which sees the request as it is sent on the wire.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(new RequestInspector())
                    .build();
            mRetrofit = new Retrofit.Builder()
                       .baseUrl(getUrl())
                    .client(client)
                       .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        // create returns a new proxy on every call, while the Retrofit instance and OkHttp client
        // behind it are shared.
        return mRetrofit.create(OlqbankBaseService.class);
    }


    public static OlqbankBaseService getLeService() {

        // This client leaves out RequestInspector, and its base URL is fixed, independent of
        // SERVER_CODE.
        if (mLeRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();
            mLeRetrofit = new Retrofit.Builder()
                    .baseUrl("http://api.letvcloud.com/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return mLeRetrofit.create(OlqbankBaseService.class);
    }


    public static String getUrl(){
        // Starts empty, so an unmatched SERVER_CODE returns an empty string.
        String path = new String();
        switch (Constants.SERVER_CODE) {
            case Constants.SERVER_CODE_test:
                //测试服务器
                path = "http://api.sectest.qbank.example/";
                break;
            case Constants.SERVER_CODE_yu:
                //研发服务器
                path = "http://api.rd.qbank.example/";
                break;
            case Constants.SERVER_CODE_zhengShi:
                //线上服务器
                path = "http://api.qbank.example/";
                break;
        }
        return path;
    }


    public static OlqbankBaseService getTikuService() {

        if (mTiKuRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(new RequestInspector())
                    .build();
            mTiKuRetrofit = new Retrofit.Builder()
                    .baseUrl(getTikuUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return mTiKuRetrofit.create(OlqbankBaseService.class);
    }


    /**
     * Uses the same switch as getUrl, mapping each server code to its question-bank API host.
     */
    public static String getTikuUrl(){
        String path = new String();
        switch (Constants.SERVER_CODE) {
            case Constants.SERVER_CODE_test:
                //测试服务器
                path = "http://tiku.api.so.qbank.example/";
                break;
            case Constants.SERVER_CODE_yu:
                //研发服务器
                path = "http://tiku.api.rd.qbank.example/";
                break;
            case Constants.SERVER_CODE_zhengShi:
                //线上服务器
                path = "http://tiku.api.qbank.example/";
                break;
        }
        return path;
    }


    public static OlqbankBaseService getLoginService() {

        if (mLoginRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(new RequestInspector())
                    .build();
            mLoginRetrofit = new Retrofit.Builder()
                    .baseUrl(getLoginUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return mLoginRetrofit.create(OlqbankBaseService.class);
    }

    public static String getLoginUrl(){
        String path = new String();
        // The test case maps to a different host than getUrl's test case, while the research and
        // production cases match getUrl.
        switch (Constants.SERVER_CODE) {
            case Constants.SERVER_CODE_test:
                //测试服务器
                path = "http://api.test.qbank.example/";
                break;
            case Constants.SERVER_CODE_yu:
                //研发服务器
                path = "http://api.rd.qbank.example/";
                break;
            case Constants.SERVER_CODE_zhengShi:
                //线上服务器
                path = "http://api.qbank.example/";
                break;
        }
        return path;
    }


    public static String getTuUrl() {
        // Unlike the other helpers, this one starts from the production host, so an unmatched
        // SERVER_CODE still gives a usable URL; the research and production codes share that host.
        String path = "http://tu.qbank.example/";
        switch (Constants.SERVER_CODE) {
            case Constants.SERVER_CODE_test:
                path = "http://tu.so.qbank.example/";
                break;
            case Constants.SERVER_CODE_yu:
                path = "http://tu.qbank.example/";
                break;
            case Constants.SERVER_CODE_zhengShi:
                path = "http://tu.qbank.example/";
                break;
        }
        return path;
    }



}
