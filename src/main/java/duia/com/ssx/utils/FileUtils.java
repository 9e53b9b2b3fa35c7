package duia.com.ssx.utils;

import android.content.Context;

import duia.com.ssx.application.SoftApplication;
import duia.com.ssx.db.MyDownloadDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

/**
 * File helpers. Named files (the chapter JSON, LETV.txt) live in the app's files folder.
 */
public class FileUtils {

	/**
	 * Writes text to a file of the app's files folder, replacing it; false when it can't be written.
	 */
	public static boolean writeFile(Context context, String fileName, String content) {
		FileOutputStream out = null;
		try {
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(content.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static boolean writeFile(String fileName, String content) {
		return writeFile(SoftApplication.instance, fileName, content);
	}

	/**
	 * Reads a file of the app's files folder; "" when there is none.
	 */
	public static String readFile(String fileName, Context context) throws IOException {
		File file = context.getFileStreamPath(fileName);
		if (!file.exists()) {
			return "";
		}
		FileInputStream in = new FileInputStream(file);
		try {
			return new String(readAll(in), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	private static byte[] readAll(FileInputStream in) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static boolean isFileExists(String path) {
		return new File(path).exists();
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/** Makes the folder (and its parents); true when it exists afterwards. */
	public static boolean createDir(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	/** Bytes of a file, or of everything in a folder; 0 when it is missing. */
	public static long getFileSize(File file) {
		if (!file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}

	/** A size for people: "0.0Byte(s)", "12.50KB", "3.20MB", "1.05GB". */
	public static String formatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return size + "Byte(s)";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return scale(kiloByte) + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return scale(megaByte) + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			return scale(gigaByte) + "GB";
		}
		return scale(teraBytes) + "TB";
	}

	private static String scale(double value) {
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static String formatFileSize(double size) {
		return formatSize(size);
	}

	public static String formatBytes(long size) {
		return formatSize(size);
	}

	/**
	 * Deletes the cached videos of the two folders and forgets them in the download list.
	 */
	public static void deleteCacheFiles(String path, String otherPath, MyDownloadDao downloadDao) {
		for (String dir : new String[]{path, otherPath}) {
			File[] files = new File(dir).listFiles();
			if (files == null) {
				continue;
			}
			for (File file : files) {
				if (file.isFile() && file.getName().endsWith(".mp4")) {
					downloadDao.delete(file.getName().substring(0, file.getName().length() - 4));
					file.delete();
				}
			}
		}
	}
}
