/*
 * Retrofit declarations for the unify endpoints that UnifyService builds, each returning an RxJava
 * Observable of a wrapped response. Every path starts with "/", so it resolves against the host
 * root of the base URL rather than its path.
 */
package network.api;

import com.evdanix.ssx.lib_common.ssx.bean.FlashBean;
import com.evdanix.ssx.lib_common.ssx.bean.FlashHttpResult;
import com.evdanix.ssx.lib_common.ssx.bean.NotifyBookBean;
import com.evdanix.ssx.lib_common.ssx.bean.TeachMaterialVo;
import com.evdanix.ssx.robot_chat.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FlashApi {


    /**
     * Sent as form fields; currentPage and showCount set the paging of the returned book list.
     */
    @FormUrlEncoded
    @POST("/appBookResource/queryAppConfigData")
    Observable<FlashHttpResult<TeachMaterialVo>> getBookList(@Field("sku") int sku,
                                                             @Field("currentPage") int currentPage,
                                                             @Field("showCount") int showCount);
    /**
     * 暴光页接口
     */
    @GET("/resource/exposureBook")
    Observable<FlashHttpResult<FlashBean>> getExposureBook(@Query("sku") int sku);

    /**
     * sku and userId are appended to the GET URL as query parameters.
     */
    @GET("/resource/findPushBooks")
    Observable<FlashHttpResult<List<NotifyBookBean>>> findPushBooks(@Query("sku") int sku,
                                                                    @Query("userId") int userId);

    /**
     * Takes no parameters; the response payload is a String inside BaseModel.
     */
    @POST("/appBookResource/todayOrderCount")
    Observable<BaseModel<String>> getTodayOrderCount();


}
