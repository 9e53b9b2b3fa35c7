/*
 * Retrofit service for an area's ranking features. Form-encoded POST calls fetch the entries
 * ranked after the user as strings, fetch the user's class record, and perform a sign-in; each is
 * keyed by userId and areaId and returns a ResultBean Observable.
 */
package solrozo.api;

import com.evdanix.solrozo.model.bean.ResultBean;
import com.evdanix.solrozo.model.bean.SpecialUserBean;
import com.evdanix.solrozo.model.bean.UserSign;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SpecialRankApi {

    // 获取排名在用户之后的数据
    @FormUrlEncoded
    @POST("area/myRankAfter")
    Observable<ResultBean<List<String>>> getMyRankAfter(@Field("userId") long userId,
                                                       @Field("areaId") long areaId);

    //获取用户班级战绩

    @FormUrlEncoded
    @POST("area/userDate")
    Observable<ResultBean<SpecialUserBean>> getUserDate(@Field("userId") long userId,
                                                    @Field("areaId") long areaId);

    //签到
    @FormUrlEncoded
    @POST("area/signIn")
    Observable<ResultBean<UserSign>> signIn(@Field("userId") long userId,
                                            @Field("areaId") long areaId);

}
