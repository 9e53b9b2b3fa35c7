/*
 * Builds one shared Retrofit instance on first use and hands out OnlineQbankService proxies from
 * it. The client converts bodies with Gson, runs RequestInspector as an application interceptor
 * and Stetho as a network interceptor. Its base URL comes from getUrl, which picks a host by
 * Constants.SERVER_CODE.
 */
package com.evdanix.online_qbank.retrofit;

import com.evdanix.online_qbank.api.Constants;
import com.evdanix.signature.RequestInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    /**
     * Created once by getService; the base URL chosen at that moment stays for the process, even
     * if SERVER_CODE changes later.
     */
    private static Retrofit mRetrofit;

    public static OnlineQbankService getService(){
        if (mRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(new RequestInspector())
                    .build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(getUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        // Only the Retrofit instance is cached; each call creates a new service proxy from it.
        return mRetrofit.create(OnlineQbankService.class);
    }
    /**
     * 获取对应新题库的前缀
     *
     * @return
     */
    public static String getUrl() {
        String url = new String();
        // If SERVER_CODE matches none of the three cases, the initial value of url is returned
        // unchanged.
        switch (Constants.SERVER_CODE) {
            case Constants.SERVER_CODE_test:
                url = "http://qbank-test.example/";
                break;
            case Constants.SERVER_CODE_yu:
                url = "http://qbank-dev.example/";
                break;
            case Constants.SERVER_CODE_zhengShi:
                url = "http://qbank.example/";
                break;
        }
        return url;
    }
}
