package com.garvador.app.Tiiku.Duia.KJZ.http;

import com.evdanix.zhibo.httpretrofit.Msgdesc;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MainBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonPostBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonReplyBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoCourseBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Field;

/**
 * The Retrofit endpoints of DuiaHttpUtils (api.learnhub.example) and DuiBaHttpUtils (bang.api.learnhub.example).
 */
public interface SSXApi {

    /** The subjects of the main page. */
    @FormUrlEncoded
    @POST(RequestUrlCons.GETSKU)
    Call<BaseModle<List<MainBean>>> getSku(@Field("appType") int appType);

    /** The number of videos the user has finished. */
    @FormUrlEncoded
    @POST(RequestUrlCons.GET_FINISH_NUM)
    Call<BaseModle<Integer>> GetFinishMap(@FieldMap Map<String, String> map);

    /** The messages of a sku. */
    @FormUrlEncoded
    @POST(RequestUrlCons.GET_MSG)
    Call<BaseModle<List<Msgdesc>>> getMsgs(@Field("skuId") int skuId, @Field("appType") int appType);

    /** The video courses of a sku (the home's covers). */
    @FormUrlEncoded
    @POST(RequestUrlCons.GET_VIDEOLIST)
    Call<BaseModle<List<VideoCourseBean>>> getVideoList(@Field("skuId") int skuId, @Field("appType") int appType);

    /** Today's live classes of a sku that have not ended yet. */
    @FormUrlEncoded
    @POST(RequestUrlCons.GET_LIVELIST)
    Call<BaseModle<List<VedioList>>> getLiveList(@Field("sku") int sku, @Field("appType") int appType);

    /** The notices of a sku, of one type. */
    @FormUrlEncoded
    @POST(RequestUrlCons.GET_ADMSG)
    Call<BaseModle<List<Msgdesc>>> getAdMsgs(@Field("skuId") int skuId, @Field("appType") int appType, @Field("type") int type);

    /** The forum's question topics of a sku, each with whether it has answers. */
    @FormUrlEncoded
    @POST(RequestUrlCons.GET_ANSWER_TOPIC_LIST)
    Call<BaseModle<List<MyAnswerBean>>> getAnswerTopicList(@Field("skuId") int skuId);

    /** The forum's elite topics of a sku. */
    @FormUrlEncoded
    @POST(RequestUrlCons.GET_EliteTopic)
    Call<BaseModle<List<AnswerBean>>> getEliteTopicList(@Field("skuId") int skuId);

    /** Records that the user opened a live class (or its recording). */
    @FormUrlEncoded
    @POST("duiaApp/setLiveRecord")
    Observable<BaseModle<String>> setLiveRecord(@Field("userId") long userId, @Field("deviceNo") String deviceNo, @Field("liveId") int liveId);

    @FormUrlEncoded
    @POST(RequestUrlCons.GET_MYPOST_LIST)
    Call<BaseModle<List<PersonPostBean>>> GetMyPostMap(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(RequestUrlCons.GET_MYREPLY_LIST)
    Call<BaseModle<List<PersonReplyBean>>> GetMyReplyMap(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(RequestUrlCons.GET_STOREDPOST_LIST)
    Call<BaseModle<List<PersonPostBean>>> GetStordedMap(@FieldMap Map<String, String> map);

    /** Marks the replies to a topic as read. */
    @FormUrlEncoded
    @POST(RequestUrlCons.SEND_REDDOT)
    Call<BaseModle<String>> GetSendreddot(@FieldMap Map<String, String> map);

    /** The number of unread replies to the user's topics. */
    @FormUrlEncoded
    @POST(RequestUrlCons.GET_REDDOT)
    Call<BaseModle<Integer>> getReddot(@FieldMap Map<String, String> map);
}
