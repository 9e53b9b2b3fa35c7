package duia.com.ssx.utils;

import com.google.gson.Gson;

/**
 * JSON text to beans (the course answers kept in the chapter files).
 */
public class JsonUtils {

	private static final Gson GSON = new Gson();

	public static <T> T parseObject(String json, Class<T> type) {
		return GSON.fromJson(json, type);
	}

	public static <T> T fromJson(String json, Class<T> type) {
		return parseObject(json, type);
	}

	public static <T> T parseJson(String json, Class<T> type) {
		return parseObject(json, type);
	}
}
