/*
 * Dispatches the live HTTP code's results by arg1. Subclasses override only the callbacks they
 * need, and the rest do nothing.
 */
package com.evdanix.living_sdk.living.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 接口结果的 Handler：arg1 为 0 时 onSuccess(what, data)，为 1 时 onException(what, 提示)，其它为 onFail(提示)；提示在 data 的 "msg"
 */
public class ServerHandler extends Handler {
    public ServerHandler() {
        // Bound to the main looper, so every callback runs on the UI thread, whichever thread
        // creates the handler.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        if (msg.arg1 == 0) {
            onSuccess(msg.what, data);
        } else if (msg.arg1 == 1) {
            onException(msg.what, data.getString("msg"));
        } else {
            // Here what is dropped, and only the text reaches onFail; it is null when data has no
            // "msg".
            onFail(data.getString("msg"));
        }
    }

    public void onSuccess(int what, Bundle data) {
    }

    public void onException(int what, String msg) {
    }

    public void onFail(String msg) {
    }
}
