package duia.com.ssx.activity.cache;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The lecture page: links stay in the screen, and a page that can't load (offline, nothing cached)
 * shows the no-network panel with its reload button.
 */
class LectureWebViewClient extends WebViewClient {

	private final ShowCacheLectureActivity activity;

	LectureWebViewClient(ShowCacheLectureActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		if (request.isForMainFrame()) {
			activity.noNetworkLayout.setVisibility(View.VISIBLE);
		}
	}
}
