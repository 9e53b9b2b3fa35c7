package network.api;

import com.evdanix.ssx.lib_common.ssx.bean.OrderBaseModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * <p>
 * <p>
 *      砍价团相关网络请求接口
 * <p>
 */

public interface MpBargainApi {


    //查询是否已经有团
    @FormUrlEncoded
    @POST("mpBargainTeam/getTeamStatue")
    Observable<OrderBaseModel<Boolean>> getTeamStatus(@Field("userId") long userId,@Field("activityId") int activityId);



}
