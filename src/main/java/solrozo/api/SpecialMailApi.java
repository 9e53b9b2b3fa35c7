/*
 * Retrofit service with two form-encoded POST calls: one fetches a user's mail logistics record
 * for an area, and the other closes a mail record by its id and returns a string payload.
 */
package solrozo.api;

import com.evdanix.solrozo.model.bean.ResultBean;
import com.evdanix.solrozo.model.bean.UserLogsticsBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SpecialMailApi {

    //  获取用户的物流信息
    @FormUrlEncoded
    @POST("area/getUserBookMail")
    Observable<ResultBean<UserLogsticsBean>> getUserBookMail(@Field("userId") long userId,
                                                           @Field("areaId") long areaId);

    //  关闭用户的物流信息
    @FormUrlEncoded
    @POST("area/closeBookMail")
    Observable<ResultBean<String>> closeBookMail(@Field("mailId") long mailId);

}
