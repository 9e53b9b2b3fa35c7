/*
 * Supplies a server-aligned clock. syncTimestamp fetches a server timestamp on an IO thread and
 * stores its difference from SystemClock.elapsedRealtime(). currentTimeMillis adds that offset
 * back to the current elapsed time. The volatile flags stop currentTimeMillis from starting a new
 * request while one is pending, and they let it retry after a failure until one succeeds.
 */
package app.config;

import android.os.SystemClock;

import app.network.ApiClient;

import com.evdanix.onlineconfig.bean.Timestamp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ServerTimeSync {

    /**
     * Set only on a successful response; once true, currentTimeMillis no longer triggers requests.
     */
    private static volatile boolean synced;
    private static volatile boolean syncRequested;
    private static volatile long serverOffset;

    /**
     * 获取当前时间
     * <p>
     * 从服务端获取的时间戳和本地时间可能存在一定的偏差，所以记录服务端时间戳
     * 和手机运行时间 SystemClock.elapsedRealtime() 的差值(serverOffset)，
     * 两者相加即为服务器时间。尚未同步成功时返回本地时间。
     */
    public static long currentTimeMillis() {
        // syncRequested is cleared when a sync fails, so the next call tries again.
        if (!synced && !syncRequested) {
            syncTimestamp();
        }
        // A zero offset doubles as "not synced yet", so the local wall clock is returned until the
        // first success.
        if (serverOffset == 0) {
            return System.currentTimeMillis();
        } else {
            // Example: a server timestamp of 1,000,000 read at elapsed 400 gives an offset of
            // 999,600; at elapsed 1,400 this returns 1,001,000.
            return serverOffset + SystemClock.elapsedRealtime();
        }
    }

    /**
     * 获取服务端时间戳
     */
    public static void syncTimestamp() {
        // Set before subscribing so calls to currentTimeMillis made while the request is pending
        // do not start another.
        syncRequested = true;

        ApiClient.getTimestampApi()
            .getTimestamp()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Timestamp>() {
                @Override
                public void accept(@NonNull Timestamp timestamp) {
                    // A null timestamp, a non-zero state or a missing resInfo all count as failure
                    // and clear syncRequested for a retry.
                    if (timestamp != null &&
                        timestamp.getState() == 0 &&
                        timestamp.getResInfo() != null) {
                        synced = true;
                        serverOffset = timestamp.getResInfo().getTimestamp() - SystemClock.elapsedRealtime();
                    } else {
                        syncRequested = false;
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) {
                    syncRequested = false;
                }
            });
    }
}
