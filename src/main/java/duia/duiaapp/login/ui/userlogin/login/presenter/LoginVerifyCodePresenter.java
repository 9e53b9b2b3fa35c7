/*
 * Backs the phone-code login screen. It checks the phone and sends a code through
 * LoginVerifyCodeModel with the channel fixed at 3, then submits the phone and the code through
 * changeLogin along with the app key and the unique id. Every failure path calls sendCodeError or
 * changeLoginError on the view and also shows a toast. A success passes the type or the user
 * entity back to the view.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import com.evdanix.tool_core.base.basemvp.BaseMvpPresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.tencent.mars.xlog.Log;

import config.AppKeyProvider;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.helper.UmengEventHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.LoginVerifyCodeModel;
import duia.duiaapp.login.ui.userlogin.login.view.PhoneCodeLoginView;
import verifycode.SendCodeEntity;

public class LoginVerifyCodePresenter extends BaseMvpPresenter<LoginVerifyCodeModel, PhoneCodeLoginView> {
    public LoginVerifyCodePresenter(PhoneCodeLoginView view) {
        super(view);
    }

    @Override
    protected LoginVerifyCodeModel createModel() {
        return new LoginVerifyCodeModel();
    }

    /**
     * 发送验证码
     */
    public void sendCode(final int type) {
        // An invalid number gets a toast and sendCodeError, and no request is sent.
        if (!CollectionUtils.isPhoneNumber(getView().getInputPhone())) {
            ToastHelper.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            getView().sendCodeError();
            return;
        }
        // The channel is always 3 here, while LoginMsgPresenter lets its caller choose the
        // channel.
        getModel().sendVerifyCode(getView().getInputPhone(), type, 3, new MVPModelCallbacks<SendCodeEntity>() {
            @Override
            public void onSuccess(SendCodeEntity result) {
                getView().sendCodeSucess(type);
            }

            @Override
            public void onError(Throwable e) {
                getView().sendCodeError();
                ToastHelper.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel model) {
                // Exceptions reported by the server show the server's own message instead of the
                // generic error string.
                getView().sendCodeError();
                ToastHelper.showCenterToast(model.getStateInfo());
                Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onException:" + model.getStateInfo());
            }
        });
    }

    public void changeLogin() {
        // Unlike LoginMsgPresenter, nothing is checked locally and no attribution is reported
        // before this request is sent.
        getModel().changeLogin(getView().getInputPhone(), getView().getInputCode(), AppKeyProvider.getAppKey(), LoginManager.getUniqueId(), new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity userInfo) {
                // The whole UserInfoEntity goes to the view as received, with no decoding or
                // config changes.
                getView().changeLoginSucess(userInfo);
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures tell the view before the toast and record a
                // login-failure event; the exception path below records the same event.
                getView().changeLoginError();
                UmengEventHelper.reportLoginFail("验证码登录失败");
                ToastHelper.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel model) {
                ToastHelper.showCenterToast(model.getStateInfo());
                getView().changeLoginError();
                UmengEventHelper.reportLoginFail("验证码登录失败");
                Log.e("login模块", "登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onException:" + model.getStateInfo());
            }
        });
    }
}
