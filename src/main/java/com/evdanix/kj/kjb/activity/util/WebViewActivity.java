/*
 * Shows one web page whose URL, bar title and a flag for a consult icon arrive in a Bundle extra
 * named "bundle". onCreate runs initResulse, then initView, then initOpration; each step uses
 * fields set by the one before it. A progress dialog is shown before each load and dismissed when
 * a page finishes or fails. A failure also reveals a no-network layout, and its retry button hides
 * that layout and reloads the same url. Back, from the hardware key or the bar, steps back through
 * the WebView's history before closing the activity.
 */
package com.evdanix.kj.kjb.activity.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.c.p;
import com.evdanix.kj.kjb.view.IconTextView;
import com.umeng.analytics.MobclickAgent;

/**
 * 咨询页面 1、如果是网址，输入完整地址
 */
public class WebViewActivity extends BaseActivity {
	WebView webView;
	RelativeLayout nonetworkLayout;

	TextView barTitle;
	private IconTextView barBack;
	private TextView barRight;
	private String url;
	private boolean isBanBan;  //是否显示咨询
	String titleStr;
	private Context context;
	private ImageView webviewQqIv;
	private Button againbutton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kjb_activity_webview);
		initResulse();
		initView();
		initOpration();
	}

	private void initResulse() {
		context=this;
		// getBundleExtra returns null when the extra is missing, so the next line would throw; the
		// launching intent must carry this bundle.
		Bundle bundle=getIntent().getBundleExtra("bundle");
		url = bundle.getString("wevViewUrl");
		// getBoolean defaults to false, so without "IsBaoBan" the consult icon stays hidden.
		isBanBan=bundle.getBoolean("IsBaoBan");
		titleStr=bundle.getString("titleStr");
	}
	
	
	private void initView(){
		barBack=(IconTextView) findViewById(R.id.bar_back);
		barTitle=(TextView) findViewById(R.id.bar_title);
		barRight=(TextView) findViewById(R.id.bar_right);
		webView=(WebView) findViewById(R.id.kjb_webview);
		webviewQqIv = (ImageView) findViewById(R.id.webview_qq_iv);
		nonetworkLayout=(RelativeLayout) findViewById(R.id.nonetwork_layout);
		againbutton=(Button) findViewById(R.id.againbutton);
	}
	
	private void initOpration(){
		barBack.setOnClickListener(onClickListener);
		againbutton.setOnClickListener(onClickListener);
		// The title is replaced only when the passed string is non-empty; otherwise the layout's
		// own text stays.
		if(!TextUtils.isEmpty(titleStr)){
			barTitle.setText(titleStr);
		}
		
		if(isBanBan){
			// Only an exact "XNChat" from p.a selects the first icon; any other value, including
			// the "" passed as its last argument, selects the QQ icon.
			if("XNChat".equals(p.a(this,"DUIA_CHAT",""))){
				webviewQqIv.setImageResource(R.drawable.baoban_huanxin); // 环信Icon
			}else{
				webviewQqIv.setImageResource(R.drawable.qq_consultation);
			}
			
			webviewQqIv.setVisibility(View.VISIBLE);
			webviewQqIv.setOnClickListener(onClickListener);
		}else{
			webviewQqIv.setVisibility(View.GONE);
		}
		
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.setWebChromeClient(new WebChromeClient());
		// The dialog opens before loading starts and is closed from either onPageFinished or
		// onReceivedError.
		showProgressDialog();
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dimssProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            	dimssProgressDialog();
            	// The no-network layout stays visible until the retry button hides it.
            	nonetworkLayout.setVisibility(View.VISIBLE);
            }
            
        });
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		MobclickAgent.onPageStart("WebView页面");
		// Resumes the WebView together with the activity, matching the webView.onPause call in
		// onPause.
		webView.onResume();
	
	};
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd("WebView页面");
		webView.onPause();
		
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After destroy the WebView must not be used, so this stays the last use of webView in the
		// lifecycle.
		webView.destroy();
	};
	
	@Override
	public void onBackPressed() {
		backOrFinish();
	}
	/**
	 * 检查Webview 是否可以返回上一级页面或者关闭
	 */
	final void backOrFinish(){
		// Each back press steps one page back in the history; the activity closes only when there
		// is no earlier page.
		if (webView.canGoBack()) {
			webView.goBack();// 返回前一个页面
		}else {
			finish();
		}
	}
	
	View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bar_back:
				backOrFinish();
				break;
			case R.id.againbutton:
				// Hiding the error layout before reloading lets a repeated failure show it again
				// through onReceivedError.
				nonetworkLayout.setVisibility(View.GONE);
				showProgressDialog();
				webView.loadUrl(url);
				break;
			default:
				break;
			}
		}
	};
}
