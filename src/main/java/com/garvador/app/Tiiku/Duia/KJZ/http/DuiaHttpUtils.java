/*
 * Builds a client the same lazy way as DuiBaHttpUtils, but against the API_SERVER bases and with
 * an RxJava2 call adapter, so SSXApi methods may return RxJava2 types when called through it. Each
 * class keeps its own static Retrofit and SSXApi, so the two clients never share state.
 */
package com.garvador.app.Tiiku.Duia.KJZ.http;

import com.evdanix.signature.RequestInspector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DuiaHttpUtils {

    public static Retrofit mRetrofit;
    public static SSXApi ssxApi;

    public static SSXApi getHttp(){
        // Either static being null triggers a full rebuild. A build that throws is swallowed,
        // returns null and is retried on the next call.
        if(mRetrofit==null || ssxApi==null){
            try {
                Gson gson = new GsonBuilder().create();
                //需要在build中去拦截，这样不会影响外面其他的请求
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new RequestInspector())
                        .build();
                String baseurl = Constants.API_SERVER_URL;
                if(Constants.FLAG==1){
                    baseurl = Constants.API_SERVER_TEST_URL;
                }else if(Constants.FLAG==2){
                    baseurl = Constants.API_SERVER_READY_URL;
                }else if (Constants.FLAG==3){
                    baseurl = Constants.API_SERVER_URL;
                }
                // The RxJava2 adapter registered here is what allows Observable- or
                // Flowable-returning methods. Without it, Retrofit rejects such a method when it
                // is first invoked.
                mRetrofit = new Retrofit.Builder()
                        .baseUrl(baseurl)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                ssxApi = mRetrofit.create(SSXApi.class);
            }catch (Exception e){

            }
        }

        return ssxApi;
    }

}
