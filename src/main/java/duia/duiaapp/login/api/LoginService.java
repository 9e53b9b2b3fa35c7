/*
 * Declares the Retrofit endpoints for login, account, verification-code and face-authentication
 * requests, each returning an RxJava Observable of BaseModel wrapping the typed payload. Almost
 * all are form-encoded POSTs, and the @Field strings are the wire parameter names: renaming a Java
 * parameter changes nothing, but editing a @Field string changes the request. Paths that begin
 * with a slash resolve from the host root of the base URL, while the others resolve against the
 * base URL's own path. Within this package the interface is obtained through both
 * ServiceGenerator.getService and getQRService.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.entity.UpdateAgreeEntity;
import com.evdanix.tool_core.net.BaseModel;

import duia.duiaapp.login.core.model.BizToken;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.model.FaceCheckResult;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.model.OnekeyLoginCloseState;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.model.WauthBindEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import verifycode.SendCodeEntity;

public interface LoginService {

    /**
     * Both fields arrive already prepared. In LoginTokenHelper.checkLoginToken, _v191217 carries
     * the SM2-encrypted ticket and deviceId JSON, and the parameter named host carries
     * ServerTimeSync.getCurrentTime().
     */
    @POST("/app/check")
    @FormUrlEncoded
    Observable<BaseModel<String>> checkApp(@Field("_v191217") String encrypt, @Field("_t") long host);

    /**
     * Same field pair as checkApp. fetchLoginToken fills _v191217 with the encrypted u, p,
     * terminal and deviceId JSON and reads the success payload as the new login token.
     */
    @POST("/app/lg")
    @FormUrlEncoded
    Observable<BaseModel<String>> lgLogin(@Field("_v191217") String encrypt, @Field("_t") long host);

    /**
     * 手机号密码登录
     */
    @FormUrlEncoded
    @POST("enc/users/login")
    Observable<BaseModel<UserInfoEntity>> login(@Field("loginAccount") String userPhone, @Field("encryption") int encryption
            , @Field("passWord") String passWord, @Field("appType") int appType
            , @Field("token") String token, @Field("type") int type);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("users/loginOut")
    Observable<BaseModel<String>> logout(@Field("userId") int userId, @Field("loginToken") String loginToken, @Field("appType") int appType);

    /**
     * Sends a loginToken and a signtoken with int flags and a String loginType. It returns
     * OnekeyUserInfoEntity, the same payload type as faceLoginV2.
     */
    @FormUrlEncoded
    @POST("enc/users/verifyLogin")
    Observable<BaseModel<OnekeyUserInfoEntity>> verifyLogin(@Field("loginToken") String loginToken, @Field("verifyType") int verifyType
            , @Field("type") int type, @Field("loginType") String loginType, @Field("signtoken") String signtoken, @Field("platform") int platform);

    /**
     * _v takes a parameter string the caller has already encrypted, and _t takes a timestamp.
     * bindWauth, unbindWauth and findWauthBind below use the same pairing.
     */
    @FormUrlEncoded
    @POST("enc_auth/user/s2/login")
    Observable<BaseModel<UserInfoEntity>> wauthLogin(@Field("_v") String encriptParams, @Field("_t") long timestamp);

    /**
     * 修改手机号
     */
    @FormUrlEncoded
    @POST("users/changeLogin")
    Observable<BaseModel<UserInfoEntity>> changeLogin(@Field("phone") String userPhone, @Field("encryption") int encrypt,
                                                      @Field("code") String verifyCod, @Field("appType") int app, @Field("token") String curToken);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("users/forgetPassWord")
    Observable<BaseModel<String>> forgetPassword(@Field("phone") String loginAccount, @Field("newPassWord") String passWord, @Field("code") String verifyCode);

    /**
     * checkType is an explicit parameter here, while LoginApi.checkFaceAuth always passes 1 for
     * it.
     */
    @FormUrlEncoded
    @POST("users/face/v2/checkFaceAuth")
    Observable<BaseModel<FaceCheckResult>> checkFaceAuth(@Field("loginToken") String loginToken, @Field("signtoken") String signtoken, @Field("status") int status, @Field("checkType") int checktype, @Field("bizToken") String bizToken);

    /**
     * Bind and unbind both return WauthBindEntity, so one parser covers either result.
     */
    @FormUrlEncoded
    @POST("enc_auth/user/s2/bind")
    Observable<BaseModel<WauthBindEntity>> bindWauth(@Field("_v") String encriptParams, @Field("_t") long timestamp);

    @FormUrlEncoded
    @POST("enc_auth/user/s2/unbind")
    Observable<BaseModel<WauthBindEntity>> unbindWauth(@Field("_v") String encriptParams, @Field("_t") long timestamp);

    /**
     * The payload is a Boolean rather than an entity.
     */
    @FormUrlEncoded
    @POST("enc_auth/user/s2/findBind")
    Observable<BaseModel<Boolean>> findWauthBind(@Field("_v") String encriptParams, @Field("_t") long timestamp);

    /**
     * 查询用户vip
     */
    @FormUrlEncoded
    @POST("users/getUserVip")
    Observable<BaseModel<UserVipEntity>> getUserVip(@Field("userId") int userId, @Field("studentId") int studentId);


    /**
     * 根据userId 获取班级信息
     */
    @FormUrlEncoded
    @POST("/classes/getStudent")
    Observable<BaseModel<StudentIEntity>> getStudent(@Field("userId") long userId);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("phone/sendCode")
    Observable<BaseModel<SendCodeEntity>> sendCode(@Field("phone") String userPhone, @Field("sendType") int sendType,
                                                   @Field("verifyCodeType") int verifyCodeType);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("phone/sendVerifyCode")
    Observable<BaseModel<SendCodeEntity>> sendVerifyCodeEncrypted(@Field("phone") String userPhone, @Field("encryption") int encryption, @Field("sendType") int sendType,
                                                                  @Field("verifyCodeType") int verifyCodeType);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("phone/sendVerifyCode")
    Observable<BaseModel<SendCodeEntity>> sendVerifyCode(@Field("phone") String userPhone, @Field("encryption") int encryption, @Field("sendType") int sendType,
                                                         @Field("verifyCodeType") int verifyCodeType);

    /**
     * The payload is a list of strings, not a single value.
     */
    @FormUrlEncoded
    @POST("users/updateUserName")
    Observable<BaseModel<List<String>>> updateUserName(@Field("userId") int userId, @Field("oldUserName") String oldName, @Field("newUserName") String newName);

    @FormUrlEncoded
    @POST("phone/checkVerifyCode")
    Observable<BaseModel<String>> checkVerifyCode(@Field("phone") String userPhone, @Field("code") String verifyCode,@Field("verifyCodeType")Integer verifyCodeType);

    @Multipart
    @POST("/users/uploadHeadPic")
    Observable<BaseModel<String>> uploadHeadPic(@Query("userId") int uid, @Part("inputStream\"; filename=\"image.png") RequestBody requestBody);


    /**
     * Same fields as login, except that signtoken replaces token, sent to the face login path.
     */
    @FormUrlEncoded
    @POST("enc/users/face/login")
    Observable<BaseModel<UserInfoEntity>> faceLogin(@Field("loginAccount") String loginAccount, @Field("encryption") int encryption
            , @Field("passWord") String passWord, @Field("appType") int appType
            , @Field("signtoken") String signtoken, @Field("type") int type);


    /**
     * Uses a root-relative path and returns the same DelUserModeEntity as deleteUser.
     */
    @FormUrlEncoded
    @POST("/users/face/judgeDelUserMode")
    Observable<BaseModel<DelUserModeEntity>> judgeDelUserMode(@Field("userId") long userId);

    /**
     * The phone is sent with an encryption flag, the verification code and a logoutMode int.
     */
    @FormUrlEncoded
    @POST("/users/face/deleteUser")
    Observable<BaseModel<DelUserModeEntity>> deleteUser(@Field("userId") long userId, @Field("phone") String phone,
                                                        @Field("encryption") int encryption, @Field("code") String code, @Field("logoutMode") int logoutMode);

    /**
     * The boxed Long here matches the Long that LoginApi.getFaceAuthNumber passes through.
     */
    @FormUrlEncoded
    @POST("users/face/getFaceAuthNumber")
    Observable<BaseModel<FaceEntity.checkNumEntity>> getFaceAuthNumber(@Field("userId") Long userId);

    /**
     * A POST with no parameters and no form encoding, so Retrofit sends an empty request body.
     */
    @POST("users/face/getBizToken")
    Observable<BaseModel<BizToken>> getBizToken();

    /**
     * Takes a phone and code plus app, login type, version and signtoken fields, and returns the
     * one-key user info type.
     */
    @FormUrlEncoded
    @POST("enc/users/face/v2/login")
    Observable<BaseModel<OnekeyUserInfoEntity>> faceLoginV2(@Field("phone") String phone, @Field("code") String code, @Field("appType") int appType,
                                                            @Field("loginType") int loginType, @Field("appVersion") String appVersion, @Field("signtoken") String signtoken, @Field("type") int type);

    /**
     * LoginApi.registerFace fills signtoken with LoginManager.getUniqueId().
     */
    @FormUrlEncoded
    @POST("users/face/v2/registerFace")
    Observable<BaseModel<String>> registerFace(@Field("loginToken") String loginToken, @Field("bizToken") String bizToken, @Field("signtoken") String signtoken);

    /**
     * Unlike checkFaceAuth, this call has no checkType field.
     */
    @FormUrlEncoded
    @POST("users/face/v2/delUserCheckFaceAuth")
    Observable<BaseModel<FaceCheckResult>> delUserCheckFaceAuth(@Field("loginToken") String loginToken, @Field("signtoken") String signtoken, @Field("status") int status, @Field("bizToken") String bizToken);

    /**
     * Takes no parameters and returns an UpdateAgreeEntity payload.
     */
    @POST("common/findAppUpdateAgreePop")
    Observable<BaseModel<UpdateAgreeEntity>> findUpdateAgreePop();

    /**
     * appType and platform are the only inputs.
     */
    @FormUrlEncoded
    @POST("appBack/getVerifyLoginCloseState")
    Observable<BaseModel<OnekeyLoginCloseState>> getVerifyLoginCloseState(@Field("appType") int appType, @Field("platform") int platform);

    /**
     * 判断用户是否在注销中
     */
    @FormUrlEncoded
    @POST("/users/face/isLogoutChecking")
    Observable<BaseModel<Boolean>> isLogoutChecking(@Field("userId") long userId);
}
