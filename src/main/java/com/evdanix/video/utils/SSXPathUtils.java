/*
 * Builds file system path strings for the app's pictures, videos, drawings, lectures and private
 * files, nearly all of them rooted at basePath under the primary external storage. Video paths can
 * instead be placed on a secondary card found by SDcardUtil, and changePath percent-encodes a
 * download URL. Most methods only build strings, but getImagePath creates directories and
 * createPath creates an empty file.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.evdanix.video.bean.Video;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SSXPathUtils {
	
	/**
	 * Relative part shared by basePath and getVideoPathNo.
	 */
	public static final String baseFlag = "/Android/data/duia.com.shejijun/files/shejijun";
	
    /**
     * Evaluated once when the class is initialized, using the storage root at that moment.
     */
    public static final String basePath = Environment.getExternalStorageDirectory()+baseFlag ;

	/**
	 * 图片文件的 基础目录
	 */
	public static String  getPictrueBasePath(){
		return basePath+"/picimg";
	}
	
	
	/**
	 *  图片文件的 目录
	 */
	public static String  getPictruePath(int headId){
		// For example, headId 7 gives basePath/picimg/photo7.jpg.
		return basePath+"/picimg/photo"+headId+".jpg";
	}


	public static String  getPicPath(int position){
		return basePath+"/picimg/homeVideoPic"+position+".jpg";
	}


	public static String  getHomeYCHFPicPath(String courseId){
		return basePath+"/picimg/"+courseId+".jpg";
	}
	
	
	/**
	 * 视频文件的 基目录
	 * @return
	 */
	public static String getVideoBasePath() {
		return basePath + "/video";
	}

	/**
	 * 视频文件的 具体路径
	 * 
	 * @param lecture
	 * @return
	 */
	public static String getVideoPath(Context context, Video.Lecture lecture) {
		String path = "";
		if (lecture != null) {
			// Uses the running package name rather than basePath: course 12 and chapter 34 give
			// <root>/Android/data/<package>/files/video/12/34. A null lecture gives an empty
			// string.
			path = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/files/video/" + lecture.getCourseId() + "/" + lecture.getChapterId();
		}

		File f=new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/files");
		if(f.exists()){
		}
		return path;
	}

	public static String getVideoPathNo( Video.Lecture lecture ){
		String path = "";
		if (lecture != null) {
			// Relative to the storage root: baseFlag plus /video/<course>/<chapter>, with no root
			// prefix. A null lecture gives an empty string.
			path =baseFlag + "/video/" + lecture.getCourseId() + "/" + lecture.getChapterId();
		}
		return path;
	}


	/**
	 * 简笔画 具体路径
	 */
	public static String getInspirationPath(int downloadType){
		String path = "";
		// Types 1 and 4 name the same download directory, with type 4 lacking the trailing slash;
		// any other type gives an empty string.
		if(1 == downloadType){
			path =basePath+"/inspiration/download/";
		}else if(2 == downloadType){
			path = basePath+"/inspiration/myLike/";
		}else if(3 == downloadType){
			path = basePath+"/inspiration/xutilsCache/";
		}else if(4 == downloadType){
			path = basePath+"/inspiration/download";
		}
		return path ;
	}


	/**
	 * 简笔画 具体路径
	 */
	public static String getImagePath(int downloadType, String imgurl){
		String imgUrl = imgurl ;
		String path = "" ;
		if(imgUrl.length() > 0 && imgUrl.contains("/")){
			int temp = imgUrl.substring(0, imgUrl.lastIndexOf("/")).lastIndexOf("/");
			imgUrl = imgUrl.substring(temp + 1).replace("/", "");
			path = getInspirationPath(downloadType);
			File f = new File(path) ;
			if (!f.exists()) {
				f.mkdirs() ;
			}
		}
		// Types 3 and 4 return just the directory. For other types, a url that is empty or has no
		// slash leaves path empty, so the result is the url unchanged.
		if( downloadType ==3){
			path =  getInspirationPath(downloadType) ;
		}else if(downloadType ==4){
			path =  getInspirationPath(downloadType) ;
		}else {
			path = path+imgUrl ;
		}
		return path ;

	}

    /**
     * 课件文件的 基目录
     * @return
     */
    public static String getLectureBasePath() {
        return basePath + "/lecture";
    }

    /**
     * 课件文件的 具体路径
     *
     * @param lecture
     * @return
     */
    public static String getLecturePath(Video.Lecture lecture) {
        String path = "";
        if (lecture != null) {
            // Course 12 and chapter 34 give basePath/lecture/12/34; a null lecture gives an empty
            // string.
            path = basePath + "/lecture/" + lecture.getCourseId() + "/" + lecture.getChapterId();
        }
        return path;
    }
    /**
     * 隐私文件的 基目录
     * @return
     */
    public static String getPrivacyBasePath() {
    	return basePath + "/privacy";
    }

	/*****
	 * 生成 视频文件的 具体路径(STO卡保存视频) 如果没有外置 SD卡 ，放在收缴存储的 video目录下面
	 * 如果有外置SD卡，放在外置SD卡下的video文件夹下
	 * @param context
	 * @param lecture
	 * @param isSC
	 * @return
	 */
	public static String getVideoPath(Context context, Video.Lecture lecture, boolean isSC) {
		String path = "";
		if (!isSC) {
			path = getVideoPath(context, lecture);
		} else {
			// Gives "" when no card qualifies, and the internal video path is used then.
			String sdCard = SDcardUtil.isSDCardExsit1( context ) ;
			if (TextUtils.isEmpty(sdCard)) {
				path = getVideoPath(context, lecture);
			} else if (lecture != null) {
				// sdCard already ends with a separator, so
				// /storage/sdcard1/Android/data/<package>/files/ becomes …/files/video/12/34. With
				// a card found but a null lecture, the result stays empty.
				path = sdCard + "video/" + lecture.getCourseId() + "/"
						+ lecture.getChapterId();
			}
		}

		File file = new File("/Android/data/" + context.getPackageName()+ "/files");
		if (file.exists()) {
		}

		return path;
	}


	/*****
	 * 生成 视频文件的 具体路径(STO卡保存视频) 如果没有外置 SD卡 ，放在收缴存储的 video目录下面
	 * 如果有外置SD卡，放在外置SD卡下的shejijun文件夹---video文件夹下
	 * @param context
	 * @param lecture
	 * @param isSC
	 * @return
	 */
	public static String getOldVideoPath(Context context, Video.Lecture lecture, boolean isSC) {
		String path = "";
		if (!isSC) {
			path = getVideoPath(context, lecture);
		} else {
			// An empty result from isSDCardCacheExsit is used as is, giving the relative path
			// shejijun/video/<course>/<chapter>.
			String sdCard = SDcardUtil.isSDCardCacheExsit( context ) ;
			if (lecture != null) {
				path = sdCard + "shejijun/video/" + lecture.getCourseId() + "/"
						+ lecture.getChapterId();
			}
		}
		return path;
	}


	/**
	 * 编码获取下载url
	 */

	public static String changePath(String urlpath){
		String encodedUrl="";
		if(!TextUtils.isEmpty(urlpath)){
			try {
				encodedUrl= URLEncoder.encode(urlpath, "utf-8").replaceAll("\\+", "%20");
				encodedUrl=encodedUrl.replaceAll("%3A",":").replaceAll("%2F","/");//替换路径中的特殊符号
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return encodedUrl;
	}
	/***
	 *
	 * 生成 视频的 文件
	 * @param path
	 */
	public static void createPath(String path){
		// Creates an empty file, not a directory, when the path is absent. Its parent directory
		// must already exist, since createNewFile does not create it. A null path does nothing.
		if(path!=null){
			File file = new File(path);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {}
			}
		}
	}

}
