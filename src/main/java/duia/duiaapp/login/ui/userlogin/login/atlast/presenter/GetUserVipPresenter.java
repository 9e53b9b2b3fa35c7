/*
 * Wraps the GetUserVipModel network calls for student lookup, vip lookup, logout and the
 * single-login status check. Each result goes back into the IGetUserVip view given at
 * construction. Each call passes an anonymous MVPModelCallbacks whose onSuccess casts the response
 * to the expected type and forwards it. Failures mostly show a toast. singleKeepStatus instead
 * acts only on server state -4, either by chaining into loginOut or by clearing local data and
 * asking the view to jump.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast.presenter;

import android.app.Activity;
import android.text.TextUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.atlast.model.GetUserVipModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

public class GetUserVipPresenter {

    /**
     * Fixed at construction; every forwarded result goes to this view.
     */
    private LoginView.IGetUserVip loginView;
    private GetUserVipModel getUserVipModel;

    public GetUserVipPresenter(LoginView.IGetUserVip loginView) {
        this.loginView = loginView;
        getUserVipModel = new GetUserVipModel();
    }

    /**
     * 获取用户vip信息
     */
    public void getUserVip(final Activity activity, final UserInfoEntity userEntity, int
            studentId) {
        // Only success reaches the view. Exceptions and errors from the vip request show a toast.
        getUserVipModel.getUserVip(userEntity.getId(), studentId, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object response) {
                // The cast to UserVipEntity throws ClassCastException if the model returns another
                // type.
                handleVip((UserVipEntity) response);
            }

            public void handleVip(UserVipEntity response) {
                loginView.getUserVipSuccess(activity, userEntity, response);
            }

            @Override
            public void onException(BaseModel baseModel) {
                ToastHelper.showCenterToast(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable error) {
                // Because neither failure path calls the view, loginEnd does not run and the login
                // screen stays open.
                ToastHelper.showCenterToast(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    public void loginOut(final int userId, final boolean jumpToMain) {
        // On success the view clears local data; on failure only a toast shows and local login
        // data stays in place.
        getUserVipModel.loginOut(userId, Constants.getAPPTYPE(), new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object response) {
                handleLoginOut((String) response);
            }

            public void handleLoginOut(String response) {
                loginView.loginOutSuccess(jumpToMain);
            }

            @Override
            public void onException(BaseModel baseModel) {
                ToastHelper.showCenterToast(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable error) {
                ToastHelper.showCenterToast(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    public void singleKeepStatus(long userId, String password, final boolean loginOutFlag) {
        // Sends the user id, a device id from CommonUtils.getUniqueID, the stored password and the
        // app type.
        getUserVipModel.singleKeepStatus(userId, CommonUtils.getUniqueID(ApplicationsHelper.context()),
                password, Constants.APPTYPE,
                new MVPModelCallbacks() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResult((String) response);
                    }

                    // A successful reply needs no action; the login simply stays in place.
                    public void handleResult(String response) {
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        // Only state -4 is handled; every other exception and all network errors
                        // are ignored. With loginOutFlag true, a server logout is sent, and the
                        // view then jumps to main through loginOutSuccess. With false, local data
                        // is cleared at once and the view opens main_scheme_uri if it is set.
                        if (baseModel.getState() == -4) {
                            if (loginOutFlag) {
                                if (LoginUserInfoHelper.getInstance().isLoggedIn()) {
                                    // Inside this branch the flag is true, so loginOutSuccess will
                                    // open the main scheme.
                                    GetUserVipPresenter.this.loginOut(LoginUserInfoHelper.getInstance().getUserId(), loginOutFlag);
                                }
                            } else {
                                LoginUserInfoHelper.getInstance().clearLoginData();
                                if (!TextUtils.isEmpty(ApplicationsHelper.context().getResources().getString(R.string.main_scheme_uri))) {
                                    loginView.jumpMian(ApplicationsHelper.context().getResources().getString(R.string.main_scheme_uri));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    public void getStudent(final Activity activity, final UserInfoEntity userEntity) {
        // A server exception still completes login, through getStudentError without vip data.
        getUserVipModel.getStudent(userEntity.getId(), new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object response) {
                handleStudent((StudentIEntity) response);
            }

            public void handleStudent(StudentIEntity response) {
                loginView.getStudentSuccess(activity, userEntity, response);
            }

            @Override
            public void onException(BaseModel baseModel) {
                loginView.getStudentError(activity, userEntity);
            }

            @Override
            public void onError(Throwable error) {
                // A network error only shows a toast, so login neither finishes nor falls back.
                ToastHelper.showCenterToast(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }
}
