package com.evdanix.tool_core.net;

/**
 * Outcome of one request: the data of a reply with state 0, a reply with another state, or a
 * failure of the call itself.
 */
public interface MVPModelCallbacks<T> {
    void onSuccess(T t);

    void onError(Throwable e);

    void onException(BaseModel model);
}
