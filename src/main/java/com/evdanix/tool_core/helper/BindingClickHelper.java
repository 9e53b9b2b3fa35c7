/*
 * Wraps RxBinding and RxJava subscriptions behind plain callback interfaces: throttled view
 * clicks, a main-thread timer, a hop onto the main thread and text-change streams. Each method
 * subscribes at once and keeps no Disposable itself; only runDelayed hands its Disposable back,
 * through DisposableCallback, so the other subscriptions last as long as their source keeps
 * emitting. Error consumers log the throwable through xlog, and the click and main-thread paths
 * also show it as a toast in debug builds. A null listener or callback is tolerated and just skips
 * the call.
 */
package com.evdanix.tool_core.helper;

import android.view.View;
import android.widget.TextView;

import android.support.annotation.Nullable;

import com.evdanix.tool_core.base.ViewClickListener;
import com.evdanix.tool_core.base.TextChangeCallback;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.tencent.mars.xlog.Log;

import apptype.AppTypeUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import com.evdanix.tool_core.base.DelayCallback;

public class BindingClickHelper {
    /**
     * throttleFirst passes the first click and drops any others within the following 1000 ms:
     * clicks at 0, 400 and 1200 ms reach the listener at 0 and 1200. RxView.clicks installs itself
     * as the view's OnClickListener, so binding the same view again replaces the earlier listener.
     */
    public static void bindClickListener(View view, ViewClickListener listener) {
        RxView.clicks(view)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // show the error as a toast only when debugging, always log it
                        if (AppTypeUtils.isDebug()) {
                            ToastHelper.showToastOnMainThread(throwable.toString());
                        }
                        Log.printErrStackTrace("BindingClickHelper>clicks", throwable, "UTF-8", "");
                    }
                });
    }


    public static void runDelayed(TimeUnit unit, long delay, @Nullable final DisposableCallback disposableCallback, final DelayCallback delayCallback) {
        // Observable.timer emits a single 0L after the delay on a background scheduler; observeOn
        // moves delivery to the main thread, so onDelay always receives 0 and may touch views.
        Observable.timer(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe
                        (
                                new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (delayCallback != null) {
                                            delayCallback.onDelay(aLong);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.printErrStackTrace("BindingClickHelper>doSomeThingDelay", throwable, "UTF-8", "");
                                    }
                                },
                                new Action() {
                                    @Override
                                    public void run() throws Exception {

                                    }
                                },
                                new Consumer<Disposable>() {
                                    // The onSubscribe consumer runs synchronously during
                                    // subscribe, before the delay elapses, so the caller gets the
                                    // Disposable in time to cancel the pending callback.
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        if (disposableCallback != null) {
                                            disposableCallback.getDisposable(disposable);
                                        }
                                    }
                                }
                        );
    }


    /**
     * Same as bindClickListener but with a 1500 ms throttle window, so clicks at 0, 1200 and 1600
     * ms reach the listener only at 0 and 1600.
     */
    public static void bindClickListenerSlow(View view, ViewClickListener listener) {
        RxView.clicks(view)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // show the error as a toast only when debugging, always log it
                        if (AppTypeUtils.isDebug()) {
                            ToastHelper.showToastOnMainThread(throwable.toString());
                        }
                        Log.printErrStackTrace("BindingClickHelper>clicks", throwable, "UTF-8", "");
                    }
                });
    }

    /**
     * The delay is never waited on: just(delay) emits it at once, and subscribeOn schedules the
     * subscription on the main looper, so the callback runs there afterwards and simply receives
     * the delay value as its argument.
     */
    public static void runOnMainThread(int delay, final MainThreadCallback callback) {
        Observable.just(delay)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (callback != null) {
                            callback.mainThreadCallBack(integer);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // show the error as a toast only when debugging, always log it
                        if (AppTypeUtils.isDebug()) {
                            ToastHelper.showToastOnMainThread(throwable.toString());
                        }
                        throwable.printStackTrace();
                        Log.printErrStackTrace("BindingClickHelper>runInMainThread", throwable, "UTF-8", "");
                    }
                });
    }

    public static void bindClick(View view, ViewClickListener listener) {
        bindClickListener(view, listener);
    }

    /**
     * Connectivity is checked once, at bind time: when offline a toast is shown and no click
     * listener is attached at all, while a view bound while online keeps firing later even without
     * network.
     */
    public static void bindClickIfNetworkAvailable(View view, ViewClickListener listener) {
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showCenterToast("网络不给力，请检查网络设置");
            return;
        }
        bindClickListener(view, listener);
    }

    public static void bindClickSlow(View view, ViewClickListener listener) {
        bindClickListenerSlow(view, listener);
    }

    public static void bindTextChanges(TextView view, TextChangeCallback callback) {
        observeTextChanges(view, callback);
    }

    /**
     * textChanges emits the view's current text as soon as it is subscribed and then each later
     * change, so the callback fires once right away before any typing.
     */
    public static void observeTextChanges(TextView view, final TextChangeCallback callback) {
        RxTextView
                .textChanges(view)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if (callback != null) {
                            callback.onTextChanged(charSequence);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.printErrStackTrace("BindingClickHelper>textChanges", throwable, "UTF-8", "");
                    }
                });
    }

    /**
     * Receives the value passed to runOnMainThread unchanged.
     */
    public interface MainThreadCallback {
        void mainThreadCallBack(int delay);
    }

    /**
     * Receives the timer subscription from runDelayed; disposing it cancels onDelay if the delay
     * has not elapsed yet.
     */
    public interface DisposableCallback {
        void getDisposable(Disposable disposable);
    }
}
