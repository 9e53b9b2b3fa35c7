/*
 * Shows one chapter's lecture page in a WebView and, from the action bar's "本章课程" button, loads
 * the course's chapter list. The intent supplies the title, the course and chapter ids, a clicked
 * position and a navigation value "1", "2" or "3". That value picks both the server list id and a
 * local cache file. The list comes from the cache file when it exists, otherwise from ApiClient
 * with responseHandler given for the reply. parseChapters then stores the chapters in
 * SoftApplication.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.api.ApiClient;
import duia.com.ssx.application.SoftApplication;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.bean.Video;
import duia.com.ssx.bean.Video.Chapters;
import duia.com.ssx.bean.Video.Lecture;
import duia.com.ssx.config.ApiConfig;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.JsonUtils;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils;
import duia.com.ssx.utils.ToastUtils2;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WebLectureActivity extends BaseActivity {
	
	/**
	 * Set in setContentLayout; initWebView, onClick and the file helpers pass it as the Context,
	 * so it must be assigned before they run.
	 */
	WebLectureActivity activity;
	
	private LinearLayout backLayout;
	
	private ImageView rightImage ;
	
	private TextView barTitle ,rightText;
	
	RelativeLayout noNetworkLayout ;
	
	private Button againButton;
	
	WebView webView;
	/**
	 * Built in initOpration and reused by the retry button.
	 */
	private String lecturePath= "";
	private String titleName;
	/**
	 * Index into the parsed chapter list; defaults to 0.
	 */
	private int clickPosition;
	private String homeNavigation;
	
	private int chapterId,courseId;
	
	private List<Chapters> chapters = new ArrayList<Chapters>();
	
	/**
	 * Created with the instance, before any view exists, and passed to ApiClient to receive the
	 * list reply.
	 */
	private Handler responseHandler = new LectureResponseHandler(this);
	
	public WebLectureActivity() {
		// 永不执行，仅引用 AntilazyLoad
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_web_lecture);
		activity = this;
	}
	
	@Override
	public void initResources() {
		Intent intent =  getIntent();
		titleName = intent.getStringExtra("titleName");
		clickPosition = intent.getIntExtra("click_position", 0);
		homeNavigation = intent.getStringExtra("home_navigation");
		
		// Both ids default to 0 when absent and go straight into the query string.
		courseId = intent.getIntExtra("courseId", 0);
		chapterId = intent.getIntExtra("chapterId", 0);
	}

	@Override
	public void initView() {
		rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		barTitle = (TextView) findViewById(R.id.bar_title);
		rightText = (TextView) findViewById(R.id.tv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		againButton = (Button) findViewById(R.id.againbutton);
		webView = (WebView) findViewById(R.id.webView);
		noNetworkLayout = (RelativeLayout) findViewById(R.id.nonetwork_layout);
	}

	@Override
	public void initOpration() {
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("本章课程");
		barTitle.setText(titleName);
		rightImage.setVisibility(View.GONE);
		
		// With courseId 7 and chapterId 12 the suffix is "courseId=7&chapterId=12", appended as is
		// to the configured lecture URL.
		lecturePath = ApiConfig.getInstance().getLectureUrl()+"courseId="+courseId+"&chapterId="+chapterId;
		
		LogUtils.e("NewlecturePager------lecturePath:"+lecturePath);
		initWebView(lecturePath);
	}

	@Override
	public void initListener() {
		againButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
			
		case R.id.tv_bar_right:
			showProgressDialog_SSX(null);
			// The mapping is 1 to video_kjjc_01.json and list id 21, 2 to video_cjfg_01.json and
			// 22, and 3 to video_kjdsh_01.json and 23.
			if(homeNavigation.equals("1")){
				// A cached file is used even when online; only a missing file leads to a network
				// request.
				if(FileUtils.fileExists(activity.getFilesDir().getPath()+"/video_kjjc_01.json")){
					String result = readCachedJson(activity);
					// readCachedJson returns "" on a read failure, and then nothing is parsed.
					if(!result.equals("")){ 
						parseChapters(result);
					}
				}else{
					// Offline with no cache, the dialog is closed and a toast is shown before any
					// request is made.
					if(!NetworkUtils.isNetworkAvailable(activity)){
						dismissProgressDialog();
						ToastUtils2.showToast(activity, this.getResources().getString(R.string.ssx_no_net));
				 		return;
				 	}
				
					new ApiClient().requestVideoList("21", responseHandler);
				}
			}else if(homeNavigation.equals("2")){
				if(FileUtils.fileExists(activity.getFilesDir().getPath()+"/video_cjfg_01.json")){
					String result = readCachedJson(activity);
					if(!result.equals("")){ 
						parseChapters(result);
					}
				}else{
					if(!NetworkUtils.isNetworkAvailable(activity)){
						dismissProgressDialog();
						ToastUtils2.showToast(activity, this.getResources().getString(R.string.ssx_no_net));
				 		return;
				 	}
					
					new ApiClient().requestVideoList("22", responseHandler);
				}
			}else if(homeNavigation.equals("3")){
				if(FileUtils.fileExists(activity.getFilesDir().getPath()+"/video_kjdsh_01.json")){
					String result = readCachedJson(activity);
					if(!result.equals("")){ 
						parseChapters(result);
					}
				}else{
					if(!NetworkUtils.isNetworkAvailable(activity)){
						dismissProgressDialog();
						ToastUtils2.showToast(activity, this.getResources().getString(R.string.ssx_no_net));
				 		return;
				 	}
					new ApiClient().requestVideoList("23",responseHandler);
				}
			}
			break;
		
		case R.id.againbutton:
			// Retries the same lecture URL; the no-network layout is hidden only when a connection
			// is available.
			if(NetworkUtils.isNetworkAvailable(activity)){
				noNetworkLayout.setVisibility(View.GONE);
				webView.loadUrl(lecturePath);
			}else
				ToastUtils.showToast(activity, this.getResources().getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
			
			break;
		}

	}
	
	private void initWebView(String urlPath) {
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		//根据网络状态设置缓存模式
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// 根据cache-control决定是否从网络上取数据
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			// 有缓存时用缓存，否则从网络获取
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		webView.loadUrl(urlPath);
		webView.setWebViewClient(new LectureWebViewClient(this));
	}
		

	 public void parseChapters(String result){
		 	LogUtils.e("result ******************************:"+result);
			// Only resInfo.chapters of the parsed Video is kept; it replaces the field and is
			// handed to SoftApplication.
			chapters= JsonUtils.parseJson(result, Video.class).resInfo.chapters;
			SoftApplication.instance.setChapters(chapters);
			// get throws IndexOutOfBoundsException when clickPosition is beyond the chapter count
			// or when the chapter has no lectures.
			Lecture lecture = chapters.get(clickPosition).lectures.get(0);
			dismissProgressDialog();
	 }
	 

	/**
	 * Uses the same name for each navigation value as readCachedJson and the existence checks in
	 * onClick; any other value writes nothing.
	 */
	public void saveLectureJson(String result){
		 if(homeNavigation.equals("1")){
			 FileUtils.writeFile(activity,"video_kjjc_01.json", result);
		 }else if(homeNavigation.equals("2")){
			 FileUtils.writeFile(activity,"video_cjfg_01.json", result);
		 }else if(homeNavigation.equals("3")){
			 FileUtils.writeFile(activity,"video_kjdsh_01.json", result);
		 }
	 }
	 
		public String readCachedJson(Context context){
			// Stays "" on an IOException or an unknown navigation value, which callers treat as no
			// data.
			String result = "";
			try {
				   if(homeNavigation.equals("1")){
					   result = FileUtils.readFile("video_kjjc_01.json", context);
					}else if(homeNavigation.equals("2")){
						result = FileUtils.readFile("video_cjfg_01.json", context);
					}else if(homeNavigation.equals("3")){
						result = FileUtils.readFile("video_kjdsh_01.json", context);
					}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with webView.onPause in onPause.
		webView.onResume();
		MobclickAgent.onPageStart("WebLectureActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WebLectureActivity");
		MobclickAgent.onPause(this);
		webView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A destroyed WebView must not be used again; nulling the field drops the reference.
		webView.destroy();
		webView = null;
	}

}
