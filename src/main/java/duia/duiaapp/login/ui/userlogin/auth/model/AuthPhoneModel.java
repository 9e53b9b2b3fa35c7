/*
 * Sends the nickname check and the bind-phone code request through RestClassApi. Both go through
 * run, which applies RxSchedulers and subscribes a BaseObserver that forwards results,
 * server-reported exceptions and transport errors to the caller's callbacks. Every subscription's
 * Disposable is collected in one CompositeDisposable, and onDestroy clears it so that pending
 * requests are disposed when the screen goes away.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Third-party completion, step 1: the nickname check and a code for the number to bind.
 */
public class AuthPhoneModel {
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public void checkNick(String nick, MVPModelCallbacks<List<String>> callbacks) {
        run(ServiceGenerator.getService(RestClassApi.class).checkNick(nick), callbacks);
    }

    public void obtainVCode(String phone, int type, MVPModelCallbacks<ObtainVcodeBackBean> callbacks) {
        // The flag BIND_PHONE is sent along with the number and the type, which marks the code as
        // one for binding a number.
        run(ServiceGenerator.getService(RestClassApi.class).obtainVCode(phone, type, LoginConstants.againSendCode.BIND_PHONE), callbacks);
    }

    private <T> void run(Observable<BaseModel<T>> request, final MVPModelCallbacks<T> callbacks) {
        request.compose(RxSchedulers.<T>compose()).subscribe(new BaseObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Collected so that onDestroy can dispose this request.
                mDisposable.add(d);
            }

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

    public void onDestroy() {
        // clear disposes every held request but keeps the container usable, so the model can still
        // run requests afterwards.
        mDisposable.clear();
    }
}
