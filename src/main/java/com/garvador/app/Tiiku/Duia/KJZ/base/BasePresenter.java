package com.garvador.app.Tiiku.Duia.KJZ.base;

/**
 * 想显示的数据都在这里处理
 */
public interface BasePresenter {

	/**
	 * 启动
	 */
    void start();
}
