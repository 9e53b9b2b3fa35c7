package duia.com.ssx.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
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

	public static boolean isSdCardEnabled(boolean isNewPath) {
		return isSdCardAvailable(isNewPath);
	}

	public static boolean isSdEnabled(boolean isNewPath) {
		return isSdCardAvailable(isNewPath);
	}

	public static boolean isExtSDCardAvailable(boolean isNewPath) {
		return isSdCardAvailable(isNewPath);
	}

	public static String getStoragePath(Context context, boolean isNewPath) {
		return getSdCardPath(context, isNewPath);
	}

	/**
	 * Whether the phone's own storage is mounted and usable.
	 */
	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdCardAvailable() {
		return hasSdCard();
	}

	/** The phone storage's size, e.g. "16.00GB". */
	public static String getTotalSpace() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return FileUtils.formatSize((double) stat.getBlockCountLong() * stat.getBlockSizeLong());
	}

	/** The phone storage's free space. */
	public static String getAvailableSpace() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return FileUtils.formatSize((double) stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
	}

	public static String getTotalSdCardSize() {
		return getTotalSpace();
	}

	public static String getAvailableSdCardSize() {
		return getAvailableSpace();
	}

	/**
	 * "free-total" of the storage holding path, e.g. "3.20GB-16.00GB"; "" when path is empty or
	 * unreadable.
	 */
	public static String getSpaceInfo(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		try {
			StatFs stat = new StatFs(path);
			return FileUtils.formatSize((double) stat.getAvailableBlocksLong() * stat.getBlockSizeLong()) + "-"
					+ FileUtils.formatSize((double) stat.getBlockCountLong() * stat.getBlockSizeLong());
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	public static String getSdCardSizeInfo(String path) {
		return getSpaceInfo(path);
	}

	/** Whether a removable SD card is in (isNewPath: its app folder, else its root). */
	public static boolean hasExternalSdCard(boolean isNewPath) {
		return isSdCardAvailable(isNewPath);
	}

	/** The free space of the storage holding path, e.g. "3.20GB"; "" when path is empty or unreadable. */
	public static String getAvailableSize(String path) {
		String info = getSpaceInfo(path);
		return info.isEmpty() ? "" : info.substring(0, info.indexOf('-'));
	}
}
