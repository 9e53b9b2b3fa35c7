/*
 * Builds the after-login requests: the student record and the VIP data from LoginService, logout
 * with the token from LoginUserInfoHelper, and the single sign-on keep-alive from RestClassApi.
 * Each request goes to run, which applies RxSchedulers and subscribes a BaseObserver that forwards
 * success, server exceptions and transport errors to the caller's raw MVPModelCallbacks. No
 * Disposable is kept here.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast.model;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginService;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import io.reactivex.Observable;

/**
 * Requests of the after-login steps: the student record, the VIP data, logout and the single
 * sign-on keep-alive.
 */
public class GetUserVipModel {

    public void getStudent(int userId, MVPModelCallbacks callbacks) {
        run(ServiceGenerator.getService(LoginService.class).getStudent(userId), callbacks);
    }

    public void getUserVip(int userId, int studentId, MVPModelCallbacks callbacks) {
        run(ServiceGenerator.getService(LoginService.class).getUserVip(userId, studentId), callbacks);
    }

    public void loginOut(int userId, int appType, MVPModelCallbacks callbacks) {
        // The login token is read from LoginUserInfoHelper at the moment of the call, not passed
        // in by the caller.
        run(ServiceGenerator.getService(LoginService.class).logout(userId, LoginUserInfoHelper.getInstance().getLoginToken2(), appType), callbacks);
    }

    public void singleKeepStatus(long userId, String deviceNum, String password, int appType, MVPModelCallbacks callbacks) {
        run(ServiceGenerator.getService(RestClassApi.class).singleKeepStatus(userId, deviceNum, password, appType), callbacks);
    }

    /**
     * Needed because callbacks is a raw type, which makes passing t to onSuccess an unchecked
     * call.
     */
    @SuppressWarnings("unchecked")
    private <T> void run(Observable<BaseModel<T>> request, final MVPModelCallbacks callbacks) {
        request.compose(RxSchedulers.<T>compose()).subscribe(new BaseObserver<T>() {
            @Override
            protected void onSuccess(T t) {
                callbacks.onSuccess(t);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                callbacks.onException(baseModel);
            }

            @Override
            public void onError(Throwable e) {
                callbacks.onError(e);
            }
        });
    }
}
