package com.evdanix.duiba.base_core.http;

/**
 * The answer of a forum request: its data, or the failure (with what was cached, if any).
 */
public interface OnHttpResponseListenner<T> {
    void onSuccsess(T t);

    void onFailure(T t, Throwable e);
}
