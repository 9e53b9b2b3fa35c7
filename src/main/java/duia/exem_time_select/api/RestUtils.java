/*
 * Builds one lazily created Retrofit client that every caller shares, and hands out RestApi
 * implementations bound to it. getService creates the client on its first call under a class lock.
 * The base URL is chosen once from getBaseUrl and stored in the static field, so a later change of
 * environment has no effect for the rest of the process.
 */
package duia.exem_time_select.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.signature.RequestInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestUtils {

    private static Retrofit mRetrofit = null;

    public static RestApi getService(Context context) {
        // The lock ensures concurrent first calls build only one Retrofit instance.
        synchronized (RestUtils.class) {
            if (mRetrofit == null) {
                Gson gson = new GsonBuilder()
                        .create();
                OkHttpClient okhttpBuilder = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(new RequestInspector()).build();
                // The callback executor posts each callback to a main-Looper Handler, so enqueue
                // callbacks can update UI directly; Gson converts response bodies.
                mRetrofit = new Retrofit.Builder().baseUrl(getBaseUrl(context)).client(okhttpBuilder).callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command)).addConverterFactory(GsonConverterFactory.create(gson)).build();
            }
            // Each call creates a new proxy, but all proxies share the cached client.
            return mRetrofit.create(RestApi.class);
        }
    }

    /**
     * 不是使用该库的环境：使用release环境
     * 是使用该库的环境：使用库的api_env来取服务地址
     */
    public static String getBaseUrl(Context context) {
        StringBuffer pathSb = new StringBuffer();
        String apiEnv = "";
        // If this library check returns true, the environment name comes from the library's
        // api_env; otherwise the release server is used.
        if (KJBUtils.getIsNotKjbSelfByKjbLib(context)) {
            apiEnv = KJBUtils.getApiEnvByKjbLib(context);
        } else {
            apiEnv = "release";
        }
        if (apiEnv.equals("test")) {
            pathSb.append("http://test.api.example/exam/");
        } else if (apiEnv.equals("rdtest")) {
            pathSb.append("http://rdtest.api.example/exam/");
        } else if (apiEnv.equals("release")) {
            pathSb.append("http://api.example/exam/");
        }else if (apiEnv.equals("sectest")){
            pathSb.append("http://sectest.api.example/exam/");
        }else {
            pathSb.append("http://api.example/exam/");
        }
        return pathSb.toString();
    }
}
