/*
 * Declares the module's Retrofit endpoints. Every method is a form-encoded POST to a path from
 * Constants, resolved against the base URL fixed in RestUtils.getService. All fields are sent as
 * strings, and every response is wrapped in BaseModle. A Call does nothing until it is executed or
 * enqueued, and enqueued callbacks run on the main thread through the RestUtils executor.
 */
package com.evdanix.duiba.everyday_exercise.api;

import com.evdanix.duiba.everyday_exercise.entity.AnswerResInfo;
import com.evdanix.duiba.everyday_exercise.entity.EveryPraticeCallWarList;
import com.evdanix.duiba.everyday_exercise.entity.PaperByDate;
import com.evdanix.duiba.everyday_exercise.entity.UserScore;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.ssxqbank.bean.EveryPraticeCallWarFirst;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RestApi {
    //提交答案
    @FormUrlEncoded
    @POST(Constants.SUBMIT_ANSWER)
    Call<BaseModle<Integer>> submitAnswer(@Field("userId") String userId,
                                          @Field("paperId") String paperId,
                                          @Field("duration") String duration,
                                          @Field("examResult") String examResult);


    /**
     * Fetches an AnswerResInfo for the given user and paper.
     */
    @FormUrlEncoded
    @POST(Constants.GET_EXERRISE_PAPER)
    Call<BaseModle<AnswerResInfo>> getExerisePaper(@Field("userId") String userId,
                                                   @Field("paperId") String paperId);


    @FormUrlEncoded
    @POST(Constants.Get_Liao_TopicId)
    Call<BaseModle<Integer>> getDayPracticeTopicIdByPaperIdAndGroupId(
            @Field("paperId") String paperId,
            @Field("groupId") String groupId);


    /**
     * This method is paged: pageNo and pageSize go out as strings, so callers format the numbers
     * themselves. Its path comes from GET_EVERY_PRATICE_LIST, not GET_EXERRISE_PAPER.
     */
    @FormUrlEncoded
    @POST(Constants.GET_EVERY_PRATICE_LIST)
    Call<BaseModle<List<EveryPraticeCallWarFirst>>> getExecrisePaper(@Field("groupId") String groupId,
                                                                     @Field("userId") String userId,
                                                                     @Field("pageNo") String pageno,
                                                                     @Field("pageSize") String pagesize);


    @FormUrlEncoded
    @POST(Constants.GET_EVERY_PRATICE_CallWar)
    Call<BaseModle<Integer>> setExeriseDuel(
            @Field("id") String id,
            @Field("duelId") String duelId);

    /**
     * Returns the EveryPraticeCallWarList rows that CallWarListAdapter and CallWarMoreAdapter
     * display; isNewFriend is sent exactly as the caller's string.
     */
    @FormUrlEncoded
    @POST(Constants.GET_EVERY_PRATICE_Appoint_LIST)
    Call<BaseModle<List<EveryPraticeCallWarList>>> getExeriseDuelList(
            @Field("groupId") String groupId,
            @Field("userId") String userId,
            @Field("paperId") String paperId,
            @Field("isNewFriend") String isNewFriend,
            @Field("pageNo") String pageno,
            @Field("pageSize") String pagesize);


    @FormUrlEncoded
    @POST(Constants.GET_EVERY_PRATICE_SignUp)
    Call<BaseModle<Integer>> setEnroll(
            @Field("groupId") String groupId,
            @Field("userId") String userId,
            @Field("paperId") String paperId);

    @FormUrlEncoded
    @POST(Constants.GET_USER_SCORE)
    Call<BaseModle<UserScore>> getUserScore(
            @Field("userId") String userId,
            @Field("paperId") String paperId);


    /**
     * Looks up a PaperByDate for a group, a user and a date string, sending the date in whatever
     * format the caller passes.
     */
    @FormUrlEncoded
    @POST(Constants.GET_USER_SCORE_DATE)
    Call<BaseModle<PaperByDate>> getcePaper(
            @Field("groupId") String groupId,
            @Field("userId") String userId,
            @Field("date") String date);

}
