package duia.com.ssx.activity.main;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's own title in the title bar.
 */
class XNWebChromeClient extends WebChromeClient {

	private final XNWebContentActivity activity;

	XNWebChromeClient(XNWebContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.barTitle.setText(title);
	}
}
