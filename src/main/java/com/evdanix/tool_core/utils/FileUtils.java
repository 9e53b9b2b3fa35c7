package com.evdanix.tool_core.utils;

import android.content.Intent;
import android.net.Uri;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.io.File;

/**
 * Downloaded files: the part file a download writes before it completes, and telling the media
 * store that a file changed.
 */
public class FileUtils {

    /** The file a download of filePath writes until it is complete. */
    public static String getCachePath(String filePath) {
        return filePath + ".tmp";
    }

    public static void refreshFile(String filePath) {
        AppContextHolder.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }
}
