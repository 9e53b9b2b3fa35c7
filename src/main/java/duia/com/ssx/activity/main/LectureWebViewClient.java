package duia.com.ssx.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the web lecture's links in its web view; a page that can't be loaded shows the
 * no-network panel with its retry button.
 */
class LectureWebViewClient extends WebViewClient {

	private final WebLectureActivity activity;

	LectureWebViewClient(WebLectureActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.noNetworkLayout.setVisibility(View.VISIBLE);
	}
}
