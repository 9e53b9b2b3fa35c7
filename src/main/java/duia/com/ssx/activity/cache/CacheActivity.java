/*
 * Shows the offline video cache screen: a row for the active download, three subject rows each
 * with a video count and size, and a footer comparing the cache total with free space.
 * initResources opens the download DAO and reads the SD-card setting once, and onResume then
 * registers a download listener, refreshes the download row, recounts the subject rows and
 * recomputes the footer, in that order, because the empty-state check in initOpration reads the
 * download row's visibility. Every count and size comes from countCachedVideos, which scans a
 * directory and keeps only .mp4 files whose DAO record marks them finished. A Timer started in
 * initView fires every two seconds for as long as the activity lives. Edit mode turns the rows
 * into checkbox targets, and delete either removes the chosen subjects' files at once or first
 * shows a confirm dialog when the visible download row is selected. onPause clears the listener,
 * and onDestroy cancels the timer and closes the DAO.
 */
package duia.com.ssx.activity.cache;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.download.DownloadActivity;
import duia.com.ssx.activity.download.DownloadInfo;
import duia.com.ssx.activity.download.DownloadManager;
import duia.com.ssx.activity.download.DownloadService;
import duia.com.ssx.activity.download.ProgressRequestCallBack;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.utils.CachePathUtils;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.MediaUtils;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.StorageUtils;
import duia.com.ssx.utils.ToastUtils2;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class CacheActivity extends BaseActivity {

	/**
	 * Opened in initResources and closed in onDestroy; countCachedVideos and deleteSelectedItems
	 * query it, so neither may run after onDestroy.
	 */
	private MyDownloadDao downloadDao;
	/**
	 * Created by startRefreshTimer and cancelled and cleared in onDestroy together with
	 * refreshTask.
	 */
	private Timer refreshTimer;
	private TimerTask refreshTask;
	private ProgressBar footProgress;
	private TextView cacheSizeText;
	private TextView barTitle;
	private TextView backTitle;
	private TextView barRightText;
	private ImageView barRightIcon;
	private LinearLayout actionBarBack;
	private LinearLayout editLayout;
	private TextView selectAllText;
	private TextView deleteText;
	private RadioButton checkBox01;
	private RadioButton checkBox02;
	private RadioButton checkBox03;
	private RadioButton checkBox04;

	private ListView cacheListView;

	RelativeLayout downRow;

	private RelativeLayout item01Row;

	private RelativeLayout item02Row;

	private RelativeLayout item03Row;

	private TextView item01TitleText;

	private TextView item01CountText;

	private TextView item01SizeText;

	private TextView item02TitleText;

	private TextView item02CountText;

	private TextView item02SizeText;

	private TextView kjdshItem01Text;

	private TextView kjdshItem02Text;

	private TextView kjdshItem03Text;

	/**
	 * Shows the active download as a percentage, set 0 to 100 by refreshDownloadProgress.
	 */
	ProgressBar downloadProgress;

	private TextView downloadTitle;

	/**
	 * The entry shown in the download row: the manager's current download if there is one, else
	 * the first entry in its list.
	 */
	DownloadInfo currentDownload;

	TextView downloadState;

	TextView downloadSpeed;

	private ImageView noVideoImage;

	DownloadManager downloadManager;

	private Context context;

	/**
	 * Formatted byte totals per subject, filled by initOpration and shown in the size text of the
	 * matching row.
	 */
	private String item01Size, item02Size, item03Size;

	long lastProgress;

	/**
	 * Read once in initResources; a later change to the SD setting is only seen by a new instance
	 * of this activity.
	 */
	public boolean sdCardEnabled = false;

	/**
	 * Tracks the select-all toggle so one button can both check and clear all four boxes;
	 * edit-mode exits reset it to false.
	 */
	private boolean allSelected = false;

	/**
	 * Video counts per subject found in the four cache locations, set by initOpration; a row is
	 * hidden only when all counts that apply to it are zero.
	 */
	private int item01PhoneCount = 0, item02PhoneCount = 0, item03PhoneCount = 0;

	private int item01SdCount = 0, item02SdCount = 0, item03SdCount = 0;

	private int item01ExtCount = 0, item02ExtCount = 0, item03ExtCount = 0;

	private int item01ExtSdCount = 0, item02ExtSdCount = 0, item03ExtSdCount = 0;

	/**
	 * Snapshot of the four checkboxes taken when delete is tapped, so deleteSelectedItems reads
	 * the selection from fields and needs no arguments.
	 */
	private boolean downloadSelected = false, item01Selected = false,
			item02Selected = false, item03Selected = false;

	public CacheActivity() {
		// Boolean.FALSE unboxes to false, so the print never runs; the branch only references the
		// AntilazyLoad class.
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_cache);
	}

	@Override
	public void initResources() {
		// The DAO must exist before any later step calls countCachedVideos or a delete.
		initDao();
		context = getApplicationContext();
		downloadManager = DownloadService.getDownloadManager(context);
		// Stores a true flag under the key CacheActivity_isTop in preferences.
		PrefsUtils.putBoolean(CacheActivity.this, "CacheActivity_isTop",
				true);
		// Passes true to StorageUtils.isSdCardEnabled and keeps the result for every path choice
		// below.
		sdCardEnabled = StorageUtils.isSdCardEnabled(true);
	}

	@Override
	public void initView() {
		// The findViewById lookups rely on the layout set in setContentLayout; before that they
		// return null.
		barTitle = (TextView) findViewById(R.id.bar_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		barRightText = (TextView) findViewById(R.id.tv_bar_right);
		barRightIcon = (ImageView) findViewById(R.id.iv_bar_right);
		actionBarBack = (LinearLayout) findViewById(R.id.action_bar_back);
		editLayout = (LinearLayout) findViewById(R.id.edit_ll);
		selectAllText = (TextView) findViewById(R.id.select_all);
		deleteText = (TextView) findViewById(R.id.delete);
		checkBox01 = (RadioButton) findViewById(R.id.down_rl_itemSelect);
		checkBox02 = (RadioButton) findViewById(R.id.down_rl_itemSelect_kjjc);
		checkBox03 = (RadioButton) findViewById(R.id.down_rl_itemSelect_cjfg);
		checkBox04 = (RadioButton) findViewById(R.id.down_rl_itemSelect_kjdsh);
		cacheListView = (ListView) findViewById(R.id.lv_cache_down);
		downRow = (RelativeLayout) findViewById(R.id.down_rl);

		item01Row = (RelativeLayout) findViewById(R.id.rl_cache_item_01);
		item02Row = (RelativeLayout) findViewById(R.id.rl_cache_item_02);
		item03Row = (RelativeLayout) findViewById(R.id.rl_cache_item_03);

		item01TitleText = (TextView) findViewById(R.id.tv_kjjc_item01);
		item01CountText = (TextView) findViewById(R.id.tv_kjjc_item02);
		item01SizeText = (TextView) findViewById(R.id.tv_kjjc_item03);
		item02TitleText = (TextView) findViewById(R.id.tv_cjfg_item01);
		item02CountText = (TextView) findViewById(R.id.tv_cjfg_item02);
		item02SizeText = (TextView) findViewById(R.id.tv_cjfg_item03);
		kjdshItem01Text = (TextView) findViewById(R.id.tv_kjdsh_item01);
		kjdshItem02Text = (TextView) findViewById(R.id.tv_kjdsh_item02);
		kjdshItem03Text = (TextView) findViewById(R.id.tv_kjdsh_item03);
		footProgress = (ProgressBar) findViewById(R.id.foot_progress);
		cacheSizeText = (TextView) findViewById(R.id.cache_size_text);

		downloadProgress = (ProgressBar) findViewById(R.id.download_pro);
		downloadTitle = (TextView) findViewById(R.id.tv_download_title);
		downloadState = (TextView) findViewById(R.id.tv_download_state);
		downloadSpeed = (TextView) findViewById(R.id.tv_download_speed);
		noVideoImage = (ImageView) findViewById(R.id.no_video_cache);

		// Fills the download row once at once; the timer's first run is also scheduled with no
		// delay.
		refreshDownloadProgress();
		startRefreshTimer();
	}

	private void startRefreshTimer() {
		refreshTimer = new Timer();
		refreshTask = new RefreshTask(this);
		// Zero delay and a 2000 ms period; the task is built with this activity and runs on the
		// Timer's own thread, not the UI thread.
		refreshTimer.schedule(refreshTask, 0, 2000);
	}
	
	/**
	 * Built with this activity when the instance is constructed, since field initializers run
	 * before the constructor body.
	 */
	Handler refreshHandler = new RefreshHandler(this);
	
	private void registerDownloadListener() {
		// A fresh listener is set on each onResume and cleared in onPause, so the manager holds it
		// only while the screen is in front.
		downloadManager.setDownloadListener(new DownloadStateListener(this));
	}

	final void refreshDownloadProgress() {
		// The row starts visible and is hidden below when the manager has no entries or no entry
		// can be picked; initOpration later reads this visibility.
		downRow.setVisibility(View.VISIBLE);
		if(downloadManager.getDownloadInfoListCount() <= 0) {
			downRow.setVisibility(View.GONE);
			cacheListView.setVisibility(View.GONE);
		}else{
			currentDownload = downloadManager.getCurrentDownloadInfo();
			if (currentDownload == null) {
				// With no active download, the first entry in the list stands in so a paused
				// download still shows.
				currentDownload = downloadManager.getDownloadInfo(0);
			}
			if (currentDownload != null) {
				downloadTitle.setText(currentDownload.getFileName());
				if (currentDownload.getFileLength() > 0) {
					// Percentage of bytes done, for example progress 250 of a length of 1000 gives
					// 25; a length of 0 or less falls to the else branch and shows 0.
					int progress = (int) (currentDownload.getProgress() * 100 / currentDownload
							.getFileLength());
					downloadProgress.setProgress(progress);
				} else {
					downloadProgress.setProgress(0);
				}
				HttpHandler<File> handler = currentDownload.getHandler();
				if (handler != null) {
					RequestCallBack<File> callBack = handler
							.getRequestCallBack();
					// Only a ProgressRequestCallBack can take the progress callback; any other
					// callback type leaves the bar updated only by this method.
					if (callBack instanceof ProgressRequestCallBack) {
						((ProgressRequestCallBack) callBack)
								.setProgressCallback(new ProgressCallback(this));
					}
				} else {
					LogUtils.e("---------------------------error-----------------------handler is null");
				}
				// Asked again instead of testing currentDownload, because currentDownload may be
				// the index-0 fallback while nothing is downloading; in that case the row reads
				// paused and the speed is hidden.
				if(downloadManager.getCurrentDownloadInfo() == null){
					downloadState.setText("暂停下载");
					downloadState.setTextColor(getResources().getColor(R.color.black));
					downloadProgress.setProgressDrawable(getResources().getDrawable(R.drawable.pro_green));
					downloadSpeed.setVisibility(View.GONE);
				}else{
					downloadState.setText("正在下载");
					downloadState.setTextColor(getResources().getColor(R.color.explain_text));
					downloadProgress.setProgressDrawable(getResources().getDrawable(R.drawable.pro_green));
					downloadSpeed.setVisibility(View.VISIBLE);
				}
			}else{
				// The manager reports entries but neither lookup returned one, so the row is
				// hidden while the list view keeps its state.
				downRow.setVisibility(View.GONE);
			}
		}
	}
	
	boolean resumed = true;

	private void initDao() {
		downloadDao = new MyDownloadDao(CacheActivity.this);
	}

	private void closeDao() {
		downloadDao.closeDB();
	}

	@Override
	public void onBackPressed() {
		// finish is called before the default back handling, which itself also finishes the
		// activity.
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		registerDownloadListener();
		// Must run before initOpration, whose empty-state check reads the download row's
		// visibility set here.
		refreshDownloadProgress();
		initOpration();
		refreshCacheSize();
		MobclickAgent.onPageStart("CacheActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		// Cleared before the listener is removed so anything checking this flag sees the paused
		// state first.
		resumed = false;
		downloadManager.setDownloadListener(null);
		MobclickAgent.onPageEnd("CacheActivity");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/**
	 * Sums the cache sizes and shows "cached X, Y free" in the footer text, then scales the footer
	 * bar; without an SD card only a no-card message is set and the bar is left as it was.
	 */
	final void refreshCacheSize() {

		// 判断SD卡是否存在
		if (StorageUtils.hasSdCard()) {
			String item01Path = CachePathUtils.getCachePath(1, false);
			String item02Path = CachePathUtils.getCachePath(2, false);
			String item03Path = CachePathUtils.getCachePath(3, false);
			String item01SdPath = CachePathUtils.getCachePath(1, true);
			String item02SdPath = CachePathUtils.getCachePath(2, true);
			String item03SdPath = CachePathUtils.getCachePath(3, true);

			// Adds the six internal cache folders, three subjects each with the false and true
			// flag of getCachePath, into one total.
			long phoneCacheKbsize = FileUtils.getFileSize(new File(item01Path)) 
					+ FileUtils.getFileSize(new File(item02Path))
					+ FileUtils.getFileSize(new File(item03Path))
					+ FileUtils.getFileSize(new File(item01SdPath))
					+ FileUtils.getFileSize(new File(item02SdPath))
					+ FileUtils.getFileSize(new File(item03SdPath));

			// SD卡
			long sdCardKbsize = 0;
			// External folders are counted only when the SD setting is on; otherwise they add
			// nothing.
			if (sdCardEnabled) {
				String item01ExtPath = CachePathUtils.getStorageCachePath(1, true, false);
				String item02ExtPath = CachePathUtils.getStorageCachePath(2, true, false);
				String item03ExtPath = CachePathUtils.getStorageCachePath(3, true, false);
				String item01ExtSdPath = CachePathUtils.getStorageCachePath(1, true, true);
				String item02ExtSdPath = CachePathUtils.getStorageCachePath(2, true, true);
				String item03ExtSdPath = CachePathUtils.getStorageCachePath(3, true, true);

				sdCardKbsize = FileUtils.getFileSize(new File(item01ExtPath))
						+ FileUtils.getFileSize(new File(item02ExtPath))
						+ FileUtils.getFileSize(new File(item03ExtPath))
						+ FileUtils.getFileSize(new File(item01ExtSdPath))
						+ FileUtils.getFileSize(new File(item02ExtSdPath))
						+ FileUtils.getFileSize(new File(item03ExtSdPath));
			}

			// The byte total is formatted into a unit string such as "512.5M"; the parsing below
			// relies on that unit letter.
			String size = FileUtils.formatSize((double) (sdCardKbsize + phoneCacheKbsize));
			LogUtils.e("+++++++++++++++内存+++++++++++++随身学视频缓存大小："
					+ size);

			// 可用空间
			String mem_str = StorageUtils.getTotalSpace();
			String spaceAvailableStr = StorageUtils.getAvailableSpace();

			// 判断是否安装了SD卡
			boolean isMounted = MediaUtils.isSdCardMounted(this);

			if (sdCardEnabled && isMounted) {
				String mem_str_split = StorageUtils.getStoragePath(this,
						true);
				String murl = StorageUtils
						.getSpaceInfo(mem_str_split);
				// getSpaceInfo returns "available-total"; the split keeps index 0 as available and
				// index 1 as total, and an empty result keeps the defaults.
				if (!TextUtils.isEmpty(murl)) {
					String[] stradd = murl.split("-");
					spaceAvailableStr = stradd[0];
					mem_str = stradd[1];

				}
			}

			LogUtils.e("++++++++++++内存++++++++++++++++SD内存：" + spaceAvailableStr + "/"+ mem_str);
			
			// A zero total is formatted as "0.0Byte(s)", which the label replaces with 0MB.
			if(size.equals("0.0Byte(s)")){
				cacheSizeText.setText("已缓存0MB,剩下" + spaceAvailableStr + "可用");
			}else{
				cacheSizeText.setText("已缓存" + size + ",剩下" + spaceAvailableStr + "可用");
			}
			// The bar stores values times 100 so two decimals survive as ints. When the cache unit
			// is smaller than the total's unit, the max is scaled by 1024 per step; a K cache under
			// a G total scales the max once and divides the progress by 1024 instead. Example: total
			// "16.0G" and cache "512.5M" give a max of 1600 * 1024 = 1638400 and a progress of
			// 51250. The cast happens before the * 1024. Any other pairing, such as a cache size
			// in bytes or a total that is neither G nor M, leaves the bar unchanged.
			if(mem_str.contains("G")){
				if(size.contains("G")){
					footProgress.setMax((int)(Double.parseDouble(mem_str.split("G")[0])*100));
					footProgress.setProgress((int)(Double.parseDouble(size.split("G")[0])*100));
				}
				else if(size.contains("M")){
					footProgress.setMax((int)(Double.parseDouble(mem_str.split("G")[0])*100) * 1024);
					footProgress.setProgress((int)(Double.parseDouble(size.split("M")[0])*100));
				}
				else if(size.contains("K")){
					footProgress.setMax((int)(Double.parseDouble(mem_str.split("G")[0])*100) * 1024);
					footProgress.setProgress((int)(Double.parseDouble(size.split("K")[0])*100 / 1024));
				}
			}
			else if(mem_str.contains("M")){
				// Total in M: an M cache is scaled like the G case, for example total "900.0M" and
				// cache "300.0M" give a max of 90000 and a progress of 30000, while a K cache
				// multiplies the max by 1024 and keeps the progress undivided.
				if(size.contains("M")){
					footProgress.setMax((int)(Double.parseDouble(mem_str.split("M")[0])*100));
					footProgress.setProgress((int)(Double.parseDouble(size.split("M")[0])*100));
				}
				else if(size.contains("K")){
					footProgress.setMax((int)(Double.parseDouble(mem_str.split("M")[0])*100) * 1024);
					footProgress.setProgress((int)(Double.parseDouble(size.split("K")[0])*100));
				}
			}

		} else {
			cacheSizeText.setText("没有SD卡...");
		}

	}

	@Override
	public void initOpration() {
		barTitle.setText("离线缓存");
		barRightIcon.setVisibility(View.INVISIBLE);
		backTitle.setText("   ");
		barRightText.setVisibility(View.VISIBLE);
		barRightText.setText("编辑");

		// Internal paths for the three subjects, each read with the false and the true flag of
		// getCachePath.
		String item01Path = CachePathUtils.getCachePath(1, false);
		String item01SdPath = CachePathUtils.getCachePath(1, true);
		String item02Path = CachePathUtils.getCachePath(2, false);
		String item02SdPath = CachePathUtils.getCachePath(2, true);
		String item03Path = CachePathUtils.getCachePath(3, false);
		String item03SdPath = CachePathUtils.getCachePath(3, true);

		// SD
		String item01ExtPath = CachePathUtils.getStorageCachePath(1, sdCardEnabled, false);
		String item02ExtPath = CachePathUtils.getStorageCachePath(2, sdCardEnabled, false);
		String item03ExtPath = CachePathUtils.getStorageCachePath(3, sdCardEnabled, false);
		String item01ExtSdPath = CachePathUtils.getStorageCachePath(1, sdCardEnabled, true);
		String item02ExtSdPath = CachePathUtils.getStorageCachePath(2, sdCardEnabled, true);
		String item03ExtSdPath = CachePathUtils.getStorageCachePath(3, sdCardEnabled, true);

		// Each result has the form "count#bytes"; index 0 of the split is the count, and each call
		// rescans the folder and queries the DAO again.
		item01ExtCount = Integer.parseInt(countCachedVideos(item01ExtPath, true).split("#")[0]);
		item02ExtCount = Integer.parseInt(countCachedVideos(item02ExtPath, true).split("#")[0]);
		item03ExtCount = Integer.parseInt(countCachedVideos(item03ExtPath, true).split("#")[0]);
		item01ExtSdCount = Integer.parseInt(countCachedVideos(item01ExtSdPath, true).split("#")[0]);
		item02ExtSdCount = Integer.parseInt(countCachedVideos(item02ExtSdPath, true).split("#")[0]);
		item03ExtSdCount = Integer.parseInt(countCachedVideos(item03ExtSdPath, true).split("#")[0]);

		item01PhoneCount = Integer.parseInt(countCachedVideos(item01Path, false).split("#")[0]);
		item02PhoneCount = Integer.parseInt(countCachedVideos(item02Path, false).split("#")[0]);
		item03PhoneCount = Integer.parseInt(countCachedVideos(item03Path, false).split("#")[0]);
		item01SdCount = Integer.parseInt(countCachedVideos(item01SdPath, false).split("#")[0]);
		item02SdCount = Integer.parseInt(countCachedVideos(item02SdPath, false).split("#")[0]);
		item03SdCount = Integer.parseInt(countCachedVideos(item03SdPath, false).split("#")[0]);

		// A second scan of the same folders for the byte totals at index 1, so a file finishing
		// between the scans can make count and size disagree.
		long item01PhoneSize = Long.parseLong(countCachedVideos(item01Path, false).split("#")[1]);
		long item02PhoneSize = Long.parseLong(countCachedVideos(item02Path, false).split("#")[1]);
		long item03PhoneSize = Long.parseLong(countCachedVideos(item03Path, false).split("#")[1]);
		long item01SdSize = Long.parseLong(countCachedVideos(item01SdPath, false).split("#")[1]);
		long item02SdSize = Long.parseLong(countCachedVideos(item02SdPath, false).split("#")[1]);
		long item03SdSize = Long.parseLong(countCachedVideos(item03SdPath, false).split("#")[1]);

		// SD
		long item01ExtSize, item02ExtSize, item03ExtSize, item01ExtSdSize, item02ExtSdSize, item03ExtSdSize;
		if (sdCardEnabled) {
			item01ExtSize = Long.parseLong(countCachedVideos(item01ExtPath, true).split("#")[1]);
			item02ExtSize = Long.parseLong(countCachedVideos(item02ExtPath, true).split("#")[1]);
			item03ExtSize = Long.parseLong(countCachedVideos(item03ExtPath, true).split("#")[1]);
			item01ExtSdSize = Long.parseLong(countCachedVideos(item01ExtSdPath, true).split("#")[1]);
			item02ExtSdSize = Long.parseLong(countCachedVideos(item02ExtSdPath, true).split("#")[1]);
			item03ExtSdSize = Long.parseLong(countCachedVideos(item03ExtSdPath, true).split("#")[1]);

			// On SDK versions above 18 the ExtSd folders join the total; on 18 or lower they are
			// left out of both size and count.
			int androidVersion = NetworkUtils
					.getSdkVersion();

			if (androidVersion > 18) {
				item01Size = FileUtils.formatBytes(item01PhoneSize + item01ExtSize
						+ item01SdSize + item01ExtSdSize);
				item02Size = FileUtils.formatBytes(item02PhoneSize + item02ExtSize
						+ item02SdSize + item02ExtSdSize);
				item03Size = FileUtils.formatBytes(item03PhoneSize + item03ExtSize
						+ item03SdSize + item03ExtSdSize);
			} else {
				item01Size = FileUtils.formatBytes(item01PhoneSize + item01ExtSize
						+ item01SdSize);
				item02Size = FileUtils.formatBytes(item02PhoneSize + item02ExtSize
						+ item02SdSize);
				item03Size = FileUtils.formatBytes(item03PhoneSize + item03ExtSize
						+ item03SdSize);
			}
		} else {
			item01Size = FileUtils.formatBytes(item01PhoneSize + item01SdSize);
			item02Size = FileUtils.formatBytes(item02PhoneSize + item02SdSize);
			item03Size = FileUtils.formatBytes(item03PhoneSize + item03SdSize);
		}

		// 控制回显
		if (sdCardEnabled) {
			// With SD on, a row hides only when all four counts are zero, ExtSd included, whatever
			// the SDK version.
			if (item01PhoneCount == 0 && item01SdCount == 0 && item01ExtCount == 0 && item01ExtSdCount == 0)
				item01Row.setVisibility(View.GONE);
			else {
				item01Row.setVisibility(View.VISIBLE);
				int androidVersion = NetworkUtils.getSdkVersion();
				if (androidVersion > 18) {
					item01CountText.setText(item01PhoneCount + item01SdCount + item01ExtCount + item01ExtSdCount	+ "个视频");
				} else {
					item01CountText.setText(item01PhoneCount + item01SdCount + item01ExtCount + "个视频");
				}
				item01SizeText.setText(item01Size);
			}

			if (item02PhoneCount == 0 && item02SdCount == 0 && item02ExtCount == 0 && item02ExtSdCount == 0)
				item02Row.setVisibility(View.GONE);
			else {
				item02Row.setVisibility(View.VISIBLE);
				int androidVersion = NetworkUtils.getSdkVersion();
				if (androidVersion > 18) {
					item02CountText.setText(item02PhoneCount + item02SdCount + item02ExtCount + item02ExtSdCount + "个视频");
				} else {
					item02CountText.setText(item02PhoneCount + item02SdCount + item02ExtCount + "个视频");
				}
				item02SizeText.setText(item02Size);
			}

			if (item03PhoneCount == 0 && item03SdCount == 0 && item03ExtCount == 0 && item03ExtSdCount == 0)
				item03Row.setVisibility(View.GONE);
			else {
				item03Row.setVisibility(View.VISIBLE);
				int androidVersion = NetworkUtils.getSdkVersion();
				if (androidVersion > 18) {
					// The third subject's count and size go to kjdshItem02Text and
					// kjdshItem03Text.
					kjdshItem02Text.setText(item03PhoneCount + item03SdCount + item03ExtCount + item03ExtSdCount + "个视频");
				} else {
					kjdshItem02Text.setText(item03PhoneCount + item03SdCount + item03ExtCount + "个视频");
				}
				kjdshItem03Text.setText(item03Size);
			}
		} else {
			// With SD off, only the two internal locations decide the row and make up its count.
			if (item01PhoneCount == 0 && item01SdCount == 0)
				item01Row.setVisibility(View.GONE);
			else {
				item01Row.setVisibility(View.VISIBLE);
				item01CountText.setText(item01PhoneCount + item01SdCount + "个视频");
				item01SizeText.setText(item01Size);
			}

			if (item02PhoneCount == 0 && item02SdCount == 0)
				item02Row.setVisibility(View.GONE);
			else {
				item02Row.setVisibility(View.VISIBLE);
				item02CountText.setText(item02PhoneCount + item02SdCount + "个视频");
				item02SizeText.setText(item02Size);
			}

			if (item03PhoneCount == 0 && item03SdCount == 0)
				item03Row.setVisibility(View.GONE);
			else {
				item03Row.setVisibility(View.VISIBLE);
				kjdshItem02Text.setText(item03PhoneCount + item03SdCount + "个视频");
				kjdshItem03Text.setText(item03Size);
			}
		}
		// With all four rows hidden the empty image shows and the edit button is removed, as there
		// is nothing to edit.
		if (downRow.getVisibility() == View.GONE
				&& item01Row.getVisibility() == View.GONE
				&& item02Row.getVisibility() == View.GONE
				&& item03Row.getVisibility() == View.GONE) {
			noVideoImage.setVisibility(View.VISIBLE);
			barRightText.setVisibility(View.GONE);
		} else {
			noVideoImage.setVisibility(View.GONE);
			barRightText.setVisibility(View.VISIBLE);
		}
	}

	// Returns "count#totalBytes" of the finished .mp4 downloads in path whose
	// saved-to-SD flag matches isExt.
	public String countCachedVideos(String path, boolean isExt) {
		File cacheDir = new File(path);
		int size = 0;
		long realsize = 0;
		// A missing path or a non-directory gives "0#0" and creates the directory on the way, so
		// calling this has a side effect on storage.
		if (!cacheDir.exists() || !cacheDir.isDirectory()) {
			size = 0;
			realsize = 0;
			cacheDir.mkdirs();
		} else {
			File[] videoList = cacheDir.listFiles();
			// listFiles returns null on an I/O error; that case also gives "0#0".
			if (videoList != null) {
				for (int i = 0; i < videoList.length; i++) {
					if (videoList[i].isFile()
							&& videoList[i].getName().contains(".mp4")) {
						// split takes a regex, so the key is the name up to the first run of any
						// one character followed by mp4; for "lesson.mp4" the key is "lesson".
						String recordValue = videoList[i].getName().split(".mp4")[0];
						// Both DAO checks must pass: a record exists for the key and its stored
						// value is the string "true"; other files are skipped.
						if (downloadDao.findBoolean(recordValue) && downloadDao.find(recordValue).equals("true")){
							if ("true".equals(downloadDao.findIsSaveSD(recordValue))){
								if (isExt){
									size++;
									realsize += videoList[i].length();
								}
							}
							else{
								if (!isExt){
									size++;
									realsize += videoList[i].length();
								}
							}
								
						}
							
					}
				}
			} else {
				size = 0;
				realsize = 0;
			}
		}
		return size + "#" + realsize;
	}

	@Override
	public void initListener() {
		// All clicks come to onClick below, which tells the views apart by id.
		actionBarBack.setOnClickListener(this);
		barRightText.setOnClickListener(this);
		selectAllText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		downRow.setOnClickListener(this);
		item01Row.setOnClickListener(this);
		item02Row.setOnClickListener(this);
		item03Row.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.tv_bar_right:
			// Leaving edit mode hides and clears every checkbox and resets the select-all text and
			// flag, so the next edit session starts with nothing selected.
			if (editLayout.getVisibility() == View.VISIBLE) {
				editLayout.setVisibility(View.GONE);
				checkBox01.setVisibility(View.GONE);
				checkBox02.setVisibility(View.GONE);
				checkBox03.setVisibility(View.GONE);
				checkBox04.setVisibility(View.GONE);

				checkBox01.setChecked(false);
				checkBox02.setChecked(false);
				checkBox03.setChecked(false);
				checkBox04.setChecked(false);

				selectAllText.setText("全选");
				allSelected = false;

				barRightText.setText("编辑");

			} else {
				editLayout.setVisibility(View.VISIBLE);
				checkBox01.setVisibility(View.VISIBLE);
				checkBox02.setVisibility(View.VISIBLE);
				checkBox03.setVisibility(View.VISIBLE);
				checkBox04.setVisibility(View.VISIBLE);

				barRightText.setText("取消");
			}
			break;
		case R.id.down_rl:
			// In edit mode a row tap toggles its checkbox; download row to checkBox01, subject
			// rows to checkBox02 to checkBox04 in order.
			if (editLayout.getVisibility() == View.VISIBLE) {// 编辑模式
				if (checkBox01.isChecked()) {
					checkBox01.setChecked(false);
				} else {
					checkBox01.setChecked(true);
				}
			} else {
				// Outside edit mode the download row opens the download list screen.
				intent = new Intent(CacheActivity.this,
						DownloadActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_cache_item_01:
			if (editLayout.getVisibility() == View.VISIBLE) {// 编辑模式
				if (checkBox02.isChecked()) {
					checkBox02.setChecked(false);
				} else {
					checkBox02.setChecked(true);
				}
			} else {
				intent = new Intent(CacheActivity.this,
						HasCacheActivity.class);
				// The where_cache extra tells HasCacheActivity which subject's cache to list, by
				// its Chinese name.
				intent.putExtra("where_cache", "会计基础");
				startActivity(intent);
			}
			break;
		case R.id.rl_cache_item_02:
			if (editLayout.getVisibility() == View.VISIBLE) {// 编辑模式
				if (checkBox03.isChecked()) {
					checkBox03.setChecked(false);
				} else {
					checkBox03.setChecked(true);
				}
			} else {
				intent = new Intent(CacheActivity.this,
						HasCacheActivity.class);
				intent.putExtra("where_cache", "财经法规");
				startActivity(intent);
			}
			break;
		case R.id.rl_cache_item_03:
			if (editLayout.getVisibility() == View.VISIBLE) {// 编辑模式
				if (checkBox04.isChecked()) {
					checkBox04.setChecked(false);
				} else {
					checkBox04.setChecked(true);
				}
			} else {
				intent = new Intent(CacheActivity.this,
						HasCacheActivity.class);
				intent.putExtra("where_cache", "会计电算化");
				startActivity(intent);
			}
			break;
		case R.id.select_all:
			// One button toggles between checking all four boxes and clearing them, its label
			// switching to match.
			if (!allSelected) {
				selectAllText.setText("取消全选");
				checkBox01.setChecked(true);
				checkBox02.setChecked(true);
				checkBox03.setChecked(true);
				checkBox04.setChecked(true);
				allSelected = true;
			} else {
				selectAllText.setText("全选");
				checkBox01.setChecked(false);
				checkBox02.setChecked(false);
				checkBox03.setChecked(false);
				checkBox04.setChecked(false);
				allSelected = false;
			}
			break;
		case R.id.delete:
			downloadSelected = checkBox01.isChecked();
			item01Selected = checkBox02.isChecked();
			item02Selected = checkBox03.isChecked();
			item03Selected = checkBox04.isChecked();
			
			// Nothing checked: a toast asks for a choice and no state changes.
			if(!downloadSelected && !item01Selected && !item02Selected && !item03Selected){
				ToastUtils2.showToast(this, "请选择要删除的选项");
				return;
			}
			
			// Every row is hidden, so there is nothing to delete and the tap is ignored without a
			// message.
			if(downRow.getVisibility() == View.GONE && item01Row.getVisibility() == View.GONE
					&& item02Row.getVisibility() == View.GONE && item03Row.getVisibility() == View.GONE){
				return;
			}
			// Selecting the visible download row asks for confirmation first; any other selection
			// deletes straight away.
			if(downloadSelected && downRow.getVisibility() == View.VISIBLE){
				showDeleteConfirmDialog();
			}else{
				deleteSelectedItems();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Deletes each selected subject in turn; an exception skips that subject's row hiding and
	 * toast only, and later subjects are still tried.
	 */
	public void deleteSelectedItems(){
		if (item01Selected) {
			String pathPhone = CachePathUtils.getCachePath(1, false);
			String pathSD = CachePathUtils.getCachePath(1, true);
			try {
				FileUtils.deleteCacheFiles(pathPhone, pathSD, downloadDao);
				if(sdCardEnabled){
					// The external pair is passed with the true flag first and false second, the
					// reverse order of the internal pair above.
					FileUtils.deleteCacheFiles(CachePathUtils.getStorageCachePath(1, true, true), CachePathUtils.getStorageCachePath(1, true, false), downloadDao);
				}
				item01Row.setVisibility(View.GONE);
				ToastUtils2.showToast(CacheActivity.this, "删除成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (item02Selected) {
			String pathPhone = CachePathUtils.getCachePath(2, false);
			String pathSD = CachePathUtils.getCachePath(2, true);
			try {
				FileUtils.deleteCacheFiles(pathPhone, pathSD, downloadDao);
				if(sdCardEnabled){
					FileUtils.deleteCacheFiles(CachePathUtils.getStorageCachePath(2, true, true), CachePathUtils.getStorageCachePath(2, true, false), downloadDao);
				}
				item02Row.setVisibility(View.GONE);
				ToastUtils2.showToast(CacheActivity.this, "删除成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (item03Selected) {
			String pathPhone = CachePathUtils.getCachePath(3, false);
			String pathSD = CachePathUtils.getCachePath(3, true);
			try {
				FileUtils.deleteCacheFiles(pathPhone, pathSD, downloadDao);
				if(sdCardEnabled){
					FileUtils.deleteCacheFiles(CachePathUtils.getStorageCachePath(3, true, true), CachePathUtils.getStorageCachePath(3, true, false), downloadDao);
				}
				item03Row.setVisibility(View.GONE);
				ToastUtils2.showToast(CacheActivity.this, "删除成功");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// After deletion the screen leaves edit mode the same way the edit button does.
		editLayout.setVisibility(View.GONE);
		checkBox01.setVisibility(View.GONE);
		checkBox02.setVisibility(View.GONE);
		checkBox03.setVisibility(View.GONE);
		checkBox04.setVisibility(View.GONE);
		checkBox01.setChecked(false);
		checkBox02.setChecked(false);
		checkBox03.setChecked(false);
		checkBox04.setChecked(false);
		selectAllText.setText("全选");
		allSelected = false;
		barRightText.setText("编辑");
		// Recomputes the footer and then the rows, so the counts and sizes reflect what is left on
		// disk; the download row keeps its last refreshed visibility.
		refreshCacheSize();
		initOpration();
	}
	
	/**
	 * Asks before deleting while a download is active; both buttons get listeners built with this
	 * activity.
	 */
	public void showDeleteConfirmDialog(){
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(" 警告");
			dialog.setMessage("有正在缓存的视频，是否删除");
			dialog.setPositiveButton("确认", new ConfirmDeleteListener(this));
			dialog.setNegativeButton("取消", new CancelDeleteListener(this));
			dialog.show();
	}
	
	@Override
	protected void onDestroy() {
		
		// Cancelling both the timer and its task stops further runs before the DAO they may reach
		// through this activity is closed.
		if(refreshTimer != null && refreshTask != null){
			refreshTimer.cancel();
			refreshTask.cancel();
			refreshTimer = null;
			refreshTask = null;
		}
		closeDao();
		super.onDestroy();
	}

}
