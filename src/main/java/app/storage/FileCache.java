/*
 * Disk cache that writes string values into files in one directory. It keeps total size and file
 * count under limits by deleting the files with the oldest recorded write times. getInstance
 * returns one FileCache per directory path and process id, and each one owns a LruFileStore
 * holding per-file times and running totals. put removes the key's file from the totals, writes
 * the value, then has trackFile evict old files and record the new size. At creation the store
 * also rescans the directory on a background thread, and that scan replaces the totals when it
 * ends.
 */
package app.storage;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCache {

    /**
     * Keyed by absolute directory path plus the process id suffix.
     */
    private static Map<String, FileCache> instances = new HashMap<String, FileCache>();
    private LruFileStore store;

    public static FileCache getInstance(Context context, String name) {
        // Default limits are 50,000,000 bytes and Integer.MAX_VALUE files, in a subfolder of the
        // app's cache directory.
        return FileCache.getInstance(new File(context.getCacheDir(), name), 50000000, Integer.MAX_VALUE);
    }

    // Instances are keyed per process id as well as per directory.
    private static String pidSuffix() {
        return "_" + android.os.Process.myPid();
    }

    public static FileCache getInstance(File dir, long maxBytes, int maxCount) {
        // Concatenating getAbsoluteFile() with a String uses its path text, which matches the
        // getAbsolutePath() key used by put below.
        FileCache instance = instances.get(dir.getAbsoluteFile() + pidSuffix());
        if (instance == null) {
            instance = new FileCache(dir, maxBytes, maxCount);
            instances.put(dir.getAbsolutePath() + pidSuffix(), instance);
        }
        return instance;
    }

    /**
     * Creates the directory if needed and throws RuntimeException when it can't be made.
     */
    private FileCache(File dir, long maxBytes, int maxCount) {
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
            }
        }
        store = new LruFileStore(dir, maxBytes, maxCount);
    }

    public void clear() {
        store.clear();
    }

    public void put(String key, String value) {
        // Keys with the same hashCode map to the same file, so a later put replaces the earlier
        // value.
        File file = store.fileFor(key);
        // This must come before the write, because untrackFile subtracts the file's current length
        // and the write would change it.
        store.untrackFile(file);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            // A failed write is only printed; the finally block below still runs.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs even after a failed write, counting the file at whatever length it now has.
            store.trackFile(file);
        }
    }

    public class LruFileStore {

        protected File dir;

        /**
         * Holds the last write time of each tracked file for evictOldest. The map is synchronized,
         * but iterating it still needs its lock held.
         */
        private final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());

        private final long maxBytes;
        private final int maxCount;
        /**
         * Running byte and file totals that trackFile checks against maxBytes and maxCount.
         */
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;

        private LruFileStore(File dir, long maxBytes, int maxCount) {
            this.dir = dir;
            this.maxBytes = maxBytes;
            this.maxCount = maxCount;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            scanExisting();
        }

        /**
         * Runs on its own thread under the store's lock, so its totals, which count the files put
         * meanwhile, replace the ones trackFile kept until then.
         */
        private void scanExisting() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (LruFileStore.this) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        int calcSize = 0;
                        int calcCount = 0;
                        for (File file : files) {
                            calcSize += sizeOf(file);
                            calcCount += 1;
                            // Files already on disk are dated by lastModified, so older leftovers
                            // are evicted first.
                            fileTimes.put(file, file.lastModified());
                        }
                        totalSize.set(calcSize);
                        fileCount.set(calcCount);
                    }
                    }
                }
            }).start();
        }

        private long sizeOf(File f) {
            return f.length();
        }

        /**
         * Deletes every file in the directory, tracked or not, and resets both totals to zero.
         */
        private void clear() {
            fileTimes.clear();
            totalSize.set(0);
            fileCount.set(0);
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }


        private File fileFor(String key) {
            // The file name is the decimal hashCode of the key, so key "a" gives file "97", and a
            // negative hash gives a name starting with "-".
            return new File(dir, key.hashCode() + "");
        }

        // Drops a tracked file from the totals before it is overwritten.
        private synchronized void untrackFile(File file) {
            if (fileTimes.remove(file) != null) {
                fileCount.addAndGet(-1);
                totalSize.addAndGet(-sizeOf(file));
            }
        }

        // Evicts the oldest files until the count and size limits allow the new file, then records it.
        private synchronized void trackFile(File file) {
            // Example: with maxCount 3 and three files counted, 3 + 1 > 3, so one oldest file is
            // evicted and count drops to 2 before the new file is added.
            int count = fileCount.get();
            while (count + 1 > maxCount) {
                long freedSize = evictOldest();
                totalSize.addAndGet(-freedSize);
                count = fileCount.addAndGet(-1);
            }
            fileCount.addAndGet(1);
            long size = sizeOf(file);
            long current = totalSize.get();
            // Size eviction stops once no files are tracked, so one file larger than maxBytes is
            // still kept and totalSize then exceeds the limit.
            while (current + size > maxBytes && !fileTimes.isEmpty()) {
                long freedSize = evictOldest();
                current = totalSize.addAndGet(-freedSize);
            }
            totalSize.addAndGet(size);
            // The file's lastModified is set to the same time as the map entry, so a later rescan
            // orders files the same way.
            Long now = System.currentTimeMillis();
            file.setLastModified(now);
            fileTimes.put(file, now);
        }

        /**
         * Finds the entry with the smallest time by a linear scan over all tracked files; returns
         * 0 when none are tracked.
         */
        private long evictOldest() {
            if (fileTimes.isEmpty()) {
                return 0;
            }
            Set<Map.Entry<File, Long>> entries = fileTimes.entrySet();
            File oldest = null;
            // Iterating a synchronizedMap's entry set is only safe while holding the map's own
            // lock.
            synchronized (fileTimes) {
                Long oldestTime = null;
                for (Map.Entry<File, Long> entry : entries) {
                    if (oldest == null) {
                        oldest = entry.getKey();
                        oldestTime = entry.getValue();
                    } else {
                        Long newTime = entry.getValue();
                        if (newTime < oldestTime) {
                            oldest = entry.getKey();
                            oldestTime = newTime;
                        }
                    }
                }
            }
            // The size is returned even if deletion fails. The entry then stays tracked and may be
            // chosen again, unless the file is already gone.
            long size = sizeOf(oldest);
            if (oldest.delete() || !oldest.exists()) {
                fileTimes.remove(oldest);
            }
            return size;
        }

    }

}
