package com.evdanix.tool_core.net;

/**
 * The outcome of a model call: data on success, the reply when the server refused, the error when
 * the call failed.
 */
public interface MVPModelCallbacks<T> {
    void onSuccess(T t);

    void onError(Throwable throwable);

    void onException(BaseModel baseModel);
}
