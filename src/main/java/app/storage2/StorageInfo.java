/*
 * Reports free bytes on the internal data directory and on external storage, keeping one StatFs
 * per mount point in a lazily created singleton. The first query resolves both directories and
 * reads stats under a lock; later queries reread them only when more than two minutes of uptime
 * have passed, and skip the refresh if another thread holds the lock. A mount point that is
 * missing or rejected by StatFs yields null stats, which callers see as zero available bytes.
 */
package app.storage2;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import com.facebook.common.internal.Throwables;

/**
 * 容量信息
 */
@ThreadSafe
public class StorageInfo {

    /**
     * INTERNAL maps to Environment.getDataDirectory and EXTERNAL to
     * Environment.getExternalStorageDirectory.
     */
    public enum StorageType {
        INTERNAL,
        EXTERNAL
    }

    private static StorageInfo instance;

    /**
     * 120,000 ms, compared against SystemClock.uptimeMillis, which does not advance during deep
     * sleep.
     */
    private static final long refreshIntervalMillis = TimeUnit.MINUTES.toMillis(2);
    
    protected static StatFs createStatFs(String mountPath) {
        return new StatFs(mountPath);
    }

    @Nullable
    private volatile StatFs internalStats = null;
    @Nullable
    private volatile StatFs externalStats = null;

    private volatile File internalDirectory;
    private volatile File externalDirectory;

    /**
     * Set only after the first refresh, so a thread that reads true from this volatile also sees
     * the directories and stats.
     */
    private volatile boolean initialized = false;

    private final Lock lock = new ReentrantLock();
    @GuardedBy("lock")
    private long lastRefreshTime;

    protected StorageInfo() {
    }

    /**
     * The unlocked read skips the lock on every call after the first, and the second read inside
     * the lock keeps two racing threads from both initialising.
     */
    private void ensureInitialized() {
        if (!this.initialized) {
            this.lock.lock();
            try {
                if (!this.initialized) {
                    this.internalDirectory = Environment.getDataDirectory();
                    this.externalDirectory = Environment.getExternalStorageDirectory();
                    this.refreshStats();
                    this.initialized = true;
                }
            } finally {
                this.lock.unlock();
            }
        }
    }

    public static synchronized StorageInfo getInstance() {
        if (null == instance) {
            instance = new StorageInfo();
        }
        return instance;
    }

    private void refreshIfStale() {
        // tryLock never waits: while initialisation or another refresh holds the lock, this call
        // keeps the current stats.
        if (this.lock.tryLock()) {
            try {
                // With the last refresh at uptime 10,000 ms, a call at 130,001 ms exceeds 120,000
                // and rereads, while one at 130,000 does not.
                if (SystemClock.uptimeMillis() - this.lastRefreshTime > refreshIntervalMillis) {
                    this.refreshStats();
                }
            } finally {
                this.lock.unlock();
            }
        }
    }

    @GuardedBy("lock")
    private void refreshStats() {
        // Both mount points are refreshed together and the timestamp set afterwards, so one
        // refresh serves either storage type.
        this.internalStats = this.updateStatFs(this.internalStats, this.internalDirectory);
        this.externalStats = this.updateStatFs(this.externalStats, this.externalDirectory);
        this.lastRefreshTime = SystemClock.uptimeMillis();
    }

    @Nullable
    private StatFs updateStatFs(@Nullable StatFs statFs, @Nullable File mountpoint) {
        StatFs result = null;
        if (null != mountpoint && mountpoint.exists()) {
            // An IllegalArgumentException from StatFs leaves result null and drops the old object;
            // any other throwable is rethrown unchecked through Throwables.propagate.
            try {
                // A new StatFs is created on the first pass or after a failure left the field
                // null; otherwise the existing one is reused through restat.
                if (null == statFs) {
                    statFs = createStatFs(mountpoint.getAbsolutePath());
                } else {
                    statFs.restat(mountpoint.getAbsolutePath());
                }
                result = statFs;
            } catch (IllegalArgumentException e) {
            } catch (Throwable e) {
                throw Throwables.propagate(e);
            }
        }
        return result;
    }

    @SuppressLint("DeprecatedMethod")
    public long getAvailableBytes(StorageType storage) {
        // Initialisation must come before the staleness check, because it sets the directories and
        // the first timestamp that the refresh relies on.
        ensureInitialized();
        this.refreshIfStale();

        StatFs statInfo = storage == StorageType.INTERNAL ? this.internalStats : this.externalStats;
        if (null != statInfo) {
            // Block size times available blocks, e.g. 4096 * 250,000 = 1,024,000,000 bytes.
            return statInfo.getBlockSizeLong() * statInfo.getAvailableBlocksLong();
        } else {
            return 0;
        }
    }

    /**
     * 可用空间未知或小于 minBytes 时返回 true
     */
    public boolean hasEnoughSpace(StorageType storage, long minBytes) {
        ensureInitialized();
        long available = this.getAvailableBytes(storage);
        // With 1,024,000,000 available and minBytes 2,000,000,000 the result is true; a 0 from
        // missing stats also gives true.
        return available <= 0L || available < minBytes;
    }
}
