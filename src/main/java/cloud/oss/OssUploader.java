package cloud.oss;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uploads the app's log archives to the log store under a key; each archive is kept in the
 * app's "oss_outbox" folder under its key until it is sent.
 */
public class OssUploader {
    private static OssUploader instance;
    private final File outbox;

    private OssUploader(Context context) {
        outbox = new File(context.getFilesDir(), "oss_outbox");
    }

    public static synchronized OssUploader getInstance(Context context) {
        if (instance == null) {
            instance = new OssUploader(context.getApplicationContext());
        }
        return instance;
    }

    /** Queues the file at path under the key; false when it could not be read. */
    public boolean uploadLog(String key, String path) {
        File target = new File(outbox, key);
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.w("OssUploader", "cannot queue " + path + ": " + e);
            return false;
        }
    }
}
