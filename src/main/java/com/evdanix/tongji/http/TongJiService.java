package com.evdanix.tongji.http;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TongJiService {

    /**
     * 添加讲座学习轨迹
     *
     * @param liveId  讲座Id
     * @param liveSku 讲座Sku
     * @param source  请求方
     */
    @POST("trackLiveContact/add")
    @FormUrlEncoded
    Call<BaseModle<Integer>> trackLiveContactAdd(@Field("userId") int userId,
                                                 @Field("liveId") String liveId,
                                                 @Field("liveSku") int liveSku,
                                                 @Field("source") String source);

    /**
     * 添加课程视频学习轨迹
     *
     * @param userId         用户ID
     * @param studentIdl     学生ID
     * @param classId        班级ID
     * @param courseId       课程ID
     * @param durationSecond 视频时长
     * @param source         请求方
     */
    @POST("trackClassCourseVideoLook/add")
    @FormUrlEncoded
    Call<BaseModle<Integer>> trackClassCourseVideoLookAdd(@Field("userId") int userId,
                                                          @Field("studentId") int studentIdl,
                                                          @Field("classId") int classId,
                                                          @Field("courseId") int courseId,
                                                          @Field("durationSecond") int durationSecond,
                                                          @Field("source") String source);

    /**
     * 添加课程讲义/PPT轨迹
     *
     * @param map 请求参数
     */
    @POST("trackClassCoursePptDownload/add")
    @FormUrlEncoded
    Call<BaseModle<Integer>> trackClassCoursePptDownloadAdd(@FieldMap Map<String, Object> map);

    /**
     * 添加课程评论轨迹
     *
     * @param userId     用户ID
     * @param studentIdl 学生ID
     * @param classId    班级ID
     * @param courseId   课程ID
     * @param score      评分
     * @param source     请求方
     */
    @POST("trackClassCourseComment/add")
    @FormUrlEncoded
    Call<BaseModle<Integer>> trackClassCourseCommentAdd(@Field("userId") int userId,
                                                        @Field("studentId") int studentIdl,
                                                        @Field("classId") int classId,
                                                        @Field("courseId") int courseId,
                                                        @Field("score") int score,
                                                        @Field("source") String source);

    /**
     * 添加课程直播学习轨迹
     *
     * @param userId         用户ID
     * @param studentIdl     学生ID
     * @param classId        班级ID
     * @param courseId       课程ID
     * @param durationSecond 视频时长
     * @param source         请求方
     */
    @POST("trackClassCourseLive/add")
    @FormUrlEncoded
    Call<BaseModle<Integer>> trackClassCourseLiveAdd(@Field("userId") int userId,
                                                     @Field("studentId") int studentIdl,
                                                     @Field("classId") int classId,
                                                     @Field("courseId") int courseId,
                                                     @Field("durationSecond") int durationSecond,
                                                     @Field("source") String source);

    /**
     * 添加课程点播轨迹
     *
     * @param map 请求参数
     */
    @POST("trackClassCourseVideoDownload/add")
    @FormUrlEncoded
    Call<BaseModle<Integer>> trackClassCourseVideoDownloadAdd(@FieldMap Map<String, Object> map);

    /**
     * 注册轨迹
     *
     * @param map 请求参数
     */
    @POST("trackReg/add")
    @FormUrlEncoded
    Call<BaseModle<Integer>> trackRegAdd(@FieldMap Map<String, Object> map);

    /**
     * 登陆日志轨迹
     *
     * @param map 请求参数
     */
    @POST("trackLogin/add")
    @FormUrlEncoded
    Call<BaseModle<Integer>> trackLoginAdd(@FieldMap Map<String, Object> map);


    /**
     * 添加视频学习轨迹
     *
     * @param map 请求参数
     */
    @POST("trackVideoLook/add")
    @FormUrlEncoded
    Call<BaseModle<Integer>> trackVideoLookAdd(@FieldMap Map<String, Object> map);

    /**
     * 添加视频下载轨迹
     *
     * @param map 请求参数
     */
    @POST("trackVideoDownload/add")
    @FormUrlEncoded
    Call<BaseModle<Integer>> trackVideoDownloadAdd(@FieldMap Map<String, Object> map);

    /**
     * 添加直播回放
     *
     * @param map 请求参数
     */
    @POST("trackLiveLook/add")
    @FormUrlEncoded
    Call<BaseModle<Integer>> trackLiveLookAdd(@FieldMap Map<String, Object> map);

    /**
     * 直播回放重播调用接口
     *
     * @param map 请求参数
     */
    @POST("trackLiveLook/addReLook")
    @FormUrlEncoded
    Call<BaseModle<Integer>> trackLiveLookAddReLook(@FieldMap Map<String, Object> map);



    @POST("trackUserPaper/add")
    @FormUrlEncoded
    Call<BaseModle<Integer>> trackUserPaperAdd(@Field("userPaperId") int userPaperId, @Field("source") String source);
}
