package com.example.duia.olqbank.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import com.example.duia.olqbank.api.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the question bank on the SD card (the picture the share sends).
 */
public class FileUtil {
    public static final String SDPATH = Environment.getExternalStorageDirectory() + "/qbank/";

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /** Writes the picture to SDPATH/name.jpg and tells the handler whether it worked. */
    public static void saveBitmapToPNG(Bitmap bitmap, String name, Handler handler) {
        File file = new File(SDPATH, name + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                handler.sendEmptyMessage(Constants.PIC_SAVE_SUCCESS);
            } else {
                handler.sendEmptyMessage(Constants.PIC_SAVE_FAIL);
            }
        } catch (IOException e) {
            handler.sendEmptyMessage(Constants.PIC_SAVE_FAIL);
        }
    }
}
