// Stand-in for the Umeng update SDK: a check asks the update server (the backend stand-in's /api/check_app_update) whether a
// version newer than the app's is out and hands the answer to the listener on the main thread; no dialog is shown.
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UmengUpdateAgent {
    private static final String CHECK_URL = "http://au.umeng.example/api/check_app_update";
    private static UmengUpdateListener listener;

    /** The real SDK pops its own dialog when an update is found; this stand-in shows none. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        final UmengUpdateListener target = listener;
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always found
        }
        final String url = CHECK_URL + "?version_code=" + versionCode;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = UpdateStatus.Timeout;
                UpdateResponse response = null;
                try {
                    JSONObject answer = new JSONObject(get(url));
                    response = new UpdateResponse("Yes".equals(answer.optString("update")), answer.optString("version"),
                            answer.optString("update_log"));
                    status = response.hasUpdate ? UpdateStatus.Yes : UpdateStatus.No;
                } catch (IOException | JSONException e) {
                    // no answer: the check timed out
                }
                final int result = status;
                final UpdateResponse info = response;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target != null) {
                            target.onUpdateReturned(result, info);
                        }
                    }
                });
            }
        }).start();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
