package duia.com.ssx.activity.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;

/**
 * Keeps the message page's links in its web view; a page that fails to load shows the screen's no-network panel.
 */
class MessageWebViewClient extends WebViewClient {
	private final WebMessageShowActivity activity;

	MessageWebViewClient(WebMessageShowActivity activity) {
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
		activity.webView.setVisibility(View.GONE);
	}
}
