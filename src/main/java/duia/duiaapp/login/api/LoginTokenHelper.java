/*
 * Keeps the stored login token usable by calling the checkApp and lgLogin endpoints through the QR
 * service proxy. checkLoginToken sends the current token with the device id. On state 205 it falls
 * back to fetchLoginToken, which logs in again with the stored mobile and password and saves the
 * token it gets back. Both methods build a JSON string by hand, encrypt it with SM2Util and send
 * it with the synced server time. Callers hear back through LoginCallback with either onSuccess or
 * faileLoginTokenCallback. When the server treats the login as ended, local data is cleared and a
 * logout broadcast and LogoutEvent go out instead of any callback.
 */
package duia.duiaapp.login.api;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;

import com.evdanix.signature.encrypt.SM2Util;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import config.AppKeyProvider;

import event.LogoutEvent;

public class LoginTokenHelper {
    /**
     * callback may be null. Every use of it, here and in fetchLoginToken, is guarded before the
     * call.
     */
    public static void checkLoginToken(final LoginUserInfoHelper.LoginCallback callback) {
        String sm2Publickey = "04af853f3325728727b2886b9ea4c23954668158b8234c3721cc99a24bce7cc19f201ee1ce2cf48c9c44e81afeccda7533dd29d5714548ec521f0d90057e28f988";
        // The payload has ticket set to the stored loginToken2 and deviceId set to the device id,
        // concatenated as text before encryption.
        String sourceData = "{\"ticket\":\"" + LoginUserInfoHelper.getInstance().getLoginToken2() + "\",\"deviceId\":\""
                + CollectionUtils.getDeviceId(AppContextHolder.getContext()) + "\"}";
        // The ciphertext string from SM2Util is what checkApp sends in its _v191217 field, and the
        // time goes in _t.
        String encryptedString = SM2Util.encrypt(sm2Publickey, sourceData);
        Log.e("登录", "check logintoken");
        // This uses getQRService, not the getService proxy that LoginApi uses.
        ServiceGenerator.getQRService(LoginService.class)
                .checkApp(encryptedString, ServerTimeSync.getCurrentTime())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            // A transport or stream error is reported as -1.
                            callback.faileLoginTokenCallback(-1);
                        }
                    }

                    @Override
                    protected void onException(BaseModel bm) {
                        super.onException(bm);
                        // Only state 205 triggers the lg fallback, and the same callback is passed
                        // along. A 205 answer therefore reaches the caller as the result of the
                        // relogin. A null model or any other state gives -1.
                        if (bm != null && bm.getState() == 205) {
                            Log.e("登录", "check logintoken 失败 205>>>去获取logintoken 走lg接口");
                            //如果是205，重新通过lg获取loginToken
                            fetchLoginToken(callback);
                        } else {
                            if (callback != null)
                                callback.faileLoginTokenCallback(-1);
                        }
                    }

                    @Override
                    protected void onSuccess(String loginToken) {
                        Log.e("登录", "check logintoken onSuccess");
                        // A success whose token fails isValidToken is treated as a server-side
                        // logout. The callback is not called on this path.
                        if (!CollectionUtils.isValidToken(loginToken)) {
                            LoginUserInfoHelper.getInstance().clearLoginData();
                            Intent intent = new Intent();
                            // This action string must match what receivers listen for.
                            // fetchLoginToken sends the same literal on its logout path.
                            intent.setAction("duia.login.outside.logout.success");
                            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
                            EventBusHelper.post(new LogoutEvent());
                        } else {
                            if (callback != null)
                                callback.onSuccess();
                        }
                    }
                });
    }

    /**
     * The payload carries u and p from the stored mobile2 and password2, terminal from
     * AppKeyProvider.appKey, and deviceId, encrypted the same way as in checkLoginToken.
     */
    public static void fetchLoginToken(final LoginUserInfoHelper.LoginCallback callback) {
        String sm2Publickey = "04af853f3325728727b2886b9ea4c23954668158b8234c3721cc99a24bce7cc19f201ee1ce2cf48c9c44e81afeccda7533dd29d5714548ec521f0d90057e28f988";
        String sourceData = "{\"u\":\"" + LoginUserInfoHelper.getInstance().getMobile2() + "\",\"p\":\"" + LoginUserInfoHelper.getInstance().getPassword2()
                + "\",\"terminal\":\"" + AppKeyProvider.appKey
                + "\",\"deviceId\":\"" + CollectionUtils.getDeviceId(AppContextHolder.getContext()) + "\"}";
        String encryptedString = SM2Util.encrypt(sm2Publickey, sourceData);
        ServiceGenerator.getQRService(LoginService.class)
                .lgLogin(encryptedString, ServerTimeSync.getCurrentTime())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.faileLoginTokenCallback(-1);
                        }
                    }

                    @Override
                    protected void onException(BaseModel bm) {
                        //只有204 或者205的时候  才是真正登录失效
                        super.onException(bm);
                        if (bm != null) {
                            // Any other state passes the server's own code to the caller. For
                            // example, state 500 reaches faileLoginTokenCallback(500), while a
                            // null model gives -1.
                            if (bm.getState() == 205 || bm.getState() == 204) {
                                Log.e("登录", "check logintoken onException 当前是lg接口返回204或者205");
                                LoginUserInfoHelper.getInstance().clearLoginData();
                                Intent intent = new Intent();
                                intent.setAction("duia.login.outside.logout.success");
                                LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
                                EventBusHelper.post(new LogoutEvent());
                            } else {
                                if (callback == null) return;
                                callback.faileLoginTokenCallback(bm.getState());
                            }
                        } else {
                            if (callback == null) return;
                            callback.faileLoginTokenCallback(-1);
                        }
                    }

                    @Override
                    protected void onSuccess(String loginToken) {
                        Log.e("登录", "check logintoken onSuccess 当前是lg接口返回成功");
                        // An invalid token is not stored, and the callback is told the login
                        // failed.
                        if (CollectionUtils.isValidToken(loginToken)) {
                            // The token is saved and flushPendingChanges is called before
                            // onSuccess, so both are done by the time the caller continues.
                            LoginUserInfoHelper.getInstance().setLoginToken2(loginToken);
                            LoginUserInfoHelper.getInstance().flushPendingChanges();
                            if (callback != null)
                                callback.onSuccess();
                        } else if (callback != null) {
                            callback.faileLoginTokenCallback(-1);
                        }
                    }
                });
    }


}
