/*
 * Builds, once per process, the Retrofit instance behind TongJiService, with Gson conversion,
 * Stetho's network interceptor and a RequestInspector interceptor on the OkHttp client. The base
 * URL is read from Constants.SERVER_CODE only at build time. That code therefore has to be set
 * before the first getService call, and later changes do not move an instance already built.
 */
package com.evdanix.tongji.http;

import com.evdanix.signature.RequestInspector;
import com.evdanix.tongji.api.Constants;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestUtils {

    private static Retrofit mRetrofit = null;

    public static TongJiService getService() {
        // The class lock makes the null check and the build one step, so concurrent first callers
        // share a single Retrofit; each call still returns a new service proxy from create.
        synchronized (RestUtils.class) {
            if (mRetrofit == null) {
                Gson gson = new GsonBuilder().create();
                OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();

                mRetrofit = new Retrofit.Builder()
                        .baseUrl(getBaseUrl())
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
            }
            return mRetrofit.create(TongJiService.class);
        }
    }

    private static String getBaseUrl() {
        StringBuffer pathSb = new StringBuffer();
        // Codes 1 and 2 pick their own hosts; 3 and any other value fall to the same default host.
        switch (Constants.SERVER_CODE) {
            case 1:
                pathSb.append("https://tongji.so.edu-stats.example/");
                break;
            case 2:
                pathSb.append("https://tongji.rd.edu-stats.example/");
                break;
            case 3:
                pathSb.append("https://tongji.edu-stats.example/");
                break;
            default:
                pathSb.append("https://tongji.edu-stats.example/");
        }
        return pathSb.toString();
    }
}
