package duia.com.ssx.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the teachers' page links in its web view; a page that can't be loaded shows the
 * no-network panel and the back picture, so the screen can still be left.
 */
class TeacherWebViewClient extends WebViewClient {

	private final WebTeacherActivity activity;

	TeacherWebViewClient(WebTeacherActivity activity) {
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
		activity.backImage.setVisibility(View.VISIBLE);
		activity.backImage.startAnimation(activity.alphaAnimation);
	}
}
