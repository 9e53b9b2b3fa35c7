package duia.exem_time_select.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows the exam-date page: a finished page is what the share sends (its address and title); a
 * failed load shows the retry view over the empty page.
 */
class ExamTimeWebViewClient extends WebViewClient {
    private static final String EMPTY_PAGE = "file:///android_asset/kjb_empty_html.html";
    private final ExamTimeWebActivity activity;

    ExamTimeWebViewClient(ExamTimeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.newUrl = url;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.weponchengg && !EMPTY_PAGE.equals(url)) {
            activity.nonetwork_layout.setVisibility(View.GONE);
            activity.fenXiangurlString = url;
            activity.urlTitle = view.getTitle();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.weponchengg = false;
        activity.nonetwork_layout.setVisibility(View.VISIBLE);
        view.loadUrl(EMPTY_PAGE);
    }
}
