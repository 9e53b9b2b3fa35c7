/*
 * Shows a web page, whose address comes from the launching intent's "loadUrl" extra, in a WebView
 * under a title bar styled from the "xnsetting" preferences. onCreate binds the views, applies the
 * bar settings, then configures and loads the WebView before attaching click listeners. The
 * address is normalized once in initWebView and reused when the note area is tapped to reload. The
 * WebView follows the activity's resume, pause and destroy calls, and two public methods show and
 * dismiss a loading dialog.
 */
package duia.com.ssx.activity.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.xn.XNNetworkChecker;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import duia.com.ssx.utils.ActivityNavigator;

import io.github.bunnyblue.droidfix.AntilazyLoad;

public class XNWebContentActivity extends Activity implements
		View.OnClickListener {

    private LinearLayout actionBarBack;
	private RelativeLayout moreLayout;
	private TextView backTitle;
	TextView barTitle;

	LinearLayout webNoteLayout;
	WebView webView;
	/**
	 * Address from the intent extra; initWebView prefixes a scheme when needed, so later reloads
	 * use the normalized form.
	 */
	private String loadUrl;
	private ProgressDialog loadingDialog;
	private RelativeLayout webviewBar;

	public XNWebContentActivity() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xn_activity_intentwebview);

		loadUrl = getIntent().getStringExtra("loadUrl");

		webView = (WebView) findViewById(R.id.webview);
		webNoteLayout = (LinearLayout) findViewById(R.id.webnote);
		webviewBar = (RelativeLayout) findViewById(R.id.webview_bar);
		actionBarBack = (LinearLayout) findViewById(R.id.action_bar_back);
		backTitle = (TextView) findViewById(R.id.back_title);
		barTitle = (TextView) findViewById(R.id.bar_title);

		moreLayout = (RelativeLayout) findViewById(R.id.xn_rl_more);
		// 读取标题栏配置
		SharedPreferences sp = getSharedPreferences("xnsetting", MODE_PRIVATE);
		// Defaults apply when the keys were never stored: an opaque light gray bar (0xfff5f5f5)
		// and black title text.
		webviewBar.setBackgroundColor(sp.getInt("barlayoutcolor", 0xfff5f5f5));
		barTitle.setTextColor(sp.getInt("bartitlecolor", Color.BLACK));
		// A missing key reads as false, so the back title keeps the visibility the layout gives
		// it; this code only ever makes it visible.
		boolean isback = sp.getBoolean("bbtvisible", false);

		if (isback) {
			backTitle.setVisibility(View.VISIBLE);
		}

		initWebView();

		bindClickListeners();

	}

	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		// 允许访问文件
		webView.getSettings().setAllowFileAccess(true);
		// 设置编码格式
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 单列布局
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 以概览模式加载
		webView.getSettings().setLoadWithOverviewMode(true);
		// 提高渲染优先级
		webView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);

		// 有网络时使用默认缓存策略，否则优先使用缓存
		if (XNNetworkChecker.isNetworkAvailable(this)) {
			// -1 is WebSettings.LOAD_DEFAULT and 1 is LOAD_CACHE_ELSE_NETWORK; the mode is chosen
			// once here, so a later network change does not switch it.
			webView.getSettings().setCacheMode(-1);
		} else {
			webView.getSettings().setCacheMode(1);
		}
		if (!loadUrl.regionMatches(true, 0, "http://", 0, 7)
				&& !loadUrl.regionMatches(true, 0, "https://", 0, 8)) {
			loadUrl = "http://" + loadUrl;
		}
		webView.loadUrl(loadUrl);
		webView.setWebViewClient(new XNWebViewClient(this));
		webView.setWebChromeClient(new XNWebChromeClient(this));
	}

	private void bindClickListeners() {
		webNoteLayout.setOnClickListener(this);

		actionBarBack.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared after destroy(), so nothing may touch webView once the activity is
		// destroyed.
		webView.destroy();
		webView = null;
	}

	public void showLoadingDialog() {
		LoadingKeyListener mlistener=new LoadingKeyListener(this);
		// A dialog is built only when none exists or the last one is no longer showing, so calls
		// while it is visible do nothing.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = new ProgressDialog(this,
					R.style.MyDialog1);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setIndeterminate(false);
			loadingDialog.setOnKeyListener(mlistener);
			loadingDialog.setCancelable(true);
			loadingDialog.show();
			// The custom layout is set after show() because ProgressDialog installs its own
			// content when first shown, which would replace a view set earlier.
			View v = View.inflate(this, R.layout.xn_dialog_loading_process, null);
			loadingDialog.setContentView(v);

			TextView tv_show=(TextView)v.findViewById(R.id.tv_show);
			tv_show.setText("加载中...");
			
		}
	}

	public void dismissLoadingDialog() {

		// Skipped while the activity is finishing; clearing the field lets the next
		// showLoadingDialog build a fresh dialog.
		if (loadingDialog != null && loadingDialog.isShowing()
				&& !XNWebContentActivity.this.isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webnote:
			// 重新加载
			if (XNNetworkChecker.isNetworkAvailable(this)) {
				webView.loadUrl(loadUrl);
			} else {
				Toast.makeText(this, "世界上最遥远的距离就是没有网,检查设置!",
						Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.action_bar_back:
			finish();
			break;

		case R.id.xn_rl_more:
				// 进入老师首页
				ActivityNavigator.openActivity(this, WebTeacherActivity.class);
			break;
		}
	}
}
