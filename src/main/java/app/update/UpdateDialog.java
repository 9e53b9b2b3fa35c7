/*
 * Shows a version's notes with two buttons. Update starts a background thread that downloads the
 * package; the result is then posted back to the main thread, which either opens the installer or
 * shows a failure toast. Tries stop at the first success.
 */
package app.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.config.UpdateConfig;

import com.evdanix.onlineconfig.bean.VersionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers the new version: "update" downloads the package into UpdateConfig.onlineUpdateDir (trying
 * UpdateConfig.retryCount times) and hands it to the installer; "later" closes the dialog.
 */
public class UpdateDialog extends AlertDialog {

    public UpdateDialog(final Context context, final VersionBean bean) {
        super(context);
        setTitle("发现新版本 " + bean.getVersion());
        setMessage(bean.getContent());
        setButton(BUTTON_POSITIVE, "立即更新", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the application context because the download thread outlives the dialog,
                // and that context starts the installer afterwards.
                download(context.getApplicationContext(), bean);
            }
        });
        setButton(BUTTON_NEGATIVE, "以后再说", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }

    private static void download(final Context context, final VersionBean bean) {
        // Bound to the main looper, so the toast and startActivity run on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // e.g. version 2.3.0 gives update_2.3.0.apk.
                final File apk = new File(UpdateConfig.onlineUpdateDir, "update_" + bean.getVersion() + ".apk");
                boolean done = false;
                // At most retryCount tries; if retryCount is 0 or less, nothing is fetched and the
                // failure toast shows.
                for (int i = 0; i < UpdateConfig.retryCount && !done; i++) {
                    done = fetch(bean.getUrl(), apk);
                }
                final boolean ok = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            // Needed because an application context has no task of its own.
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(install);
                        } else {
                            Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean fetch(String url, File to) {
        HttpURLConnection conn = null;
        try {
            // Creates the download folder if needed.
            to.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Any code other than 200 counts as a failed try.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // The output opens only after a 200, and a new FileOutputStream truncates any partial
            // file from an earlier try.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(to)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            // Any exception (bad URL, I/O) makes this try count as failed.
            return false;
        } finally {
            // Releases the connection whether the try worked or not.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
