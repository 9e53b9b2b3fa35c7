/*
 * Retrofit service declaring four form-encoded POST calls for an area feature: a learning calendar
 * between two long dates, the user's area for an app type, a data comparison, and the area's video
 * and question resources. Each returns an RxJava Observable of a ResultBean wrapping the typed
 * payload; every call sends userId, and all but getUserArea also send areaId.
 */
package solrozo.api;

import com.evdanix.solrozo.model.bean.ResultBean;
import com.evdanix.solrozo.model.bean.SpecialCompareBean;
import com.evdanix.solrozo.model.bean.SpecialLearnCalendarBean;
import com.evdanix.solrozo.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.solrozo.model.bean.UserSolroZo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SolroZoApi {
    // 获取用户的学习日历

    @FormUrlEncoded
    @POST("area/learnCalendar")
    Observable<ResultBean<List<SpecialLearnCalendarBean>>> getLearnCalendar(@Field("userId") long userId,
                                                                            @Field("areaId") long areaId,
                                                                            @Field("startDate") long startDate,
                                                                            @Field("endDate") long endDate);
    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL,
     * whereas the other relative paths are appended to the base URL's path.
     */
    @FormUrlEncoded
    @POST("/area/getUserArea")
    Observable<ResultBean<UserSolroZo>> getUserArea(@Field("userId") long userId,
                                                    @Field("appType") int appType);


    //  获取用户学习签数据比对
    @FormUrlEncoded
    @POST("area/dataCompare")
    Observable<ResultBean<SpecialCompareBean>> getDataCompare(@Field("userId") long userId,
                                                              @Field("areaId") long areaId);

    //  获取用户的视频和题目的专区学院信息
    @FormUrlEncoded
    @POST("area/getAreaResource")
    Observable<ResultBean<SpecialVideoAndQuestionBean>> getAreaResource(@Field("userId") long userId,
                                                                        @Field("areaId") long areaId);

}
