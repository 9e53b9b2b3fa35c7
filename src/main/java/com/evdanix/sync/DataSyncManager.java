/*
 * Sends the device's sku and subject codes to the server's user sync call. On a reply with state 0
 * it stores a per-user flag in the qbank-setting preferences, which isSynced later reads, and
 * reports success. Any other state, or an error, reports failure, and the callback always runs on
 * the main thread.
 */
package com.evdanix.sync;

import android.content.Context;

import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.utils.QbankRequestParams;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Joins what this device chose in the question bank (the current sku's subject) to the signed-in
 * user's account once; afterwards the user counts as synced on this device.
 */
public class DataSyncManager {
    public static final DataSyncManager sync = new DataSyncManager();

    /**
     * The flag's name carries the user id, so each user who signs in on the device has a separate
     * flag; user 42, for example, gives qbank_synced_42.
     */
    private static String key() {
        return "qbank_synced_" + QbankSubjectConfig.getUserId();
    }

    public boolean isSynced(Context context) {
        return context.getSharedPreferences("qbank-setting", Context.MODE_PRIVATE).getBoolean(key(), false);
    }

    public void start(final Context context, final DataSyncCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", QbankSubjectConfig.getInstance().getSkuCode());
        params.put("b", QbankSubjectConfig.getInstance().getSubjectCode());
        // The key is taken before the request, so the flag is stored for the user who was signed
        // in when the sync began, even if that changes before the reply.
        final String key = key();
        QbankApi.getInstance().syncUser(QbankRequestParams.getCommonParams(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getState() == 0) {
                        context.getSharedPreferences("qbank-setting", Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
                        callback.onSuccess();
                    } else {
                        callback.onFail();
                    }
                }, error -> callback.onFail());
    }
}
