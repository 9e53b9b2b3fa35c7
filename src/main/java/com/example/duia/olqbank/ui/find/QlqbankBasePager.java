/*
 * Base for pagers: the constructor builds the view through initView, and getView returns it.
 */
package com.example.duia.olqbank.ui.find;

import android.content.Context;
import android.view.View;

/**
 * 题库页面的基类
 * 
 */
public abstract class QlqbankBasePager {
	
	public Context context;
	public View view;
	
	
	public QlqbankBasePager(Context mContext){
		this.context = mContext;
		// Runs before the subclass constructor body and field initializers, so initView cannot
		// rely on them.
		view = initView();
	}
	
	public abstract View initView();
	
	public abstract void initData();
	
	public View getView(){
		return view;
	}

	public void update_adapterItem() {
		
	}
	
}
