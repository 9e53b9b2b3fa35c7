/*
 * Passes the app's live-lesson data and user into the living SDK. startLivingSdk packs a LiveBean,
 * together with login and VIP state read from LoginUtils and ShareUtil, into an Intent for
 * LivingSDKActivity. setUserCache copies a User, or its absence, into the LivingCache singleton.
 * The preferences those reads use must be current before the launch.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;
import android.content.Intent;

import com.evdanix.living_sdk.living.LivingSDKActivity;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.UserCache;
import com.evdanix.res.Constants;
import com.garvador.app.Tiiku.Duia.KJZ.bean.LiveBean;
import duia.com.ssx.bean.User;
import com.umeng.analytics.MobclickAgent;

public class LivingSDKUtils {
	
	public static void startLivingSdk(Context context, LiveBean liveList) {
		Intent in = new Intent(context, LivingSDKActivity.class);
		assert liveList != null;
		// 开播id
		if (liveList.getLiveId() == null
				|| "".equals(liveList.getLiveId())) {
			// A null or empty live id stops the launch with a toast, and no activity is started.
			MyToast.showToast(context, "教室暂时无法进入!", 0);
			return;
		} else {
			// The id is trimmed so that surrounding whitespace is not sent to the SDK.
			in.putExtra("URL_ADDRESS", liveList.getLiveId().trim());
		}
		
		// 直播id
		in.putExtra("LIVEID",  liveList.getId());
		// 老师id
		in.putExtra("TEACHER_ID", liveList.getTeacherId());
		// 跳转id
		in.putExtra("CLASS_ID", liveList.getId());
		// 直播类型
		in.putExtra("CLASS_TYPE", "1");
		// 开始时间
		in.putExtra("DIVIDE", liveList.getStartTime());
		// 是否登录
		in.putExtra("islogin", LoginUtils.isLogin());
		// 真实是否为vip
		in.putExtra("REALVIP", ShareUtil.getBooleanData(context, "isvip", false));
		// 小能客服id
		String myPackage = MobclickAgent.getConfigParams(context,
				"XN_CHAT_ID");
		in.putExtra("XIAONENG_ID", myPackage);
		
		in.putExtra("diff_pacage", Constants.LIVING_RECEIVER);
		in.putExtra("other_package", Constants.LIVING_RECEIVER);
		// 老师头像连接
		in.putExtra("TEACHER_IMG", liveList.getTeacherImg());
		// 友盟传递的参数
		in.putExtra("umeng_feedback", Constants.LIVING_RECEIVER
				+ "umeng");
		// 购买方式
		in.putExtra("action", "cast_free");
		// skuId
		in.putExtra("skuId", 1);
		// NEW_TASK lets this start from a non-activity Context. CLEAR_TOP brings an existing
		// LivingSDKActivity in the task to the front instead of stacking another one.
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(in);
		
	}
	
	
	// 设置用户信息到直播sdk
	public static void setUserCache(User users) {
		// Null clears the SDK user and forces VIP off; quitLogin calls this path.
		if (users == null) {
			LivingCache.getInstance().setUserCache(null);
			// 设置vip
			LivingCache.getInstance().setVip(false);
		} else {
			// The vip string is later read with Boolean.parseBoolean, so only "true" in any letter
			// case marks VIP; null or any other text gives false.
			UserCache userCache = new UserCache();
			// 设置id
			if (users.getId() == 0) {
				// A zero id is handed to the SDK as -1.
				userCache.setUserId(-1);
			} else {
				userCache.setUserId(users.getId());
			}
			// 设置用户名
			userCache.setNickName(users.getUsername());
			// 设置用户头像
			userCache.setPhotoUrl(users.getPicUrl());
			// 设置用户缓存
			LivingCache.getInstance().setUserCache(userCache);
			// 设置vip
			LivingCache.getInstance().setVip(Boolean.parseBoolean(users.getVip()));
		}
	}
	
	

}
