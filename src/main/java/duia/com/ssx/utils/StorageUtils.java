package duia.com.ssx.utils;

import android.content.Context;
import android.text.TextUtils;

import duia.com.ssx.application.SoftApplication;

import java.io.File;

/**
 * Storage helpers: the phone's own storage and a removable SD card.
 */
public class StorageUtils {

	/**
	 * The removable card's path, ending with a separator, or "" when there is no card. With
	 * isNewPath the app's own folder on the card is given, else the card's root.
	 */
	public static String getSdCardPath(Context context, boolean isNewPath) {
		File[] dirs = context.getExternalFilesDirs(null);
		if (dirs == null || dirs.length < 2 || dirs[1] == null) {
			return "";
		}
		String appDir = dirs[1].getAbsolutePath();
		if (isNewPath) {
			return appDir + File.separator;
		}
		int android = appDir.indexOf(File.separator + "Android" + File.separator);
		return (android < 0 ? appDir : appDir.substring(0, android)) + File.separator;
	}

	/**
	 * Whether a removable SD card is in.
	 */
	public static boolean isSdCardAvailable(boolean isNewPath) {
		return !TextUtils.isEmpty(getSdCardPath(SoftApplication.instance, isNewPath));
	}
}
