/*
 * Declares Retrofit endpoints for verification codes, registration, nickname checks, session
 * keeping and password change. Each returns an RxJava Observable of the server's BaseModel
 * envelope, so no request is sent until it is subscribed. Most endpoints send form-encoded fields.
 * otherUsersRegist instead puts its values in URL query parameters and sends the avatar as one
 * multipart part.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Registration endpoints of the older registration and third-party screens.
 */
public interface RestClassApi {

    /**
     * A code for a registration (verifyCodeType REGISTER_SEDNCODE) or a binding.
     */
    @FormUrlEncoded
    @POST("phone/sendCode")
    Observable<BaseModel<ObtainVcodeBackBean>> obtainVCode(@Field("phone") String phone, @Field("sendType") int sendType,
                                                           @Field("verifyCodeType") int verifyCodeType);

    /**
     * Registers a phone account with the given code and device token; the reply's data is the
     * created user as UserInfoEntity.
     */
    @FormUrlEncoded
    @POST("users/regist")
    Observable<BaseModel<UserInfoEntity>> usersRegist(@Field("phone") String phone, @Field("passWord") String password,
                                                      @Field("userName") String nick, @Field("registSource") String registerSource,
                                                      @Field("deviceToken") String deviceToken, @Field("code") String code,
                                                      @Field("imeiType") int imeiType);

    /**
     * Sends only the nickname; the reply's data is a list of strings.
     */
    @FormUrlEncoded
    @POST("users/checkUserName")
    Observable<BaseModel<List<String>>> checkNick(@Field("userName") String nick);

    /**
     * Keeps the single sign-on: state -4 when the account has since signed in on another device.
     */
    @FormUrlEncoded
    @POST("users/keepLoginStatus")
    Observable<BaseModel<String>> singleKeepStatus(@Field("userId") long userId, @Field("deviceNum") String deviceNum,
                                                   @Field("passWord") String password, @Field("appType") int appType);

    /**
     * userId is an int here, while singleKeepStatus takes a long.
     */
    @FormUrlEncoded
    @POST("users/changePassWord")
    Observable<BaseModel<String>> changePassWord(@Field("userId") int userId, @Field("oldPassWord") String oldPassWord,
                                                 @Field("newPassWord") String newPassWord);

    @Multipart
    @POST("users/otherRegist")
    Observable<BaseModel<UserInfoEntity>> otherUsersRegist(@Query("phone") String phone, @Query("passWord") String password,
                                                           @Query("userName") String nick, @Query("registSource") String source,
                                                           @Query("deviceToken") String mac, @Query("code") String checkCode,
                                                           @Query("flag") int flag, @Query("url") String url,
                                                           @Query("autoState") int autoState,
                                                           @Part("headPic\"; filename=\"image.png") RequestBody headPic);
}
