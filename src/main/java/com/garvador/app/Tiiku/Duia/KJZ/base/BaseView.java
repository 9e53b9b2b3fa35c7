package com.garvador.app.Tiiku.Duia.KJZ.base;

public interface BaseView<T> {

	/**
	 * 基类 设置Presenter接口
	 *
	 * @param presenter Presenter 接口
	 */
    void setPresenter(T presenter);
}
