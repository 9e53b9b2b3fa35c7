package duia.com.ssx.config;

import com.garvador.app.Tiiku.Duia.KJZ.http.HttpAsyncUtil;

/**
 * The addresses of the server's web pages for the current environment (HttpAsyncUtil's, after Constants.FLAG).
 */
public class ApiConfig {
	private static final ApiConfig INSTANCE = new ApiConfig();

	public static ApiConfig getInstance() {
		return INSTANCE;
	}

	/** A message web page, e.g. "view/42". */
	public String getWebUrl(String path) {
		return HttpAsyncUtil.newInstance().getMessageUrl(path);
	}
}
