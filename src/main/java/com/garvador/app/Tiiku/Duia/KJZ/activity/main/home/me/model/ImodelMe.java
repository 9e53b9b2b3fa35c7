/*
 * Contract for the personal page model: two server queries answered later through ModelMeImpl
 * callbacks, plus local reads of weekly study flags and answer counts.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.model;

import android.content.Context;

import java.util.Map;

public interface ImodelMe {
	/**
	 * 从网络请求个人页面的参数
	 */
	void MyInfos(Map<String, String> map,ModelMeImpl.LoadCallback callback);
	boolean[] GetWeekLearned(Context context);
	void getrightAndLearnedNum(Context context,ModelMeImpl.GetDbCallBack dbCallBack,int skuId);
	void reddot(Map<String, String> map, ModelMeImpl.reddotCallback callback);
}
