/*
 * Makes two registration calls, the nickname check and account creation, and each follows the same
 * steps. It gets the RestClassApi service, applies RxSchedulers.compose, and subscribes with a
 * BaseObserver that forwards success, server exceptions and errors to the caller's callbacks.
 * Every subscription is added to one shared CompositeDisposable, and onDestroy clears it so that
 * pending requests stop delivering events. Both request methods return at once, and their results
 * arrive later through the callbacks.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Description 注册
 */
public class RegisterSetNickModel implements IRegisterModel.IRegisterSetNickModel,IRegisterModel.IRegisterUserRegistModel{
    //使用CompositeDisposable统一管理RxJava订阅关系，避免内存泄露
    private final CompositeDisposable mDisposable = new CompositeDisposable();


    @Override
    public UserInfoEntity userRegister(String phone,
                                       String password,
                                       String nick,
                                       String registerSource,
                                       String deviceToken,
                                       String yzm,
                                       int imeiType,
                                       final MVPModelCallbacks<UserInfoEntity> callbacks) {
        // Uses the same chain as checkNick: scheduling through RxSchedulers.compose, then a
        // BaseObserver whose overrides each pass their event on to callbacks.
        ServiceGenerator.getService(RestClassApi.class).usersRegist(phone,password,nick,registerSource,deviceToken,yzm,imeiType)
                         .compose(RxSchedulers.<UserInfoEntity>compose())
                         .subscribe(new BaseObserver<UserInfoEntity>() {
                             @Override
                             protected void onSuccess(UserInfoEntity userInfoDuia) {
                                 callbacks.onSuccess(userInfoDuia);
                             }

                             @Override
                             public void onSubscribe(Disposable d) {
                                 // The subscription is added before the base class sees it, so a
                                 // later onDestroy can dispose this in-flight request.
                                 mDisposable.add(d);
                                 super.onSubscribe(d);
                             }

                             @Override
                             protected void onException(BaseModel baseModel) {
                                 // The base handling runs first and the caller's callback second,
                                 // so any default reaction in BaseObserver happens before the
                                 // presenter's.
                                 super.onException(baseModel);
                                 callbacks.onException(baseModel);
                             }

                             @Override
                             public void onError(Throwable e) {
                                 super.onError(e);
                               callbacks.onError(e);
                             }
                         });
        // Always null; the created UserInfoEntity reaches the caller only through
        // callbacks.onSuccess.
        return null;
    }

    @Override
    public void checkNick(String NickName, final MVPModelCallbacks<List<String>> callbacks) {
        // The returned list is passed on unchanged; RegisterSetNickPresenter treats any success as
        // the nickname being accepted.
        ServiceGenerator.getService(RestClassApi.class).checkNick(NickName)
                        .compose(RxSchedulers.<List<String>>compose())
                        .subscribe(new BaseObserver<List<String>>() {
                            @Override
                            protected void onSuccess(List<String> s) {
                                callbacks.onSuccess(s);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                mDisposable.add(d);
                                super.onSubscribe(d);
                            }

                            @Override
                            protected void onException(BaseModel baseModel) {
                                super.onException(baseModel);
                                callbacks.onException(baseModel);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                callbacks.onError(e);
                            }
                        });
    }
    public void onDestroy() {
        // mDisposable is final and set when the object is constructed, so this check always
        // passes. clear disposes every tracked request, but unlike dispose it leaves the container
        // usable for later calls.
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

}
