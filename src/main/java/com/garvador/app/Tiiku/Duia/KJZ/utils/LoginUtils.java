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
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.garvador.app.Tiiku.Duia.KJZ.bean.User;
import com.umeng.analytics.MobclickAgent;

public class LoginUtils {
	
	/**
	 * 登录相关代码
	 */
	
	public static void initXiaoNeng(int type,String title) {

		String xiaonengId = "";
		if (type == 0) {
			xiaonengId = ShareUtil.getStringData(SSXApplication.ssxApplication, "ssx_xiaoneng", "");
			if (TextUtils.isEmpty(xiaonengId)) {
				xiaonengId = "kf_9751_1432794383100";
			}
		} else if (type == 1) {
			xiaonengId = MobclickAgent.getConfigParams(SSXApplication.ssxApplication, "XN_CHAT_ID_ZC");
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
	    
	    XiaoNengUtil.setXiaoNengParams(xnBundle);
	    XiaoNengUtil.setBarBundle(barBundle);
	}
	
	public static void initLivingXiaoNeng(int type,String title,int tabtop,String bgurl ){
		String xiaonengId = "";
		if (type == 0) {
			xiaonengId = ShareUtil.getStringData(SSXApplication.ssxApplication, "ssx_xiaoneng", "");
			if (TextUtils.isEmpty(xiaonengId)) {
				xiaonengId = "kf_9751_1432794383100";
			}
		} else if (type == 1) {
			xiaonengId = MobclickAgent.getConfigParams(SSXApplication.ssxApplication, "XN_CHAT_ID_ZC");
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
		xnBundle.putInt("margintop", tabtop);
		xnBundle.putString("bgurl", bgurl);
	    
	    XiaoNengUtil.setXiaoNengParams(xnBundle);
	    XiaoNengUtil.setBarBundle(barBundle);
	}
	
	/**
	 * 退出
	 */
	public static void quitLogin() {
		ShareUtil.saveBooleanData(SSXApplication.ssxApplication, "is_login", false);
		ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_username", "");
		ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_password", "");
		ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_id", "0");
		ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_email", "");
		ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_vip", "");
		ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_uri_head_pic", "");
		ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_uri_head_mid", "");
		ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_uri_head_min", "");
		ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_regist_date", "");
		ShareUtil.saveBooleanData(SSXApplication.ssxApplication, "isvip", false);
		SSXApplication.ssxApplication.logout();
		quitKJBLogin();
		EveryExtTableDao.delAllEveryExtTable(SSXApplication.ssxApplication);
		//设置用户到直播sdk
		LivingSDKUtils.setUserCache(null);
		VideoUtils.getInstence().quietLogin(SSXApplication.ssxApplication);
		ZhiBoUtil.setUserIdToZhiBoListMoudle(SSXApplication.ssxApplication, 0);
		ZhiBoUtil.setIsSkuVipToZhiBoListMoudle(SSXApplication.ssxApplication, false);
	}
	
	/**
	 * 登录，成功时候的信息处理
	 */
	public static void SSXLogion(User user) {
		
			SSXApplication.ssxApplication.setUserInfo(user);
			LogUtils.e("Login===============ApplicationUser:"+SSXApplication.ssxApplication.getUserInfo().toString());
			
			ShareUtil.saveBooleanData(SSXApplication.ssxApplication, "is_login", true);
			ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_username", user.getUsername());
			ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_password", user.getPassword());
			ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_id", user.getId() + "");
			ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_vip", user.getVip());
			ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_email", user.getEmail());
			ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_uri_head_pic", user.getPicUrl());
			ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_uri_head_mid", user.getPicUrlMid());
			ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_uri_head_min", user.getPicUrlMin());
			ShareUtil.saveStringData(SSXApplication.ssxApplication, "User_regist_date", user.getRegistDate());
			ShareUtil.saveBooleanData(SSXApplication.ssxApplication, "is_other_login", user.isOtherLogin());
			SSXApplication.ssxApplication.logout();
			
			//初始化直播SDK
			initLivingSDK();
			//登录小能SDK
			loginXNSDK();
			//登录KJB库
			loginKjb(user.getId());
			//设置用户id到直播列表模块
			ZhiBoUtil.setUserIdToZhiBoListMoudle(SSXApplication.ssxApplication, user.getId());
		
	}

	/**
	 * 返回用户实体
	 * @return User
	 */
	public static User getUser() {
		String User_username = ShareUtil.getStringData(SSXApplication.ssxApplication, "User_username", "");
		String User_password = ShareUtil.getStringData(SSXApplication.ssxApplication, "User_password", "");
		String User_id = ShareUtil.getStringData(SSXApplication.ssxApplication, "User_id", "");
		String User_vip = ShareUtil.getStringData(SSXApplication.ssxApplication, "User_vip", "");
		String User_email = ShareUtil.getStringData(SSXApplication.ssxApplication, "User_email", "");
		String User_uri_head_pic = ShareUtil.getStringData(SSXApplication.ssxApplication, "User_uri_head_pic", "");
		String User_uri_head_mid = ShareUtil.getStringData(SSXApplication.ssxApplication, "User_uri_head_mid", "");
		String User_uri_head_min = ShareUtil.getStringData(SSXApplication.ssxApplication, "User_uri_head_min", "");
		String User_regist_date = ShareUtil.getStringData(SSXApplication.ssxApplication, "User_regist_date", "");
		boolean isOtherLogin = ShareUtil.getBooleanData(SSXApplication.ssxApplication, "is_other_login", false);
		
		User user = new User();
		user.setUsername(User_username);
		user.setPassword(User_password);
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
		String User_id = ShareUtil.getStringData(SSXApplication.ssxApplication,"User_id", "0");
		return User_id;
	}
	
	public static boolean getIsVip() {
		return ShareUtil.getBooleanData(SSXApplication.ssxApplication,"isvip", false);
	}
	
	/**
	 * 是否已登录
	 * @return Boolean
	 */
	public static boolean isLogin() {
		return ShareUtil.getBooleanData(SSXApplication.ssxApplication,"is_login", false);
	}
	
	public static void loginKjb(int userId) {
		KJBUtils.setUserIdToKjbLib(SSXApplication.ssxApplication, userId, "",
				ShareUtil.getStringData(SSXApplication.ssxApplication, "User_uri_head_pic", ""));

	}
	
	private static void quitKJBLogin() {
		KJBUtils.setUserIdToKjbLib(SSXApplication.ssxApplication, 0, "", "");
	}
	
	/**
	 * 初始化直播
	 */
	public static void initLivingSDK() {
		boolean isLogin = ShareUtil.getBooleanData(SSXApplication.ssxApplication,
				"is_login", true);
		if (isLogin) {
			SSXApplication.ssxApplication.setUserInfo(getUser());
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
		ShareUtil.getBooleanData(SSXApplication.ssxApplication,
				"is_login", true);
	}

}
