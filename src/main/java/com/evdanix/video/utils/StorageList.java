/*
 * Calls StorageManager's getVolumePaths through reflection because that method is hidden from the
 * public SDK. If the lookup or call fails, or returns null, it falls back to a single entry: the
 * primary external storage path.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;

/**
 * 设备上所有存储卷的根路径（StorageManager 的 getVolumePaths）；取不到时只有主存储
 */
public class StorageList {
    private final StorageManager storageManager;

    public StorageList(Context context) {
        storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
    }

    public String[] getVolumePaths() {
        try {
            Method method = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[]) method.invoke(storageManager);
            if (paths != null) {
                return paths;
            }
        } catch (Exception | LinkageError e) {
            // 没有该方法时只用主存储
        }
        return new String[]{Environment.getExternalStorageDirectory().getPath()};
    }
}
