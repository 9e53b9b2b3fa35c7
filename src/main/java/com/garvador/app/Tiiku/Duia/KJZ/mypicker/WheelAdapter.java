package com.garvador.app.Tiiku.Duia.KJZ.mypicker;

/**
 * 滚轮数据适配器接口
 */
public interface WheelAdapter {

	/**
	 * Each adapter reports its own maximum length next to its item count.
	 */
	public int getMaximumLength();

	/**
	 * 取得适配器内含[数据项]个数
	 * 
	 * @return 项数
	 */
	int getItemsCount();

	/**
	 * 取得指定下标内数据项
	 * 
	 * @param index
	 *            数据项所在下标
	 * @return 对应下标的数据项
	 */
	String getItem(int index);
}
