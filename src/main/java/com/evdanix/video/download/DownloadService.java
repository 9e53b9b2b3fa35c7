/*
 * Keeps one DownloadManager per process and starts this service when that manager is first built.
 * The service itself does no work and returns no binder. When it is destroyed, it stops every
 * unfinished download.
 */
package com.evdanix.video.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.DbException;

/**
 * 让下载在界面关闭后继续的服务；下载管理器每个进程一个
 */
public class DownloadService extends Service {
    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager(Context appContext) {
        // The static manager is built on the application context, so it holds no Activity.
        Context context = appContext.getApplicationContext();
        if (downloadManager == null) {
            downloadManager = new DownloadManager(context);
            // The service is started only together with the first manager.
            context.startService(new Intent(context, DownloadService.class));
        }
        return downloadManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (downloadManager != null) {
            try {
                // Stops unfinished downloads but keeps the manager, so a later getDownloadManager
                // returns it without starting the service again.
                downloadManager.stopAllDownload();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
