/*
 * Keeps Rx subscriptions grouped under string keys in one lazily built singleton, so they can all
 * be disposed together. Every method holds the instance lock. addSubscription adds to the key's
 * CompositeDisposable and creates it on first use; unSubscribe disposes every group and then
 * empties the map.
 */
package com.evdanix.duiavideomiddle.base;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 视频模块的订阅登记：按名字收起订阅，unSubscribe 时一并取消
 */
public class RxBus {
    private static RxBus instance;
    private final Map<String, CompositeDisposable> subscriptions = new HashMap<String, CompositeDisposable>();

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public synchronized void addSubscription(String key, Disposable disposable) {
        CompositeDisposable group = subscriptions.get(key);
        if (group == null) {
            group = new CompositeDisposable();
            subscriptions.put(key, group);
        }
        group.add(disposable);
    }

    /** 取消所有登记的订阅 */
    public synchronized void unSubscribe() {
        for (CompositeDisposable group : subscriptions.values()) {
            group.dispose();
        }
        // Clearing after disposal means a later addSubscription under the same key builds a fresh
        // group instead of adding to a disposed one, which RxJava would dispose at once.
        subscriptions.clear();
    }
}
