/*
 * Retrofit declarations for the ketang endpoints, all sent as POST and each returning an RxJava
 * Observable of KeTangHttpResult wrapping its payload. Calls with arguments are form-encoded and
 * send them as fields. getServerTimestamp has none, so it has no @FormUrlEncoded, since Retrofit
 * refuses a form-encoded method without a @Field. getInvitation takes its full address through
 * @Url instead of a fixed path. The fixed paths begin with "/" and so resolve against the root of
 * the base URL that KetangService picks. userId is an int in some calls and a long in others, so
 * callers must pass the matching type.
 */
package network.api;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.FootprintBean;
import com.evdanix.ssx.lib_common.ssx.bean.InvitationBean;
import com.evdanix.ssx.lib_common.ssx.bean.KeTangHttpResult;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.evdanix.ssx.lib_common.ssx.bean.MockConfig;
import com.evdanix.ssx.lib_common.ssx.bean.MockTipBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.ServerInfoBean;
import com.evdanix.ssx.lib_common.ssx.bean.SignReturns;
import com.evdanix.ssx.lib_common.ssx.bean.UserMail;
import com.evdanix.ssx.lib_common.ssx.bean.UserSolroZo;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * <p>
 * <p>
 *      课堂相关网络请求接口
 * <p>
 */

public interface KetangApi {


    //微信绑定状态
    @FormUrlEncoded
    @POST("/users/wechat/status")
    Observable<KeTangHttpResult<Boolean>> getWechatStatus(@Field("userId") int userId,
                                                          @Field("appType") int appType);

    //签到
    @FormUrlEncoded
    @POST("/activity/ssx/signIn")
    Observable<KeTangHttpResult<SignReturns>> signIn(@Field("userId") int userId);

    //获取视频课程列表
    @FormUrlEncoded
    @POST("/video/getCourseList")
    Observable<KeTangHttpResult<List<VideoCourses>>> getVideoCourseList(@Field("userId") int userId,
                                                                        @Field("skuId") int skuId);

    //轮播图点击记录
    @FormUrlEncoded
    @POST("/appBanner/clickRecord")
    Observable<KeTangHttpResult<String>> recordBannerClick(@Field("id") long id);

    //获取用户地址
    @FormUrlEncoded
    @POST("/area/getUserBookMail")
    Observable<KeTangHttpResult<UserMail>> getUserBookMail(@Field("userId") long userId,
                                                           @Field("areaId") int areaId,
                                                           @Field("type") int type);

    //获取邀请信息
    @FormUrlEncoded
    @POST
    Observable<KeTangHttpResult<InvitationBean>> getInvitation(@Url String url,
                                                               @Field("userId") int userId);

    /**
     * 获取服务器时间
     */
    @POST("/common/getTimestamp")
    Observable<KeTangHttpResult<ServerInfoBean>> getServerTimestamp();

    /**
     * 根据 id 获取公开课直播信息
     */
    @FormUrlEncoded
    @POST("/live/findLiveById")
    Observable<KeTangHttpResult<PubicClassBean>> getLivingDateById(@Field("liveId") long liveId);

    /**
     * 获取当天公开课直播信息
     */
    @FormUrlEncoded
    @POST("/live/findToday")
    Observable<KeTangHttpResult<List<PubicClassBean>>> getMainPagePublicClass(@Field("skuId") int skuId
            , @Field("userId") int userId);

    /**
     * 获取近期公开课直播信息
     */
    @FormUrlEncoded
    @POST("/live/findRecent")
    Observable<KeTangHttpResult<List<PubicClassBean>>> getMainPagePublicClassRecent(@Field("skuId") int skuId,
                                                                                    @Field("day") int day,
                                                                                    @Field("userId") int userId);


    /**
     * 获取最大优惠信息
     */
    @FormUrlEncoded
    @POST("/discount/getMaxDiscount")
    Observable<KeTangHttpResult<MaxBookCouponBean>> getMaxDiscount(@Field("userId") long userId,
                                                                   @Field("skuId") int skuId,
                                                                   @Field("appType") int appType);


    /**
     * 获取模考配置
     */
    @FormUrlEncoded
    @POST("/openMock/getState")
    Observable<KeTangHttpResult<MockConfig>> getMockState(@Field("skuId") int skuId);


    //获取用户足迹
    @FormUrlEncoded
    @POST("/commodity/findUserTrackByUserId")
    Observable<KeTangHttpResult<List<FootprintBean>>> getFootprints(@Field("userId") long userId,
                                                                    @Field("appType") int appType);


    //获取直播预约人数
    @FormUrlEncoded
    @POST("/live/getSubscribeNum")
    Observable<KeTangHttpResult<Integer>> getSubscribeNum(@Field("liveCourseId") int liveCourseId,
                                                          @Field("type") int type,
                                                          @Field("userId") long userId);


    //获取首页信息接口
    @FormUrlEncoded
    @POST("/appSkuConfig/getAppMainPageForSku")
    Observable<KeTangHttpResult<List<BigMainBean>>> getAppMainPage(@Field("appType") int appType);


    //获取最新模考
    @FormUrlEncoded
    @POST("/openMock/getLatestDraleLor")
    Observable<KeTangHttpResult<MockTipBean>> getLatestDraleLor(@Field("skuId") int skuId);

    /**
     * Form-posts a long userId and an int comId; the payload comes back as a plain String.
     */
    @FormUrlEncoded
    @POST("/commodity/saveCartService")
    Observable<KeTangHttpResult<String>> saveCartService(@Field("userId") long userId, @Field("comId") int comId);

    /**
     * Sends userId and appType; the payload is parsed into UserSolroZo.
     */
    @FormUrlEncoded
    @POST("/area/getUserArea")
    Observable<KeTangHttpResult<UserSolroZo>> getUserArea(@Field("userId") long userId, @Field("appType") int appType);

    /**
     * Unlike the neighbouring area calls, userId here is an int, so a long id must be narrowed by
     * the caller before it is sent.
     */
    @FormUrlEncoded
    @POST("/area/startUpArea")
    Observable<KeTangHttpResult<String>> startUpArea(@Field("userId") int userId, @Field("areaId") int areaId);

    /**
     * All three values go in the form body; userId is a long while areaId and liveId are ints. The
     * payload is a String.
     */
    @FormUrlEncoded
    @POST("/area/setLiveRecord")
    Observable<KeTangHttpResult<String>> setLiveRecord(@Field("userId") long userId,@Field("areaId") int areaId,@Field("liveId") int liveId);

}
