/*
 * Entry points a host app calls to configure the question bank: choosing the server environment
 * and setting up the signed-in user. Initialisation caches the context, user and SKU, starts sync
 * services for real users, and asynchronously records the clock offset from the server. On the
 * first run for each SKU, non-VIP users lose their progress, collected questions and wrong answers
 * for every topic paper except the first.
 */
package com.evdanix.online_qbank.api;

import android.content.Context;

import com.evdanix.online_qbank.service.ServiceHelper;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.BaseModle;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.TimestampBean;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.example.duia.olqbank.db.UserTitleCollect_Dao;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.retrofit.RetrofitUtil;
import com.example.duia.olqbank.utils.PrefUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuildApi {

    public static final int SERVER_CODE_test = 1;
    public static final int SERVER_CODE_yu = 2;
    public static final int SERVER_CODE_zhengShi = 3;

	/**
     * @param server_code 测试环境、预发布环境、正式环境
     */
	public static void initServerCode(int server_code){
        // Both this module's Constants and the library's Constants are written, so URL selection
        // in either code path uses the same environment.
        Constants.SERVER_CODE=server_code;
        com.example.duia.olqbank.api.Constants.SERVER_CODE = server_code;
    }

	/**
	 *
	 * @param mContext 上下文
	 * @param userId 用户id
	 * @param isVip 是否是vip
	 * @param skuCode 课程
	 * @param skuName 课程
	 */
	public static void init_online_qbank(final Context mContext, int userId, String isVip, int skuCode, String skuName){
		// Must come first, because the database calls below read the context back through
		// Cache.getContext().
		Cache.setContext(mContext);
		
		Users user = new Users();
		user.setId(userId);
		user.setVip(isVip);
		try {
			// Deleting all users first leaves at most one Users row. A DbException is only
			// printed, and the in-memory cache is still filled below.
			UserInfo_DB.getDB(Cache.getContext()).deleteAll(Users.class);
			UserInfo_DB.getDB(Cache.getContext()).saveOrUpdate(user);
		} catch (DbException e) {
			e.printStackTrace();
		}
		Cache.setUserid(user.getId());
		Cache.setUser(user);
		Cache.getVersion().setSkuCode(skuCode);
		Cache.getVersion().setSkuName(skuName);
		
		// Sync services start only for positive ids, so a user id of 0 or less stays local.
		if (userId > 0) {
			ServiceHelper.startService(mContext,Constants.PAPER_SYNC);
			ServiceHelper.startService(mContext,Constants.COLLECT_SYNC);
			ServiceHelper.startService(mContext,Constants.WRONG_SYNC);
		}
		Call<BaseModle<TimestampBean>> call = RetrofitUtil.getLoginService().getTimestamp();
		call.enqueue(new Callback<BaseModle<TimestampBean>>() {
			@Override
			public void onResponse(Call<BaseModle<TimestampBean>> call, Response<BaseModle<TimestampBean>> response) {
				BaseModle<TimestampBean> baseModle = response.body();
				if (baseModle!=null&&baseModle.getState() == 0) {
					long serverTimestamp =  baseModle.getResInfo().getTimestamp();
					long localTimestamp = System.currentTimeMillis();
					// Stores local minus server time, e.g. local 1000500 and server 1000000 store
					// 500. A failed or non-zero-state response leaves the previous value in place.
					PrefUtils.putLong(mContext, "time_difference", localTimestamp - serverTimestamp);
				}
			}
			@Override
			public void onFailure(Call<BaseModle<TimestampBean>> call, Throwable t) {

			}
		});
		//判断是否清空章节练习的数据
		boolean topicIsClear = PrefUtils.getBoolean(mContext, "topicIsClear"+ Cache.getVersion().getSkuCode(), false);
		if(!topicIsClear){
			// The flag is set before the cleanup, so the cleanup is not retried even if it stops
			// partway.
			PrefUtils.putBoolean(mContext, "topicIsClear"+ Cache.getVersion().getSkuCode(), true);
			//如果是非vip用户删除除第一章的章节练习数据
			if(isVip.equals("0")) {
				List<Paper> paperList_topic = new Paper_Dao(mContext).getPaperListByTopic();
				if (paperList_topic != null && paperList_topic.size() > 1) {
					Userpaper_Dao userpaper_Dao = new Userpaper_Dao(mContext);
					UserPaperAnswer_Dao userPaperAnswer_Dao = new UserPaperAnswer_Dao(mContext);
					UserTitleCollect_Dao userTitleCollect_Dao = new UserTitleCollect_Dao(mContext);
					UserTitleWrong_Dao userTitleWrong_Dao = new UserTitleWrong_Dao(mContext);
					List<Userpaper> userpapers = new ArrayList<Userpaper>();
					// Starting at index 1 keeps the first topic paper's data.
					for (int i = 1; i < paperList_topic.size(); i++) {
						userpapers.addAll(userpaper_Dao.getUserPaperByPaperId(paperList_topic.get(i).getId()));
						userTitleCollect_Dao.delByPaperId(paperList_topic.get(i).getId());
						userTitleWrong_Dao.delete_By_paperId(paperList_topic.get(i).getId(), "topic");
					}

					// User papers are gathered first, then each one is deleted together with its
					// stored answers by user-paper id.
					if (userpapers != null && userpapers.size() > 0) {
						for (Userpaper userpaper : userpapers) {
							userpaper_Dao.deleteBy_UserpaperID(userpaper.getId());
							userPaperAnswer_Dao.delete_By_UserpaperId(userpaper.getId());
						}
					}
				}
			}
		}
	}
}
