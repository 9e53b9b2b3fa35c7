/*
 * Declares four form-encoded POST requests to the class server. Each answers with a
 * KeTangHttpResult envelope that the view models unwrap with KeTangResults.data(). Holder builds
 * the Retrofit implementation once, on a base address chosen from the app key, and every caller
 * shares it.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.ssx.bean.GoodsBean;
import com.evdanix.ssx.lib_common.ssx.bean.KeTangHttpResult;

import java.util.List;

import app.config2.AppConfig;
import io.reactivex.Observable;
import network.RetrofitFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The class server's requests of the ssx pages that KetangApi does not have: banners, goods, the
 * books of a sku and the user's subject.
 */
public interface SsxApi {

    /**
     * The field order here is appType, skuId, position, userId, so callers pass the app id first
     * and the user id last.
     */
    @FormUrlEncoded
    @POST("/appBanner/findBanner")
    Observable<KeTangHttpResult<List<AdvertisingVo>>> findBanner(@Field("appType") int appType, @Field("skuId") int skuId,
                                                                  @Field("position") int position, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("/commodity/findGoodsBySku")
    Observable<KeTangHttpResult<List<GoodsBean>>> findGoods(@Field("skuId") int skuId);

    @FormUrlEncoded
    @POST("/appBookResource/getBookGoodsId")
    Observable<KeTangHttpResult<Integer>> getBookGoodsId(@Field("skuId") int skuId);

    @FormUrlEncoded
    @POST("/appSkuConfig/getUserSubject")
    Observable<KeTangHttpResult<String>> getUserSubject(@Field("skuId") int skuId, @Field("userId") int userId);

    final class Holder {
        private static SsxApi api;

        /** On the class server of the app key's environment, as KetangService picks it. */
        static synchronized SsxApi get() {
            // The instance is built on first use and then kept, so the base address follows the
            // app key read on that first call and a later key change does not switch server;
            // synchronized keeps two threads from building two instances.
            if (api == null) {
                String key = AppConfig.getInstance().getAppKey();
                // A key of release or rdtest, in any case, picks its own address; any other key,
                // null included, falls to the third address.
                String url = "release".equalsIgnoreCase(key) ? "https://ketang.api.eduapp.example/"
                        : "rdtest".equalsIgnoreCase(key) ? "http://ketang.api.rd.eduapp.example/" : "http://ketang.api.test.eduapp.example/";
                api = RetrofitFactory.getInstance().create(SsxApi.class, url);
            }
            return api;
        }
    }
}
