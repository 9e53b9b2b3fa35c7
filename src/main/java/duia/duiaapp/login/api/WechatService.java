/*
 * Declares form-encoded Retrofit POST endpoints under the wechat path for the reminder switch,
 * account binding changes and subscription status, keyed by userId. Each returns an Observable of
 * BaseModel. Reminder status travels as a String, while subscription status comes back as an
 * Integer. Java parameter names do not always match the wire fields: changeWechatBind sends
 * username as unionId, and changeCashWechatBind sends headPic as openId.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WechatService {

    /**
     * 获取微信提醒状态
     */
    @FormUrlEncoded
    @POST("wechat/remind/status")
    Observable<BaseModel<String>> getRemindStatus(@Field("userId") long userId);

    /**
     * 设置微信提醒
     */
    @FormUrlEncoded
    @POST("wechat/remind/on_off")
    Observable<BaseModel<String>> setRemindOnOff(@Field("userId") long userId, @Field("status") String onOff);

    /**
     * 修改微信账号
     */
    @FormUrlEncoded
    @POST("wechat/bind/change")
    Observable<BaseModel<String>> changeWechatBind(@Field("userId") long userId, @Field("unionId") String username);

    /**
     * 修改微信账号(cash)
     */
    @FormUrlEncoded
    @POST("wechat/changeCashBind")
    Observable<BaseModel<String>> changeCashWechatBind(@Field("phone") String phone, @Field("encryption") int encryption,
            @Field("userId") long userId, @Field("nickName") String nickname,
            @Field("openId") String headPic, @Field("unionId") String username);

    /**
     * 获取微信订阅状态
     */
    @FormUrlEncoded
    @POST("wechat/subscribe/status")
    Observable<BaseModel<Integer>> getSubscribeStatus(@Field("userId") long userId);
}
