/*
 * Keeps the logged-in user in ShareUtil preferences and passes login and logout on to the
 * application and its SDK modules. SSXLogion stores each User field under a fixed key and then
 * pushes the user to the other modules. getUser rebuilds a User from those same keys, so the key
 * names in SSXLogion, quitLogin and getUser must stay in step. quitLogin resets those keys and
 * clears each module. The two initXiaoNeng methods build the chat-parameter and toolbar bundles
 * that are handed to XiaoNengUtil.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.duiba.everyday_exercise.db.EveryExtTableDao;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.xn.XiaoNengUtil;
import com.evdanix.zhibo.zhibo_util.ZhiBoUtil;
import com.lidroid.xutils.util.LogUtils;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import duia.com.ssx.application.SoftApplication;
import duia.com.ssx.bean.User;
import com.umeng.analytics.MobclickAgent;

public class LoginUtils {
	
	/**
	 * 登录相关代码
	 */
	
	public static void initXiaoNeng(int type,String title) {

		// Any type other than 0 or 1 leaves the id empty.
		String xiaonengId = "";
		if (type == 0) {
			// Type 0 prefers a saved preference and type 1 prefers a MobclickAgent online config
			// param. Each falls back to a built-in id when the lookup is empty.
			xiaonengId = ShareUtil.getStringData(SoftApplication.instance, "ssx_xiaoneng", "");
			if (TextUtils.isEmpty(xiaonengId)) {
				xiaonengId = "kf_9751_1432794383100";
			}
		} else if (type == 1) {
			xiaonengId = MobclickAgent.getConfigParams(SoftApplication.instance, "XN_CHAT_ID_ZC");
			if (TextUtils.isEmpty(xiaonengId)) {
				xiaonengId = "kf_9751_1433155940997";
			}
		}
		Bundle xnBundle = new Bundle();
		xnBundle.putString("xnId", xiaonengId);
		xnBundle.putString("groupName", title);
		/*==========自定义参数==========*/
		Bundle barBundle = new Bundle();
		// The colors are ARGB ints; the leading ff makes them fully opaque.
		barBundle.putInt("barlayoutcolor", 0xff5db7c0);
		barBundle.putInt("bartitlecolor", 0xff333333);
		barBundle.putBoolean("bbtvisible", false);
		barBundle.putInt("barbackimg", R.drawable.ssx_back);
		barBundle.putBoolean("baroverimgvisible", false);
	    
	    XiaoNengUtil.setXiaoNengParams(xnBundle);
	    XiaoNengUtil.setBarBundle(barBundle);
	}
	
	/**
	 * Uses the same id choice and bar bundle as initXiaoNeng, and adds a top margin and a
	 * background URL.
	 */
	public static void initLivingXiaoNeng(int type,String title,int tabtop,String bgurl ){
		String xiaonengId = "";
		if (type == 0) {
			xiaonengId = ShareUtil.getStringData(SoftApplication.instance, "ssx_xiaoneng", "");
			if (TextUtils.isEmpty(xiaonengId)) {
				xiaonengId = "kf_9751_1432794383100";
			}
		} else if (type == 1) {
			xiaonengId = MobclickAgent.getConfigParams(SoftApplication.instance, "XN_CHAT_ID_ZC");
			if (TextUtils.isEmpty(xiaonengId)) {
				xiaonengId = "kf_9751_1433155940997";
			}
		}
		Bundle xnBundle = new Bundle();
		xnBundle.putString("xnId", xiaonengId);
		xnBundle.putString("groupName", title);
		/*==========自定义参数==========*/
		Bundle barBundle = new Bundle();
		barBundle.putInt("barlayoutcolor", 0xff5db7c0);
		barBundle.putInt("bartitlecolor", 0xff333333);
		barBundle.putBoolean("bbtvisible", false);
		barBundle.putInt("barbackimg", R.drawable.ssx_back);
		barBundle.putBoolean("baroverimgvisible", false);
		// The margin and the URL go into xnBundle, not barBundle.
		xnBundle.putInt("margintop", tabtop);
		xnBundle.putString("bgurl", bgurl);
	    
	    XiaoNengUtil.setXiaoNengParams(xnBundle);
	    XiaoNengUtil.setBarBundle(barBundle);
	}
	
	/**
	 * 退出
	 */
	public static void quitLogin() {
		// User_id is reset to "0" rather than empty, so getUserId and getUser both read it back as
		// id 0. The isvip flag, which SSXLogion does not write, is also set to false here.
		ShareUtil.saveBooleanData(SoftApplication.instance, "is_login", false);
		ShareUtil.saveStringData(SoftApplication.instance, "User_username", "");
		ShareUtil.saveStringData(SoftApplication.instance, "User_password", "");
		ShareUtil.saveStringData(SoftApplication.instance, "User_id", "0");
		ShareUtil.saveStringData(SoftApplication.instance, "User_email", "");
		ShareUtil.saveStringData(SoftApplication.instance, "User_vip", "");
		ShareUtil.saveStringData(SoftApplication.instance, "User_uri_head_pic", "");
		ShareUtil.saveStringData(SoftApplication.instance, "User_uri_head_mid", "");
		ShareUtil.saveStringData(SoftApplication.instance, "User_uri_head_min", "");
		ShareUtil.saveStringData(SoftApplication.instance, "User_regist_date", "");
		ShareUtil.saveBooleanData(SoftApplication.instance, "isvip", false);
		SoftApplication.instance.logout();
		// After the preferences are reset, each module is cleared: KJB gets user 0, the stored
		// exercise rows are deleted, the living SDK cache is emptied, video logs out, and the live
		// list gets user 0 and non-VIP.
		quitKJBLogin();
		EveryExtTableDao.delAllEveryExtTable(SoftApplication.instance);
		//设置用户到直播sdk
		LivingSDKUtils.setUserCache(null);
		VideoUtils.getInstence().quietLogin(SoftApplication.instance);
		ZhiBoUtil.setUserIdToZhiBoListMoudle(SoftApplication.instance, 0);
		ZhiBoUtil.setIsSkuVipToZhiBoListMoudle(SoftApplication.instance, false);
	}
	
	/**
	 * 登录，成功时候的信息处理
	 */
	public static void SSXLogion(User user) {
		
			// user must not be null, because its getters are called for every saved field below.
			SoftApplication.instance.setCurrentUser(user);
			LogUtils.e("Login===============ApplicationUser:"+SoftApplication.instance.getCurrentUser().toString());
			
			ShareUtil.saveBooleanData(SoftApplication.instance, "is_login", true);
			ShareUtil.saveStringData(SoftApplication.instance, "User_username", user.getUsername());
			ShareUtil.saveStringData(SoftApplication.instance, "User_password", user.getPassword());
			// The int id is stored as a string, so 42 becomes "42", and getUser parses it back
			// with Integer.parseInt.
			ShareUtil.saveStringData(SoftApplication.instance, "User_id", user.getId() + "");
			ShareUtil.saveStringData(SoftApplication.instance, "User_vip", user.getVip());
			ShareUtil.saveStringData(SoftApplication.instance, "User_email", user.getEmail());
			ShareUtil.saveStringData(SoftApplication.instance, "User_uri_head_pic", user.getPicUrl());
			ShareUtil.saveStringData(SoftApplication.instance, "User_uri_head_mid", user.getPicUrlMid());
			ShareUtil.saveStringData(SoftApplication.instance, "User_uri_head_min", user.getPicUrlMin());
			ShareUtil.saveStringData(SoftApplication.instance, "User_regist_date", user.getRegistDate());
			ShareUtil.saveBooleanData(SoftApplication.instance, "is_other_login", user.isOtherLogin());
			SoftApplication.instance.logout();
			
			//初始化直播SDK
			initLivingSDK();
			//登录小能SDK
			loginXNSDK();
			//登录KJB库
			loginKjb(user.getId());
			//设置用户id到直播列表模块
			ZhiBoUtil.setUserIdToZhiBoListMoudle(SoftApplication.instance, user.getId());
		
	}

	/**
	 * 返回用户实体
	 * @return User
	 */
	public static User getUser() {
		// Each field falls back to an empty string, or to false for is_other_login, when it was
		// never saved.
		String User_username = ShareUtil.getStringData(SoftApplication.instance, "User_username", "");
		String User_password = ShareUtil.getStringData(SoftApplication.instance, "User_password", "");
		String User_id = ShareUtil.getStringData(SoftApplication.instance, "User_id", "");
		String User_vip = ShareUtil.getStringData(SoftApplication.instance, "User_vip", "");
		String User_email = ShareUtil.getStringData(SoftApplication.instance, "User_email", "");
		String User_uri_head_pic = ShareUtil.getStringData(SoftApplication.instance, "User_uri_head_pic", "");
		String User_uri_head_mid = ShareUtil.getStringData(SoftApplication.instance, "User_uri_head_mid", "");
		String User_uri_head_min = ShareUtil.getStringData(SoftApplication.instance, "User_uri_head_min", "");
		String User_regist_date = ShareUtil.getStringData(SoftApplication.instance, "User_regist_date", "");
		boolean isOtherLogin = ShareUtil.getBooleanData(SoftApplication.instance, "is_other_login", false);
		
		User user = new User();
		user.setUsername(User_username);
		user.setPassword(User_password);
		// A missing or empty id becomes 0, and "42" becomes 42. A stored value that is not numeric
		// makes Integer.parseInt throw NumberFormatException.
		if (TextUtils.isEmpty(User_id)) {
			user.setId(0);
		}else {
			user.setId(Integer.parseInt(User_id));
		}
		user.setEmail(User_email);
		user.setVip(User_vip);
		user.setPicUrl(User_uri_head_pic);
		user.setPicUrlMid(User_uri_head_mid);
		user.setPicUrlMin(User_uri_head_min);
		user.setRegistDate(User_regist_date);
		user.setOtherLogin(isOtherLogin);
		return user;
	}

	/**
	 * 获得当前登录用户的id
	 */
	public static String getUserId() {
		// Returns the raw stored string, which is "0" when nothing was saved and after quitLogin.
		return ShareUtil.getStringData(SoftApplication.instance,"User_id", "0");
	}
	
	public static boolean getIsVip() {
		return ShareUtil.getBooleanData(SoftApplication.instance,"isvip", false);
	}
	
	/**
	 * 是否已登录
	 * @return Boolean
	 */
	public static boolean isLogin() {
		// is_login is set true by SSXLogion and false by quitLogin, and it defaults to false here.
		return ShareUtil.getBooleanData(SoftApplication.instance,"is_login", false);
	}
	
	public static void loginKjb(int userId) {
		// The head picture URL is read from preferences, so SSXLogion must store User_uri_head_pic
		// before it calls this, as it does.
		KJBUtils.setUserIdToKjbLib(SoftApplication.instance, userId, "",
				ShareUtil.getStringData(SoftApplication.instance, "User_uri_head_pic", ""));

	}
	
	private static void quitKJBLogin() {
		// Sends id 0 with empty strings, which matches the values quitLogin stores.
		KJBUtils.setUserIdToKjbLib(SoftApplication.instance, 0, "", "");
	}
	
	/**
	 * 初始化直播
	 */
	public static void initLivingSDK() {
		// This read defaults to true, unlike isLogin, so a device that never stored is_login takes
		// the logged-in branch.
		boolean isLogin = ShareUtil.getBooleanData(SoftApplication.instance,
				"is_login", true);
		if (isLogin) {
			// getUser is called twice, which gives the application and the living SDK separate
			// User objects built from the same preferences.
			SoftApplication.instance.setCurrentUser(getUser());
			User duiaUser = getUser();
			
			LivingSDKUtils.setUserCache(duiaUser);

		} else {
			
			LivingSDKUtils.setUserCache(null);
		}
	}
	
	/**
	 * 小能登录
	 */
	public static void loginXNSDK(){
		ShareUtil.getBooleanData(SoftApplication.instance,
				"is_login", true);
	}

}
