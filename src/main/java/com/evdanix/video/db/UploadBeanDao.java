/*
 * Singleton access to stored UploadBean rows through DbHelper: lookup by lecture id, insert, and
 * row count.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UploadBean;

import java.util.ArrayList;

public class UploadBeanDao
{

	private static UploadBeanDao instance;

	public static UploadBeanDao getInstance()
	{
		if (instance == null){
			instance = new UploadBeanDao();
		}
		return instance;
	}
	
	public static void recoverInstance(){
		instance = null;
	}

	/**
	 * Returns the first row whose lectureId matches, or null when none do; any further matches are
	 * ignored.
	 */
	public UploadBean getByLectureId(Context context,int lectureId)
	{
		@SuppressWarnings("unchecked")
		ArrayList<UploadBean> uploadBeans = (ArrayList<UploadBean>) DbHelper
				.getInstence().queryForEq(UploadBean.class, "lectureId", lectureId, context);
		UploadBean upbean = null;
		if (uploadBeans != null && uploadBeans.size() > 0)
			upbean = uploadBeans.get(0);
		return upbean;
	}

	public void add(Context context,UploadBean bean)
	{
		DbHelper.getInstence().create(bean, context);
	}
	
	/**
	 * Counts by loading every UploadBean row and taking the list size.
	 */
	public int findall(Context context){
		return DbHelper.getInstence().queryForAll(UploadBean.class, context).size();
	}

}
