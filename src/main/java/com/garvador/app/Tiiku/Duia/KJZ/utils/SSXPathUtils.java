/*
 * Builds folder and file paths for pictures, videos, lectures and a privacy folder. In old-path
 * mode they sit in a duiaSSX folder on primary storage; in new-path mode they sit under the app's
 * files directory there. Both roots are computed once when the class loads, while the card variant
 * of the video path takes its root from SDcardUtil. changePath percent-encodes a path but keeps
 * its slashes and colons.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.os.Environment;
import android.text.TextUtils;

import duia.com.ssx.application.SoftApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SSXPathUtils {

	/**
	 * Evaluated at class load, so a later change of primary storage is not reflected.
	 */
	static String basePath = Environment.getExternalStorageDirectory()
			+ File.separator + "duiaSSX";
	static String newbasePath = Environment.getExternalStorageDirectory()+File.separator+"Android/data/com.garvador.app.Tiiku.Duia.KJZ/files";

	public static String getPictrueBasePath() {
		return basePath + File.separator +"picImagess";
	}

	/**
	 * 头像存放路径
	 * 
	 * @param userId
	 */
	public static String getPictruePath(int userId) {
		// Example: userId 42 gives the base path followed by "/picImagess/p42.jpg".
		return basePath + File.separator +"picImagess"+ File.separator + "p" + userId
				+ ".jpg";
	}

	public static String getVideoBasePath() {
		return basePath + File.separator +"video";
	}

	/**
	 * 单科视频存放路径
	 * 
	 * @param flag
	 *            1 基础 ；2 法规；3 电算化
	 */
	public static String getVideoPath(int flag,boolean isFromNewPath) {
		// Any flag other than 1, 2 or 3 leaves the path empty.
		String path = "";
		if(isFromNewPath){
			if (1 == flag) {
				// New-path mode nests a duiaSSX/video folder under the app files directory instead
				// of the plain base path.
				path = newbasePath + File.separator + "duiaSSX"+"/video/" + "会计基础";
			} else if ( 2 == flag) {
				path = newbasePath + File.separator + "duiaSSX"+"/video/" + "财经法规\ue783";
			} else if ( 3 == flag) {
				path = newbasePath + File.separator + "duiaSSX"+"/video/" + "会计电算化";
			}
		}else{
			if (1 == flag) {
				path = basePath + File.separator + "video/" + "会计基础\ue505";
			} else if ( 2 == flag) {
				path = basePath + File.separator + "video/" + "财经法规";
			} else if ( 3 == flag) {
				path = basePath + File.separator + "video/" + "会计电算化";
			}
		}
		
		return path;
	}

	public static String getLectureBasePath() {
		return basePath + File.separator +"lecture";
	}

	/**
	 * 讲义存放路径
	 * 
	 * @param flag
	 *            1 基础 ；2 法规；3 电算化
	 */
	public static String getLecturePath(int flag) {
		// Flags outside 1 to 3 give an empty path.
		String path = "";
		if (1 == flag) {
			path = basePath + File.separator +"lecture/" + "会计基础\ue505";
		} else if ( 2 == flag) {
			path = basePath  + File.separator + "lecture/" + "财经法规\ue783";
		} else if (3 == flag) {
			path = basePath  + File.separator + "lecture/" + "会计电算化";
		}
		return path;
	}

	
	public static String getPrivacyBasePath() {
		return basePath + File.separator +"privacy";
	}

	// 单科视频存放路径
	// 1 基础 ；2 法规；3 电算化
	public static String getVideoPathSD(int flag, boolean isSD,boolean isFromNewPath) {
		String path = "";
		if (!isSD) {
			return getVideoPath(flag,isFromNewPath);
		} else {
			// The card path already ends with a separator, so none is added before duiaSSX. When
			// no card is found the card path is empty and the returned path is relative.
			String sdPath = SDcardUtil.isSDCardExsit(SoftApplication.instance,isFromNewPath);
			if (1 == flag) {

				path = sdPath + "duiaSSX/video/" + "会计基础";
			} else if (2 == flag) {
				path = sdPath + "duiaSSX/video/" + "财经法规\ue783";
			} else if (3 == flag) {
				path = sdPath + "duiaSSX/video/" + "会计电算化";
			}
		}
		return path;
	}
	
	
	public static String changePath(String path){
		String backPath = "";
		if(!TextUtils.isEmpty(path)){
			try {
				// URLEncoder turns spaces into "+", which are rewritten as %20. A literal "+" in
				// the input is first encoded as %2B, so this step leaves it unchanged.
				backPath = URLEncoder.encode(path, "UTF-8").replaceAll("\\+", "%20"); 
				// Colons and slashes are decoded back so the path keeps its structure. Example:
				// "/sdcard/a b.mp4" becomes "/sdcard/a%20b.mp4".
				backPath = backPath.replaceAll("%3A", ":");
				backPath = backPath.replaceAll("%2F", "/");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Null or empty input, or an encoding failure, yields an empty string.
		return backPath;
	}
}
