// Stand-in for xUtils 2 (written from the app's calls): loads an image (http(s) URL or file path) off the main thread into a view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** No memory or disk cache: every display loads the image again. Bitmaps are scaled down to fit the screen. */
public class BitmapUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "xutils-bitmap");
        thread.setDaemon(true);
        return thread;
    });
    /** The last uri asked for each view, so a recycled list row shows only its latest image. */
    private static final Map<View, String> LATEST = new WeakHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BitmapDisplayConfig config = new BitmapDisplayConfig();
    private final Object pauseLock = new Object();
    private boolean paused;

    public BitmapUtils(Context context) {
        config.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
    }

    /** Sets the bitmap on an ImageView (as background on other views). */
    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        synchronized (LATEST) {
            LATEST.put(container, uri);
        }
        if (TextUtils.isEmpty(uri)) {
            // Passes a null drawable, where xUtils passes the load-failed drawable of its display
            // config.
            if (callBack != null) callBack.onLoadFailed(container, uri, null);
            return;
        }
        // A load already running for the same view runs to the end and its result is dropped
        // below, unlike xUtils, which cancels the earlier task.
        POOL.execute(() -> {
            waitWhilePaused();
            Bitmap bitmap = load(uri);
            mainHandler.post(() -> {
                synchronized (LATEST) {
                    if (!uri.equals(LATEST.get(container))) return;
                    LATEST.remove(container);
                }
                if (callBack != null) {
                    if (bitmap != null) callBack.onLoadCompleted(container, uri, bitmap, config, BitmapLoadFrom.URI);
                    else callBack.onLoadFailed(container, uri, null);
                } else if (bitmap != null) {
                    if (container instanceof ImageView) ((ImageView) container).setImageBitmap(bitmap);
                    else container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
                }
            });
        });
    }

    /** Nothing is cached by this stand-in, so there is nothing to close: each display reloads. */
    public void closeCache() {
    }

    public void pauseTasks() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resumeTasks() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    private void waitWhilePaused() {
        synchronized (pauseLock) {
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** null when the image can't be read or decoded. */
    private Bitmap load(String uri) {
        try {
            byte[] data;
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                try {
                    if (connection.getResponseCode() >= 300) return null;
                    data = readAll(connection.getInputStream());
                } finally {
                    connection.disconnect();
                }
            } else {
                // A uri starting with assets/ is read here as a file path and fails, while xUtils
                // opens it from the app's assets.
                data = readAll(new FileInputStream(uri.startsWith("file://") ? uri.substring(7) : uri));
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            BitmapSize max = config.getBitmapMaxSize();
            options.inSampleSize = 1;
            while (max != null && max.getWidth() > 0 && max.getHeight() > 0
                    && (options.outWidth / (options.inSampleSize * 2) >= max.getWidth()
                    || options.outHeight / (options.inSampleSize * 2) >= max.getHeight())) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = config.getBitmapConfig();
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
