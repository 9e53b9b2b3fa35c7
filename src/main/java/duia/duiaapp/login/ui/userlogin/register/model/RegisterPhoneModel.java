/*
 * Requests a registration code for a phone number over the REST service and passes the outcome to
 * the caller's MVPModelCallbacks. Every request's subscription is collected in one
 * CompositeDisposable, so calling onDestroy cuts off any reply still pending.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Registration step 1: a code for the number, by SMS (loginStyle 1) or voice (2).
 */
public class RegisterPhoneModel implements IRegisterModel.IRegisterPhoneModel {
    /**
     * Holds every live request. clear() disposes them but leaves the container usable, so
     * obtainVCode still works after onDestroy.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void obtainVCode(String phone, int loginStyle, final MVPModelCallbacks<ObtainVcodeBackBean> callbacks) {
        // A success, a server-reported exception (BaseModel) and a transport error each go
        // unchanged to the matching callback.
        ServiceGenerator.getService(RestClassApi.class).obtainVCode(phone, loginStyle, LoginConstants.REGISTER_SEDNCODE)
                .compose(RxSchedulers.<ObtainVcodeBackBean>compose())
                .subscribe(new BaseObserver<ObtainVcodeBackBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered as soon as the request is subscribed, so a reply that has not
                        // arrived when onDestroy runs is dropped instead of reaching callbacks.
                        mDisposable.add(d);
                    }

                    @Override
                    protected void onSuccess(ObtainVcodeBackBean bean) {
                        callbacks.onSuccess(bean);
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

    @Override
    public void onDestroy() {
        mDisposable.clear();
    }
}
