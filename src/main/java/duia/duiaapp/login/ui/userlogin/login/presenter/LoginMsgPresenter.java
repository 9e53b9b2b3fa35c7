/*
 * Drives the code-login screen. It checks the phone number from CodeLoginView and asks
 * OnekeyLoginModel to send a code. On startLogin it first records where the registration came
 * from, then submits the phone and the code. Results go back to the view: a success hands over the
 * users entity, and a server rejection is sorted by its state number into a face check, single
 * sign-on handling, or a toast. LoginConfig acts as shared state: this class reads
 * faceLoginEnabled and appId from it and sets isSwitchLogin.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.evdanix.tool_core.base.basemvp.BaseMvpPresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.CommonPrefs;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import apptype.AppTypeUtils;
import config.AppKeyProvider;
import config.LoginConfig;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.FaceCheckHelper;
import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.UmengEventHelper;
import duia.duiaapp.login.core.helper.UserIdHelper;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.TongjiParamsEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.OnekeyLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.CodeLoginView;
import verifycode.SendCodeEntity;

public class LoginMsgPresenter extends BaseMvpPresenter<OnekeyLoginModel, CodeLoginView> {
    public LoginMsgPresenter(CodeLoginView view) {
        super(view);
    }

    @Override
    protected OnekeyLoginModel createModel() {
        return new OnekeyLoginModel();
    }

    /**
     * 开始登录
     */
    public void startLogin() {
        // Attribution is recorded before the login request is sent and uses the phone currently in
        // the view, so it is recorded even when the login then fails.
        reportRegisterParams();
        verifyCodeLogin();
    }

    /**
     * 发送验证码
     */
    public void sendCode(final int type, final int channel) {
        // The number is checked locally first. An invalid number shows a toast and sends no
        // request, and unlike LoginVerifyCodePresenter the view gets no error callback.
        if (!CollectionUtils.isPhoneNumber(getView().getInputPhone())) {
            ToastHelper.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            return;
        }
        getModel().sendVerifyCode(getView().getInputPhone(), type, channel, new MVPModelCallbacks<SendCodeEntity>() {
            @Override
            public void onSuccess(SendCodeEntity result) {
                getView().sendSucess(type, channel);
            }

            @Override
            public void onError(Throwable e) {
                // A failed code send is reported with the same failure event text that a failed
                // login would use.
                UmengEventHelper.reportLoginFail("验证码登录失败");
                ToastHelper.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->sendCode-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel model) {
                ToastHelper.showCenterToast(model.getStateInfo());
                UmengEventHelper.reportLoginFail("验证码登录失败");
                Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->sendCode-->onException:" + model.getStateInfo());
            }
        });
    }

    /**
     * 验证码登录
     */
    private void verifyCodeLogin() {

        // With face login enabled the method type is 1 (face); otherwise it is 2 (direct login),
        // matching the model's javadoc.
        final int loginType = LoginConfig.faceLoginEnabled ? 1 : 2;


        // LoginConfig.appId is parsed with Integer.parseInt, so a value that is not a decimal
        // integer throws NumberFormatException before any request goes out.
        getModel().verifyCodeLogin(getView().getInputPhone(), getView().getInputCode(), loginType,
                AppKeyProvider.getAppKey(), LoginManager.getUniqueId(), Integer.parseInt(LoginConfig.appId), new MVPModelCallbacks<OnekeyUserInfoEntity>() {
                    @Override
                    public void onSuccess(OnekeyUserInfoEntity userInfo) {
                        // The view gets userInfo.users first. isSwitchLogin is set afterwards,
                        // only when resultType is 2, and it is never reset here.
                        getView().codeLoginSucess(userInfo.users);
                        if(userInfo .resultType == 2){
                            LoginConfig.isSwitchLogin =true ;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel model) {
                        // With face login on, states -6 and -5 start a face check with that same
                        // state, -4 goes to single sign-on, and any other state shows the server
                        // message; the log line runs for every state. With face login off, only -4
                        // is handled specially.
                        if (LoginConfig.faceLoginEnabled) {
                            if (model.getState() == -6) {
                                // For these states the response payload is read as an
                                // OnekeyUserInfoEntity, and its users field carries the account.
                                OnekeyUserInfoEntity userInfoEntity = (OnekeyUserInfoEntity) model.getResInfo();
                                UserInfoEntity user = userInfoEntity.users;
                                if (user != null && user.getMobile() != null) {
                                    // The mobile arrives Base64 encoded. It is decoded with
                                    // NO_WRAP and turned into a String with the platform default
                                    // charset, so "MTM4" becomes "138" before the user is handed
                                    // on.
                                    byte[] bytes = Base64.decode(user.getMobile(), Base64.NO_WRAP);
                                    String mobile = new String(bytes);
                                    user.setMobile(mobile);
                                }
                                // The user passed here can be null if the payload had no users
                                // entry; the face check still starts.
                                FaceCheckHelper.getInstance().startFaceCheck(-6, user);
                            } else if (model.getState() == -5) {
                                OnekeyUserInfoEntity userInfoEntity = (OnekeyUserInfoEntity) model.getResInfo();
                                UserInfoEntity user = userInfoEntity.users;
                                if (user != null && user.getMobile() != null) {
                                    byte[] bytes = Base64.decode(user.getMobile(), Base64.NO_WRAP);
                                    String mobile = new String(bytes);
                                    user.setMobile(mobile);
                                }
                                FaceCheckHelper.getInstance().startFaceCheck(-5, user);
                            } else if (model.getState() == -4) {
                                OnekeyUserInfoEntity userInfoEntity = (OnekeyUserInfoEntity) model.getResInfo();
                                UserInfoEntity user = userInfoEntity.users;
                                if (user != null && user.getMobile() != null) {
                                    byte[] bytes = Base64.decode(user.getMobile(), Base64.NO_WRAP);
                                    String mobile = new String(bytes);
                                    user.setMobile(mobile);
                                }
                                // The view receives the raw state, here -4, together with the
                                // decoded user.
                                getView().singleSignOn(model.getState(), user);
                            } else {
                                ToastHelper.showCenterToast(model.getStateInfo());
                            }
                            Log.e("login模块", "登录-->人脸验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onException:" + model.getStateInfo());
                        } else {

                            // With face login off, -5 and -6 are not treated specially and fall
                            // through to the toast, like any other state.
                            if (model.getState() == -4) {
                                OnekeyUserInfoEntity userInfoEntity = (OnekeyUserInfoEntity) model.getResInfo();
                                UserInfoEntity user = userInfoEntity.users;
                                if (user!=null && user.getMobile() != null) {
                                    byte[] bytes = Base64.decode(user.getMobile(), Base64.NO_WRAP);
                                    String mobile = new String(bytes);
                                    user.setMobile(mobile);
                                }
                                getView().singleSignOn(model.getState(), user);
                                return;
                            } else {
                                ToastHelper.showCenterToast(model.getStateInfo());
                                Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onException:" + model.getStateInfo());
                            }
                        }
                    }
                });

    }

    /**
     * Looks for attribution in three places, in order: the login intent bundle, then JSON stored
     * in CommonPrefs, then fixed defaults. Every path sends the cached user id, the phone from the
     * view, and the same placeholder values "-1", "-1" and -1.
     */
    public void reportRegisterParams() {
        Bundle bundle = LoginIntentHelper.getInstance().getBundle();
        // The bundle is used only when both scene and position are non-empty; a bundle with a
        // scene but no position falls through to the stored parameters.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("scene")) && !TextUtils.isEmpty(bundle.getString("position"))) {
            // The toast and the log line appear only in debug builds and do not affect what is
            // reported.
            if (AppTypeUtils.isDebug()) {
                Toast.makeText(AppContextHolder.getContext(), "11>>scene:" + bundle.getString("scene") + ">>position:" + bundle.getString("position"), Toast.LENGTH_LONG).show();
                Log.e("login模块", "注册-->场景位置-->11>>scene:" + bundle.getString("scene") + ">>position:" + bundle.getString("position"));
            }
            // Bundle.getInt returns 0 when there is no "sku" key, so a missing sku is reported as
            // 0, not -1.
            XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), bundle.getInt("sku"), bundle.getString("scene"), bundle.getString("position"), UserIdHelper.getCachedUserId(), "-1", getView().getInputPhone(), "-1", -1, bundle.getString("chatId"), bundle.getString("optionIds"));
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->getWX:-1,getIsPlan:-1");
        } else {
            if (!TextUtils.isEmpty(CommonPrefs.getLoginTongjiParams())) {
                // The stored JSON is parsed again with Gson on every call; an exception from the
                // parse would escape through startLogin before the login request is sent.
                TongjiParamsEntity tongjiParams = new Gson().fromJson(CommonPrefs.getLoginTongjiParams(), TongjiParamsEntity.class);
                XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), tongjiParams.getSku(), tongjiParams.getScene(), tongjiParams.getPosition(), UserIdHelper.getCachedUserId(), "-1", getView().getInputPhone(), "-1", -1, tongjiParams.getChatId(), tongjiParams.getOptionIds());
                if (AppTypeUtils.isDebug()) {
                    Toast.makeText(AppContextHolder.getContext(), "22>>scene:" + tongjiParams.getScene() + ">>position:" + tongjiParams.getPosition(), Toast.LENGTH_LONG).show();
                    Log.e("login模块", "注册-->场景位置-->22>>scene:" + tongjiParams.getScene() + ">>position:" + tongjiParams.getPosition());
                }
            } else {
                // Defaults when nothing is stored: sku -1, scene "other", position "r_other", and
                // empty chat and option ids.
                XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), -1, "other", "r_other", UserIdHelper.getCachedUserId(), "-1", getView().getInputPhone(), "-1", -1, "", "");
                if (AppTypeUtils.isDebug()) {
                    Toast.makeText(AppContextHolder.getContext(), "33>>scene:other>>position:r_other", Toast.LENGTH_LONG).show();
                    Log.e("login模块", "注册-->场景位置-->22>>scene:other>>position:r_other");
                }
            }
            // This log line runs for both fallback paths, whether or not stored parameters were
            // found.
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        }
    }
}
