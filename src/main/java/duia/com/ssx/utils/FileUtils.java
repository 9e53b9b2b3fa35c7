package duia.com.ssx.utils;

import android.content.Context;

import duia.com.ssx.application.SoftApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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
}
