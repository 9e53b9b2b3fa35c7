/*
 * Application subclass whose onCreate runs once in each process of the app and calls, in order,
 * the setup of JPush, LogUtils, Gensee, VideoDownloadManager, LeCloud (main process only),
 * KefuHelper, AppInitializer, Fresco, KjbConfig and DroidHotFix. It holds process-wide state in
 * static fields. BaseActivity's onCreate and onDestroy fill and empty activityStack, which lets
 * quit finish every open screen at once. The current user and HTTP handler are static, so the
 * instance setters write values shared by every reference. onCreate sets instance first because
 * initJPush passes instance on.
 */
package duia.com.ssx.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.ssx.lib_common.utils.AppInitializer;
import com.evdanix.droidfix.DroidHotFix;
import com.evdanix.duiba.kjb_lib.config.KjbConfig;
import com.evdanix.reportcrash.CrashReporter;
import com.evdanix.video.download.VideoDownloadManager;
import com.evdanix.xn.KefuHelper;
import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.gensee.common.GenseeConfig;
import com.lecloud.config.LeCloudPlayerConfig;
import com.letv.proxy.LeCloudProxy;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;
import com.garvador.app.Tiiku.Duia.KJZ.R;

import duia.com.ssx.bean.BigLecture;
import duia.com.ssx.bean.User;
import duia.com.ssx.bean.Video;
import duia.com.ssx.utils.PrefsUtils;
import duia.com.ssx.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Application
 */
public class SoftApplication extends MultiDexApplication {
	/**
	 * Assigned at the start of onCreate; null before the application object has been created.
	 */
	public static SoftApplication instance;
	private static User currentUser;
	private static boolean loggedIn;// 是否登录
	public String statusText = "";
	private List<Video.Chapters> chapters;
	private List<BigLecture.ResInfo> resInfos;
	/**
	 * Shared with BaseActivity: each activity adds itself in onCreate and removes itself in
	 * onDestroy, so this lists the activities created but not yet destroyed.
	 */
	public static List<Activity> activityStack = new ArrayList<Activity>();
	private static boolean debugMode = false;
	public static HttpHandler httpHandler = null;
	/** Set when a hot patch has been loaded; the hub then restarts itself to apply it. */
	public static boolean haveNewPatch = false;
	
	//加载webp本地库
	static {
		// If the native webp library can't be linked, the error is swallowed so that loading this
		// class does not fail.
		try {
			SoLoaderShim.loadLibrary("webp");
		} catch (UnsatisfiedLinkError e) {

		}
	}

	@Override
	public void onCreate() {
		// Set before the init calls because initJPush reads instance; moving this line below it
		// would pass null there.
		instance=this;
		super.onCreate();
		initJPush();
        initLogUtils();
        initGensee();
        initPlayerSdk();

		// getProcessName returns null when the process list is missing or has no entry for this
		// pid; equals then yields false and the player setup below is skipped.
		String processName = getProcessName(this, android.os.Process.myPid());
		// Only the main process, whose name equals the package name, initializes the LeCloud proxy
		// and player config; the app's other processes skip it.
		if (getApplicationInfo().packageName.equals(processName)) {
			LeCloudProxy.init(getApplicationContext());
			LeCloudPlayerConfig.getInstance().setDeveloperMode(true)
					.setIsApp().setUseLiveToVod(true);
		}
		
		// 初始化客服
		KefuHelper.init(this, "");

		AppInitializer.init(getApplicationContext());
		Fresco.initialize(this);

        // The user id from UserUtils is parsed to an int, with an empty id mapped to "0"; a
        // non-numeric id would make parseInt throw here.
        KjbConfig.init(this,1,
                new int[]{1},
                2,
                Integer.parseInt(TextUtils.isEmpty(UserUtils.getUserId())?"0":UserUtils.getUserId()),
                "release",
                -357522,
                -1,
                -3482
        );
		// 热修复初始化
		DroidHotFix.getInstance().setDebugMode(false, DroidHotFix.DEBUG_PATCH_MODE.SD).init(this);
	}

	private void initGensee()
	{
		//设置应用名称
		GenseeConfig.setAppName(getResources().getString(R.string.app_name));
	}

	private void initJPush()
	{
		JPushInterface.setDebugMode(false); 	// 设置开启日志,发布时请关闭日志  
		JPushInterface.init(this);     			// 初始化 JPush
		// Limits how many of this push library's notifications stay in the status bar to one.
		JPushInterface.setLatestNotificationNumber(instance, 1);
	}

    public static boolean isDebugMode() {
        return debugMode;
    }

    private void initLogUtils() {
        // All six LogUtils level flags follow isDebugMode together; the crash reporter is started
        // only in the debug branch.
        if(!isDebugMode()){
            LogUtils.allowD=false;
            LogUtils.allowE=false;
            LogUtils.allowI=false;
            LogUtils.allowV=false;
            LogUtils.allowW=false;
            LogUtils.allowWtf=false;
        }else{
            LogUtils.allowD=true;
            LogUtils.allowE=true;
            LogUtils.allowI=true;
            LogUtils.allowV=true;
            LogUtils.allowW=true;
            LogUtils.allowWtf=true;

            //开启崩溃检测
            CrashReporter.getInstance().init(this);
        }

    }

	/**
	 * Clears the static login state, so every holder of the application sees the user as logged
	 * out.
	 */
	public void logout() {
		currentUser = null;
		loggedIn = false;
	}

	/** Leaves the app: every open screen of activityStack is finished. */
	public void quit() {
		// Iterating over a copy keeps the loop valid even if activityStack changes while
		// activities are being finished; the clear afterwards drops any remaining references.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}

	public SoftApplication() {
		
	}

	/**
	 * Writes the static field, so the value is shared by all references to the application, not
	 * just this instance.
	 */
	public void setCurrentUser(User currentUser) {
		SoftApplication.currentUser = currentUser;
	}

	public void setChapters(List<Video.Chapters> chapters) {
		this.chapters = chapters;
	}

	public void setResInfos(List<BigLecture.ResInfo> resInfos) {
		this.resInfos = resInfos;
	}

	@Override
	protected void attachBaseContext(Context base) {		
		super.attachBaseContext(base);
	}

	public User getCurrentUser() {
		return currentUser;
	}

	public void setHttpHandler(final HttpHandler httpHandler) {
		SoftApplication.httpHandler = httpHandler;
	}

    /***
     * 初始化视频下载的存储位置（SD卡或手机内存）
     */
    private void initPlayerSdk(){
        //是否开启内外sd卡切换按钮
        VideoDownloadManager.getInstance().setShowStorageSwitch(this, true);

        //获取设置是否选择的是sd卡保存，默认是sd卡
        boolean is_shift_sd = PrefsUtils.getBoolean(this, "is_choose_SDCard", true);

        // A stored true, or no stored value at all since the default is true, passes 1; a stored
        // false passes 0.
        if(is_shift_sd){
            VideoDownloadManager.getInstance().setStorageLocation(this, 1);
        }else{
            VideoDownloadManager.getInstance().setStorageLocation(this, 0);
        }
    }

    /**
     * Linear search of the running processes for the given pid; returns null if the system gives
     * no list or no entry matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
}
