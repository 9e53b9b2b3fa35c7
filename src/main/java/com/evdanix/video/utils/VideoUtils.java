/*
 * Keeps one stored UserVideoInfo record (id 1) in step with what the host app passes in, then
 * opens the study, player, cache or download screens based on it. Each setter loads that record,
 * or makes a new one, changes some fields and saves it through DbHelper.createOrupdate. The play
 * entry points rebuild a Lecture from a PlayRecords row and look up the Course before starting
 * VideoPlayActivity at the saved progress. isAllowDown combines network type, the course's
 * download flags and the stored login and vip state, and may broadcast to the host app using the
 * action saved in the record. recoverInstence nulls this singleton and the DAO singletons, so the
 * next getInstence builds a fresh one.
 */
package com.evdanix.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.evdanix.video.StudyActivity;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DuiaCourseBean;
import com.evdanix.video.bean.PlayRecords;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video.Chapters;
import com.evdanix.video.bean.Video.Course;
import com.evdanix.video.bean.Video.Lecture;
import com.evdanix.video.cache.NewCacheActivity;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.evdanix.video.db.ChapterLectureDao;
import com.evdanix.video.db.DbHelper;
import com.evdanix.video.db.DownLoadCourseDao;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.db.PlayRecordsDao;
import com.evdanix.video.db.PlayStateDao;
import com.evdanix.video.db.UploadBeanDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.download.DownloadInfo;
import com.evdanix.video.download.DownloadManager;
import com.evdanix.video.download.DownloadService;
import com.evdanix.video.download.NewDownloadActivity;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.List;
import com.garvador.app.Tiiku.Duia.KJZ.utils.SSXUtils;

/**
 * 
 * 各个页面之间跳转的工具类
 * 
 */
public class VideoUtils {

	/**
	 * Created lazily by getInstence and set back to null by recoverInstence.
	 */
	public static VideoUtils vUtils;
	
	/**
	 * Assigned in init from DownloadService and used there to stop or restart all downloads.
	 */
	private DownloadManager downloadManager;

	/**
	 * Builds the instance on first use; after recoverInstence the next call creates a new object,
	 * so a reference kept from before the reset points to a different instance.
	 */
	public static VideoUtils getInstence() {
		if (vUtils == null) {
			vUtils = new VideoUtils();
		}
		return vUtils;
	}
	
	/**
	 * 退出的时候需要置空所有的单例对象
	 */
    public static void recoverInstence(){
    	/**
		 * DbHelper初始化
		 */
	    DbHelper.getInstence().recoverHelper();
	    /**
		 * VideoListDao初始化
		 */
	    VideoListDao.recoverInstence();
	    /**
		 * UserVideoInfoDao初始化
		 */
	    UserVideoInfoDao.recoverInstence();
	    /**
		 * ChapterLectureDao初始化
		 */
	    ChapterLectureDao.recoverInstence();
		/**
		 * PlayStateDao初始化
		 */
	    PlayStateDao.recoverInstence();
		/**
		 * PlayRecordsDao初始化
		 */
	    PlayRecordsDao.recoverInstence();
	    /**
	     * 初始化自己
	     */
	    vUtils = null;
    }
	
