package duia.com.ssx.utils;

import android.graphics.Bitmap;

/**
 * Loads a picture by its uri; only files on the device ("file://...") are read here.
 */
public class ImageLoader2 {

	/** The picture at uri, or null when uri names no readable picture. */
	public static Bitmap loadBitmap(String uri) {
		if (uri == null || !uri.startsWith("file://")) {
			return null;
		}
		return ImageLoader.getLocalBitmap(uri.substring("file://".length()));
	}
}
