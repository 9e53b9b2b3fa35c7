/*
 * Declares the short-video HTTP endpoints as a Retrofit service interface, where Retrofit
 * generates the implementation and each method becomes one POST to a path under "smaliVideo/".
 * That path is resolved against the base URL of the Retrofit instance that creates the service.
 * Every call returns an RxJava Observable of BaseModel wrapping the typed payload, so a request is
 * made only when the Observable is subscribed. Methods marked FormUrlEncoded send their Field
 * arguments as form body pairs under the given names. getCategories has no fields and posts an
 * empty request.
 */
package data.video;

import com.evdanix.module_frame.solsatia.NumResultEntity;
import com.evdanix.module_frame.solsatia.TeacherHeadEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.solsatia.entity.CategoryEntity;
import com.evdanix.solsatia.entity.CollectEntity;
import com.evdanix.solsatia.entity.ShishuoCollectBean;
import com.evdanix.solsatia.entity.TSpeakEntityPack;
import com.evdanix.solsatia.entity.TSpeakRemarkEntity;
import com.evdanix.solsatia.entity.TSpeckStatueEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The same field name is typed int in some methods and String in others (videoId, userId, skuId),
 * but both reach the server as form text. togglePraise, toggleCollect and togglePraiseComment send
 * a caller-chosen int as "on_off". getVideoList and getComments page through results with
 * "currentPage". addComment sends eight fields that describe the replying user, the replied-to
 * user and the reply type.
 */
public interface VideoApi {
    /**
     *  视频首页 -- 获取大咖头像
     */
    @FormUrlEncoded
    @POST("smaliVideo/teacherImage")
    Observable<BaseModel<TeacherHeadEntity>> getTeacherHead(@Field("skuId") int skuId);

    /**
     * 视频首页 -- 获取最热和最新的未读数
     */
    @FormUrlEncoded
    @POST("smaliVideo/hot/num")
    Observable<BaseModel<NumResultEntity>> getHotNum(@Field("time") long time, @Field("skuId") int skuId);

    /**
     * 获取分类
     */
    @POST("smaliVideo/category")
    Observable<BaseModel<List<CategoryEntity>>> getCategories();

    /**
     *    获取视频
     *
     */
    @FormUrlEncoded
    @POST("smaliVideo/list")
    Observable<BaseModel<TSpeakEntityPack>> getVideoList(@Field("skuId") int skuId, @Field("userId") int userId,
            @Field("currentPage") int currentPage, @Field("categoryId") int categoryId);

    /**
     * 点赞
     *
     */
    @FormUrlEncoded
    @POST("smaliVideo/praise/on-off")
    Observable<BaseModel<NumResultEntity>> togglePraise(@Field("skuId") int skuId, @Field("videoId") int videoId,
            @Field("userId") int userId, @Field("on_off") int status);

    /**
     *  搜索
     *
     */
    @FormUrlEncoded
    @POST("smaliVideo/search")
    Observable<BaseModel<TSpeakEntityPack>> searchVideos(@Field("skuId") int skuId, @Field("userId") int userId,
            @Field("keyword") String keyword, @Field("sortType") int sortType);

    /**
     * 收藏
     *
     */
    @FormUrlEncoded
    @POST("smaliVideo/collect/on-off")
    Observable<BaseModel<CollectEntity>> toggleCollect(@Field("userId") int userId, @Field("videoId") int videoId,
            @Field("on_off") int onOff);

    /**
     * 视频转发
     * */
    @FormUrlEncoded
    @POST("smaliVideo/transmit")
    Observable<BaseModel<NumResultEntity>> recordTransmit(@Field("videoId") String videoId,
            @Field("skuId") int skuId);

    /**
     * 评论-- 获取列表
     *
     * @param videoId     videoId
     * @param userId      userId
     * @param currentPage 当前页
     */
    @FormUrlEncoded
    @POST("smaliVideo/comment/list")
    Observable<BaseModel<TSpeakRemarkEntity>> getComments(@Field("videoId") String videoId,
            @Field("userId") String userId, @Field("currentPage") int currentPage);

    /**
     * 评论--删除评论
     *
     * @param userId  userId
     * @param videoId videoId
     * @param cid     评论id
     */
    @FormUrlEncoded
    @POST("smaliVideo/comment/del")
    Observable<BaseModel<Object>> deleteComment(@Field("userId") String userId, @Field("videoId") String videoId,
            @Field("id") String cid);

    /**
     * 获取我的收藏列表
     *
     * @param userId userId
     */
    @FormUrlEncoded
    @POST("smaliVideo/collect/list")
    Observable<BaseModel<List<ShishuoCollectBean>>> getCollectList(@Field("userId") int userId);

    /**
     * 评论--添加评论
     *
     * @param videoId          videoId
     * @param skuId            skuId
     * @param replyContent     评论内容
     * @param replyUserId      回复人id
     * @param replyUserStatus  回复人身份
     * @param beReplyUserId    被回复人id
     * @param beReplyUserStatus 被回复人身份
     * @param replyType        回复方式
     */
    @FormUrlEncoded
    @POST("smaliVideo/comment/add")
    Observable<BaseModel<TSpeckStatueEntity>> addComment(@Field("videoId") String videoId, @Field("skuId") String skuId,
            @Field("replyContent") String replyContent, @Field("replyUserId") String replyUserId,
            @Field("replyUserStatus") int replyUserStatus, @Field("beReplyUserId") String beReplyUserId,
            @Field("beReplyUserStatus") int beReplyUserStatus, @Field("replyType") int replyType);

    /**
     * 评论--评论点赞
     *
     * @param commentId id
     * @param userId    userId
     * @param status    状态
     */
    @FormUrlEncoded
    @POST("smaliVideo/comment/praise/on-off")
    Observable<BaseModel<NumResultEntity>> togglePraiseComment(@Field("id") String commentId,
            @Field("userId") String userId, @Field("on_off") int status);

    /**
     * 上传时说视频播放的记录
     *
     */
    @FormUrlEncoded
    @POST("smaliVideo/saveSmallVideoRecord")
    Observable<BaseModel<Integer>> saveVideoRecord(@Field("videoId") int videoId,
                                                   @Field("progress") int progress,
                                                   @Field("userId") int userId);


    /**
     * 记录商品点击次数
     *
     * @param videoId videoId
     * @return 处理结果
     */
    @FormUrlEncoded
    @POST("smaliVideo/commodityClickRecord")
    Observable<BaseModel<String>> recordCommodityClick(@Field("videoId") String videoId);

}
