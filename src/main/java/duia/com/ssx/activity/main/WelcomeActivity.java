/*
 * Launch screen that prepares app state at startup. onCreate goes fullscreen, logs a saved user
 * back in, gets the shared download manager, copies remote online-config values into preferences,
 * and resumes or stops queued downloads by network type and user settings. It also initializes
 * chat, starts a background PreloadTask and writes a fixed interval into a per-package preferences
 * file. cleanLocalVideos and migrateCachedVideos reconcile the older cached-video table with files
 * on disk and copy finished entries into the newer download lists; both need downloadManager to be
 * set first. Push and analytics hooks follow onResume and onPause.
 */
package duia.com.ssx.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.download.VideoDownloadManager;
import com.evdanix.xn.KefuHelper;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.activity.download.DownloadInfo;
import duia.com.ssx.activity.download.DownloadManager;
import duia.com.ssx.activity.download.DownloadService;
import duia.com.ssx.api.ApiClient;
import duia.com.ssx.bean.CachedShow;
import duia.com.ssx.bean.User;
import duia.com.ssx.db.LeDownloadDao;
import duia.com.ssx.db.LeDownloadInfo;
import duia.com.ssx.db.MyDownloadDao;
import duia.com.ssx.utils.CachePathUtils;
import duia.com.ssx.utils.FileUtils;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.StorageUtils;
import duia.com.ssx.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity {
	private DownloadManager downloadManager;
	/**
	 * Receives the result of the saved-login request started in loginIfSaved.
	 */
	private Handler handler = new WelcomeHandler(this); // 创建一个Handler的管理器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		// loginIfSaved only uses the handler, so it can run before downloadManager is assigned.
		loginIfSaved();

		downloadManager = DownloadService.getDownloadManager(this);
	
		// 初始化umeng动态参数
		loadUmengConfig();
		
		UserUtils.initialize();
		
		// 如果开启了自动下载，启动下载队列
		this.syncDownloads();

		KefuHelper.init();
		
		
		new Thread(new PreloadTask(this)).start();
		
		// 全局设置,把HONGBAO_AGIN_SHOW参数改为十分钟
		SharedPreferences sharePerf2 = this.getSharedPreferences("onlineconfig_agent_online_setting_"+this.getPackageName(), Context.MODE_MULTI_PROCESS);
		// The value is a string in milliseconds: 600000 ms is 600 s. It goes to a preferences file
		// named for this package, opened with MODE_MULTI_PROCESS, and commit writes it
		// synchronously.
		Editor editor = sharePerf2.edit();
		editor.putString("HONGBAO_AGIN_SHOW", "600000");
		editor.commit();
	}
	
	private void loadUmengConfig() {
		MobclickAgent.setDebugMode(true);
		MobclickAgent.updateOnlineConfig(this.getApplicationContext());
		
		String qqNumber = MobclickAgent.getConfigParams(this, "QQ_NUMBER");
		// These three values are saved only when the remote value is non-empty; otherwise the
		// value stored on an earlier launch stays. "".equals(null) is false, so the null check
		// that follows still rejects null.
		if (!"".equals(qqNumber) && qqNumber != null) {
			PrefsUtils.putString(this, "QQ_NUMBER", qqNumber);
		}
		String qqGroup = MobclickAgent.getConfigParams(this, "Android_QQGroup");
		if (!"".equals(qqGroup) && qqGroup != null) {
			PrefsUtils.putString(this, "Android_QQGroup", qqGroup);
		}
		String showAddQQGroup = MobclickAgent.getConfigParams(this, "SHOW_ADD_QQ_GROUP");
		if (!"".equals(showAddQQGroup) && showAddQQGroup != null) {
			PrefsUtils.putString(this, "SHOW_ADD_QQ_GROUP", showAddQQGroup);
		}
		String forceUpdate = MobclickAgent.getConfigParams(this, "FORCE_UPDATE");
		if (!"".equals(forceUpdate) && forceUpdate != null) {
			PrefsUtils.putString(this, "FORCE_UPDATE", forceUpdate);
		}else{
			PrefsUtils.putString(this, "FORCE_UPDATE","");
		}
		String duiaChat = MobclickAgent.getConfigParams(this, "DUIA_CHAT");
		if (!"".equals(duiaChat) && duiaChat != null) {
			PrefsUtils.putString(this, "DUIA_CHAT", duiaChat);
		}else{
			// For chat and service, the built-in fallback is written only if nothing is stored
			// yet, so a remote value saved earlier takes precedence over the default.
			if("".equals(PrefsUtils.getString(this, "DUIA_CHAT", ""))){
				PrefsUtils.putString(this, "DUIA_CHAT", "XNChat");
			}
		}
		String xnService = MobclickAgent.getConfigParams(this, "XN_SERVICE");
		if (!"".equals(xnService) && xnService != null) {
			PrefsUtils.putString(this, "XN_SERVICE", xnService);
		}else{
			if("".equals(PrefsUtils.getString(this, "XN_SERVICE", ""))){
				PrefsUtils.putString(this, "XN_SERVICE", "9751");
			}
		}
		MobclickAgent.getConfigParams(this, "TEST");
		// Logs the stored values with their read defaults, but force_update and duia_chat are the
		// raw remote values and may be null.
		LogUtils.e("umeng动态参数:QQ:"+PrefsUtils.getString(this,"QQ_NUMBER","123456789")+
				",android_qqGroup:"+PrefsUtils.getString(this, "Android_QQGroup",getResources().getString(R.string.ssx_qq_group_key))+
				",show_add_qq_group:"+PrefsUtils.getString(this, "SHOW_ADD_QQ_GROUP","true")+
				",force_update:"+forceUpdate+
				",duia_chat:"+duiaChat+
				",xn_service:"+PrefsUtils.getString(this, "XN_SERVICE",""));
	}
	
	/**
	 * The cases are as follows. Offline: stop all. Online with auto-cache off: nothing changes.
	 * Wi-Fi with auto-cache on: start all. Mobile with auto-cache on: start all only if mobile
	 * caching is enabled and at least one download is counted as downloading; with mobile caching
	 * off, stop all.
	 */
	public void syncDownloads(){
		boolean isStartCache = PrefsUtils.getBoolean(this,
				"is_start_cache", false);
		boolean is234Cache = PrefsUtils.getBoolean(this,
				"is_start_234cache", false);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			try {
				downloadManager.stopAllDownload();
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else if (isStartCache) {
			if (NetworkUtils.isWifi()) {
				downloadManager.startAllDownload();
			} else if (NetworkUtils.isNetworkAvailable(this)) {
				// 是否开启移动网络3/4GCACHE
				if (is234Cache) {
					if (downloadManager.getDownloadingCount() > 0) {
						downloadManager.startAllDownload();
					}
				} else {
					try {
						downloadManager.stopAllDownload();
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Runs only when the download manager lists no downloads. It deletes old-table rows whose
	 * state is "false" and whose title is not found among .mp4 file names on disk, and it deletes
	 * the matching LeTV row where one exists.
	 */
	final void cleanLocalVideos(){
		MyDownloadDao sqLiteDao = new MyDownloadDao(this);
		LeDownloadDao leSqliteDao = new LeDownloadDao(this);
		if(downloadManager.getDownloadInfoListCount() <=0){
			List<LeDownloadInfo> leDownloadInfos = leSqliteDao.findAllLeTV();
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < leDownloadInfos.size(); i++) {
				stringBuffer.append(leDownloadInfos.get(i).getFileSavePath()+"-");
			}
			// Each save path is followed by "-", so paths a and b give "a-b-", and an empty table
			// writes "".
			FileUtils.writeFile("LETV.txt",stringBuffer.toString());
			
			List<String> localFilePaths = new ArrayList<String>();
			// 旧路径kj
			String kjOldPath = CachePathUtils.getCachePath(1,
					false);
			// cj
			String cjOldPath = CachePathUtils.getCachePath(2,
					false);
			// ds:
			String dsOldPath = CachePathUtils.getCachePath(3,
					false);
			// sd下
			String kjOldPathSd = CachePathUtils.getCachePath(1,
					true);
			// cj
			String cjOldPathSd = CachePathUtils.getCachePath(2,
					true);
			// ds:
			String dsOldPathSd = CachePathUtils.getCachePath(3,
					true);

			// Scans categories 1, 2 and 3 in the old layout, first internal and then on SD;
			// listMp4Files creates any directory that is missing.
			List<String> listKJPaths = listMp4Files(kjOldPath);
			List<String> listCJPaths = listMp4Files(cjOldPath);
			List<String> listDSPaths = listMp4Files(dsOldPath);
			List<String> listKJPaths1 = listMp4Files(kjOldPathSd);
			List<String> listCJPaths1 = listMp4Files(cjOldPathSd);
			List<String> listDSPaths1 = listMp4Files(dsOldPathSd);
			
			
			localFilePaths.addAll(listKJPaths);
			localFilePaths.addAll(listCJPaths);
			localFilePaths.addAll(listDSPaths);
			localFilePaths.addAll(listKJPaths1);
			localFilePaths.addAll(listCJPaths1);
			localFilePaths.addAll(listDSPaths1);
			// ============判断新的路径，有sdcard的话添加
			if (StorageUtils.isSdCardAvailable(true)) {
				// kj
				String kjOldPath1 = CachePathUtils.getCachePath(1,
						true, false);
				// cj
				String cjOldPath1 = CachePathUtils.getCachePath(2,
						true, false);
				// ds:
				String dsOldPath1 = CachePathUtils.getCachePath(3,
						true, false);
				// kj
				String kjOldPathSd1 = CachePathUtils.getCachePath(1,
						true, true);
				// cj
				String cjOldPathSd1 = CachePathUtils.getCachePath(2,
						true, true);
				// ds:
				String dsOldPathSd1 = CachePathUtils.getCachePath(3,
						true, true);

				List<String> listKJPaths11 = listMp4Files(kjOldPath1);
				List<String> listCJPaths11 = listMp4Files(cjOldPath1);
				List<String> listDSPaths11 = listMp4Files(dsOldPath1);

				List<String> listKJPaths2 = listMp4Files(kjOldPathSd1);
				List<String> listCJPaths2 = listMp4Files(cjOldPathSd1);
				List<String> listDSPaths2 = listMp4Files(dsOldPathSd1);
				localFilePaths.addAll(listKJPaths11);
				localFilePaths.addAll(listCJPaths11);
				localFilePaths.addAll(listDSPaths11);
				localFilePaths.addAll(listKJPaths2);
				localFilePaths.addAll(listCJPaths2);
				localFilePaths.addAll(listDSPaths2);
			}
	
			LogUtils.e("本地视频的名字++++++++++++++++++++++++++:"+localFilePaths.toString());
			
			String localFileNames = "";
			//得到本地文件名
			for (String localFilePath : localFilePaths) {
				// Names are joined with no separator, and the test below is a substring check on
				// this string. A title therefore matches if it appears anywhere: for example,
				// title "Lesson 1" matches "Lesson 10.mp4".
				localFileNames +=localFilePath;
			}
			LogUtils.e("本地视频的名字++++++++++++++++++++++++++:"+localFileNames);
			
			//需要判断数据库的状态：如果下载一半的话就不要删除
			List<CachedShow> cachedShows = sqLiteDao.findAll();
			for (CachedShow cachedShow : cachedShows) {
				  String name = cachedShow.getTitle();
				  LogUtils.e("本地数据库的名字++++++++++++++++++++++++++:"+name);
				  // Only rows whose download state is the string "false" can be removed; "true"
				  // rows stay even when no file is found.
				  if(!localFileNames.contains(name)&& cachedShow.getDownloadState().equals("false")){
					  boolean isDeleteSqlite = sqLiteDao.delete(name);
					  if(leSqliteDao.isExits(name)){
						  boolean isDeleteLe = leSqliteDao.deleteOne(name);
						  if(isDeleteLe){
							  LogUtils.e("乐视本地表结构删除成功++++welcome："+name);
						  }else{
							  LogUtils.e("乐视本地表结构删除失败++++welcome："+name);
						  }
					  }
					  if(isDeleteSqlite){
						  LogUtils.e("本地表结构删除成功++++welcome："+name);
					  }else{
						  LogUtils.e("本地表结构删除失败++++welcome："+name);
					  }
				  }else{
					  LogUtils.e("本地和表对上了++++welcome："+name);
				  }
			}
			sqLiteDao.closeDB();
			leSqliteDao.closeDB();
		}
	}
	
	/**
	 * Makes two passes over rows of the old table whose state is "true". The first adds LeTV
	 * entries for titles not yet in that table. The second builds DownLoadVideo entries for titles
	 * the download manager knows and hands them to VideoDownloadManager once.
	 */
	final void migrateCachedVideos(){
		// 迁移旧的下载数据到mp4和乐视的下载列表中
		MyDownloadDao sqLiteDao = new MyDownloadDao(this);
		LeDownloadDao leSqliteDao = new LeDownloadDao(this);
		List<CachedShow> cachedShows = sqLiteDao.findAll();
		
		List<LeDownloadInfo> leInfos = new ArrayList<LeDownloadInfo>();
		for (CachedShow cachedShow : cachedShows) {
			if(cachedShow.getDownloadState().equals("true")){
				// 乐视的
				LeDownloadInfo info1 = new LeDownloadInfo();
				if(!leSqliteDao.isExits(cachedShow.getTitle())){
					LeDownloadInfo leDownloadInfo;
					String videoPath = "";
					// The category comes from the remote video path: kuaijijichu gives 1,
					// caijingfagui gives 2, diansuanhua gives 3, and anything else leaves the path
					// "". The flags are parsed from strings, so null or any text other than "true"
					// (any case) counts as false. Title "Ch1" in category 2 gives getCachePath(2,
					// …) + "/Ch1.mp4".
					if(cachedShow.getVideoPath().contains("kuaijijichu")){
						videoPath = CachePathUtils.getCachePath(
								1,
								Boolean.parseBoolean(cachedShow.getIs_save_sd()),
								Boolean.parseBoolean(cachedShow.getIs_newpath()))
								+"/"+cachedShow.getTitle()+".mp4";
					}else if(cachedShow.getVideoPath().contains("caijingfagui")){
						videoPath = CachePathUtils.getCachePath(
								2,
								Boolean.parseBoolean(cachedShow.getIs_save_sd()),
								Boolean.parseBoolean(cachedShow.getIs_newpath()))
								+"/"+cachedShow.getTitle()+".mp4";
					}else if(cachedShow.getVideoPath().contains("diansuanhua")){
						videoPath = CachePathUtils.getCachePath(
								3,
								Boolean.parseBoolean(cachedShow.getIs_save_sd()),
								Boolean.parseBoolean(cachedShow.getIs_newpath()))
								+"/"+cachedShow.getTitle()+".mp4";
					}
					// The stored video id is passed as both of the first two arguments.
					leDownloadInfo = leSqliteDao.createLeDownloadInfo(cachedShow.getDb_video_id()+"",
							cachedShow.getDb_video_id()+"",100,cachedShow.getTitle(),videoPath,cachedShow.getVideoPath());
					leInfos.add(leDownloadInfo);
				}
			}
		}
		// The list is added as one batch and may be empty.
		leSqliteDao.addListToLeDB(leInfos);
		
		// 迁移旧的下载列表
		List<DownLoadVideo> videos = new ArrayList<DownLoadVideo>();
		for (CachedShow cachedShow : cachedShows) {
			DownLoadVideo video = new DownLoadVideo();
			if(cachedShow.getDownloadState().equals("true")){
				// Rows with no DownloadInfo matching their title are skipped in this pass.
				DownloadInfo info =  downloadManager.getDownloadInfo(cachedShow.getTitle());
				LeDownloadInfo leInfo = leSqliteDao.getLeDownloadInfo(cachedShow.getTitle());
				if(info!=null){
					// Classified by the local save path: 会计基础 gives 21/867, 财经法规 gives 22/868, and
					// any other path gives 23/869.
					if(info.getFileSavePath().contains("会计基础")){
						video.setDiccodeId(21);
						video.setCourseId(867);
						video.setDiccodeName("会计基础2016新大纲");
					}else if(info.getFileSavePath().contains("财经法规")){
						video.setDiccodeId(22);
						video.setCourseId(868);
						video.setDiccodeName("财经法规2016新大纲");
					}else{
						video.setDiccodeId(23);
						video.setCourseId(869);
						video.setDiccodeName("会计电算化2016新大纲");
					}
					video.setSkuId(1);
					video.setDownloadState("true");
					video.setDuiaId(cachedShow.getDb_video_id());
					video.setFilePath(info.getFileSavePath());
					video.setIsSavedSD(Boolean.valueOf(cachedShow.getIs_save_sd()));
					video.setLecturePath(cachedShow.getLecturePath());
					video.setTitle(cachedShow.getTitle());
					video.setVideoPath(cachedShow.getVideoPath());
					video.setVideoSize(cachedShow.getSize());
					// uu and vu come from the LeTV table, which the first pass may have just
					// filled for this title.
					if(leInfo!=null){
						video.setUu(leInfo.getUu());
						video.setVu(leInfo.getVu());
					}
					videos.add(video);
				}
			}
		}
		// The handoff happens only while the initvideo flag is unset. After the first run, later
		// calls still rebuild the list but discard it.
		if(!PrefsUtils.getBoolean(this, "initvideo", false)){
			VideoDownloadManager.getInstance().addDownloadVideos(this, videos);
			PrefsUtils.putBoolean(this, "initvideo", true);
		}
		sqLiteDao.closeDB();
		leSqliteDao.closeDB();
	}

	@Override
	protected void onResume() {
		// JPush is notified before super in both onResume and onPause.
		JPushInterface.onResume(this);
		super.onResume();
		MobclickAgent.onPageStart("WelcomeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
		MobclickAgent.onPageEnd("WelcomeActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Returns bare file names, not full paths, of regular files whose name contains ".mp4"
	 * anywhere, including names like "a.mp4.tmp". A missing path is created as a directory and
	 * yields an empty list, as does a directory whose listFiles returns null.
	 */
	private List<String> listMp4Files(String path) {
		List<String> paths = new ArrayList<String>();
		File dir = new File(path);
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isFile()&& files[i].getName().contains(".mp4")) {
						paths.add(files[i].getName());
					}
				}
			}
		} else {
			dir.mkdirs();
		}
		return paths;
	}
	
	private void loginIfSaved() {
		if(UserUtils.isLogin()){
			User user = UserUtils.getUser();
			// Sends the stored email and password, with handler passed in for the reply.
			new ApiClient().login(user.getEmail(), user.getPassword(), handler);
		}
	}

}
