package com.evdanix.duiavideomiddle.net;

import com.evdanix.duiavideomiddle.base.viewModel.BaseModle;
import com.evdanix.duiavideomiddle.bean.UploadBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 视频学习记录接口
 */
public interface ApiService {
    /** updateTime 之后的学习记录（每次最多 100 条，按更新时间从早到晚） */
    @FormUrlEncoded
    @POST("duiaApp/downloadTakingHistory")
    Observable<BaseModle<List<UploadBean>>> downloadTakingHistory(@Field("userId") int userId, @Field("updateTime") long updateTime,
                                                                 @Field("appType") int appType);

    /** 上传学习记录（userTakings 为 JSON 数组） */
    @FormUrlEncoded
    @POST("duiaApp/uploadVideoHistory")
    Observable<BaseModle<Object>> uploadVideoHistory(@Field("userId") int userId, @Field("userTakings") String userTakings,
                                                     @Field("channel") String channel, @Field("sourceType") int sourceType,
                                                     @Field("clientInfo") String clientInfo, @Field("platform") int platform);
}
