/*
 * Shows a lecture document for one of three subjects in a WebView, using a copy already in local
 * storage when there is one and otherwise asking a download service to fetch it. initResources
 * reads the lecture type ("1", "2" or "3"), title, download URL and clicked position from the
 * launching intent. initOpration maps the type to a cache folder, scans it for a file whose name
 * contains the title and loads it through LectureUrlBuilder, or starts
 * DownloadLectureIntentService. When the service broadcasts, LectureDownLoadReceiver reads this
 * activity's subjectName and webView to show the file. The title-bar right button loads the
 * subject's chapter list from a per-type JSON file or from ApiClient.
 */
package duia.com.ssx.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.helper.LectureUrlBuilder;
import duia.com.ssx.api.ApiClient;
import duia.com.ssx.application.SoftApplication;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.bean.Video;
import duia.com.ssx.utils.CachePathUtils;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.JsonUtils;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.service.DownloadLectureIntentService;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class LectureContentActivity extends BaseActivity {

    private TextView titleView;

    /**
     * Package-private so LectureDownLoadReceiver can build the downloaded file's folder from it;
     * it stays empty until startLectureDownload assigns the subject name for the type.
     */
    String subjectName ="";

    private TextView backTitleView;

    TextView rightTextView;

    private ImageView rightImageView;
    private LinearLayout backLayout;
    // 章节课程类型
    private String lectureType;
    // 讲义标题
    private String  lectureTitle;
    // 当前科目讲义
    WebView webView;

    //下载讲义的广播接收者
    private LectureDownLoadReceiver downloadReceiver;

    //讲义章节数据
    private List<Video.Chapters> chapters;

    //当前点击的讲义 item
    private int clickPosition;

    //当前讲义的下载地址
    private String pptUrl;

    /**
     * Cache folder for the current lecture type, chosen in initOpration; it stays null when the
     * type is not "1", "2" or "3".
     */
    private String localFilePath;

    //显示"请求错误"界面
    ImageView errorImage;


    /**
     * Passed to ApiClient.getVideoList so the chapter-list request has somewhere to deliver its
     * reply.
     */
    private Handler handler = new LectureHandler(LectureContentActivity.this);

    /**
     * Parses the chapter JSON into Video and keeps the chapters both in the field and in
     * SoftApplication so other screens can reuse them. It then closes the dialog opened in
     * onClick. The chapter at clickPosition and its first lecture are looked up first, so an index
     * past either list's end throws IndexOutOfBoundsException before the dialog is dismissed.
     */
    public void onLectureDataLoaded(String result) {
        LogUtils.e("result ******************************:"+result);
        chapters = JsonUtils.fromJson(result, Video.class).resInfo.chapters;
        SoftApplication.instance.setChapters(chapters);   //将当前课程缓存在Application中
        Video.Lecture lecture = chapters.get(clickPosition).lectures.get(0);
        dismissProgressDialog();
    }

    /**
     * Writes the raw chapter JSON under a file name chosen by lecture type; other types write
     * nothing. readLectureJson and onClick use the same three names, so the mappings must stay in
     * step.
     */
    public void saveLectureJson(String result) {
        if(lectureType.equals("1")){
            FileUtils.writeFile(this, "video_kjjc_01.json", result);
        }else if(lectureType.equals("2")){
            FileUtils.writeFile(this, "video_cjfg_01.json", result);
        }else if(lectureType.equals("3")){
            FileUtils.writeFile(this, "video_kjdsh_01.json", result);
        }
    }

    /**
     * Returns the cached JSON for the current type, or "" when the type is unknown or the read
     * throws IOException; onClick treats "" as no cache.
     */
    public String readLectureJson(Context context) {
        String result = "";
        try {
            if(lectureType.equals("1")){
                result = FileUtils.readFile("video_kjjc_01.json", context);
            }else if(lectureType.equals("2")){
                result = FileUtils.readFile("video_cjfg_01.json", context);
            }else if(lectureType.equals("3")){
                result = FileUtils.readFile("video_kjdsh_01.json", context);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_lecture_content);
    }

    @Override
    public void initResources() {
        Intent intent = getIntent();
        lectureType = intent.getStringExtra("home_navigation");
        lectureTitle = intent.getStringExtra("titleName");
        pptUrl = intent.getStringExtra("ppt_url");
        // Defaults to 1 when the extra is missing; onLectureDataLoaded uses it as an index into
        // the chapter list.
        clickPosition = intent.getIntExtra("click_position", 1);
    }

    @Override
    public void initView() {
        titleView = (TextView)findViewById(R.id.bar_title);
        backTitleView = (TextView)findViewById(R.id.back_title);
        rightTextView = (TextView)findViewById(R.id.tv_bar_right);
        rightImageView = (ImageView)findViewById(R.id.iv_bar_right);
        backLayout = (LinearLayout)findViewById(R.id.action_bar_back);
        webView = (WebView) findViewById(R.id.webView);
        errorImage = (ImageView) findViewById(R.id.conn_error_img);
        // The dialog shown here is closed on the no-network path in startLectureDownload and the
        // empty-URL path in startDownloadService.
        showProgressDialog_SSX(null);
    }

    @Override
    public void initOpration() {
        rightImageView.setVisibility(View.INVISIBLE);
        backTitleView.setText("    ");
        titleView.setText("");
        rightTextView.setText("查看本章课程");
        //注册广播
        downloadReceiver = new LectureDownLoadReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("duia.com.ssx.LectureReceiver");
        // Listens for the download service's completion broadcast; onDestroy unregisters it, so
        // registration here and removal there must stay paired.
        registerReceiver(downloadReceiver, intentFilter);
        webView.getSettings().setSupportZoom(true);                     // 支持缩放
        // Starts the page at 70 percent scale.
        webView.setInitialScale(70);                                    // 缩放
        webView.getSettings().setUseWideViewPort(true);                 // 将图片调整到适合webview的大小
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        webView.getSettings().setLoadWithOverviewMode(true);            // 缩放至屏幕的大小
        // setDisplayZoomControls exists from API 11, so pinch zoom is enabled there while the
        // on-screen zoom buttons are hidden.
        if(android.os.Build.VERSION.SDK_INT >= 11){
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
        webView.setWebViewClient(new LectureContentWebViewClient(this));

        // Each lecture type has its own cache folder from CachePathUtils, so lectures of different
        // subjects with similar titles do not mix.
        if(lectureType.equals("1")){
            localFilePath = CachePathUtils.getLecturePath(1);
        }else if(lectureType.equals("2")){
            localFilePath = CachePathUtils.getLecturePath(2);
        }else if(lectureType.equals("3")){
            localFilePath = CachePathUtils.getLecturePath(3);
        }
        LogUtils.e("***************localFilePath***************:"+localFilePath);
        File f = new File(localFilePath);
        if (f.exists() || f.isDirectory()){
            File[] files = f.listFiles();
            for(int i = 0; i< files.length; i++){
                // The title match is a substring test. A title "Chapter 1" also matches "Chapter
                // 10.docx", and the first hit in listFiles order wins; the return stops the scan
                // and skips the download.
                if(files[i].isFile() && files[i].getName().contains(lectureTitle)){
                    String filePath=  localFilePath+"/"+files[i].getName();
                    LogUtils.e("++++++++++++filePath-----------"+filePath);
                    String url=LectureUrlBuilder.buildUrl(filePath);
                    webView.loadUrl(url);
                    return;
                }
            }
            // The folder exists but holds no file for this title, so fetch it.
            startLectureDownload(pptUrl, lectureTitle);
        }else {
            // Creates the cache folder and any missing parents before the first download writes
            // into it.
            f.mkdirs();//创建文件夹
            startLectureDownload(pptUrl, lectureTitle);
        }
    }

    /**
     * Offline, it shows a toast, closes the dialog and reveals the error image. Otherwise it sets
     * subjectName from the type before starting the service, because the receiver later rebuilds
     * the downloaded file's path from that name. Unknown types start nothing.
     */
    private void startLectureDownload(String pptUrl, String titleName) {
        if (!NetworkUtils.isNetworkAvailable(LectureContentActivity.this)) {
            ToastUtils2.showToast(LectureContentActivity.this, getResources().getString(R.string.ssx_no_net));
            dismissProgressDialog();
            errorImage.setVisibility(View.VISIBLE);
            return;      // 设备没有联网,提示用户
        }
        if (lectureType.equals("1")) {
            subjectName="会计基础";
            startDownloadService(pptUrl,titleName,subjectName);
        } else if (lectureType.equals("2")) {
            subjectName="财经法规";
            startDownloadService(pptUrl,titleName,subjectName);
        } else if (lectureType.equals("3")) {
            subjectName="会计电算化";
            startDownloadService(pptUrl,titleName,subjectName);
        }
    }

    /**
     * 开启下载讲义服务
     */
    private void startDownloadService(String pptUrl, String titleName, String fileName) {
        // A null or empty URL only shows a toast and closes the dialog. Otherwise the URL, chapter
        // title and subject name go to DownloadLectureIntentService as intent extras.
        if (TextUtils.isEmpty(pptUrl)) {
            Toast.makeText(SoftApplication.instance, "讲义路径是空...", Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
        } else {
            Intent intent = new Intent(LectureContentActivity.this, DownloadLectureIntentService.class);
            intent.putExtra("download_lecture_url", pptUrl);
            intent.putExtra("download_ppt_chapter_Name", titleName);
            intent.putExtra("download_fileName", fileName);
            startService(intent);
        }
    }
    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_bar_back:
                finish();
                break;
            case R.id.tv_bar_right:
                // Each type requires a network connection even when a cache file exists. It then
                // prefers the type's cached JSON and calls getVideoList with a type-specific id
                // ("21", "22" or "23") only when no non-empty cache is found.
                showProgressDialog_SSX(null);
                if(lectureType.equals("1")){
                    //检测网络是否可用
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        ToastUtils2.showToast(this, getResources().getString(R.string.ssx_no_net));
                        dismissProgressDialog();
                        return;      // 设备没有联网,提示用户
                    }
                    // 先判断本地有没有课程数据缓存, 有缓存就显示缓存
                    if(FileUtils.fileExists(getFilesDir().getPath()+ "/video_kjjc_01.json")){
                        String result = readLectureJson(this);
                        // An empty read means the cache could not be used, so fall through to the
                        // network request.
                        if (!result.equals("")){
                            onLectureDataLoaded(result);
                            return;
                        }
                    }
                    // The reply comes back through handler rather than being returned here.
                    new ApiClient().getVideoList("21",handler);
                }else if(lectureType.equals("2")){
                    //检测网络是否可用
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        ToastUtils2.showToast(this, getResources().getString(R.string.ssx_no_net));
                        dismissProgressDialog();
                        return;      // 设备没有联网,提示用户
                    }
                    // 先判断本地有没有课程数据缓存, 有缓存就显示缓存
                    if(FileUtils.fileExists(getFilesDir().getPath()+ "/video_cjfg_01.json")){
                        String result = readLectureJson(this);
                        if (!result.equals("")){
                            onLectureDataLoaded(result);
                            return;
                        }
                    }
                    // Same flow as type "1", with the cache file and request id for type "2".
                    new ApiClient().getVideoList("22",handler);
                }else if(lectureType.equals("3")){
                    //检测网络是否可用
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        ToastUtils2.showToast(this, getResources().getString(R.string.ssx_no_net));
                        dismissProgressDialog();
                        return;      // 设备没有联网,提示用户
                    }
                    // 先判断本地有没有课程数据缓存, 有缓存就显示缓存
                    if(FileUtils.fileExists(getFilesDir().getPath()+ "/video_kjdsh_01.json")){
                        String result = readLectureJson(this);
                        if (!result.equals("")){
                            onLectureDataLoaded(result);
                            return;
                        }
                    }
                    // Same flow again for type "3"; after this branch control falls into default,
                    // which only breaks.
                    new ApiClient().getVideoList("23",handler);
                }
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause, so each visible period is recorded once.
        MobclickAgent.onPageStart("LectureContentActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LectureContentActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initOpration before the activity goes away, so later
        // broadcasts no longer touch this activity's WebView.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }
}
