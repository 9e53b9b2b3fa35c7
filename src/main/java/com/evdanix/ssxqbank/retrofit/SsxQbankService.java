/*
 * Declares the single endpoint used through RetrofitUtil: a form-encoded POST to
 * duibaApp/getExecrisePaper. It sends group, user and paging fields and returns a BaseModle that
 * wraps a list of EveryPraticeCallWarFirst.
 */
package com.evdanix.ssxqbank.retrofit;

import com.evdanix.ssxqbank.bean.EveryPraticeCallWarFirst;
import com.example.duia.olqbank.bean.BaseModle;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SsxQbankService {
    /**
     * The four parameters travel as form fields in the request body; the home fragment sends
     * pageNo 1 and pageSize 1 so that only the first item comes back.
     */
    @FormUrlEncoded
    @POST("duibaApp/getExecrisePaper")
    Call<BaseModle<List<EveryPraticeCallWarFirst>>> getExecrisePaper(@Field("groupId") int groupId,
                                                                     @Field("userId") int userId,
                                                                     @Field("pageNo") int pageNo,
                                                                     @Field("pageSize") int pageSize);
}
