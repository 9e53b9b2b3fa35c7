/*
 * Declares the Retrofit service that RestClient builds. Each method sends a form-encoded POST
 * whose form fields are named by the @Field annotations, and returns a Call that the caller must
 * enqueue or execute.
 */
package com.evdanix.zhibo.httppost;

import com.evdanix.zhibo.httpretrofit.BaseModle;
import com.evdanix.zhibo.httpretrofit.JinToday;
import com.evdanix.zhibo.httpretrofit.Msgdesc;
import com.evdanix.zhibo.httpretrofit.PostYuYue;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GitApiInterface {



    @FormUrlEncoded
    @POST(RequestUrlCons.VEDIO_JIN_TODAY)
    Call<JinToday> getVedioTd(@Field("sku") int sku, @Field("type") int type, @Field("appType")int appType);

    /**
     * This uses the same endpoint as getVedioTd and adds a day field. ZhiBoUtil calls it with type
     * 0 and day 7.
     */
    @FormUrlEncoded
    @POST(RequestUrlCons.VEDIO_JIN_TODAY)
    Call<JinToday> getVedioJin(@Field("sku") int sku, @Field("type") int type,@Field("day")int day,@Field("appType")int appType);

    @FormUrlEncoded
    @POST(RequestUrlCons.VEDIO_YU_YUE)
    Call<PostYuYue> getYu(@Field("liveCourseId") int liveCourseId, @Field("type") int type);

    //获取建班动态
    @FormUrlEncoded
    @POST(RequestUrlCons.GET_MSGs)
    Call<BaseModle<List<Msgdesc>>> getMsgs(@Field("skuId") int skuId, @Field("appType") int appType, @Field("type") int type);




}
