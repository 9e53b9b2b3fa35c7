/*
 * A base for models that create their Retrofit service lazily through initApi. deploy applies the
 * RxSchedulers transform to an Observable and relays success, server exceptions and errors to
 * MVPModelCallbacks.
 */
package com.evdanix.tool_core.base.basemvp;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;

import io.reactivex.Observable;

/**
 * A model over one Retrofit service: deploy runs a request and hands its outcome to the callbacks.
 */
public abstract class BaseMvpModel<A> {

    private A api;

    protected abstract A initApi();

    /**
     * initApi runs only on the first call and later calls reuse the stored service; if initApi
     * returns null, it runs again on the next call.
     */
    protected A getApi() {
        if (api == null) {
            api = initApi();
        }
        return api;
    }

    protected <T> void deploy(Observable<BaseModel<T>> observable, final MVPModelCallbacks<T> callbacks) {
        observable.compose(RxSchedulers.<T>compose())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    protected void onSuccess(T t) {
                        callbacks.onSuccess(t);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // The base observer handles the failure first, then the callbacks hear
                        // about it.
                        super.onException(model);
                        callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }
}
