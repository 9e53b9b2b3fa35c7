/*
 * Downloads a file on a new background thread per target path, writing into a part file at
 * FileUtils.getCachePath and renaming it to the target when done. A map keyed by target path holds
 * running tasks, so a repeat request is ignored and getTaskByPath can find the task. On success
 * the main thread posts a DownloadTaskState with the task and position 0; a failure posts nothing.
 */
package textdownload;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import textdown.manager.DownloadTaskState;

/**
 * Downloads courseware files one thread each, into a part file that is resumed (Range) and renamed
 * to its place when complete; then a DownloadTaskState with position 0 and the task is posted.
 */
public class DownloadUtils {
    private static final DownloadUtils INSTANCE = new DownloadUtils();
    /**
     * A ConcurrentHashMap, because download threads remove entries while the caller's thread adds
     * and reads them.
     */
    private final Map<String, TextDownTaskInfo> tasks = new ConcurrentHashMap<>();

    public static DownloadUtils getInstance() {
        return INSTANCE;
    }

    /** The download under way into this file; null when none is. */
    public TextDownTaskInfo getTaskByPath(String filePath) {
        return filePath == null ? null : tasks.get(filePath);
    }

    public void download(String url, String filePath) {
        // A download already running for this path is left alone; the check uses the target path,
        // not the URL.
        if (tasks.containsKey(filePath)) {
            return;
        }
        TextDownTaskInfo task = new TextDownTaskInfo(url, filePath);
        tasks.put(filePath, task);
        new Thread(() -> {
            boolean done = fetch(task);
            // Removed before the event is posted, so a listener that reacts by calling download
            // for the same path starts a new task.
            tasks.remove(filePath);
            if (done) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    DownloadTaskState state = new DownloadTaskState();
                    state.setCurrentTask(task);
                    state.setPosition(0);
                    EventBusHelper.post(state);
                });
            }
        }, "courseware-download").start();
    }

    private static boolean fetch(TextDownTaskInfo task) {
        File part = new File(FileUtils.getCachePath(task.getFilePath()));
        part.getParentFile().mkdirs();
        // The part file's current size is the resume offset: 0 for a new file, or for example 5000
        // after an interrupted run, which gives the header bytes=5000-.
        task.setStart(part.length());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(task.getDownUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Range", "bytes=" + task.getStart() + "-");
            int code = connection.getResponseCode();
            // Any other status, such as 416, which a server may send when the part already holds
            // the whole file, ends the task as failed and leaves the part file as it is.
            if (code != 200 && code != 206) {
                return false;
            }
            // A server that ignores the range sends the whole file again.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part, code == 206)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // Success depends on the rename; if it fails, the downloaded bytes stay in the part
            // file for the next attempt.
            return part.renameTo(new File(task.getFilePath()));
        } catch (Exception e) {
            Log.w("DownloadUtils", "download of " + task.getDownUrl() + " stopped: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
