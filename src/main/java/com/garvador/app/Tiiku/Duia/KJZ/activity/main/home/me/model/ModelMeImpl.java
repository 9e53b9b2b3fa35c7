/*
 * Serves the personal page with two Retrofit requests and two local reads. MyInfos and reddot
 * enqueue requests on different HTTP helpers and report one integer through LoadCallback or
 * reddotCallback after the method returns. GetWeekLearned reads stored preferences, and
 * getrightAndLearnedNum counts answers in the local database on the caller's thread.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.model;

import android.content.Context;
import android.util.Log;

import com.evdanix.ssxqbank.db.OlqbankSsxUserPaperAnswerDao;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.google.gson.Gson;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.http.DuiBaHttpUtils;
import com.garvador.app.Tiiku.Duia.KJZ.http.DuiaHttpUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.SharePreferencesUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModelMeImpl implements ImodelMe{

	@Override
	public void MyInfos(Map<String, String> map,final LoadCallback callback) {
		Call<BaseModle<Integer>> callpost = DuiaHttpUtils.getHttp().
				GetFinishMap(map);
		callpost.enqueue(new Callback<BaseModle<Integer>>() {
			
			@Override
			public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
				Log.e("kownlege",""+ new Gson().toJson(response.body()).toString());
				// A missing body or resInfo is reported as success with 0, so callers see the same
				// value for no data as for a real zero; only a transport failure reaches
				// onFailure.
				if (response.body()!=null&&response.body().getResInfo()!=null) {
					int myposts = response.body().getResInfo(); 
					callback.onSuccess(myposts);
				}else {
					callback.onSuccess(0);
				}
			
			}
			
			@Override
			public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
				Log.e("kownlege",""+ t.toString());
			callback.onFailure();	
			}
		});
		
	}

	@Override
	public void reddot(Map<String, String> map, final reddotCallback callback) {
		Call<BaseModle<Integer>> call = DuiBaHttpUtils.getHttp().getReddot(map);
		call.enqueue(new Callback<BaseModle<Integer>>() {
			@Override
			public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
				if (response.body()!=null) {
					if (response.body().getResInfo()!=null) {
						int red=response.body().getResInfo();//当前用户是否有红点
						Log.e("red",""+red);
						// Values at or below zero are passed on as 0: for example, -1 becomes 0,
						// while 3 is passed as 3.
						if (red>0) {
							callback.onredSuccess(red);
						}else {
							callback.onredSuccess(0);
						}
					}
				}
			}
			
			@Override
			public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
			
			}
		});
	}

	@Override
	public boolean[] GetWeekLearned(Context context) {
		// Returns the array from preferences unchanged; its length and the meaning of each index
		// are set by SharePreferencesUtils.
		boolean[] weeklearns=SharePreferencesUtils.GetPersonPreferences(context);
		return weeklearns;
	}

	@Override
	public void getrightAndLearnedNum(Context context, GetDbCallBack dbCallBack ,int skuId) {
		OlqbankSsxUserPaperAnswerDao answerdao=new OlqbankSsxUserPaperAnswerDao(context);
		/* 全部答对的题*/
		List<UserPaperAnswer> rightNumlist = answerdao.getRightAnswerBySku(skuId);
		/* 全部答错的题*/
		List<UserPaperAnswer> wrongNumList=answerdao.getWrongAnswerBySku(skuId);
		// Runs synchronously, so the callback fires before this method returns; the first argument
		// is the correct-answer count and the second the wrong-answer count for skuId.
		dbCallBack.onGetDbSuccess(rightNumlist.size(), wrongNumList.size());

	}

	public interface GetDbCallBack{
		void onGetDbSuccess(int rightNum, int wrongNum);
	}

	public interface reddotCallback{
		void onredSuccess(int infoLists);
	}

	public interface LoadCallback{
	   void onFailure();
	   void onSuccess(int infoLists);
	}

}
