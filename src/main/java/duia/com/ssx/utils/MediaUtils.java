package duia.com.ssx.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * The removable SD card's media state.
 */
public class MediaUtils {

	/** Whether a removable SD card is in and mounted. */
	public static boolean isSdCardMounted(Context context) {
		String path = StorageUtils.getSdCardPath(context, true);
		return !TextUtils.isEmpty(path)
				&& Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(new File(path)));
	}

	public static boolean isMediaAvailable(Context context) {
		return isSdCardMounted(context);
	}
}
