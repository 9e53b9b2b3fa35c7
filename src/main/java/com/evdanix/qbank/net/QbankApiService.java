/*
 * Declares the newer server's endpoints as Retrofit POST calls under qbank/v2. Each call takes its
 * parameters as a map, which the Gson converter sends as the JSON body. Each returns an RxJava
 * Observable of a QbankResponse that wraps the typed data. With the RxJava2 call adapter, nothing
 * is sent until the Observable is subscribed to.
 */
package com.evdanix.qbank.net;

import com.evdanix.qbank.bean.home.HomeSubjectEntity;
import com.evdanix.qbank_transfer.bean.AiInfoEntity;
import com.evdanix.qbank_transfer.bean.QuestionRecordEntity;
import com.evdanix.qbank_transfer.bean.ReportPopEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The question bank's newer server (JSON bodies).
 */
public interface QbankApiService {

    /**
     * The reply's data is a single object rather than a list.
     */
    @POST("qbank/v2/reportsPop")
    Observable<QbankResponse<ReportPopEntity>> getReportsPop(@Body Map<String, Object> params);

    @POST("qbank/v2/aiInfo")
    Observable<QbankResponse<ArrayList<AiInfoEntity>>> getAiInfo(@Body Map<String, Object> params);

    @POST("qbank/v2/homeSubjects")
    Observable<QbankResponse<ArrayList<HomeSubjectEntity>>> getHomeSubjectList(@Body Map<String, Object> params);

    @POST("qbank/v2/records")
    Observable<QbankResponse<List<QuestionRecordEntity>>> getRecordsDataTransfer(@Body Map<String, Object> params);

    /**
     * The data of this reply is a plain string.
     */
    @POST("qbank/v2/homeworkDel")
    Observable<QbankResponse<String>> homeworkDel(@Body Map<String, Object> params);
}
