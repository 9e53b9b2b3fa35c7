package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮数据适配器接口
 */
public interface WheelViewAdapter {

	/**
	 * 取得适配器内[含数据项]个数
	 * 
	 * @return 项数
	 */
	int getItemsCount();

	/**
	 * 根据布局配置滚轮布局对象
	 * 
	 * @param index
	 *            数据项在适配器里所在位置下标
	 * @param convertView
	 *            已配置Item布局，主要用于实现资源回收，不推荐直接从XML里配置布局
	 * @param parent
	 *            滚轮View对象父对象
	 * @return 滚轮Item View布局
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 取得空白布局对象(用于占位，无item数据时显示)
	 * 
	 * @param convertView
	 *            已配置Empty布局，主要用于实现资源回收，不推荐直接从XML里配置布局
	 * @param parent
	 *            父对象
	 * 
	 * @return 滚轮Item Empty View布局
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册“数据模型”观察者
	 * 
	 * @param observer
	 *            观察者对象
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 与“数据模型”解除绑定状态
	 * 
	 * @param observer
	 *            观察者对象
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
