/*
 * Passes each emitted value to onResult and each error to onError; with no error consumer, errors
 * are only logged. An exception thrown by onResult is treated like a failure of the request.
 */
package com.evdanix.ssx.lib_common.rx;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Hands a request's result to a consumer and its failure to another (or only logs it).
 */
public class ResultConsumer<T> implements Observer<T> {
    private final Consumer<? super T> onResult;
    private final Consumer<? super Throwable> onError;

    public ResultConsumer(Consumer<? super T> onResult) {
        // A null error consumer is allowed and makes onError log only.
        this(onResult, null);
    }

    public ResultConsumer(Consumer<? super T> onResult, Consumer<? super Throwable> onError) {
        this.onResult = onResult;
        this.onError = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            onResult.accept(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (onError == null) {
            Log.w("ResultConsumer", "request failed: " + e);
            return;
        }
        try {
            onError.accept(e);
        } catch (Exception e1) {
            // The exception is logged rather than rethrown, so a failing handler does not escape
            // the observer.
            Log.w("ResultConsumer", "error handler failed: " + e1);
        }
    }

    @Override
    public void onComplete() {
    }
}
