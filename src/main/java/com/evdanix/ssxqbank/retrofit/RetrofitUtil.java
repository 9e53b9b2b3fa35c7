/*
 * Builds one Retrofit instance on first use and hands out SsxQbankService proxies from it. The
 * base URL is picked from Constants.SERVER_CODE, and the HTTP client carries a Stetho network
 * interceptor and a RequestInspector application interceptor.
 */
package com.evdanix.ssxqbank.retrofit;

import com.evdanix.signature.RequestInspector;
import com.evdanix.ssxqbank.api.Constants;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    private static Retrofit mRetrofit;

    public static SsxQbankService getService() {
        // The instance is built once and cached, so getUrl is read only on the first call; later
        // changes to SERVER_CODE do not affect it.
        if (mRetrofit == null) {

            Gson gson = new GsonBuilder().create();

            // OkHttp runs application interceptors such as RequestInspector before network
            // interceptors such as Stetho's.
            OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new StethoInterceptor()).addInterceptor(new RequestInspector()).build();


            mRetrofit = new Retrofit.Builder().baseUrl(getUrl()).client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();

        }
        // create is called each time, so every call returns a new proxy backed by the shared
        // instance.
        return mRetrofit.create(SsxQbankService.class);
    }

    /**
     * Each base URL ends with "/", which Retrofit needs to resolve the relative endpoint path.
     */
    public static String getUrl() {
        String urlStr = new String();
        switch (Constants.SERVER_CODE) {
            case Constants.SERVER_CODE_test://测试
                urlStr = "https://api-test.example/";
                break;
            case Constants.SERVER_CODE_yu:
                urlStr = "https://api-pre.example/";
                break;
            case Constants.SERVER_CODE_zhengShi:
                urlStr = "https://api.example/";
                break;
        }
        return urlStr;
    }
}
