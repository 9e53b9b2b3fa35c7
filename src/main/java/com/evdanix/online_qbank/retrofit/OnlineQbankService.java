package com.evdanix.online_qbank.retrofit;

import com.evdanix.online_qbank.bean.OnlineGetCollectionsBean;
import com.evdanix.online_qbank.bean.OnlineGetDBVersionBean;
import com.evdanix.online_qbank.bean.OnlineGetErrorsBean;
import com.evdanix.online_qbank.bean.OnlineGetHomeWorkBean;
import com.evdanix.online_qbank.bean.OnlineGetPaperBean;
import com.evdanix.online_qbank.bean.OnlineGetTitlesBean;
import com.evdanix.online_qbank.bean.OnlineGetUserpapersBean;
import com.example.duia.olqbank.bean.OnlineHttpBean;
import com.evdanix.online_qbank.bean.OnlineUpTime;
import com.evdanix.online_qbank.bean.OnlineUploadErrorsBean;
import com.evdanix.online_qbank.bean.OnlineUploadUserPapersBean;
import com.example.duia.olqbank.bean.BaseModle;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OnlineQbankService {
	/**
	 * 上传
	 * @param m
	 * @return
	 */
	@POST("duiaAppTiku/uploadUserpapers")
	@Headers("Content-Type: application/json;charset=UTF-8")
	Call<OnlineUploadUserPapersBean> uploadUserpapers(@Body HashMap<String, Object> m);

	/**
	 * 上传
	 * @param m
	 * @return
	 */
	@POST("duiaAppTiku/uploadErrors")
	@Headers("Content-Type: application/json;charset=UTF-8")
  	Call<OnlineUploadErrorsBean> uploadErrors(@Body HashMap<String, Object> m);

	/**
	 * 获取收藏
	 * @param userId 用户id
     * @param skuId sku
     * @param lastSyncTime 上一次同步数据时间
     * @return
     */
	@FormUrlEncoded
	@POST("duiaAppTiku/getCollections")
	Call<OnlineGetCollectionsBean> getCollections(
			@Field("userId")int userId,@Field("skuId")int skuId,@Field("lastSyncTime") long lastSyncTime
	);

	/**
	 * 获取数据库版本
	 * @param skuId
	 * @return
     */
	@FormUrlEncoded
	@POST("duiaAppTiku/getDBVersion")
	Call<OnlineGetDBVersionBean> getDBVersion(
			@Field("skuId")int skuId
	);

	/**
	 * 获取错题
	 * @param userId
	 * @param skuId
	 * @param lastSyncTime
	 * @return
     */
	@FormUrlEncoded
	@POST("duiaAppTiku/getErrors")
	Call<OnlineGetErrorsBean> getErrors(
			@Field("userId")int userId,@Field("skuId")int skuId,@Field("lastSyncTime") long lastSyncTime
	);

	/**
	 * 联网获取课后作业
	 * @param userId
	 * @param skuId
     * @return
     */
	@FormUrlEncoded
	@POST("duiaAppTiku/getHomeWork")
	Call<OnlineGetHomeWorkBean> getHomeWork(
			@Field("userId")int userId,@Field("skuId")int skuId
	);

	/**
	 * 获取试卷内容
	 * @param userId
	 * @param skuId
	 * @param paperId
     * @return
     */
	@FormUrlEncoded
	@POST("duiaAppTiku/getPaper")
	Call<OnlineGetPaperBean> getPaper(
			@Field("userId")int userId,@Field("skuId")int skuId,@Field("paperId") int paperId
	);

	/**
	 * 获取试卷更新时间
	 * @param paperId
	 * @return
     */
	@FormUrlEncoded
	@POST("duiaAppTiku/getPaperUpdateTime")
	Call<BaseModle<OnlineUpTime>> getPaperUpdateTime(
			@Field("paperId") int paperId
	);

	/**
	 * 获取题目
	 * @param userId
	 * @param skuId
	 * @param ids
     * @return
     */
	@FormUrlEncoded
	@POST("duiaAppTiku/getTitles")
	Call<OnlineGetTitlesBean> getTitles(
			@Field("userId")int userId,@Field("skuId")int skuId,@Field("titleIds") String ids
	);

	/**
	 * 获取历史考试数据
	 * @param userId
	 * @param skuId
	 * @param lastSyncTime
	 * @param userPaperSize
     * @return
     */
	@FormUrlEncoded
	@POST("duiaAppTiku/queryUserPaperAndAnswerAndAItem")
	Call<OnlineGetUserpapersBean> getUserpapers(
			@Field("userId")int userId,@Field("skuId")int skuId,@Field("lastSyncTime") long lastSyncTime,@Field("paperSize") int userPaperSize
	);
	/**
	 * 取消收藏
	 * @param userId
	 * @param ids
     * @return
     */
	@FormUrlEncoded
	@POST("duiaAppTiku/updateCancelCollectByStatus")
	Call<OnlineHttpBean> updateCancelCollectByStatus(
			@Field("userId")int userId,@Field("titleIds") String ids,@Field("source") String source,@Field("status") int status
	);
}
