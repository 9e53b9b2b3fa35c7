package com.evdanix.tool_core.net;

import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Splits a reply: state 0 goes to onSuccess with resInfo, any other state to onException.
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModel<T> model) {
        if (model.getState() == 0) {
            onSuccess(model.getResInfo());
        } else {
            onException(model);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseObserver", "request failed: " + e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    protected void onException(BaseModel model) {
        Log.e("BaseObserver", "server state " + model.getState() + ": " + model.getStateInfo());
    }
}
