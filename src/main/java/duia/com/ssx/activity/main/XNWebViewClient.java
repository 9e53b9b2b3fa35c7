package duia.com.ssx.activity.main;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The consult page's loading: the loading dialog while a page loads, the no-network note (tap to
 * reload) when it can't be loaded.
 */
class XNWebViewClient extends WebViewClient {

	private final XNWebContentActivity activity;

	XNWebViewClient(XNWebContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.webNoteLayout.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
		activity.showLoadingDialog();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.dismissLoadingDialog();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.dismissLoadingDialog();
		activity.webNoteLayout.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
	}
}
