/*
 * Singleton that supplies the current user, which the play-state DAO uses to scope all of its
 * queries.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;

import java.util.ArrayList;

public class UserVideoInfoDao {

	private static UserVideoInfoDao instence;
	
	public static UserVideoInfoDao getInstence(){
		if(instence==null)
			instence = new UserVideoInfoDao();
		return instence;
	}
	
	public static void recoverInstence(){
		instence = null;
	}
	
	
	/**
	 * Treats the first stored UserVideoInfo row as the user; an empty table yields null.
	 */
	@SuppressWarnings("unchecked")
	public UserVideoInfo getUser(Context context){
		ArrayList<UserVideoInfo> userList = (ArrayList<UserVideoInfo>) DbHelper.getInstence().queryForAll(UserVideoInfo.class, context);
		return (userList!=null&&userList.size()>0)?userList.get(0):null;
	}
	
}
