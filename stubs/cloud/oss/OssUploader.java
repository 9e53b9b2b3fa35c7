// Stand-in for the app's Aliyun OSS uploader: puts a file under its object key on the log bucket, which the backend stand-in keeps.
package cloud.oss;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class OssUploader {
    private static final String BUCKET = "http://applog.oss.example/oss/";
    private static OssUploader instance;

    public static synchronized OssUploader getInstance(Context context) {
        if (instance == null) {
            instance = new OssUploader();
        }
        return instance;
    }

    /** Uploads the file at filePath as objectKey on a background thread. */
    public void uploadLog(final String objectKey, final String filePath) {
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(BUCKET + objectKey).openConnection();
                conn.setRequestMethod("PUT");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/zip");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(Files.readAllBytes(new File(filePath).toPath()));
                }
                Log.d("OssUploader", objectKey + " -> " + conn.getResponseCode());
            } catch (Exception e) {
                Log.e("OssUploader", "upload failed: " + e);
            }
        }, "oss-upload").start();
    }
}
