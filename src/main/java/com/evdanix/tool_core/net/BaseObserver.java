package com.evdanix.tool_core.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes a BaseModel reply: state 0 hands resInfo to onSuccess, any other state goes to
 * onException, a failed call to onError.
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModel<T> model) {
        if (model != null && model.getState() == 0) {
            onSuccess(model.getResInfo());
        } else {
            onException(model);
        }
    }

    protected abstract void onSuccess(T t);

    protected void onException(BaseModel model) {
        Log.e("BaseObserver", "state " + (model == null ? "null" : model.getState() + " " + model.getStateInfo()));
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseObserver", String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
