/*
 * Shows a teacher page in a WebView. initResources picks the address from the Intent's type extra:
 * 0 or absent uses the configured teacher page, and any other value uses getTeacherUrl.
 * initOpration configures the WebView, choosing a cache mode from the current network state, and
 * loads that address. The retry button reloads it once a network is present. Page analytics and
 * the WebView's pause and resume follow the activity lifecycle.
 */
package duia.com.ssx.activity.main;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.config.ApiConfig;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils;

public class WebTeacherActivity extends BaseActivity {
	WebTeacherActivity activity;
	ImageView backImage;
	WebView webView;
	RelativeLayout noNetworkLayout;
	private Button retryButton;
	private String url;
	Animation alphaAnimation;
	long elapsed = 0l;
	Handler handler = new Handler();// 创建一个Handler的管理器
	@Override
							public void setContentLayout() {
		// 设置布局文件
		setContentView(R.layout.activity_web_teacher);
		activity = this;
	}

	@Override
	public void initResources() {
		alphaAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.alpha_show_long);
		// For example, type 2 takes the else branch and uses the fixed address from getTeacherUrl,
		// while a launch without the extra reads 0 and uses the configured page.
		if (getIntent().getIntExtra("type", 0) == 0) {
			url = ApiConfig.getInstance().getTeacherPageUrl();
		}else{
			url = getTeacherUrl();
		}
	}

	@Override
	public void initView() {
		backImage = (ImageView) findViewById(R.id.iv_back);
		retryButton = (Button) this.findViewById(R.id.againbutton);
		webView = (WebView) findViewById(R.id.webView);
		noNetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
	}

	@Override
												public void initOpration() {
		configureWebView();
	}

	// 配置webview
	private void configureWebView() {
		// A plain WebChromeClient is set before loading; the page client is attached after loadUrl
		// below.
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setRenderPriority(
				android.webkit.WebSettings.RenderPriority.HIGH);
		// Offline, the cache mode becomes LOAD_CACHE_ELSE_NETWORK so that a copy cached on an
		// earlier visit can still be shown; online, the default policy applies. The mode is chosen
		// once here and is not changed by retry.
		if(NetworkUtils.isNetworkAvailable(activity)){
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}else{
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// This first load is issued whatever the network state, unlike retry, which loads only
		// after a successful network check.
		webView.loadUrl(url);
		
		webView.setWebViewClient(new TeacherWebViewClient(this));
	}

	@Override
	public void initListener() {
		backImage.setOnClickListener(this);
		retryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			// Finishing through the stored activity reference closes this same screen.
			activity.finish();
			break;
		case R.id.againbutton:
			if (NetworkUtils.isNetworkAvailable(activity)) {
				noNetworkLayout.setVisibility(View.GONE);
				backImage.setVisibility(View.GONE);
				// Retry loads url, the address chosen in initResources(). The back image is also
				// hidden here.
				webView.loadUrl(url);
			} else {
				ToastUtils.showToast(activity, getResources().getString(R.string.ssx_no_net),
						Toast.LENGTH_SHORT);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		// Page start and end use the same name in onResume and onPause, so each visible period is
		// paired.
		MobclickAgent.onPageStart("WebTeacherActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WebTeacherActivity");
		MobclickAgent.onPause(this);
		webView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
		webView = null;
	}
	
	public String getTeacherUrl(){
		String apiUrl = null;
		// The selector is the constant 3, so this always returns the third address, and the other
		// cases and the default are never taken.
		switch (3) {
		case 1:
			apiUrl = "http://api.so.school.example/schoolApp/learningTeacher?tag=zcssx";
			break;
		case 2:
			apiUrl = "http://api.rd.school.example/schoolApp/learningTeacher?tag=zcssx";
			break;
		case 3:
			apiUrl = "http://api.school.example/schoolApp/learningTeacher?tag=zcssx";
			break;
		default:
			apiUrl = "http://api.school.example/schoolApp/learningTeacher?tag=zcssx";
			break;
		}
		return apiUrl;
	}
}
