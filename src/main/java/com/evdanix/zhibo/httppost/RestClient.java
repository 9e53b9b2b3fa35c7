/*
 * Builds the GitApiInterface service once per process: an OkHttp client with a RequestInspector
 * interceptor, Gson conversion, and a base URL chosen from the stored apiEnv setting. Later calls
 * return the cached service, so changing apiEnv after the first call does not change the server.
 */
package com.evdanix.zhibo.httppost;

import android.content.Context;

import com.evdanix.signature.RequestInspector;
import com.evdanix.zhibo.zhibo_util.ZhiBoUtil;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *
 * RestClient.java
 *
 */
public class RestClient {

    public static Retrofit mRetrofit;
    public static GitApiInterface gitApiInterface;

    public static GitApiInterface getClient(Context context) {
        // mRetrofit is never assigned in this class, so this check in practice depends on
        // gitApiInterface alone.
        if(mRetrofit == null&&gitApiInterface == null) {
            new GsonBuilder()
                    .create();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInspector())
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl(context.getApplicationContext()))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            gitApiInterface = retrofit.create(GitApiInterface.class);
        }
        return gitApiInterface;
    }

    /**
     * Maps apiEnv to a base URL. "test" gives the test server and "rdtest" the pre-release server.
     * Any other value, including the stored default "release", gives production.
     */
    public static String getBaseUrl(Context context){

        String apiEnv = ZhiBoUtil.getApiEnvByZhiBoListMoudle(context);
        String url = Constants.API_SERVER_URL;
        if(apiEnv.equals("test")){
            url = Constants.API_SERVER_TEST_URL;
        }else if(apiEnv.equals("rdtest")){
            url = Constants.API_SERVER_READY_URL;
        }else if(apiEnv.equals("release")){
            url = Constants.API_SERVER_URL;
        }else {
            //默认使用正式环境
            url = Constants.API_SERVER_URL;
        }
        return url;
    }

}
