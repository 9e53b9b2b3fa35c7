/*
 * Keeps string values as files in one directory per cache, with a byte budget and a file count
 * limit enforced by evicting the least recently touched file. The static factory methods hand out
 * one FileCache per directory and process, and its constructor creates the directory and starts a
 * CacheSizeTracker. The tracker restores its totals from existing files on a background thread,
 * then keeps total size, file count and a file-to-timestamp map current as putString, getString
 * and remove call into it. Values may carry a "time-seconds " header, which CacheExpiry checks for
 * expiry and strips before getString returns the value.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCache {
    /**
     * Keyed by the cache directory's absolute path plus the process id suffix, so each directory
     * maps to one instance within a process.
     */
    private static Map<String, FileCache> instances = new HashMap();
    /**
     * Created in the constructor and never replaced; every read, write and removal goes through
     * it.
     */
    private CacheSizeTracker sizeTracker;

    /**
     * Accounts for the files in cacheDir: totalSize and fileCount are running totals, and
     * timestamps holds each tracked file's last touch time, which evictOldest scans to pick the
     * file to drop.
     */
    public class CacheSizeTracker {
        /**
         * Wrapped in Collections.synchronizedMap, but iterating it still needs the explicit lock
         * on the map that evictOldest takes.
         */
        private final Map<File, Long> timestamps;
        private final AtomicInteger fileCount;
        protected File cacheDir;
        private final long maxSize;
        private final int maxCount;
        private final AtomicLong totalSize;

        // Scans the cache directory once to restore size, count and timestamps
        class ScanTask implements Runnable {

            @Override
            public void run() {
                // Holds the tracker's monitor, the same lock recordFile, removeFile and
                // untrackFile take, so once the scan has begun those calls wait for it to finish.
                synchronized (CacheSizeTracker.this) {
                File[] files = CacheSizeTracker.this.cacheDir.listFiles();
                // listFiles returns null when the directory can't be listed; the totals then stay
                // at zero.
                if (files != null) {
                    int size = 0;
                    int count = 0;
                    for (File file : files) {
                        size = (int) (size + CacheSizeTracker.this.fileSize(file));
                        count++;
                        // Seeds timestamps from the files' modification times so evictOldest can
                        // rank files written in earlier runs.
                        CacheSizeTracker.this.timestamps.put(file, Long.valueOf(file.lastModified()));
                    }
                    CacheSizeTracker.this.totalSize.set(size);
                    CacheSizeTracker.this.fileCount.set(count);
                }
                }
            }
        }

        /**
         * The constructor returns before the scan thread finishes, so the totals can still read
         * zero for a while after construction.
         */
        private CacheSizeTracker(File cacheDir, long maxSize, int maxCount) {
            this.timestamps = Collections.synchronizedMap(new HashMap());
            this.cacheDir = cacheDir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            scanExisting();
        }

        private void scanExisting() {
            new Thread(new ScanTask()).start();
        }

        private long fileSize(File file) {
            return file.length();
        }

        /**
         * Sets both the file's modification time and its map entry to now, moving it to the back
         * of the eviction order; getString calls this on every hit.
         */
        private File touchFile(String key) {
            File file = fileFor(key);
            Long modTime = Long.valueOf(System.currentTimeMillis());
            file.setLastModified(modTime.longValue());
            this.timestamps.put(file, modTime);
            return file;
        }

        private File fileFor(String key) {
            // The file name is the decimal hashCode of the key, so keys with equal hash codes
            // share one file, and a negative hash gives a name starting with '-'.
            return new File(this.cacheDir, "" + key.hashCode());
        }

        /**
         * Called after a write: first evicts until one more file fits under maxCount, then evicts
         * the oldest files until the new size fits under maxSize, and finally adds the file with a
         * fresh timestamp. Example: maxSize 100, total 90 and a 30-byte new file; evicting a
         * 25-byte file leaves 65, and 65 + 30 = 95 fits.
         */
        private synchronized void recordFile(File file) {
            while (this.fileCount.get() + 1 > this.maxCount) {
                this.totalSize.addAndGet(-evictOldest());
                this.fileCount.addAndGet(-1);
            }
            this.fileCount.addAndGet(1);
            long size = fileSize(file);
            long totalSize = this.totalSize.get();
            // The isEmpty check ends the loop once nothing is left to evict, which happens when
            // the new file alone exceeds maxSize; the file is then recorded anyway.
            while (totalSize + size > this.maxSize && !this.timestamps.isEmpty()) {
                totalSize = this.totalSize.addAndGet(-evictOldest());
            }
            this.totalSize.addAndGet(size);
            Long modTime = Long.valueOf(System.currentTimeMillis());
            file.setLastModified(modTime.longValue());
            this.timestamps.put(file, modTime);
        }

        /**
         * Untracks before deleting because untrackFile reads the file's length, which is zero once
         * the file is gone.
         */
        private synchronized boolean removeFile(String key) {
            File file = fileFor(key);
            untrackFile(file);
            return file.delete();
        }

        private synchronized void untrackFile(File file) {
            long size = fileSize(file);
            // Totals change only if the file was tracked, so an unknown or already removed file
            // leaves them untouched.
            if (this.timestamps.remove(file) != null) {
                this.totalSize.addAndGet(-size);
                this.fileCount.addAndGet(-1);
            }
        }

        /**
         * Returns the bytes freed so callers can subtract them from totalSize, or 0 when nothing
         * is tracked.
         */
        private long evictOldest() {
            if (this.timestamps.isEmpty()) {
                return 0;
            }
            File oldestFile = null;
            Long oldestTime = null;
            // Iterating a synchronizedMap's entry set requires holding the map's own lock.
            synchronized (this.timestamps) {
                for (Map.Entry<File, Long> entry : this.timestamps.entrySet()) {
                    if (oldestFile == null) {
                        oldestFile = entry.getKey();
                        oldestTime = entry.getValue();
                    } else {
                        long t = entry.getValue().longValue();
                        if (t < oldestTime.longValue()) {
                            oldestFile = entry.getKey();
                            oldestTime = Long.valueOf(t);
                        }
                    }
                }
            }
            // The length is read before deleting, since a deleted file reports 0.
            long size = fileSize(oldestFile);
            // The entry is dropped if the delete worked or the file was already missing; if the
            // file still exists after a failed delete, its entry stays.
            if (oldestFile.delete() || !oldestFile.exists()) {
                this.timestamps.remove(oldestFile);
            }
            return size;
        }
    }

    /**
     * Parses an optional header at the start of a stored value: 13 digits of save time in
     * milliseconds, a '-' at index 13, then the lifetime in seconds as digits up to the first
     * space.
     */
    private static class CacheExpiry {
        static String getValue(String value) {
            return stripHeader(value);
        }

        static boolean isExpired(String strValue) {
            return isStringExpired(strValue);
        }

        private static String stripHeader(String strValue) {
            if (strValue == null) {
                return null;
            }
            byte[] value = strValue.getBytes();
            if (hasHeader(value)) {
                // Everything after the first space, the separator hasHeader looks for, is the
                // value.
                return strValue.substring(strValue.indexOf(32) + 1, strValue.length());
            }
            return strValue;
        }

        /**
         * Copies original[from..to) into a new array; if to passes the end of original, the tail
         * stays zero-filled.
         */
        private static byte[] copyRange(byte[] original, int from, int to) {
            int newLength = to - from;
            if (newLength < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] copy = new byte[newLength];
            System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
            return copy;
        }

        private static int indexOfChar(byte[] bytes, char ch) {
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] == ch) {
                    return i;
                }
            }
            return -1;
        }

        private static boolean allDigits(byte[] bytes, int from, int to) {
            for (int i = from; i < to; i++) {
                if (bytes[i] < '0' || bytes[i] > '9') {
                    return false;
                }
            }
            return true;
        }

        private static String[] splitHeader(byte[] value) {
            if (hasHeader(value)) {
                // Returns the 13-digit save time and the digits between index 14 and the first
                // space.
                return new String[]{new String(copyRange(value, 0, 13)), new String(copyRange(value, 14, indexOfChar(value, ' ')))};
            }
            return null;
        }

        private static boolean hasHeader(byte[] value) {
            // Requires more than 15 bytes, '-' at index 13, a first space after index 14, and only
            // digits before and after the '-'. Example: "0000000001000-60 abc" passes, while a
            // JSON text starting with '[' fails the digit check.
            if (value == null || value.length <= 15 || value[13] != (byte) 45 || indexOfChar(value, ' ') <= 14
                    || !allDigits(value, 0, 13) || !allDigits(value, 14, indexOfChar(value, ' '))) {
                return false;
            }
            return true;
        }

        private static boolean isStringExpired(String strValue) {
            return isExpiredBytes(strValue.getBytes());
        }

        private static boolean isExpiredBytes(byte[] value) {
            String[] hv = splitHeader(value);
            if (hv == null || hv.length != 2) {
                return false;
            }
            String timeStampStr = hv[0];
            // Leading zeros are dropped before Long.valueOf parses the time.
            while (timeStampStr.startsWith("0")) {
                timeStampStr = timeStampStr.substring(1, timeStampStr.length());
            }
            // Example: "0000000001000-60 abc" was saved at 1000 ms with a 60 s lifetime, so it
            // expires once now exceeds 1000 + 60 × 1000 = 61000. hasHeader admits only digits in
            // either field.
            if (System.currentTimeMillis() > Long.valueOf(timeStampStr).longValue() + (Long.valueOf(hv[1]).longValue() * 1000)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Throws a RuntimeException when the directory is missing and can't be created.
     */
    private FileCache(File cacheDir, long maxSize, int maxCount) {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        this.sizeTracker = new CacheSizeTracker(cacheDir, maxSize, maxCount);
    }

    public static FileCache getDefault(Context ctx) {
        return getNamed(ctx, "ACache");
    }

    public static FileCache getNamed(Context ctx, String cacheName) {
        // Named caches live under the app's files directory with a 50,000,000-byte budget and a
        // count limit of Integer.MAX_VALUE.
        return open(new File(ctx.getFilesDir(), cacheName), 50000000L, Integer.MAX_VALUE);
    }

    public static FileCache open(File cacheDir, long maxSize, int maxCount) {
        // Reuses the instance for this directory and process, so the maxSize and maxCount of a
        // later call are ignored once an instance exists.
        FileCache manager = instances.get(cacheDir.getAbsoluteFile() + pidSuffix());
        if (manager == null) {
            manager = new FileCache(cacheDir, maxSize, maxCount);
            instances.put(cacheDir.getAbsolutePath() + pidSuffix(), manager);
        }
        return manager;
    }

    private static String pidSuffix() {
        return "_" + android.os.Process.myPid();
    }

    /**
     * The file is read whole, so line terminators are kept. An expired entry is deleted
     * and null returned, and an IOException also yields null.
     */
    public String getString(String key) {
        // A missing file means no entry; a hit is touched before reading so it becomes the most
        // recent file for eviction.
        File file = this.sizeTracker.fileFor(key);
        if (!file.exists()) {
            return null;
        }
        this.sizeTracker.touchFile(key);
        BufferedReader buffy = null;
        try {
            buffy = new BufferedReader(new FileReader(file));
            String readString = "";
            char[] chars = new char[1024];
            while (true) {
                int charsRead = buffy.read(chars);
                if (charsRead < 0) {
                    break;
                }
                // Appends each chunk of up to 1024 chars until read reports end of stream.
                readString = readString + new String(chars, 0, charsRead);
            }
            // A value without a header is never expired, and getValue returns it unchanged.
            if (!CacheExpiry.isExpired(readString)) {
                readString = CacheExpiry.getValue(readString);
                if (buffy != null) {
                    try {
                        buffy.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return readString;
            }
            if (buffy != null) {
                try {
                    buffy.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // An expired entry is deleted from disk and from the tracker before null is returned.
            remove(key);
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            if (buffy != null) {
                try {
                    buffy.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (Throwable throwable) {
            if (buffy != null) {
                try {
                    buffy.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw throwable;
        }
    }

    public void putString(String key, String value) {
        File file = this.sizeTracker.fileFor(key);
        // Subtracts the old value's size and count first; otherwise recordFile would count the
        // overwritten file twice. It also keeps the file out of timestamps, so the evictions in
        // recordFile can't pick it.
        this.sizeTracker.untrackFile(file);
        BufferedWriter out = null;
        try {
            // FileWriter truncates any earlier content of the file.
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        } catch (Throwable throwable) {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // On an unexpected throwable the file is still recorded before rethrowing, so the
            // totals include whatever reached disk.
            this.sizeTracker.recordFile(file);
            throw throwable;
        }
        // Also runs after a caught IOException, so a partly written file is still counted.
        this.sizeTracker.recordFile(file);
    }

    public boolean remove(String key) {
        // Returns whether the file was deleted, which is false when no file existed for the key.
        return this.sizeTracker.removeFile(key);
    }
}