	/**
	 * 
	 * 开启学习页面
	 * 
	 */
	public void startPlayVideo(Context context,UserVideoInfo info) {
		// When a stored record exists, the caller's fields are copied onto it one by one, so
		// fields the caller doesn't carry, such as the three cache settings, keep their saved
		// values.
		UserVideoInfo uvi = UserVideoInfoDao.getInstence().getUser(context);
		if(uvi!=null){
			//用传入的信息更新已保存的用户信息
			uvi.setUserId(info.getUserId());
			uvi.setSkuId(info.getSkuId());
			uvi.setDicCodeId(info.getDicCodeId());
			uvi.setBroadCastAction(info.getBroadCastAction());
			uvi.setIsToListActivity(info.getIsToListActivity());
			uvi.setVipUser(info.isVipUser());
			uvi.setShowChapterName(info.isShowChapterName());
			uvi.setCourseId(info.getCourseId());
			uvi.setLoginOfDownload(info.isLoginOfDownload());
			
			uvi.setIsAllowDownload(info.isAllowDownload());
			uvi.setDeleteBaoban(info.isDeleteBaoban());
			uvi.setDeleteXiaoNeng(info.isDeleteXiaoNeng());
			uvi.setDeleteShare(info.isDeleteShare());
			
			uvi.setCheckvip(info.isCheckvip());
		}else{
			//没有已保存的用户信息时直接使用传入的信息
			info.setId(1);
			// With no stored record, the caller's own object is given id 1 and saved as is,
			// including whatever cache settings it holds.
			uvi = info;
		}
		// The save comes before the read-back below, so the null check there confirms that the
		// record really reached the database.
		DbHelper.getInstence().createOrupdate(uvi,context);
		
		// If the record still can't be read, a toast is shown and nothing opens; the cast needs
		// the context to be an Activity on this branch.
		UserVideoInfo info1 = UserVideoInfoDao.getInstence().getUser(context);
		if(info1==null){
			Toast.makeText((Activity)context, "初始化失败！", Toast.LENGTH_LONG).show();
			return ;
		}else if(uvi.getIsToListActivity()==0){
			StartActivityUtils.toActivity(context, StudyActivity.class, null);
		}else{
			// With no play record, playback starts at the first lecture of the chapter returned by
			// getChapterIdByCourseId, at progress 0.
			PlayRecords playRecords = PlayRecordsDao.getInstence().getProgressByCourseIdForMe(context);
			if(playRecords==null){
				//没有播放记录时从该课程第一章的第一个视频开始播放
				Course course = VideoListDao.getInstence().getCourseById(context, uvi.getDicCodeId(), uvi.getCourseId());
				Chapters leList = VideoListDao.getInstence().getChapterIdByCourseId(context, uvi);
				if(leList!=null){
					ArrayList<Lecture> lectures = VideoListDao.getInstence().getLectureByChapterId(context, leList.getId());
					Lecture lecture = null;
					// A null or empty lecture list leaves lecture null, and the player is still
					// started with the course.
					if(lectures!=null&&lectures.size()>0){
						lecture = lectures.get(0);
					}
					StartActivityUtils.toPLayVideo(context, VideoPlayActivity.class, course,0, lecture,null,0);
				}else{
					// When no chapter is found, the player is started with a null course and a
					// null lecture.
					StartActivityUtils.toPLayVideo(context, VideoPlayActivity.class,null,0, null,null,0);
				}
			}else{
				//跳转页面
				Lecture lecture = new Lecture();
				lecture.setId(playRecords.getId1());
				lecture.setDicCodeId(playRecords.getDicCodeId());
				lecture.setLsVideoId(playRecords.getLsvu());
				lecture.setLsUuId(playRecords.getLsuu());
				lecture.setLectureName(playRecords.getVideoName());
				
				Course course = VideoListDao.getInstence().getCourseById(context, uvi.getDicCodeId(), uvi.getCourseId());
				// If the course isn't found, nothing opens and no message is shown.
				if(course!=null){
					StartActivityUtils.toPLayVideo(context, VideoPlayActivity.class, course,0, lecture,null,playRecords.getPlay_progress());
				}
			}
		}
	}
	
