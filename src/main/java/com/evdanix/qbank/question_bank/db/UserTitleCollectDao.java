/*
 * Keeps the user's collected questions (UserTitleCollect) in the local xUtils database and mirrors
 * changes to the server through ServerApi. A new collection is saved under a fresh negative id,
 * one below the current minimum. When the server accepts it and returns its own id,
 * synUserTitleCollect moves the row to that id. Server calls are skipped when the app config mode
 * is "2" or no network is available, and the local change is made regardless.
 */
package com.evdanix.qbank.question_bank.db;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.constant.ServerApi;
import com.evdanix.qbank.question_bank.callback.CollectCallback;
import com.evdanix.qbank.question_bank.config.manager.AppConfigManager;
import com.evdanix.qbank.question_bank.bean.UserTitleCollect;
import com.evdanix.qbank.question_bank.callback.ResultCallback;
import com.example.duia.olqbank.utils.NetworkUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.List;

/**
 *       用户收藏
 */
public class UserTitleCollectDao {
	/**
	 * Created by the first getInstance call and shared by later calls.
	 */
	private static UserTitleCollectDao instance = null;
	
	private UserTitleCollectDao(){
		// 引用AntilazyLoad，防止类被打上预校验标记（热修复）
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}
	
	public static UserTitleCollectDao getInstance(){
		if(instance == null){
			instance = new UserTitleCollectDao();
		}
		return instance;
	}
	
	/**
	 * 查询数据库中收藏试题的最小id（不大于0）
	 */
	public int getMinCollectId(){
		try {
			UserTitleCollect utc = DB.getDB(QBankConfig.getContext()).findFirst(Selector.from(UserTitleCollect.class).orderBy("id", false));
			if(utc !=null){
				int min = utc.getId();
				// Ascending order makes findFirst return the smallest id, capped at 0. A smallest
				// id of 12 gives 0, so the next new row gets -1. A smallest id of -5 gives -5, so
				// the next new row gets -6.
				if(min>0){
					min=0;
				}
				return min;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * 用户收藏试题
	 */
	public void collectTitle(final Context context , final UserTitleCollect userTitleCollect , final CollectCallback callback){
		// A null collection does nothing, and the callback is never invoked.
		if(userTitleCollect!=null){
			// The server's collect count for the title is fetched first. Both the success path and
			// the failure path still save the row locally.
			new ServerApi().getCollectNum(userTitleCollect.getTitleId(), new ResultCallback() {
				@Override
				public void onSuccess(int code, Bundle data) {
					super.onSuccess(code, data);
					int collectNum = data.getInt("int");
					// The negative id is chosen when the reply arrives, one below the minimum at
					// that moment.
					userTitleCollect.setId(getMinCollectId()-1);
					userTitleCollect.setCollectNum(collectNum);
					try {
						DB.getDB(QBankConfig.getContext()).saveOrUpdate(userTitleCollect);
						// The callback reports only the local save, made before any upload starts.
						callback.onSuccess();
					} catch (DbException e) {
						callback.onFail();
						e.printStackTrace();
					}
					if(!AppConfigManager.getInstance(context).getConfig().getMode().equals("2") && NetworkUtils.isNetworkAvailable(context)){
						new ServerApi().addCollect(userTitleCollect, new ResultCallback() {
							@Override
							public void onSuccess(int code, Bundle data) {
								int idd = data.getInt("int");
								// idd is the id the server returned for the uploaded row, and the
								// local row is re-keyed from its negative id to it.
								synUserTitleCollect(userTitleCollect.getId(), idd);
							}
						});}
				}

				@Override
				public void onFail(String msg) {
					super.onFail(msg);
					try {
						// Without a count from the server, the row is still saved locally under a
						// fresh negative id and keeps whatever collectNum it already had.
						int min=getMinCollectId()-1;
						userTitleCollect.setId(min);
						DB.getDB(QBankConfig.getContext()).saveOrUpdate(userTitleCollect);
						callback.onSuccess();
					} catch (DbException e) {
						e.printStackTrace();
						callback.onFail();
					}
					
				}
			 
			});
		}
		
		
	}
	
	/**
	 * 取消收藏
	 */
	public boolean cancelCollect(final Context context , int titleId, int userId){
		boolean isOK = true;
		try {
		UserTitleCollect titleCollect = DB.getDB(QBankConfig.getContext()).findFirst(Selector.from(UserTitleCollect.class).where("titleId", "=", titleId).and("userid", "=", userId));
			// The local row is deleted first. The server cancel then runs only when mode is not
			// "2" and the network is available. Because new Handler() needs a thread with a
			// Looper, this must be called from such a thread.
			DB.getDB(QBankConfig.getContext()).delete(titleCollect);
		 if(!AppConfigManager.getInstance(context).getConfig().getMode().equals("2")){
			 if(NetworkUtils.isNetworkAvailable(context)){
				 	new ServerApi().cancelCollect(titleCollect, new Handler());
			 	}
			 
		 }
		} catch (DbException e) {
			isOK = false;
			e.printStackTrace();
		}

		// true unless a DbException was caught; the outcome of the server call does not affect it.
		return isOK;
	}
	
	/**
	 * 试题是否被收藏
	 * @param titleId
	 * @param userId
	 * @return
	 */
	public boolean isCollect(int titleId, int userId){
		try {
			UserTitleCollect titleCollect = DB.getDB(QBankConfig.getContext()).findFirst(Selector.from(UserTitleCollect.class).where("titleId", "=", titleId).and("userid", "=", userId));
			if(titleCollect != null){
				return true;
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 同步成功后，更新本地收藏试题里originalId的id，变成newId
	 * @param originalId
	 * @param newId
	 */
	public void synUserTitleCollect(int originalId,int newId){
		try {
			UserTitleCollect utc=DB.getDB(QBankConfig.getContext()).findFirst(Selector.from(UserTitleCollect.class).where("id", "=", originalId));
			if(utc == null){
				return;
			}
			DB.getDB(QBankConfig.getContext()).deleteById(UserTitleCollect.class, originalId);
			utc.setId(newId);
			DB.getDB(QBankConfig.getContext()).save(utc);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 更新收藏试题状态
	 */
	public void updateTitleCollect(UserTitleCollect userTitleCollect){
		try {
			// A DbException here is swallowed without being printed.
			DB.getDB(QBankConfig.getContext()).saveOrUpdate(userTitleCollect);
		} catch (DbException e) {
		}
	}
	/**
	 * 查询数据库收藏试题
	 * @param paperId
	 * @return
	 */
	public List<UserTitleCollect> bypaperid(int paperId){
		List<UserTitleCollect> titleCollects=null;
		try {
			// Matches on paperId only.
			titleCollects=DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserTitleCollect.class).where("paperId","=",paperId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return titleCollects;
	}
	
	/**
	 * 查找数据库中所有id小于0的收藏项
	 */
	public List<UserTitleCollect> xiaoyu(){
		List<UserTitleCollect> netIdCollects=null;
		try {
			netIdCollects=DB.getDB(QBankConfig.getContext()).findAll(Selector.from(UserTitleCollect.class).where("id","<",0));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return netIdCollects;
	}
}
