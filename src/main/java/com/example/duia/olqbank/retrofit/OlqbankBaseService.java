/*
 * Declares the app's Retrofit endpoints as POST calls, each returning an unexecuted Call whose
 * body Gson turns into the named bean type. Relative paths resolve against the base URL of
 * whichever Retrofit instance in RetrofitUtil created the proxy, so the same method reaches a
 * different host depending on which factory was used. getplayurl gives an absolute URL, which
 * overrides any base URL.
 */
package com.example.duia.olqbank.retrofit;

import com.example.duia.olqbank.bean.BaseModle;
import com.example.duia.olqbank.bean.LeTVPlayUrlBean;
import com.evdanix.online_qbank.bean.OnlineGetDBVersionBean;
import com.example.duia.olqbank.bean.OnlineHttpBean;
import duia.com.ssx.bean.PushMessageInfo;
import com.example.duia.olqbank.bean.TimestampBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OlqbankBaseService {

    //Call 请求的执行者，和一个请求绑定（一对一），可执行、取消、判断执行情况

    /**
     * 获取题库数据版本
     * @param skuId 当前用户的skuId
     */
    @FormUrlEncoded
    @POST("duiaAppTiku/getDBVersion")
    Call<OnlineGetDBVersionBean> getDBVersion(@Field("skuId") int skuId);

    /**
     * 获取推送消息
     * @param skuId 当前用户的skuId
     * @param appType 应用类型
     * @param type 消息类型
     */
    @FormUrlEncoded
    @POST("appMsg/getMsgsBySkuIdAndAppType")
    Call<BaseModle<List<PushMessageInfo>>> getMsgsBySkuIdAndAppType(@Field("skuId") int skuId,
                                                                     @Field("appType") int appType,
                                                                     @Field("type") int type);

    /**
     * 获取当前服务器的系统时间
     */
    @POST("duiaApp/getTimestamp")
    Call<BaseModle<TimestampBean>> getTimestamp();


    /**
     * 获取乐视云视频的播放地址
     */
    @FormUrlEncoded
    @POST("http://api.letvcloud.com/getplayurl.php")
    Call<LeTVPlayUrlBean> getplayurl(@Field("user") String user,
                                     @Field("video") String video,
                                     @Field("vtype") String vtype,
                                     @Field("ts") int ts,
                                     @Field("sign") String sign);

    /**
     * 发布问题接口
     */
    @FormUrlEncoded
    @POST("duibaApp/publishTopicNew")
    Call<OnlineHttpBean> publishTopicNew(@Field("userId") String userId,
                                         @Field("groupId") String groupId,
                                         @Field("topic") String topic,
                                         @Field("content") String content,
                                         @Field("categoryId") String categoryId,
                                         @Field("sources") String sources,
                                         @Field("appType") String appType);


}
