package com.evdanix.tool_core.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files under the external storage root.
 */
public class StorageUtils {

    /** The external storage root, ending with a separator. */
    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Writes text to the file (made with its folders), appending or replacing; false when it fails. */
    public static boolean writeText(String path, String text, boolean append) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
