package duia.com.ssx.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The lecture document's page: the loading dialog closes once it is shown; a page that can't be
 * loaded shows the error picture.
 */
class LectureContentWebViewClient extends WebViewClient {

	private final LectureContentActivity activity;

	LectureContentWebViewClient(LectureContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.dismissProgressDialog();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.dismissProgressDialog();
		activity.errorImage.setVisibility(View.VISIBLE);
	}
}
