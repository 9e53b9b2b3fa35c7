package duia.com.ssx.activity.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the live class's links in its web view and closes the loading dialog when the page is up.
 */
class LivingWebViewClient extends WebViewClient {

	private final LivingActivity activity;

	LivingWebViewClient(LivingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.dismissProgressDialog();
	}
}
