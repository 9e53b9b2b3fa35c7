/*
 * Supplies RestApi proxies backed by one lazily built Retrofit instance. On first use, getService
 * builds it under the class lock with Gson conversion, the Stetho and RequestInspector
 * interceptors and main-thread callbacks. Every call then creates a new proxy from that instance.
 * getBaseUrl chooses the host from the API environment.
 */
package com.evdanix.duiba.everyday_exercise.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.signature.RequestInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestUtils {

    private static Retrofit mRetrofit;
    /** Callbacks update the screens, so they run on the main thread (as Retrofit does on Android) */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    public static RestApi getService(Context mContext) {
        synchronized (RestUtils.class) {
            // The base URL is read only on this first build, so a later environment change has no
            // effect while the process lives, and later callers' Context is ignored.
            if (mRetrofit == null) {
                final Gson gson = new GsonBuilder()
                        .create();
                final OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                mRetrofit = new Retrofit.Builder().baseUrl(getBaseUrl(mContext))
                        .client(client)
                        .callbackExecutor(MAIN_THREAD)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

            }
            // This also runs inside the lock, so concurrent first callers never see a half-built
            // instance.
            return mRetrofit.create(RestApi.class);
        }
    }

    public static String getBaseUrl(Context context) {
        StringBuffer pathSb = new StringBuffer();
        String envStr = "release";
        if(KJBUtils.getIsNotKjbSelfByKjbLib(context)){
            envStr = KJBUtils.getApiEnvByKjbLib(context);
        }
        // Each host ends with a slash, which Retrofit requires of a base URL and which lets the
        // Constants paths resolve under duibaApp/.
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
