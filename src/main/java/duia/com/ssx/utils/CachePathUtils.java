package duia.com.ssx.utils;

import android.os.Environment;
import android.text.TextUtils;

import duia.com.ssx.application.SoftApplication;

import java.io.File;

/**
 * Where the offline cache lives. Course 1 is 会计基础, 2 财经法规, 3 会计电算化; the old layout
 * keeps videos under duiaSSX on the phone's storage, the new one under the app's own files folder.
 */
public class CachePathUtils {

	private static String courseName(int course) {
		switch (course) {
		case 1:
			return "会计基础";
		case 2:
			return "财经法规";
		case 3:
			return "会计电算化";
		default:
			return "";
		}
	}

	private static String oldBasePath() {
		return Environment.getExternalStorageDirectory() + File.separator + "duiaSSX";
	}

	private static String newBasePath() {
		return SoftApplication.instance.getExternalFilesDir(null) + File.separator + "duiaSSX";
	}

	/**
	 * The root of the app's cache on the phone's storage (kept files such as the privacy page).
	 */
	public static String getCachePath() {
		return oldBasePath();
	}

	/**
	 * The video folder of a course on the phone's storage, in the old or the new layout; "" for an
	 * unknown course.
	 */
	public static String getCachePath(int course, boolean isNewPath) {
		String name = courseName(course);
		if (name.isEmpty()) {
			return "";
		}
		return (isNewPath ? newBasePath() : oldBasePath()) + "/video/" + name;
	}

	/**
	 * The video folder of a course on the SD card (isSD) or on the phone's storage. With no card,
	 * the phone's folder is given.
	 */
	public static String getCachePath(int course, boolean isSD, boolean isNewPath) {
		if (!isSD) {
			return getCachePath(course, isNewPath);
		}
		String sdPath = StorageUtils.getSdCardPath(SoftApplication.instance, isNewPath);
		String name = courseName(course);
		if (TextUtils.isEmpty(sdPath) || name.isEmpty()) {
			return getCachePath(course, isNewPath);
		}
		return sdPath + "duiaSSX/video/" + name;
	}

	public static String getStorageCachePath(int course, boolean isSD, boolean isNewPath) {
		return getCachePath(course, isSD, isNewPath);
	}

	/** Where the lecture documents (.docx) are kept, one folder per course name. */
	public static String getLectureRootPath() {
		return oldBasePath() + "/lecture";
	}

	/** The lecture folder of a course (1 会计基础, 2 财经法规, 3 会计电算化). */
	public static String getLecturePath(int course) {
		return getLectureRootPath() + "/" + courseName(course);
	}

	/** The photos taken or picked for the avatar. */
	public static String getPhotoDir() {
		return oldBasePath() + "/photo";
	}

	/** The user's avatar as last uploaded, shown when offline. */
	public static String getAvatarPath(int userId) {
		return getPhotoDir() + "/avatar_" + userId + ".jpg";
	}

	public static String getUserPicPath(int userId) {
		return getAvatarPath(userId);
	}
}
