package com.evdanix.ssx.lib_common.rx;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.evdanix.ssx.lib_common.utils.NetUtils;

import io.reactivex.functions.Consumer;

/**
 * What a screen does with a failed request: a toast when the device is offline, then the
 * screen's own handling.
 */
public class HttpErrorHandler implements Consumer<Throwable> {

    public interface OnErrorListener {
        void onError(Throwable throwable);
    }

    private final Context context;
    private final OnErrorListener listener;

    public HttpErrorHandler(Context context, OnErrorListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) {
        Log.w("HttpErrorHandler", "request failed: " + throwable);
        if (!NetUtils.isConnected(context)) {
            Toast.makeText(context, "请确认网络连接！", Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.onError(throwable);
        }
    }
}
