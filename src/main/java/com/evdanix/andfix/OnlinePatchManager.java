/*
 * Decides which hot-patch files to load for an app version and downloads the rest. getPatchs reads
 * a comma-separated patch list from Umeng online config under "patch_<appVersion>". It returns the
 * local paths of patches flagged as downloaded and starts DownloadPatchService for the others.
 * Each flag is a boolean keyed by patch name in the private "patch_config" preferences, and
 * downloadPatchSuccess sets it. getPatchLocalPath maps every name into patchCache under the app's
 * files directory.
 */
package com.evdanix.andfix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePatchManager {
	


	private static OnlinePatchManager onlinePatchManager = new OnlinePatchManager();
	
	private OnlinePatchManager(){
	}
	
	public static OnlinePatchManager getInstance(){
		return onlinePatchManager;
	}

	private final String PATCH_DIR = "patchCache";
	private final String PATCH_SP_NAME = "patch_config";
	public static final String KEY_PATCH_NAME = "patchName";
	public static final String KEY_PATCH_LOCAL_PATH= "patchLocalPath";
	private final String app_patch_version = "app_patch_version";
	/**
	 * 获取已下载完毕的补丁地址列表,并且开启一个服务,后台下载未下载完毕的补丁
	 * @param appVersion 应用版本
	 * @return 已下载完毕的补丁本地路径列表
	 */
	public ArrayList<String> getPatchs(final Context context,String appVersion) {
		OnlineConfigAgent.getInstance().updateOnlineConfig(context); //获取通知
		final String patchKey = "patch_"+appVersion;
		// When fresh config arrives, this listener only starts downloads for unflagged patches; it
		// never touches the list returned below.
		OnlineConfigAgent.getInstance().setOnlineConfigListener(new UmengOnlineConfigureListener(){
			@Override
			public void onDataReceived(JSONObject jsonObject) {
				String patchListsStribg;
				try {
					// A missing key throws JSONException, so that update starts no downloads.
					patchListsStribg = jsonObject.getString(patchKey);
					if(patchListsStribg == null || patchListsStribg.equals("")){
						return;
					}
					String[] patchLists = patchListsStribg.split(",");
					SharedPreferences patchSP = getSharedPreferences(context,PATCH_SP_NAME);
					for (int i = 0; i < patchLists.length; i++) {
						String patch = patchLists[i];
						boolean downFinish = patchSP.getBoolean(patch, false);
						if (!downFinish) {
							startDownloadService(context, patch);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
			
		});
		// Only this read decides the returned list.
		String patchListsStribg = OnlineConfigAgent.getInstance().getConfigParams(context, patchKey);  // 获取内容
		ArrayList<String> patchArrayLists = new ArrayList<String>(0);
		int umengPatchVersion = 0;
		if (patchListsStribg != null && !patchListsStribg.equals("")) {
			String[] patchLists = patchListsStribg.split(",");
			// The reported count includes patches not yet downloaded: "p1,p2" for version 3.1
			// sends app_umeng_3.1 = patch_2. Names are not trimmed, so "p1, p2" yields a patch
			// named " p2".
			umengPatchVersion = patchLists.length;
			SharedPreferences patchSP = getSharedPreferences(context,PATCH_SP_NAME);
			for (String patch : patchLists) {
				boolean downFinish = patchSP.getBoolean(patch, false);
				if (downFinish) {
					String patchLocalPath = getPatchLocalPath(context,patch);
					if (patchLocalPath != null) {
						patchArrayLists.add(patchLocalPath);
					}
				} else {
					startDownloadService(context, patch);
				}
			}
		}
		HashMap<String, String> mp = new HashMap<String,String>(0); 
		mp.put("app_umeng_"+appVersion, "patch_"+umengPatchVersion);
		MobclickAgent.onEvent(context, app_patch_version, mp);
		return patchArrayLists;
	}

	/**
	 * 开始下载补丁服务
	 */
	private void startDownloadService(Context context, String patch) {
		// Names that would leave patchCache get a null path and are never downloaded.
		String patchLocalPath = getPatchLocalPath(context, patch);
		if (patchLocalPath == null) {
			return;
		}
		Intent intent = new Intent(context, DownloadPatchService.class);
		intent.putExtra(KEY_PATCH_NAME, patch);
		intent.putExtra(KEY_PATCH_LOCAL_PATH, patchLocalPath);
		intent.setAction("com.evdanix.andfix.downloadPatchService");
		intent.setPackage(context.getPackageName());
		context.startService(intent);
	}
	/**
	 * 获取一个读写配置的key-value文件
	 * @param name 文件名称
	 */
	private SharedPreferences getSharedPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * 获取补丁下载的地址
	 */
	private String getPatchLocalPath(Context context, String patchName) {
		//私有的路径
		File patchFileDir = new File(context.getFilesDir(), PATCH_DIR);
		if (!patchFileDir.exists()) {
			//创建补丁缓存目录
			patchFileDir.mkdirs();
		}
		String patchLocalPath = patchFileDir.getAbsolutePath() + File.separator + patchName;
		try {
			// The trailing separator keeps a sibling folder such as patchCache2 from passing the
			// prefix test.
			String dirPath = patchFileDir.getCanonicalPath() + File.separator;
			// For example, "a.apatch" stays at patchCache/a.apatch, but "../x" resolves to
			// <filesDir>/x and returns null. An empty name from "p1,,p2" also returns null,
			// because its canonical path is the folder itself without the separator.
			if (!new File(patchLocalPath).getCanonicalPath().startsWith(dirPath)) {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
		return patchLocalPath;
	}


	/**
	 * 将补丁状态设置为下载成功
	 */
	public void downloadPatchSuccess(Context context,String patchName){
		SharedPreferences patchSP = getSharedPreferences(context,PATCH_SP_NAME);
		// commit writes synchronously, so the next getPatchs call sees the flag; the key is the
		// raw name as listed in the config.
		patchSP.edit().putBoolean(patchName,true).commit(); 
	}
}