	/**
	 * 继续播放
	 */
	public void startPlayVideoContinue(Context context,PlayRecords playRecords){
		//先将数据库中的那几个重要的初始化了
		if(playRecords!=null){
			// A null playRecords does nothing at all. An existing record takes the play record's
			// skuId and dicCodeId, and isToListActivity is set to 1; a missing record is replaced
			// by a blank one with id 1 that carries neither value.
			UserVideoInfo uvi = UserVideoInfoDao.getInstence().getUser(context);
			if(uvi!=null){
				uvi.setSkuId(playRecords.getSkuId());
				uvi.setDicCodeId(playRecords.getDicCodeId());
				uvi.setIsToListActivity(1);
			}else{
				uvi = new UserVideoInfo();
				uvi.setId(1);
			}
			DbHelper.getInstence().createOrupdate(uvi,context);
			
			Lecture lecture = new Lecture();
			lecture.setId(playRecords.getId1());
			lecture.setDicCodeId(playRecords.getDicCodeId());
			lecture.setLsVideoId(playRecords.getLsvu());
			lecture.setLsUuId(playRecords.getLsuu());
			lecture.setLectureName(playRecords.getVideoName());
			
			// The course is looked up with the play record's dicCodeId and courseId, not the
			// stored record's; if it is missing, nothing opens.
			Course course = VideoListDao.getInstence().getCourseById(context, playRecords.getDicCodeId(), playRecords.getCourseId());
			if(course!=null){
				StartActivityUtils.toPLayVideo(context, VideoPlayActivity.class, course,0, lecture,null,playRecords.getPlay_progress());
			}
		}
	}
	
	
	/**
	 * 得到播放记录
	 * @param context
	 * @param skuId
	 * @return
	 */
	public PlayRecords getPlayProgress(Context context,int skuId){
		// The lookup is by skuId only, unlike hasStudy, which also matches on diccode and course.
		return PlayRecordsDao.getInstence().getProgressBySkuIdForDuiaApp(context, skuId);
	}
	
	
	/**
	 * setLogin and quietLogin both go through resetLoginMsg; quietLogin stores userId 0 and
	 * non-vip, which isAllowDown treats as not logged in because it checks userId > 0.
	 */
	public void setLogin(Context context,int userId,boolean isVipUser){
		resetLoginMsg(context,userId,isVipUser);
	}
	
	public void quietLogin(Context context){
		resetLoginMsg(context,0,false);
	}
	
	
	/**
	 * 是否允许下载
	 * @param context
	 * @param dicCode
	 * @param courseId
	 * @return
	 */
	public boolean isAllowDown(Context context,int dicCode,int courseId){
		// Returns false with no message when there is no active or available network, and shows a
		// toast for any network whose type name isn't "WIFI"; the stored allow234GCache setting
		// isn't read here.
		boolean result = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.isAvailable()) {
			// 判断wifi是否连接状况
			String netStatus = activeNetInfo.getTypeName();
			if (!"WIFI".equals(netStatus)) {
				Toast.makeText(context, "请切换到WIFI环境下再进行下载",Toast.LENGTH_SHORT).show();
				return false;
			}
		}else{
			return false;
		}
		
		//首先判断是否是vip用户权限
		UserVideoInfo userInfo = UserVideoInfoDao.getInstence().getUser(context);
		// A missing stored record or a missing course returns false without any message.
		if(userInfo==null){
			return result;
		}
		final Course course = VideoListDao.getInstence().getCourseById(context, dicCode, courseId);//根据dicCode 和 courseId来获取课程
		
		if(course==null){
			return result;
		}
		
