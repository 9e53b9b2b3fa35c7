package storage;

import android.content.Context;
import android.os.Environment;

/**
 * The external storage's root when it is mounted.
 */
public class SdCardDetector {

    public SdCardDetector(Context context) {
    }

    /** The root path, or "" when no external storage is mounted. */
    public String getSdCardPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
