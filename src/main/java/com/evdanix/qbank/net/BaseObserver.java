package com.evdanix.qbank.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each answer to onResponse; a failed request is only logged (the caller hears nothing).
 */
public abstract class BaseObserver<T> implements Observer<QbankResponse<T>> {

    public abstract void onResponse(QbankResponse<T> response);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(QbankResponse<T> response) {
        onResponse(response);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
