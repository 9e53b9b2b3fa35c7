package duia.com.ssx.config;

import com.garvador.app.Tiiku.Duia.KJZ.http.Constants;
import com.garvador.app.Tiiku.Duia.KJZ.http.HttpAsyncUtil;

/**
 * The server's web pages the app opens, for the environment Constants.FLAG names.
 */
public class ApiConfig {

	private static final ApiConfig instance = new ApiConfig();

	public static ApiConfig getInstance() {
		return instance;
	}

	/** The lecture page; the caller appends "courseId=..&chapterId=..&lectureId=..". */
	public String getBaseUrl() {
		switch (Constants.FLAG) {
		case 1:
			return Constants.WEB_LECTURE_PATH_TEST;
		case 2:
			return Constants.WEB_LECTURE_PATH_BEFORE;
		default:
			return Constants.WEB_LECTURE_PATH;
		}
	}

	/** A message web page, e.g. "view/42". */
	public String getWebUrl(String path) {
		return HttpAsyncUtil.newInstance().getMessageUrl(path);
	}

	/** The lecture page, as getBaseUrl. */
	public String getLectureUrl() {
		return getBaseUrl();
	}

	/** The teachers' page. */
	public String getTeacherPageUrl() {
		switch (Constants.FLAG) {
		case 1:
			return Constants.WEB_TEACHER_PATH_TEST;
		case 2:
			return Constants.WEB_TEACHER_PATH_BEFORE;
		default:
			return Constants.WEB_TEACHER_PATH;
		}
	}
}
