/*
 * Declares the question bank's server calls for Retrofit. Each call is a form-encoded POST whose
 * named fields carry the ids, and each returns an RxJava Observable of the server's BaseModle
 * wrapper. Nothing is sent until the Observable is subscribed, and the callers in this package add
 * the io and main-thread schedulers. The paper-list and user-list calls share the PaperList
 * payload and are told apart by paperType and listType.
 */
package com.evdanix.qbankbase.api;

import com.evdanix.qbank.bean.home.HomeSubjectEntity;
import com.evdanix.qbank_transfer.bean.HomeExamInfosEntity;
import com.evdanix.qbank_transfer.bean.TestChapterEntity;
import com.evdanix.qbank_transfer.bean.list.PapersEntity;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The question bank's server.
 */
public interface QbankService {

    /**
     * Called by QbankStatisticsApi with the signed-in user's id and the chosen sku and subject.
     */
    @FormUrlEncoded
    @POST("user/getUserSubjectStatistics")
    Observable<BaseModle<UserSubjectStatistics>> getUserSubjectStatistics(@Field("userId") int userId, @Field("skuCode") int skuCode,
                                                                          @Field("subjectCode") int subjectCode);

    /** paperType: 16 mock exams, 1 chapters. */
    @FormUrlEncoded
    @POST("paper/getPaperList")
    Observable<BaseModle<PaperList>> getPaperList(@Field("userId") int userId, @Field("skuCode") int skuCode,
                                                 @Field("subjectCode") int subjectCode, @Field("paperType") int paperType);

    /** listType: 0 wrong questions, 1 done papers, 2 collected questions; filter: a QbankFilterProvider type. */
    @FormUrlEncoded
    @POST("user/getUserPaperList")
    Observable<BaseModle<PaperList>> getUserPaperList(@Field("userId") int userId, @Field("skuCode") int skuCode,
                                                     @Field("listType") int listType, @Field("filter") int filter);

    /**
     * Takes only the sku, which QbankTransferRequests supplies from the stored sku.
     */
    @FormUrlEncoded
    @POST("exam/getExamInfos")
    Observable<BaseModle<List<HomeExamInfosEntity>>> getExamInfos(@Field("skuCode") int skuCode);

    /**
     * Sends the user, sku and chapter ids, so the answer is specific to that user.
     */
    @FormUrlEncoded
    @POST("chapter/getTestChapter")
    Observable<BaseModle<List<TestChapterEntity>>> getTestChapter(@Field("userId") int userId, @Field("skuCode") int skuCode,
                                                                 @Field("chapterId") int chapterId);

    /**
     * The sku's subjects, read by QbankTransferRequests for the home page.
     */
    @FormUrlEncoded
    @POST("subject/getSubjectList")
    Observable<BaseModle<List<HomeSubjectEntity>>> getSubjectList(@Field("skuCode") int skuCode);

    /**
     * subId is a long, unlike the other ids, and this call sends no user or sku field.
     */
    @FormUrlEncoded
    @POST("paper/getPapers")
    Observable<BaseModle<PapersEntity>> getPapers(@Field("subId") long subId, @Field("type") int type);
}
