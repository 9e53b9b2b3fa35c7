package com.garvador.app.Tiiku.Duia.KJZ.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL helpers.
 */
public class StringUtil {

	/** Percent-encodes the non-ASCII characters (Chinese file names) of a URL and leaves the rest as it is. */
	public static String getStringReplaceCN(String url) {
		if (url == null) {
			return null;
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c > 127) {
				try {
					out.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					out.append(c);
				}
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}
}
