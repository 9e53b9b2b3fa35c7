/*
 * Sends the live room's form-encoded POST calls through one lazily built Retrofit client; each
 * public method enqueues its call, so it returns at once and the ApiCallBack gets the BaseModle
 * result later, on the main thread on Android.
 */
package com.evdanix.living_sdk.living.api;

import com.evdanix.living_sdk.living.LivingConstants;
import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.http.ApiCallBack;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 直播间接口（LivingConstants.URL）：昵称与课程评价
 */
public class ServerApi {
    /**
     * Built once on first use and shared by all instances, since the field is static.
     */
    private static LivingApi api;

    interface LivingApi {
        @FormUrlEncoded
        @POST("pushLiveComment")
        Call<BaseModle<String>> pushLiveComment(@Field("type") String type, @Field("userId") int userId, @Field("liveId") int liveId,
                                                @Field("score1") int score1, @Field("score2") int score2, @Field("score3") int score3,
                                                @Field("score4") int score4, @Field("score5") int score5, @Field("content") String content);

        @FormUrlEncoded
        @POST("liveOnlineStartNew")
        Call<BaseModle<String>> liveOnlineStartNew(@Field("userId") int userId, @Field("liveId") int liveId, @Field("type") int type);

        @FormUrlEncoded
        @POST("changeLiveNickname")
        Call<BaseModle<String>> changeLiveNickname(@Field("uuid") String uuid);

        @FormUrlEncoded
        @POST("getLiveNickName")
        Call<BaseModle<String>> getLiveNickName(@Field("type") int type, @Field("userId") int userId, @Field("liveId") int liveId,
                                                @Field("nickName") String nickName);
    }

    /**
     * synchronized so two first calls from different threads cannot build two clients.
     */
    private static synchronized LivingApi api() {
        if (api == null) {
            // Retrofit requires the base URL to end in a slash, and paths like pushLiveComment
            // resolve against it; Gson turns each JSON response into BaseModle<String>.
            api = new Retrofit.Builder().baseUrl(LivingConstants.URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(LivingApi.class);
        }
        return api;
    }

    /** 提交对直播课的五项评分和评价内容 */
    public void pushLiveComment(String type, int userId, int liveId, int score1, int score2, int score3, int score4, int score5,
                                String content, ApiCallBack<BaseModle<String>> callBack) {
        // The five scores go as fields score1 to score5, in argument order.
        api().pushLiveComment(type, userId, liveId, score1, score2, score3, score4, score5, content).enqueue(callBack);
    }

    /** 进入直播间，取服务端为该用户分配的昵称 */
    public void liveOnlineStartNew(int userId, int liveId, int type, ApiCallBack<BaseModle<String>> callBack) {
        api().liveOnlineStartNew(userId, liveId, type).enqueue(callBack);
    }

    /** 换一个昵称 */
    public void changeLiveNickname(String uuid, ApiCallBack<BaseModle<String>> callBack) {
        // Only uuid is sent for this change.
        api().changeLiveNickname(uuid).enqueue(callBack);
    }

    /** 设置自己输入的昵称 */
    public void getLiveNickNameOld(int type, int userId, int liveId, String nickName, ApiCallBack<BaseModle<String>> callBack) {
        // Posts to the getLiveNickName path with type, userId, liveId and nickName.
        api().getLiveNickName(type, userId, liveId, nickName).enqueue(callBack);
    }
}
