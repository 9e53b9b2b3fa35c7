/*
 * Retrofit interface. Both calls are form-encoded POSTs that emit a KeTangHttpResult through an
 * RxJava Observable.
 */
package com.evdanix.posters;

import com.evdanix.posters.model.PosterBean;
import com.evdanix.ssx.lib_common.ssx.bean.KeTangHttpResult;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The posters' server (banners of a position, the latest notice).
 */
public interface PosterApi {

    /**
     * Returns the list of posters for one app type, sku, type and position. PosterManager uses it
     * for banners.
     */
    @FormUrlEncoded
    @POST("/appPoster/getPosters")
    Observable<KeTangHttpResult<List<PosterBean>>> getPosters(@Field("appType") int appType, @Field("skuId") int skuId,
                                                              @Field("type") String type, @Field("position") int position);

    /**
     * Sends the user id as well and returns a single poster, the most recent notice.
     */
    @FormUrlEncoded
    @POST("/appPoster/getRecentNotice")
    Observable<KeTangHttpResult<PosterBean>> getRecentNotice(@Field("appType") int appType, @Field("skuId") int skuId,
                                                             @Field("userId") int userId, @Field("type") String type);
}
