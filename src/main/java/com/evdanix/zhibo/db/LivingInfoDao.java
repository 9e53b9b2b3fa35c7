/*
 * Stores and queries VedioList rows through the shared DbHelper. Each method fixes the entity
 * class and column name, so callers pass only a value and a Context. It holds no state besides its
 * own lazily created instance.
 */
package com.evdanix.zhibo.db;

import android.content.ContentValues;
import android.content.Context;

import com.evdanix.zhibo.httpretrofit.VedioList;

import java.util.List;

public class LivingInfoDao {

	private static LivingInfoDao instance;

	public static LivingInfoDao getInstance() {
		if (instance == null) {
			instance = new LivingInfoDao();
		}

		return instance;
	}

	public int add(VedioList livingInfo, Context context) {
		return DbHelper.getInstance().create(livingInfo, context);
	}

	/**
	 * skuId is passed as an int here, while findAllBySkuId compares skuId against a String.
	 */
	public int deleteBySkuId(int skuId, Context context) {
		return DbHelper.getInstance().remove(VedioList.class, "skuId", skuId, context);
	}

	public int deleteAll(VedioList po, Context context) {
		return DbHelper.getInstance().removeAll(po, context);
	}
	public int deleteByLivingId(int LivingID, Context context) {
		return DbHelper.getInstance().remove(VedioList.class, "liveId", LivingID, context);
	}

	public int update(String title, ContentValues values,Context context) {
		return DbHelper.getInstance().update(VedioList.class,values,"title",title,context);
	}

	public List<VedioList> findAllBySkuId(String skuId, Context context) {
		// Rows with the given skuId, highest publishTime first; empty on error.
		return DbHelper.getInstance().queryForAll(VedioList.class, "publishTime", false, "skuId", skuId,context);
	}

	public List<VedioList> findAll(Context context) {
		return DbHelper.getInstance().queryForAll(VedioList.class, "rightDate", true,context);
	}

	/**
	 * False both when no row has this liveId and when the query fails.
	 */
	public boolean isExist(int LivingID, Context context) {
		List<VedioList> livingInfoList = DbHelper.getInstance().queryForEq(VedioList.class, "liveId", LivingID, context);
		return livingInfoList.size() > 0;
	}
}