		// Example: the course allows download and needs login, userId is 5, checkvip is true, type
		// is 1 and vipUser is false, so a toast is shown and the result is false; with a type
		// other than 1 the same user gets true.
		if (course.isAllowDownLoad()) {
			//先判断该课程是否需要登录并且用户是否登录了
			if(course.isLoginOfDownload()){
				if(userInfo.getUserId()>0){//是否已经登录
					if(!userInfo.isCheckvip()){//是否需要检查用户是否为vip用户
						// When checkvip is off, any logged-in user may download, whatever the
						// course type or vip flag.
						return true;
					}
					
					//检查是否为vip用户
					if(course.getType()==1){//是否为收费课程
						if(userInfo.isVipUser()){
							//是vip用户允许下载
							result = true;
						}else{
							Toast.makeText((Activity)context, "抱歉，非vip用户暂不提供下载", Toast.LENGTH_LONG).show();
						}
					}else{//如果是免费课程就允许下载
						result = true;
					}
				}else{//用户未登录
					// A user who isn't logged in triggers a type 1 broadcast with both share
					// fields null, and the result stays false.
					String action = null;
					String noAction = null;
					sendBroadCastToApp((Activity)context,1,action,noAction);
				}
			}else{//用户未登录也可以下载
				result = true;
			}
		}else{
			// The casts to Activity in these branches need the caller to pass an Activity context.
			Toast.makeText((Activity)context, "抱歉，暂不提供下载", Toast.LENGTH_LONG).show();
		}
		return result;
	}
	
	/**
	 * 进行广播四中情况
	 * 1.是否需要登录 
	 * 2.是否需要重新登录
	 * 3.分享
	 * 4.点击报班
	 * @param context
	 * @param senType (1:是否需要登录 2.是否需要重新登录 3.分享 4.点击报班)
	 * @param shareVideoName 
	 * @param sharevideoPic
	 */
	public void sendBroadCastToApp(Context context,int senType,String shareVideoName,String sharevideoPic){
		// Nothing is sent without a stored record. The intent action is the saved broadcastAction,
		// and when that is null the intent has no action. broadcastMeun always carries senType.
		UserVideoInfo uvi = UserVideoInfoDao.getInstence().getUser(context);
		if(uvi!=null){
			Intent in = new Intent();
			if(uvi.getBroadCastAction()!=null){
				in.setAction(uvi.getBroadCastAction());
			}
			if(senType==1){
			}else if(senType==3){
				// Only type 3 adds the share extras, with null name or picture sent as empty
				// strings.
				in.putExtra("videoName", shareVideoName==null?"":shareVideoName);
				in.putExtra("videoPicUrl", sharevideoPic==null?"":sharevideoPic);
			}
			in.putExtra("broadcastMeun", senType);
			context.sendBroadcast(in);
		}
	}
	
	/**
	 * 是否无限制的自动下载
	 * @param context
	 * @param is
	 */
	public void allowCacheVoluntary(Context context,boolean is){
		// Loads the id 1 record or creates one, sets only the auto-cache flag and saves it;
		// allow234GCache, setCachePosition and resetLoginMsg below follow the same pattern.
		UserVideoInfo uvi = UserVideoInfoDao.getInstence().getUser(context);
		if(uvi==null){
			uvi = new UserVideoInfo();
			uvi.setId(1);
		}
		uvi.setAllowAutoCache(is);
		DbHelper.getInstence().createOrupdate(uvi, context);
	}
	
	/**
	 * 是否允许在2g 3g 4g 网络状态下下载视频
	 * @param context
	 * @param is
	 */
	public void allow234GCache(Context context,boolean is){
		UserVideoInfo uvi = UserVideoInfoDao.getInstence().getUser(context);
		if(uvi==null){
			uvi = new UserVideoInfo();
			uvi.setId(1);
		}
		// Only the mobile-network cache flag changes; other stored fields stay as they were.
		uvi.setAllow234GCache(is);
		DbHelper.getInstence().createOrupdate(uvi, context);
	}
	
	/**
	 * 设置缓存的位置
	 * @param context
	 * @param isSdCard
	 */
	public void setCachePosition(Context context,int isSdCard){
		UserVideoInfo uvi = UserVideoInfoDao.getInstence().getUser(context);
		if(uvi==null){
			uvi = new UserVideoInfo();
			uvi.setId(1);
		}
		// The int is stored as given, with no check of its range.
		uvi.setCachePosition(isSdCard);
		DbHelper.getInstence().createOrupdate(uvi, context);
	}
	
	/**
	 * 设置用户的登录id和  vip标示
	 * @param context
	 * @param userId
	 * @param isVipUser
	 */
	public void resetLoginMsg(Context context,int userId,boolean isVipUser){
		// A new record made here has only userId and vip set, and the rest keeps its defaults.
		UserVideoInfo uvi = UserVideoInfoDao.getInstence().getUser(context);
		if(uvi==null){
			uvi = new UserVideoInfo();
			uvi.setId(1);
		}
		uvi.setUserId(userId);
		uvi.setVipUser(isVipUser);
		DbHelper.getInstence().createOrupdate(uvi, context);
	}
	
	
	/**************************************重要********************app升级***************************/
	
	
	
	/**
	 * app升级的时候需要执行一些操作
	 * @param context
	 */
	public void initDBdata(Context context,List<DownLoadVideo> list){
		//首先初始化downLoadVideo中的数据
		DownLoadVideoDao downLoadVideoDao = new DownLoadVideoDao(context);
		DownLoadCourseDao downLoadCoursedao = new DownLoadCourseDao(context);
		// The whole list is copied first. Then findBoolean is checked before each add, so a course
		// shared by several videos gets one row only. Example: three videos with diccode 7 and one
		// with 9 give two course rows, each filled from the first video seen for its diccode.
		downLoadVideoDao.copyData(list);
		for(DownLoadVideo info : list){
			if(!downLoadCoursedao.findBoolean(info.getDiccodeId())){//如果数据库中没有这门课程
				DownLoadCourse downLoadCourse = new DownLoadCourse();
				downLoadCourse.setDiccodeId(info.getDiccodeId());
				downLoadCourse.setCourseId(info.getCourseId());
				downLoadCourse.setSkuId(info.getSkuId());
				downLoadCourse.setDiccodeName(info.getDiccodeName());
				downLoadCourse.setPicpath(info.getCoursePicPath());
				downLoadCoursedao.add(downLoadCourse);
			}
		}
 	}

	/******************************缓存视频****************************************/
	
	/**
	 * 跳转到缓存列表界面
	 * @param context
	 * @param info
	 */
	public void goToCacheActivity(Context context,UserVideoInfo info) {
		// Same merge as startPlayVideo, except the baoban, xiaoneng and share delete flags are not
		// copied. NewCacheActivity then opens whatever the save result.
		UserVideoInfo uvi = UserVideoInfoDao.getInstence().getUser(context);
		if(uvi!=null){
			//用传入的信息更新已保存的用户信息
			uvi.setUserId(info.getUserId());
			uvi.setSkuId(info.getSkuId());
			uvi.setDicCodeId(info.getDicCodeId());
			uvi.setBroadCastAction(info.getBroadCastAction());
			uvi.setIsToListActivity(info.getIsToListActivity());
			uvi.setVipUser(info.isVipUser());
			uvi.setShowChapterName(info.isShowChapterName());
			uvi.setCourseId(info.getCourseId());
			uvi.setLoginOfDownload(info.isLoginOfDownload());
			uvi.setIsAllowDownload(info.isAllowDownload());
			uvi.setCheckvip(info.isCheckvip());
		}else{
			//没有已保存的用户信息时直接使用传入的信息
			info.setId(1);
			uvi = info;
		}
		DbHelper.getInstence().createOrupdate(uvi,context);
		
		Intent intent = new Intent(context, NewCacheActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到已经缓存的列表页面
	 * @param context
	 * @param diccodeId
	 */
	public void goToHasCacheActivity(Context context,int diccodeId){
		Intent intent = new Intent(context, NewHasCacheActivity.class);
		// The cached list screen reads "diccodeId" to choose which course to show.
		intent.putExtra("diccodeId", diccodeId);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到下载界面
	 * @param context
	 */
	public void goToDownloadActivity(Context context){
		Intent intent = new Intent(context, NewDownloadActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 得到所有的缓存课程的列表
	 */
	public List<DuiaCourseBean> getCourseList(Context context){
		List<DownLoadCourse> courseList = new ArrayList<DownLoadCourse>();
		List<DuiaCourseBean> duiaCourseBeanList = new ArrayList<DuiaCourseBean>();
		
		DownLoadCourseDao downLoadCoursedao = new DownLoadCourseDao(context);
		DownLoadVideoDao downLoadVideoDao = new DownLoadVideoDao(context);
		// Replaces the empty list made above. Each cached course is paired with its count from
		// findDownLoadNumByDiccodeId, in the order findAll returns them.
		courseList = downLoadCoursedao.findAll();//得到所有的课程的信息
		for(DownLoadCourse course : courseList){
			DuiaCourseBean duiaCourseBean = new DuiaCourseBean();
			duiaCourseBean.setCourse(course);
			int num = downLoadVideoDao.findDownLoadNumByDiccodeId(course.getDiccodeId());
			duiaCourseBean.setNum(num);
			duiaCourseBeanList.add(duiaCourseBean);
		}
		return duiaCourseBeanList;
	}
	
	/**
	 * 得到下载界面的初始当前的视频
	 * @param context
	 * @return
	 */
	public DownloadInfo getCurrentDownLoadInfo(Context context){
		DownloadManager downloadManager = DownloadService.getDownloadManager(context);
		int num = 0;
		DownloadInfo downloadInfo = null;
		List<DownloadInfo> downloadList = downloadManager.getDownloadInfoList();
		// Every entry is scanned, so when several are LOADING the last one wins.
		for(DownloadInfo Info : downloadList){
			if(Info.getState()==HttpHandler.State.LOADING){
				downloadInfo = Info;
			}
		}
		if(downloadInfo==null){
			// If nothing is loading, it falls back to the entry at index 0.
			downloadInfo = downloadManager.getDownloadInfo(num);
		}
		return downloadInfo;
	}
	

	/**
	 * 是否有该课程的播放记录
	 */
	public boolean hasStudy(Context context,int skuId,int diccodeId,int courseId){
		// True exactly when a play record exists for this sku, diccode and course.
		PlayRecords playRecords = PlayRecordsDao.getInstence().getProgressByCourseIdForMe(context, skuId, diccodeId, courseId);
		if(playRecords==null){
			return false;
		}else{
			return true;
		}
	}
	
	
	public void init(Context context,boolean isCache,boolean allowCache,int cachePosition){
		// Keeps the download manager in the field; both branches then store the same three cache
		// settings before saving.
		downloadManager = DownloadService.getDownloadManager(context);
		UserVideoInfo uvi = UserVideoInfoDao.getInstence().getUser(context);
		if(uvi==null){
			uvi = new UserVideoInfo();
			uvi.setAllowAutoCache(isCache);
			uvi.setAllow234GCache(allowCache);
			uvi.setCachePosition(cachePosition);
		}else{
			uvi.setAllowAutoCache(isCache);
			uvi.setAllow234GCache(allowCache);
			uvi.setCachePosition(cachePosition);
		}
		DbHelper.getInstence().createOrupdate(uvi, context);
		
		// With no network every download is stopped, and a DbException is only printed. With a
		// network, downloads restart only when isCache is set and wifi is connected; otherwise
		// running downloads are left as they are.
		if(!SSXUtils.hasNetWorkConection(context)){
			try {
				downloadManager.stopAllDownload();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else{
			if(isCache){
				if(SSXUtils.hasWifiConnection(context)){
					downloadManager.appStartAll();
				}
			}
		}
	}
	
	
	
	
	/***********************************上传播放记录********************************************/
	/**
	 * 返回上传记录的数量
	 */
	public int getStudyCount(Context context){
		// Returns the count from UploadBeanDao.findall, which is the number of records waiting to
		// be uploaded.
		return UploadBeanDao.getInstance().findall(context);
	}
	
}
