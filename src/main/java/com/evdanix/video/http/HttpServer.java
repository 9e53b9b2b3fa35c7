/*
 * Lazily builds a single Retrofit client for the app's POST endpoints and hands out the generated
 * OkHttpUtils implementation. getHttp wires a Gson converter, an OkHttp client carrying a
 * RequestInspector interceptor, and a fixed base URL, then caches both the Retrofit instance and
 * the proxy in static fields for reuse. Each interface method returns a Call that the caller
 * executes or enqueues. The reply JSON is parsed by Gson into a BaseModle wrapping the typed
 * payload.
 */
package com.evdanix.video.http;

import com.evdanix.signature.RequestInspector;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.ChaptersLecture;
import com.evdanix.video.bean.SystemTime;
import com.evdanix.video.bean.Video;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Http请求工具类
 */
public class HttpServer {
    // 静态变量
    public static OkHttpUtils mHttpUtils = null;
    public static Retrofit mRetrofit = null;

    /**
     * Builds only while either static is null; otherwise it returns the cached proxy. If building
     * throws, the catch leaves the fields unchanged and the method returns whatever mHttpUtils
     * holds, which may be null.
     */
    public static OkHttpUtils getHttp() {
        if (null == mRetrofit || null == mHttpUtils) {
            try {
                Gson mGson = new GsonBuilder().create();
                OkHttpClient mOkHttpClient = new OkHttpClient.Builder().addInterceptor(new RequestInspector()).build();
                // Endpoint paths below are relative and resolve against this base, which Retrofit
                // requires to end in '/'.
                mRetrofit = new Retrofit.Builder().baseUrl("http://api.video-app.example/").client(mOkHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(mGson))
                        .build();
                mHttpUtils = mRetrofit.create(OkHttpUtils.class);
            } catch (Exception e) {

            }
        }
        return mHttpUtils;
    }

    /**
     * Retrofit generates the implementation of this interface at runtime from the annotations.
     * Nothing is sent until the returned Call is executed or enqueued.
     */
    public interface OkHttpUtils {

        /**
         * 获取系列课程
         *
         * @Param productCode
         * @Param chapterId
         */
        @FormUrlEncoded
        @POST("duiaApp/getStudyCourse")
        Call<BaseModle<Video>> getVideoList(@Field("dicCode") String productCode, @Field("courseId") String chapterId);

        /**
         * 获取讲义
         *
         * @Param productCode
         * @Param chapterId
         */
        @FormUrlEncoded
        @POST("duiaApp/getStudyCoursePpt")
        Call<BaseModle<List<ChaptersLecture>>> getChapterLectureList(@Field("dicCode") String productCode,
                                                                     @Field("courseId") String chapterId);

        @POST("duiaApp/getTimestamp")
        Call<BaseModle<SystemTime>> getServerSystemTime();

        /**
         * Ints are sent as their decimal text in the form body. The format of userTakings is left
         * to the caller.
         */
        @FormUrlEncoded
        @POST("duiaApp/uploadVideoHistory")
        Call<BaseModle<Object>> uploadVideoHistory(@Field("userId") int id, @Field("userTakings") String userTakings);

        @FormUrlEncoded
        @POST("duibaApp/publishTopicNew")
        Call<BaseModle<Integer>> publishTopic(@Field("userId") String id, @Field("topic") String topic, @Field("content") String content, @Field("categoryId") String categoryId, @Field("sources") String sources, @Field("groupId") int groupId, @Field("appType") String appType);

        /**
         * Every parameter here is an int, and each is sent as decimal text under its field name.
         */
        @FormUrlEncoded
        @POST("duiaApp/addUpPeopleNum")
        Call<BaseModle<Object>> addUpPeopleNum (@Field("userId") int id, @Field("videoId") int videoId, @Field("skuId")int skuId, @Field("chapterId") int chapterId,
                             @Field("studyStates") int studyStates, @Field("appType") int appType);

    }

}
