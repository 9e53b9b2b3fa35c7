package duia.com.ssx.utils;

import android.media.MediaScannerConnection;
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

	/**
	 * Has the media scanner look at the download folder of the storage in use (the SD card's with
	 * isSd, when one is in), so files written there show up in other apps.
	 */
	public static void refresh(Context context, boolean isSd) {
		String path = isSd && isSdCardMounted(context) ? StorageUtils.getSdCardPath(context, false)
				: Environment.getExternalStorageDirectory().getPath();
		MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
	}
}
