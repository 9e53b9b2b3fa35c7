/*
 * Splits an RxJava Observer into two callbacks. Each emitted value goes to onSuccess, and an
 * upstream error, or an exception thrown by onSuccess, goes to onFailure, which by default only
 * logs. Subscription and completion are ignored.
 */
package com.evdanix.ssx.lib_common.http;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Observer of a request: the result to one consumer, the failure to another.
 */
public class HttpObserver<T> implements Observer<T> {
    private final Consumer<? super T> onSuccess;
    private final Consumer<? super Throwable> onFailure;

    public HttpObserver(Consumer<? super T> onSuccess) {
        this(onSuccess, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.w("HttpObserver", "request failed: " + throwable);
            }
        });
    }

    public HttpObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess.accept(t);
        } catch (Exception e) {
            // An exception from the success consumer is passed to the failure consumer, so that
            // handler sees local errors as well as request failures.
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            onFailure.accept(e);
        } catch (Exception e1) {
            // The exception is caught and logged so that a throwing handler does not escape the
            // observer.
            Log.w("HttpObserver", "error handler failed: " + e1);
        }
    }

    @Override
    public void onComplete() {
    }
}
