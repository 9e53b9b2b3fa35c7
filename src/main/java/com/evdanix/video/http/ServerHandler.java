/*
 * Bound to the main looper in the constructor, so it can be created on any thread while
 * handleMessage still runs on the main thread. It routes a message by arg1 to one of two empty
 * hooks, which subclasses override.
 */
package com.evdanix.video.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 接口结果交回主线程：arg1 为 0 时 onSuccess(what, data)，否则 onFail(data 中的 "msg")
 */
public class ServerHandler extends Handler {
    public ServerHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 0) {
            onSuccess(msg.what, msg.getData());
        } else {
            onFail(msg.getData().getString("msg"));
        }
    }

    public void onSuccess(int what, Bundle data) {
    }

    public void onFail(String text) {
    }
}
