/*
 * Shows one pushed notice page in a WebView and records the notice locally. initResources reads
 * the notice id, sku, title and publish time from the launching Intent and creates the
 * JPushMsgDao. initOpration then writes the notice through that DAO, configures the WebView and
 * loads the page built from the id, or shows the no-network layout instead. Clicks cover back,
 * share, a consult button that reports the notice and opens chat, and retry. The WebView is
 * resumed, paused and destroyed along with the activity.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.xn.KefuHelper;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.config.ApiConfig;
import duia.com.ssx.db.JPushMsgDao;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils;
import duia.com.ssx.utils.UserUtils;

public class WebMessageShowActivity extends BaseActivity {
	
	
	private RelativeLayout rightLayout;
	RelativeLayout noNetworkLayout;
	private Button retryButton;
	private TextView titleView;
	private TextView rightTextView;
	private LinearLayout backLayout;
	private Button webMessageButton;
	/**
	 * Set to this in setContentLayout and used as the Context for network checks, toasts, sharing
	 * and chat.
	 */
	private WebMessageShowActivity activity;
	private ImageView rightImage;
	/**
	 * Time stored with the notice record: the current time, unless the Intent marks the launch as
	 * coming from home.
	 */
	private long publishTime;
	WebView webView;
	
	

	private String title;
	private int htmlId;
	private String url;
	private int sku;
	/**
	 * Created when the activity is constructed, so it is bound to the main thread's looper; it is
	 * handed to the report request in onClick.
	 */
	private Handler handler = new Handler();

	private JPushMsgDao msgDao;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_messageshow);
		activity = this;
	}

	@Override
	public void initView() {
		rightImage = (ImageView)findViewById(R.id.iv_bar_right);
		titleView = (TextView)findViewById(R.id.bar_title);
		rightTextView = (TextView)findViewById(R.id.tv_bar_right);
		backLayout = (LinearLayout)findViewById(R.id.action_bar_back);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.getLayoutParams().width = NetworkUtils.dip2px(this,20.0F);
		rightImage.getLayoutParams().height = NetworkUtils.dip2px(this,20.0F);
		rightImage.setImageResource(R.drawable.feixiang2x);
		retryButton = (Button)findViewById(R.id.againbutton);
		webView = (WebView)findViewById(R.id.msgwebView);
		noNetworkLayout = (RelativeLayout)findViewById(R.id.nonetwork_layout);
		noNetworkLayout.setVisibility(View.GONE);
		rightTextView.setVisibility(View.GONE);
		webMessageButton = (Button)findViewById(R.id.bt_webmessage);
		titleView.setText("重要通知");
		rightLayout = (RelativeLayout)findViewById(R.id.rl_right);
	}

	@Override
	public void initListener() {
		retryButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		webMessageButton.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
	}

	@Override
	public void initOpration() {

		// msgDao must already be created by initResources. Both writes are keyed by htmlId and
		// happen on every open, even when the page then cannot load.
		msgDao.addMsgInfo(htmlId);
		msgDao.addMsg(htmlId, sku, title, publishTime);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setDomStorageEnabled(true);
		
		// The notice id is appended to "view/", so htmlId 42 asks for "view/42". The result is
		// kept in url so that retry and share reuse the same address.
		url = ApiConfig.getInstance().getWebUrl("view/"+htmlId);
		
		// Offline, the WebView is hidden and the no-network layout is shown. The retry branch in
		// onClick reverses this once a connection exists.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			noNetworkLayout.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			ToastUtils.showToast(activity, getResources().getString(R.string.ssx_no_net),
					Toast.LENGTH_SHORT);
		} else {
			webView.loadUrl(url);
		}
		// The client is attached in both branches, so a later retry load also goes through it.
		webView.setWebViewClient(new MessageWebViewClient(this));
	}

	@Override
	public void initResources() {
		Intent intent = getIntent();
		// Missing extras fall back to id 1 and sku 0; a missing title stays null.
		htmlId = intent.getIntExtra("htmlID", 1);
		sku = intent.getIntExtra("sku", 0);
		title = intent.getStringExtra("title");
		publishTime = System.currentTimeMillis();
		// Only launches flagged isfromhome use the sent publish time. A flagged launch that omits
		// it still gets the current time.
		if (intent.getBooleanExtra("isfromhome", false)) {
			publishTime = intent.getLongExtra("publishtime",
					System.currentTimeMillis());
		}
		msgDao = new JPushMsgDao(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.rl_right:
			// Shares the title together with the page address computed in initOpration.
			NetworkUtils.showShare(this, null, false, title, url);
			break;
		case R.id.bt_webmessage:
			// The notice id is reported first. The chat type and consult source are then set
			// before startChat, so the chat opens with those values in place.
			ApiClient apiClient = new ApiClient();
			apiClient.reportMessage(htmlId, handler);
			KefuHelper.setChatType(0);
			UserUtils.setConsultSource(0,"报班咨询");
			KefuHelper.startChat(activity);
			break;
		case R.id.againbutton:
			if (NetworkUtils.isNetworkAvailable(activity)) {
				noNetworkLayout.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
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
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after the activity's own teardown, and the field is cleared to
		// drop the reference.
		webView.destroy();
		webView = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		webView.onPause();
	}

}
