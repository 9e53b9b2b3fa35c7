package com.evdanix.duiba.base_core.http;

import io.reactivex.disposables.Disposable;

/**
 * The answer of a forum request, with its subscription.
 */
public interface OnHttpResponseListenner2<T> {
    void onSubscribe(Disposable d);

    void onSuccsess(T t);

    void onFailure(T t, Throwable e);
}
