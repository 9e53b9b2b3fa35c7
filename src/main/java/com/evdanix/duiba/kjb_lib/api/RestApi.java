package com.evdanix.duiba.kjb_lib.api;

import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.entity.CategoryForTeacher;
import com.evdanix.duiba.kjb_lib.entity.CustomTopicBean;
import com.evdanix.duiba.kjb_lib.entity.MyReply;
import com.evdanix.duiba.kjb_lib.entity.MyTopic;
import com.evdanix.duiba.kjb_lib.entity.PostsContent;
import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.kj.kjb.entity.MyCollect;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface RestApi {
    /**
     * 通过topic的id来获取topic的bean
     * @param userId 用户id
     * @param topicId   帖子id
     * @return
     */
    @FormUrlEncoded
    @POST("getTopic")
    Call<BaseModle<PostsContent>> getTopic(@Field("userId") int userId, @Field("topicId") int topicId);

    /**
     * 用户的已读操作
     * @param userId
     * @param topicId
     * @return
     */
    @FormUrlEncoded
    @POST("readOver")
    Call<BaseModle<Integer>> readOver(@Field("userId") String userId, @Field("topicId") String topicId);

    /**
     * 给帖子回复文字信息
     * @param userId        回复人id
     * @param topicId       帖子id
     * @param message       回复的主要内容
     * @param sources       帖子来源
     * @param replyType     回复类型
     * @param replyId       回复的id
     * @param floorNo       楼层号
     * @param titleId       回复楼层的titleId
     * @param titleOrder    回复标题的titleOrder
     * @param appType       应用类型
     * @return
     */
    @FormUrlEncoded
    @POST("replyTopicNewSp")
    Call<BaseModle<Integer>> replyTopicNewSp(@Field("userId") String userId, @Field("topicId") String topicId
            , @Field("message") String message, @Field("sources") String sources, @Field("replyType") String replyType
            , @Field("replyId") String replyId, @Field("floorNo") String floorNo, @Field("titleId") String titleId
            , @Field("titleOrder") String titleOrder, @Field("appType") String appType);
    /**
     * 分类（板块）下的话题列表
     * @param params userId、type、pageSize、pageIndex、groupId、category、appType、appCate
     * @return
     */
    @FormUrlEncoded
    @POST("getCategoryList")
    Call<BaseModle<List<Topic>>> getCategoryList(@FieldMap Map<String, String> params);

    /**
     * 上传回复的图片
     * @param options 作为查询参数发送的选项（userId、topicId、replyId、fileType）
     * @param params  图片文件
     * @return 图片地址，以逗号分隔
     */
    @Multipart
    @POST("replyTopicPics")
    Call<BaseModle<String>> replyTopicPics(@QueryMap Map<String, String> options, @PartMap Map<String, RequestBody> params);

    /**
     * 上传帖子的图片
     * @param options 作为查询参数发送的选项
     * @param params  图片文件
     * @return
     */
    @Multipart
    @POST("publishTopicPicsNew")
    Call<BaseModle<String>> publishTopicPicsNew(@QueryMap Map<String, String> options, @PartMap Map<String, RequestBody> params);

    /**
     * 发帖子--文字
     * @param userId        发帖人
     * @param topic         帖子标题
     * @param content       帖子内容
     * @param categoryId    类别id
     * @param sources       来源
     * @param groupId       分组id
     * @param appType       应用类型
     * @return
     */
    @FormUrlEncoded
    @POST("publishTopicNew")
    Call<BaseModle<Integer>> publishTopicNew(@Field("userId") String userId, @Field("topic") String topic
            , @Field("content") String content, @Field("categoryId") String categoryId
            , @Field("sources") String sources, @Field("groupId") String groupId, @Field("appType") String appType);


    /**
     * 获取到帖子列表
     * @param userId    用户id
     * @param pageSize  每页请求的条目数
     * @param pageIndex 请求的页码
     * @param bannerId  banner的id
     * @return
     */
    @FormUrlEncoded
    @POST("getCustomTopicList")
    Call<BaseModle<CustomTopicBean>> getCustomTopicList(@Field("userId") String userId, @Field("pageSize") String pageSize
            , @Field("pageIndex") String pageIndex, @Field("bannerId") String bannerId);


    /**
     * 获取Banner的帖子列表
     * @param params 请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("getBannerTopicList")
    Call<BaseModle<List<Topic>>> getBannerTopicList(@FieldMap Map<String, String> params);


    /**
     * 获取老师的帖子--列表帖子
     * @param userId        用户id
     * @param isTeacher     请求类型
     * @param pageSize      每页的个数
     * @param pageIndex     起始页
     * @param groupId       分组Id
     * @param dateYear      考试时间
     * @param sysDicnameId  Banner接口中的返回的sysDicnameId
     * @param teacherId     Banner 接口中返回的teacherID
     * @param category      Banner 接口中返回的category
     * @return
     */
    @FormUrlEncoded
    @POST("getTopicListForTeacher")
    Call<BaseModle<List<Topic>>> getTopicListForTeacher(@Field("userId") String userId, @Field("type") String isTeacher, @Field("pageSize") String pageSize
            , @Field("pageIndex") String pageIndex, @Field("groupId") String groupId
            , @Field("dateYear") String dateYear, @Field("sysDicnameId") String sysDicnameId
            , @Field("teacherId") String teacherId, @Field("category") String category);

    /**
     * 帖子的顶一下
     * @param userId    用户id
     * @param topidId   帖子id
     * @param sources   来源
     * @return
     */
    @FormUrlEncoded
    @POST("upTopic")
    Call<BaseModle<Integer>> upTopic(@Field("userId") String userId, @Field("topicId") String topidId, @Field("sources") String sources);

    /**
     * 根据skuId得到当前所有的分类
     * @param skuId
     * @param appType
     * @return
     */
    @FormUrlEncoded
    @POST("findCategory")
    Call<BaseModle<List<CategoryAppType>>> getFindCategory(@Field("skuId") String skuId, @Field("appType") String appType);

    /**
     * 获取老师相关的分类信息
     * @param params 请求参数
     * @return
     */
    @FormUrlEncoded
    @POST("findCategoryForTeacher")
    Call<BaseModle<CategoryForTeacher>> findCategoryForTeacher(@FieldMap Map<String, String> params);

    /**-----------------------------------------------------------------我的页面--------------------------------------------------------------------------------------------*/
    /**
     * 获取我发的帖子-我的话题
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("getMyTopicList")
    Call<BaseModle<List<MyTopic>>> getMyTopicList(@FieldMap Map<String, String> params);

    /**
     * 获取我的话题总数
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("getMyTopicCount")
    Call<BaseModle<Integer>> getMyTopicCount(@FieldMap Map<String, String> params);

    /**
     * 取消关注
     * @param userId
     * @param topicId
     * @return
     */
    @FormUrlEncoded
    @POST("delCollect")
    Call<BaseModle<Integer>> delCollect(@Field("userId") String userId, @Field("topicId") String topicId);

    /**
     * 我的关注列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("getCollectList")
    Call<BaseModle<List<MyCollect>>> getCollectList(@FieldMap Map<String, String> params);

    /**
     * 我的回复列表
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("getReplaysList")
    Call<BaseModle<List<MyReply>>> getReplaysList(@FieldMap Map<String, String> params);

    /**
     * 取消全部回复（我的回复）
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("cancelAllReply")
    Call<BaseModle<Integer>> cancelAllReply(@FieldMap Map<String, String> params);

    /**
     * 发帖子时，上传音频文件
     * @param params
     * @param file
     * @return
     */
    @Multipart
    @POST("publishTopicAudio")
    Call<BaseModle<Integer>> publishTopicAudio(@QueryMap Map<String, String> params, @Part("file\"; filename=\"audio.aac") RequestBody file);

    /**
     * 上传回复的音频文件
     * @param params
     * @param file
     * @return
     */
    @Multipart
    @POST("replyTopicAudio")
    Call<BaseModle<Integer>> replyTopicAudio(@QueryMap Map<String, String> params, @Part("file\"; filename=\"audio.aac") RequestBody file);


    /**
     * 设置常用话题
     * @param userId
     * @param skuId
     * @return
     */
    @FormUrlEncoded
    @POST("setFavorite")
    Call<BaseModle<Integer>> setFavorite(@Field("userId") String userId, @Field("topic") String skuId);

    /**
     * 根据userId获取用户有什么VIP
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("findVipSkusByUserId")
    Call<BaseModle<List<Integer>>> findVipSkusByUserId(@Field("id") String userId);

    /**
     * 获取回复我的数量
     */
    @FormUrlEncoded
    @POST("getKJBReplayMeCount")
    Call<BaseModle<Integer>> getKJBReplayMeCount(@FieldMap Map<String, String> params);

    /**
     * 用户属于哪些小组
     * @param params userId、groupIds（以逗号分隔的小组）
     * @return 所问小组中用户所在的小组
     */
    @FormUrlEncoded
    @POST("getUserGroups")
    Call<BaseModle<List<Integer>>> getUserGroups(@FieldMap Map<String, String> params);
}
