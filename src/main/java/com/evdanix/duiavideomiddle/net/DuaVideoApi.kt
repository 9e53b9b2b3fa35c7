/*
 * Holds one lazily built Retrofit client whose OkHttp stack runs every request through
 * RequestInspector, parses JSON with Gson and returns RxJava 2 types. getApi turns a service
 * interface such as ApiService into calls.
 */
package com.evdanix.duiavideomiddle.net

import com.evdanix.signature.RequestInspector
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 视频模块的接口入口（api.video-app.example）
 */
class DuaVideoApi private constructor() {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("http://api.video-app.example/")
        .client(OkHttpClient.Builder().addInterceptor(RequestInspector()).build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun <T> getApi(service: Class<T>): T = retrofit.create(service)

    companion object {
        // Built on first access and shared afterwards.
        val INSTANCE: DuaVideoApi by lazy { DuaVideoApi() }
    }
}
