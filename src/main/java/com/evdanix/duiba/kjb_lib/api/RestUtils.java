/*
 * Builds and caches two Retrofit clients for the RestApi endpoints, each aimed at a base URL
 * chosen from an environment name, and offers a helper that fetches the user's VIP SKU list.
 * getService and getDuiaService each create their Retrofit lazily while holding a lock on
 * RestUtils.class, so later calls reuse the cached client and only make a new RestApi proxy. Both
 * clients use the same interceptors, a Gson converter and a callback executor that posts to the
 * main looper. getSkuVip goes through the second client, records the VIP result through ZhiBoUtil
 * and KJBUtils, then passes the outcome on to the caller's callback.
 */
package com.evdanix.duiba.kjb_lib.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.signature.RequestInspector;
import com.evdanix.zhibo.zhibo_util.ZhiBoUtil;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestUtils {
    /**
     * Built from getUrlDuia, while mRetrofit is built from getBaseUrl; both stay null until their
     * first request and are only read or written under the RestUtils.class lock.
     */
    private static Retrofit mDuiaRetrofit;
    private static Retrofit mRetrofit;
    /** Callbacks update the screens, so they run on the main thread (as Retrofit does on Android) */
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);
    /**
     * 获取科建帮的RestApi
     *
     * @return
     */
    public static RestApi getService(Context context) {
        // Holding the lock makes the null check and the build one step, so two threads calling at
        // once cannot each build a client and overwrite the other.
        synchronized (RestUtils.class) {
            if (mRetrofit == null) {
                Gson gson = new GsonBuilder().create();
                // StethoInterceptor is added as a network interceptor, so it sees each request as
                // it goes onto the wire; RequestInspector is an application interceptor and runs
                // once per call, before that.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                // The base URL is read only here, on first use, so a later change of environment
                // does not reach this cached client.
                mRetrofit = new Retrofit.Builder()
                        .baseUrl(RestUtils.getBaseUrl(context))
                        .client(client)
                        .callbackExecutor(MAIN_THREAD)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
            }
            // Each call returns a new proxy, but all of them share the one cached Retrofit and
            // OkHttpClient.
            return mRetrofit.create(RestApi.class);
        }
    }

    public static String getBaseUrl(Context context) {
        StringBuffer pathSb = new StringBuffer();
        // "test" stays in effect unless getIsNotKjbSelfByKjbLib returns true; only then is the
        // configured environment read.
        String env = "test";
        //是否是科建帮自引用
         if (KJBUtils.getIsNotKjbSelfByKjbLib(context)) {
             env = KJBUtils.getApiEnvByKjbLib(context);
         }
        if (env.equals("test")) {  //测试环境
            pathSb.append("http://bang.api.so.example/duibaApp/");
        } else if (env.equals("rdtest")) {
            pathSb.append("http://bang.api.rd.example/duibaApp/");
        } else if (env.equals("release")) {  //release环境（正式环境）

            pathSb.append("http://bang.api.example/duibaApp/");
        }else if (env.equals("sectest")){
            pathSb.append("http://api.sectest.example/duibaApp/");
        }else{
            // An unrecognised environment name gets the same host as "release".
            pathSb.append("http://bang.api.example/duibaApp/");
        }
        return pathSb.toString();
    }
    public static RestApi getDuiaService(Context context) {
        synchronized (RestUtils.class) {
            if (mDuiaRetrofit == null) {
                Gson gson = new GsonBuilder().create();
                OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector())
                        .build();
                mDuiaRetrofit = new Retrofit.Builder()
                        .baseUrl(RestUtils.getUrlDuia(context))
                        .client(client)
                        .callbackExecutor(MAIN_THREAD)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
            }
            return mDuiaRetrofit.create(RestApi.class);
        }
    }

    public static String getUrlDuia(Context context) {
        // This starting value is replaced in every branch below.
        String path = "http://api.test.example/portalApp/";
        String env = "test";
        //是否是科建帮自引用
        if (KJBUtils.getIsNotKjbSelfByKjbLib(context)) {
            env = KJBUtils.getApiEnvByKjbLib(context);
        }
        if (env.equals("test")) {  //测试环境
            path = "http://api.test.example/portalApp/";
        } else if (env.equals("rdtest")) {
            path="http://api.rd.example/portalApp/";
        } else if (env.equals("release")) {  //release环境（正式环境）
            path="http://api.example/portalApp/";
        }else if (env.equals("sectest")){
            path="http://api.sectest.example/portalApp/";
        }else{
            // An unrecognised environment name falls back to the test host here, whereas
            // getBaseUrl falls back to the release host.
            path = "http://api.test.example/portalApp/";
        }
        return path;
    }

    /**
     * The enqueued Call is returned so the caller can cancel it; apiCallBackNoAlert may be null,
     * and then only the local VIP state is updated.
     */
    public static Call getSkuVip(final Context context, int userId, final ApiCallBackNoAlert apiCallBackNoAlert) {
        Call<BaseModle<List<Integer>>> findVipSkusByUserId = RestUtils.getDuiaService(context.getApplicationContext())
                .findVipSkusByUserId(String.valueOf(userId));
        findVipSkusByUserId.enqueue(new ApiCallBackNoAlert<BaseModle<List<Integer>>>(context) {
            @Override
            public void onSuccess(BaseModle<List<Integer>> baseModle) {
                List<Integer> resInfo = baseModle.getResInfo();
                boolean isCurrentSkuVip = false;
                //对Vip进行统计
                StringBuffer vipStringBuffer = new StringBuffer();
                // Example: resInfo [3, 7] with current SKU 7 sets isCurrentSkuVip to true and
                // builds the string "3,7," with a trailing comma.
                for (int i = 0; i < resInfo.size(); i++) {
                    int sku = resInfo.get(i);
                    if (sku == KJBUtils.getSkuIdByKjbLib(context)) {
                        isCurrentSkuVip = true;
                    }
                    vipStringBuffer.append(sku).append(",");
                }
                // The flag is recorded before the SKU string is stored and before the caller's
                // callback runs, so that callback already sees both updated.
                ZhiBoUtil.setIsSkuVipToZhiBoListMoudle(context, isCurrentSkuVip);
                //把当前用户的sku和vip信息存入到了本地
                KJBUtils.setSkuVip(context, vipStringBuffer.toString());
                if (apiCallBackNoAlert != null) {
                    apiCallBackNoAlert.onSuccess(baseModle);
                }
            }

            // On failure the stored SKU string is left unchanged; only the current-SKU flag is
            // reset.
            @Override
            public void onFailure() {
                //请求失败时当前课程按非VIP处理
                ZhiBoUtil.setIsSkuVipToZhiBoListMoudle(context, false);
                if (apiCallBackNoAlert != null) {
                    apiCallBackNoAlert.onFailure();
                }
            }
        });
        return findVipSkusByUserId;
    }
}
