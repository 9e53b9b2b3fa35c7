// Stand-in for xUtils 2 (written from the app's calls): the outcome of a request (response text, or the downloaded file).
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    ResponseInfo(T result) {
        this.result = result;
    }
}
