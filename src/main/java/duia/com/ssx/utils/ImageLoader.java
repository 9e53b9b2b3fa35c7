package duia.com.ssx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of the user centre: the avatar from the server (through xUtils' BitmapUtils) and the
 * copies kept on the device.
 */
public class ImageLoader {

	/** The picture in the file at path, or null when there is none. */
	public static Bitmap getLocalBitmap(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	public static BitmapUtils getBitmapUtils(Context context) {
		return new BitmapUtils(context);
	}

	/** Writes bitmap as a JPEG named fileName into dir (made when missing). */
	public static void saveBitmap(Bitmap bitmap, String dir, String fileName) {
		new File(dir).mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, fileName));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			LogUtils.e(e.getMessage(), e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogUtils.e(e.getMessage(), e);
				}
			}
		}
	}
}
