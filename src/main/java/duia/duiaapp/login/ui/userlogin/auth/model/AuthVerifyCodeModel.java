/*
 * Sends a number and a code to LoginService.checkVerifyCode and reports the string result, a
 * server-reported exception or a transport error to the caller's callbacks. Each subscription is
 * held in a CompositeDisposable, which onDestroy clears.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginService;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Checks a code sent to a number (phone/checkVerifyCode).
 */
public class AuthVerifyCodeModel {
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public void validateVCode(String phone, String code, final MVPModelCallbacks<String> callbacks) {
        // The third argument is passed as null. RxSchedulers is applied before subscribing, so the
        // request and its callbacks run on the threads it sets.
        ServiceGenerator.getService(LoginService.class).checkVerifyCode(phone, code, null)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        callbacks.onSuccess(s);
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

    public void onDestroy() {
        // Disposes any pending check, so the callbacks above no longer run for it.
        mDisposable.clear();
    }
}
