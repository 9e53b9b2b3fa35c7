/*
 * Small file helpers built around the app's own storage directory, which is returned with a
 * trailing separator so callers can append names directly.
 */
package com.evdanix.duiba.kjb_lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件与字符串的常用判断，本应用在外部存储中的目录
 */
public class FileUtil {

    /** null、空串或 "null" 都视为空 */
    public static boolean isNull(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /** 本应用在外部存储中的文件目录，以分隔符结尾 */
    public static String SDPATH_OtherApp(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static boolean isFileExist(Context context, String fileName) {
        // fileName is relative to the app directory, for example kjb_voice/123.aac.
        return new File(SDPATH_OtherApp(context) + fileName).exists();
    }

    /** 以 jpg 存入本应用目录，文件名为 name.jpg */
    public static void saveBitmapToJPG(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return;
        }
        File file = new File(SDPATH_OtherApp(context) + name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 is on JPEG's 0 to 100 scale; an existing file with the same name is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
