package duia.com.ssx.activity.helper;

import android.net.Uri;

import java.io.File;

/**
 * The address a WebView opens a lecture document on the device with.
 */
public class LectureUrlBuilder {

	/** "file:///..." of the document at path. */
	public static String buildUrl(String path) {
		return Uri.fromFile(new File(path)).toString();
	}
}
