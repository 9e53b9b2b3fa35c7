/*
 * Looks for a writable removable SD card path. isSDCardExsit gets all volume paths from
 * StorageList, which calls StorageManager.getVolumePaths through reflection. It compares each one
 * with the primary external storage path and checks a candidate with isSDCardNotRemove.
 * getAndroidSDKVersion decides whether the app's own cache folder on the second volume is returned
 * instead of the volume root.
 */
package com.evdanix.duiba.kjb_lib.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.support.v4.content.ContextCompat;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SDcardUtil {

	/**
	 * @Title: isSDCardExsit
	 * @Description: 判断SDcard是否存在
	 * @return 返回外置SD卡的路径，若不存在返回空字符串
	 */
	public static String isSDCardExsit(Context ctx) {
		StorageList mStorageList = new StorageList(ctx);
		
		  LogUtils.e("外置SD卡environment--->>" + Environment.getExternalStorageDirectory().getPath());// 可以看到外置SDcard的值得到的是内置SD卡的路径
		
		String SDPath = "";// 存放SDcard路径的值
		
		String path[] = mStorageList.getVolumePaths();
		String environmentPath = Environment.getExternalStorageDirectory().getPath();
		String envir = environmentPath.toLowerCase();
		// The list is null when the reflective method was not found or its call failed.
		if (path == null) {
			return "";
		}
		for (int i = 0; i < path.length; i++) {
			String pathTemp = path[i].toLowerCase();

			// Only paths containing "sdcard" in any case are considered. For example, with volumes
			// "/storage/sdcard0" and "/storage/sdcard1" and a primary path "/storage/sdcard0", the
			// first equals the primary and is skipped, so the second is tested.
			if (pathTemp.contains("sdcard")) {
			if (pathTemp.equals(envir)) {// 没有外置SD卡
				SDPath = environmentPath + File.separator;
				LogUtils.e("没有外置SD卡:"+SDPath);
					}
					else {
						// 到这情况说明有外置SD卡，但是可能没有插入，所以首先isSDCardNotRemove这个判断，是否有外置SDcard
						if (isSDCardNotRemove(path[i])) {
							SDPath = path[i] + File.separator;
							LogUtils.e("外置SD卡" + path[i]);
							// Above API 18, when more than one external cache folder exists, index
							// 0 is on primary storage and index 1 is taken as the removable one.
							// Its path is returned, or an empty string if that entry is null.
							if (getAndroidSDKVersion() > 18) {
								File[] externalFilesDirs = ContextCompat.getExternalCacheDirs(ctx);
								if (externalFilesDirs != null && externalFilesDirs.length > 1) {
									for (int j = 0; j < externalFilesDirs.length; j++) {
										LogUtils.e("Android路径："+j+","+externalFilesDirs[j]);
									}
									SDPath = externalFilesDirs[1]==null?"":externalFilesDirs[1].getAbsolutePath() + File.separator;
									return SDPath;
								}
							}
							return SDPath;

						}else {
							LogUtils.e("没有外挂的SD卡");
						}
					}
				}
			}

		
		// Reached when no removable candidate passed, including when only the primary path
		// matched.
		return "";
	}

	/**
	 * @Title: isSDCardNotRemove
	 * @Description: 判断SD卡是否被移除，当某些手机外挂了SDcard时，当手机内部没有插入SD卡时也会存在返回值得到SDcard路径，此时创建文件就会报错。
	 * @param path
	 * @return boolean 返回true表示SD卡仍然存在，返回false表示SD卡被移除
	 */
	public static boolean isSDCardNotRemove(String path) {
		File file = new File(path);
		// True only when the path exists and File.length reports a nonzero size.
		if (file != null && file.exists() && file.length() != 0) {

			LogUtils.e("filelength--->>"+file.length());
			return true;
		}
		return false;
	}

	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			// A parse failure leaves 0, which keeps the API-18 branch of isSDCardExsit from
			// running.
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return version;
	}

	public static class StorageList {

		private Context mActivity;
		private StorageManager mStorageManager;
		private Method mMethodGetPaths;

		public StorageList(Context activity) {
			mActivity = activity;
			if (mActivity != null) {
				mStorageManager = (StorageManager) mActivity.getSystemService(Context.STORAGE_SERVICE);
				try {
					// If the method is missing, mMethodGetPaths stays null, and getVolumePaths
					// then returns null.
					mMethodGetPaths = mStorageManager.getClass().getMethod("getVolumePaths");
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
		}

		public String[] getVolumePaths() {
			String[] paths = null;
			if (mMethodGetPaths == null) {
				return paths;
			}
			try {
				paths = (String[]) mMethodGetPaths.invoke(mStorageManager);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return paths;
		}

	}

}
