package duia.com.ssx.activity.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the privacy page inside the screen's WebView.
 */
class PrivacyWebViewClient extends WebViewClient {

	PrivacyWebViewClient(PrivacyActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
