/*
 * Loads lists for the personal page's posts, replies and saved items, and sends a red-dot update,
 * all through DuiBaHttpUtils with Retrofit's enqueue. MyInfos picks one of three endpoints by its
 * json argument and routes the reply to one shared LoadCallback. A non-empty list goes to
 * onSuccess, an empty or absent one to noData, and a transport error to onFailure. Results arrive
 * after the call returns.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.model;

import android.util.Log;

import com.google.gson.Gson;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonPostBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonReplyBean;
import com.garvador.app.Tiiku.Duia.KJZ.http.DuiBaHttpUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModelMyPostImpl implements ImodelMyPost{
	private static final String TAG = "ModelMyPostImpl_duia";

	@Override
	public void MyInfos(Map<String, String> map,int json,final LoadCallback callback) {
		// json selects the endpoint: 1 for posts, 2 for replies, 3 for saved items; any other
		// value makes no request and calls no callback method.
		switch (json) {
		case 1:/*我的发言*/
			Call<BaseModle<List<PersonPostBean>>> callpost = DuiBaHttpUtils.getHttp().
					GetMyPostMap(map);
			callpost.enqueue(new Callback<BaseModle<List<PersonPostBean>>>() {

				@Override
				public void onResponse(Call<BaseModle<List<PersonPostBean>>> call,
									   Response<BaseModle<List<PersonPostBean>>> response) {
					Log.e("beijing",""+ new Gson().toJson(response.body()).toString());

					// The size check sends an empty list from the server to noData rather than
					// onSuccess, so onSuccess always receives at least one item.
					if (response.body()!=null&&response.body().getResInfo() != null
							&& response.body().getResInfo().size() > 0) {
						List<PersonPostBean> myposts = response.body().getResInfo();
						callback.onSuccess(myposts);
					}else {
						callback.noData();
					}
				}

				@Override
				public void onFailure(Call<BaseModle<List<PersonPostBean>>> call, Throwable t) {
					callback.onFailure();
				}
			});
			break;
		case 2:/*我的回复*/

			// Same handling as case 1, but the list holds PersonReplyBean, so the caller must read
			// the generic onSuccess list with the type that matches json.
			Call<BaseModle<List<PersonReplyBean>>> callreply = DuiBaHttpUtils.getHttp().
					GetMyReplyMap(map);
			callreply.enqueue(new Callback<BaseModle<List<PersonReplyBean>>>() {

				@Override
				public void onResponse(Call<BaseModle<List<PersonReplyBean>>> call,
									   Response<BaseModle<List<PersonReplyBean>>> response) {
					Log.e("beijing",""+ new Gson().toJson(response.body()).toString());
					if (response.body()!=null&&response.body().getResInfo() != null
							&& response.body().getResInfo().size() > 0) {
						List<PersonReplyBean> myreplys = response.body().getResInfo();
						callback.onSuccess(myreplys);
					}else {
						callback.noData();
					}
				}

				@Override
				public void onFailure(Call<BaseModle<List<PersonReplyBean>>> call, Throwable t) {
					callback.onFailure();
				}
			});

			break;
		case 3:/*收藏*/
			// Saved items reuse PersonPostBean and the same empty-list rule as case 1.
			Call<BaseModle<List<PersonPostBean>>> callstored = DuiBaHttpUtils.getHttp().GetStordedMap(map);
			callstored.enqueue(new Callback<BaseModle<List<PersonPostBean>>>() {

				@Override
				public void onResponse(Call<BaseModle<List<PersonPostBean>>> call,
									   Response<BaseModle<List<PersonPostBean>>> response) {
					Log.e("beijing",""+ new Gson().toJson(response.body()).toString());
					if (response.body()!=null&&response.body().getResInfo() != null
							&& response.body().getResInfo().size() > 0) {
						List<PersonPostBean> myposts = response.body().getResInfo();
						callback.onSuccess(myposts);
					}else {
						callback.noData();
					}
				}

				@Override
				public void onFailure(Call<BaseModle<List<PersonPostBean>>> call, Throwable t) {
					callback.onFailure();
				}
			});
			break;

		}
	}

	@Override
	public void sendreddot(Map<String, String> map) {
		// The reply is only logged and no callback is taken, so the caller gets neither a result
		// nor an error.
		Call<BaseModle<String>> callstored = DuiBaHttpUtils.getHttp().GetSendreddot(map);
		callstored.enqueue(new Callback<BaseModle<String>>() {
			@Override
			public void onResponse(Call<BaseModle<String>> call, Response<BaseModle<String>> response) {
				Log.e("shanghai", "" + new Gson().toJson(response.body()).toString());


			}
			@Override
			public void onFailure(Call<BaseModle<String>> call, Throwable t) {

			}
		});
	}
	public interface sendreddotCallback{
		void onSuccess();
	}

	/**
	 * The type parameter of onSuccess is chosen by the receiver, not checked against the data, so
	 * a wrong element type shows up only when items are read.
	 */
	public interface LoadCallback{
		<T> void onSuccess(List<T> infoLists);
		void onFailure();
		void noData();
	}




}
