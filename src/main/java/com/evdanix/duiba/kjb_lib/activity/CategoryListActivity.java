/*
 * Shows the top-level category list in a ListView under a title bar whose colors can come from
 * AppConfig. onCreate runs initResulse, initView and initOpration in that order, so every view is
 * looked up before listeners and data are attached. initOpration first reads categories from the
 * local DAO. A non-empty result fills the list at once and is followed by a config load without a
 * dialog. A null or empty result instead shows a progress dialog and loads with the dialog flag
 * set. The analytics page start and end calls are paired in onResume and onPause.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.Res;
import com.evdanix.duiba.kjb_lib.adapter.CategoryListAdapter;
import com.evdanix.duiba.kjb_lib.db.CategoryAppTypeDao;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.List;

public class CategoryListActivity extends BaseActivity implements View.OnClickListener{
	private TextView barTitle,barRight;
	private IconTextView barBack;
	
	private ListView kjbCategoryListLv;
	
	CategoryListAdapter categoryListAdapter;
	
	public CategoryListActivity() {
		// 仅引用 AntilazyLoad 类，条件恒为假，不会执行
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(Res.LayoutRes.kjb_lib_activity_category_list);

		initResulse();
		
		initView();
		
		initOpration();
	}
	@Override
	protected void onResume() {  
	    super.onResume();  
	    MobclickAgent.onResume(context);    
	          MobclickAgent.onPageStart(getString(Res.StringRes.kjb_lib_text_category)); 
	}
	@Override
	protected void onPause() {  
	    super.onPause();    
	    MobclickAgent.onPause(context); 
	    MobclickAgent.onPageEnd(getString(Res.StringRes.kjb_lib_text_category));
	}
	
	/**
	 * 接受意图
	 */
	private void initResulse(){
		
	}
	
	private void initView(){
		
		barBack = (IconTextView) findViewById(Res.IdRes.bar_back);
		barRight = (TextView) findViewById(Res.IdRes.bar_right);
		barTitle = (TextView) findViewById(Res.IdRes.bar_title);
		kjbCategoryListLv = (ListView) findViewById(Res.IdRes.kjb_category_list_lv);
		
		// Title colors are changed only when a custom config is present; a configured value of 0
		// counts as unset and falls back to the fixed default color.
		if (AppConfig.isCustomConfig(getApplicationContext())) {
			RelativeLayout layout = (RelativeLayout) findViewById(Res.IdRes.kjb_title_layout);
			int bgTrendsColor = AppConfig.getTitleBgColor(getApplicationContext());
			int textColor = AppConfig.getTitleTextColor(getApplicationContext());
			layout.setBackgroundColor(bgTrendsColor==0?0xfff5f5f5:bgTrendsColor);
			barBack.setTextColor(textColor==0?0xff666666:textColor);
			barTitle.setTextColor(textColor==0?0xff666666:textColor);
			barBack.setBackgroundColor(bgTrendsColor==0?0xfff5f5f5:bgTrendsColor);
		}
	}
	
	private void initOpration(){
		
		barBack.setOnClickListener(this);
		barTitle.setText(getString(Res.StringRes.kjb_lib_text_category));
		List<CategoryAppType> categoryAppTypeList = CategoryAppTypeDao.getCategoryByNotSonAndGid(getApplicationContext(),AppConfig.getGroupId(getApplicationContext()),0);
		// The config load runs in both branches; only the progress dialog and the flag passed
		// along differ.
		if(categoryAppTypeList!=null&&categoryAppTypeList.size()>0){
			// The cast requires the DAO to return an ArrayList, because the adapter constructor
			// takes that type.
			initListViewData((ArrayList<CategoryAppType>) categoryAppTypeList);
			getKjbLibCategoryList(false);
		}else{
			showProgressDialog();
			getKjbLibCategoryList(true);
		}
	}
	
	/**
	 * 初始化适配器设置数据
	 * @param categoryAppTypeList
	 */
	final void initListViewData(ArrayList<CategoryAppType> categoryAppTypeList){
		// Each call builds a new adapter and replaces the old one, so calling it again with a
		// fresh list redraws the whole list; the item click listener is set again each time.
		categoryListAdapter = new CategoryListAdapter(categoryAppTypeList, getApplicationContext());
		kjbCategoryListLv.setAdapter(categoryListAdapter);
		kjbCategoryListLv.setOnItemClickListener(new CategoryItemClickListener(this));
	}
	
	/**
	 * 获取分类信息
	 */
	private void getKjbLibCategoryList(final boolean isShowDialog){
		// The isShowDialog value goes both to loadConfig and to CategoryListCallback, so both see
		// whether initOpration opened the progress dialog.
		AppConfig.loadConfig(
				getApplicationContext(),
				AppConfig.getAppType(getApplicationContext()),
				AppConfig.getSkuId(getApplicationContext()),
				isShowDialog,
				new CategoryListCallback(CategoryListActivity.this, getApplicationContext(), isShowDialog));
	}
	@Override
	public void onClick(View v) {
		// The tracing enter and exit calls bracket every click, and the exit must run on every
		// path out of this method.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if(v.getId() == Res.IdRes.bar_back){
			finish();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	
	
}
