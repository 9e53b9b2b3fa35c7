/*
 * Sends account and password logins through AccountLoginModel and reports each outcome to
 * AccountLoginView. login is the entry point: LoginConfig.faceLoginEnabled chooses between
 * loginWithFace, which calls loginByPhoneCode and also handles face-check states -5 and -6, and
 * loginWithPassword, which calls loginByPhoneToken and handles only single sign-on state -4. Both
 * read the account and password from the view and send the app key and device unique id. A network
 * error shows a generic toast, calls loginError and reports a failure event.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.FaceCheckHelper;
import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.helper.UmengEventHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.AccountLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.AccountLoginView;
import config.AppKeyProvider;
import config.LoginConfig;

public class PasswordLoginPresenter extends BasePresenter<AccountLoginModel, AccountLoginView> {


    public PasswordLoginPresenter(AccountLoginView view) {
        super(view);
    }


    @Override
    protected AccountLoginModel createModel() {
        return new AccountLoginModel();
    }

    /**
     * Private, so it runs only through login when face login is disabled.
     */
    private void loginWithPassword() {

        getModel().loginByPhoneToken(getView().getInputAccount(), getView().getInputPw(), AppKeyProvider.getAppKey(), LoginManager.getUniqueId(), new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity user) {
                getView().LoginSucce(user);
            }

            @Override
            public void onError(Throwable e) {
                // Network errors carry no server message, so a generic string resource is shown
                // instead.
                ToastHelper.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                getView().loginError();
                UmengEventHelper.reportLoginFail("密码登录失败");
                Log.e("login模块", "登录-->密码登录-->LoginPWPresenter-->passWordLogin-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel state) {
                // For -4 with skipSingleSignOn on, resInfo is treated as the logged-in user and
                // the method returns before any error reporting. Otherwise singleSignOn receives
                // it and control still falls through to loginError and the failure event. Every
                // other state just shows the server's message.
                if (state.getState() == -4) {
                    if (LoginConfig.skipSingleSignOn) {
                        getView().LoginSucce((UserInfoEntity) state.getResInfo());
                        return;
                    } else {
                        getView().singleSignOn(state.getState(), (UserInfoEntity) state.getResInfo());
                    }
                } else {
                    ToastHelper.showCenterToast(state.getStateInfo());
                }
                getView().loginError();
                UmengEventHelper.reportLoginFail("密码登录失败");
                Log.e("login模块", "登录-->密码登录-->LoginPWPresenter-->passWordLogin-->onException:" + state.getStateInfo());
            }
        });
    }


    /**
     * Public, so callers can use this path directly and skip the faceLoginEnabled check in login.
     */
    public void loginWithFace() {
        getModel().loginByPhoneCode(getView().getInputAccount(), getView().getInputPw(), AppKeyProvider.getAppKey(), LoginManager.getUniqueId(), new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity user) {
                getView().LoginSucce(user);
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                getView().loginError();
                UmengEventHelper.reportLoginFail("密码登录失败");
                Log.e("login模块", "登录-->人脸密码登录-->LoginPWPresenter-->passWordLogin-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel state) {
                // States -4 and -5 both end as success when skipSingleSignOn is on. -6 always
                // starts a face check, and -5 does so when the flag is off. After singleSignOn or
                // startFaceCheck, control reaches loginError and the failure report, so the view's
                // error handling runs alongside that step.
                if (state.getState() == -4) {
                    if (LoginConfig.skipSingleSignOn) {
                        getView().LoginSucce((UserInfoEntity) state.getResInfo());
                        return;
                    } else {
                        getView().singleSignOn(state.getState(), (UserInfoEntity) state.getResInfo());
                    }
                } else if (state.getState() == -6) {
                    FaceCheckHelper.getInstance().startFaceCheck(-6, (UserInfoEntity) state.getResInfo());
                } else if (state.getState() == -5) {
                    if (LoginConfig.skipSingleSignOn) {
                        getView().LoginSucce((UserInfoEntity) state.getResInfo());
                        return;
                    } else {
                        FaceCheckHelper.getInstance().startFaceCheck(-5, (UserInfoEntity) state.getResInfo());
                    }
                } else {
                    ToastHelper.showCenterToast(state.getStateInfo());
                }
                getView().loginError();
                UmengEventHelper.reportLoginFail("密码登录失败");
                Log.e("login模块", "登录-->人脸密码登录-->LoginPWPresenter-->passWordLogin-->onException:" + state.getStateInfo());
            }
        });
    }


    /**
     * The flag is read on every call, so a change to LoginConfig.faceLoginEnabled applies to the
     * next login.
     */
    public void login() {
        if (LoginConfig.faceLoginEnabled) {
            loginWithFace();
        } else {
            loginWithPassword();
        }
    }


}
