package com.evdanix.duiba.everyday_exercise.api;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.signature.RequestInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestUtils {

    private static Retrofit mRetrofit;

    public static RestApi getService(Context mContext) {
        synchronized (RestUtils.class) {
            if (mRetrofit == null) {
                final Gson gson = new GsonBuilder()
                        .create();
                final OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                mRetrofit = new Retrofit.Builder().baseUrl(getBaseUrl(mContext))
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

            }
            return mRetrofit.create(RestApi.class);
        }
    }

    public static String getBaseUrl(Context context) {
        StringBuffer pathSb = new StringBuffer();
        String envStr = "release";
        if(KJBUtils.getIsNotKjbSelfByKjbLib(context)){
            envStr = KJBUtils.getApiEnvByKjbLib(context);
        }
        if(envStr.equals("test")){//测试环境
            pathSb.append("http://bang.api.test.example/duibaApp/");
        }else if(envStr.equals("rdtest")){//研发测试环境
            pathSb.append("http://bang.api.rd.example/duibaApp/");
        }else if(envStr.equals("release")){//正式环境
            pathSb.append("http://bang.api.example/duibaApp/");
        }else if(envStr.equals("sectest")){//沙盒环境
            pathSb.append("http://api.sectest.example/duibaApp/");
        }else {
            pathSb.append("http://bang.api.example/duibaApp/");
        }
        return pathSb.toString();
    }
}
