/*
 * Shows the privacy statement in a WebView and keeps a local file copy for offline viewing. When
 * online, the page loads from the network, and the cached file is replaced by deleting it and
 * downloading it again. When offline, the cached file is shown if it exists; otherwise the WebView
 * is hidden and an error image is shown instead. downloadPrivacy encodes the URL and hands the
 * download to xUtils HttpUtils, with PrivacyDownloadCallback receiving the result.
 */
package duia.com.ssx.activity.login;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.util.LogUtils;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.CachePathUtils;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.NetworkUtils;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PrivacyActivity extends BaseActivity {

	private TextView titleText, backText;
	private ImageView rightImage;
	private LinearLayout backLayout;
	private WebView webView;
	private ImageView connErrorImage;

	public PrivacyActivity() {
		// Never runs; only references AntilazyLoad for the hotfix loader
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_privacy);
	}

	@Override
	public void initResources() {
	}

	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.webView);
		titleText = (TextView) findViewById(R.id.bar_title);
		backText = (TextView) findViewById(R.id.back_title);
		rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		connErrorImage = (ImageView) findViewById(R.id.conn_error_img);
	}

	@Override
	public void initOpration() {
		titleText.setText("隐私声明");
		backText.setText("返回");
		rightImage.setVisibility(View.GONE);
		// LOAD_NO_CACHE makes the online view come from the network rather than the WebView cache;
		// the only offline fallback is the file copy below.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PrivacyWebViewClient(this));

		// downloadPrivacy builds the same path, so the offline branch can find what was
		// downloaded; the two must stay identical.
		String path = CachePathUtils.getCachePath() + "/appprivate_ssx.jsp";
		if (NetworkUtils.isNetworkAvailable(this)) {
			webView.loadUrl("http://api.service.example/app/showYs");
			connErrorImage.setVisibility(View.GONE);
			if (FileUtils.isFileExists(path)) {
				// If the delete fails, no download starts and the old file stays, so the offline
				// branch will keep showing the previous copy.
				boolean mIsDeleted = FileUtils.deleteFile(path);
				if (mIsDeleted) {
					// 下载新的隐私声明
					downloadPrivacy("http://api.service.example/app/showYs");
					LogUtils.e("删除本地隐私声明成功--------------------------------------");
				} else {
					LogUtils.e("删除本地隐私声明失败--------------------------------------");

				}
			} else {
				downloadPrivacy("http://api.service.example/app/showYs");
			}
		} else {
			if (FileUtils.isFileExists(path)) {
				webView.loadUrl("file:///" + path);
				connErrorImage.setVisibility(View.GONE);
			} else {
				// Neither the network nor a cached copy is available, so the error image replaces
				// the WebView.
				webView.setVisibility(View.GONE);
				connErrorImage.setVisibility(View.VISIBLE);
			}
		}
	}

	private void downloadPrivacy(String url) {
		String path = CachePathUtils.getCachePath() + "/appprivate_ssx.jsp";
		if (FileUtils.createDir(CachePathUtils.getCachePath())) {

		}
		try {
			url = URLEncoder.encode(url, "utf-8").replaceAll("\\+", "%20");
			url = url.replaceAll("%3A", ":").replaceAll("%2F", "/");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils utils = new HttpUtils();
		utils.download(url, path, true, new PrivacyDownloadCallback(
				PrivacyActivity.this));
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PrivacyActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PrivacyActivity");
		MobclickAgent.onPause(this);
	}

}
