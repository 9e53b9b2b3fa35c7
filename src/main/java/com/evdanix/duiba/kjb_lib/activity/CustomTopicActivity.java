/*
 * Shows a paged topic list for one banner in a pull-to-refresh XListView. initResulse reads the
 * banner id and title from the launching intent, and initView looks up the views and applies
 * optional title colors. initOpration then wires the listeners, shows a progress dialog and
 * requests the first page. Refresh and load-more both reuse getData and change only pageIndex.
 * Responses go to CustomTopicCallback together with this activity, and each call is registered
 * through addRetrofitCall.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.Res;
import com.evdanix.duiba.kjb_lib.adapter.TopicListAdapter;
import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.CustomTopicBean;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.evdanix.duiba.kjb_lib.view.xListView.XListView;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import retrofit2.Call;

public class CustomTopicActivity extends BaseActivity implements XListView.IXListViewListener{
	
	private TextView barTitle,barRight;
	private IconTextView barBack;
	XListView kjbCustomTopicXlv;
	TopicListAdapter topicListAdapter;
	
	int pageSize=20;
	int pageIndex =1;
	private int bannerId;
	private String titleStr;
	
	public CustomTopicActivity() {
		// 仅引用 AntilazyLoad 类，条件恒为假，不会执行
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Res.LayoutRes.kjb_lib_activity_custom_topic);

		initResulse();
		
		initView();
		
		initOpration();
	}
	
	/**
	 * 接受意图
	 */
	private void initResulse(){
		// The launching intent must carry a Bundle under "bundle"; without one, bundle is null and
		// getInt throws. A missing bannerId key reads as 0.
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		bannerId = bundle.getInt("bannerId");
		titleStr = bundle.getString("titleStr");
	}
	
	private void initView(){
		barBack = (IconTextView) findViewById(Res.IdRes.bar_back);
		barRight = (TextView) findViewById(Res.IdRes.bar_right);
		barTitle = (TextView) findViewById(Res.IdRes.bar_title);
		kjbCustomTopicXlv = (XListView) findViewById(Res.IdRes.kjb_custom_topic_xlv);
		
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
		barBack.setOnClickListener(onClickListener);
		barTitle.setText(titleStr);
		
		kjbCustomTopicXlv.setXListViewListener(this);
		kjbCustomTopicXlv.setOnItemClickListener(new CustomTopicItemClickListener(this));
		showProgressDialog();
		getData();
	}
	
	
	@Override
	public void onRefresh() {
		// Refresh restarts at page 1, so the next request asks for the first page of pageSize
		// items again.
		pageIndex = 1;
		getData();
	}
	@Override
	public void onLoadMore() {
		// pageIndex rises before the request is built, so starting from page 1, two load-more
		// calls request page 3 with pageSize 20.
		pageIndex++;
		getData();
	}

	private void getData(){
		// Every parameter is sent as a string; the first is fixed at 0 and the last is the banner
		// id read from the intent.
		Call<BaseModle<CustomTopicBean>> call = RestUtils.getService(getApplicationContext()).getCustomTopicList(String.valueOf(0), String.valueOf(pageSize), String.valueOf(pageIndex), String.valueOf(bannerId));
		call.enqueue(new CustomTopicCallback(CustomTopicActivity.this, context));
		addRetrofitCall(call);
	}

	/**
	 * Back closes the screen; any other view given this listener does nothing on click.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId()==Res.IdRes.bar_back){
				finish();
			}
		}
	};
	
}
