/*
 * Requests and shows pages of a list keyed by bannerId, under a title passed in by the caller.
 * initResulse reads both values from the Intent's "bundle" extra. initOpration wires the list and
 * sends the first request. onRefresh and onLoadMore then set pageIndex before getData asks the
 * server again, passing serverHandler. No connectivity check is made before a request.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.XListView;
import com.evdanix.kj.kjb.view.s;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

public class CustomTopicActivity extends BaseActivity implements s {
	int pageSize = 20;
	int pageIndex = 1;
	Context context;
	XListView kjbCustomTopicXlv;
	com.evdanix.kj.kjb.adapter.c_2 topicListAdapter;
	//======数据
	private int bannerId;
	private String titleStr;
	//============View
	private IconTextView barBack;
	private TextView barRight;
	private TextView barTitle;
	
	// ==============handler============handler
	private Handler serverHandler = new a_2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kjb_activity_custom_topic);
		initResulse();
		initView();
		initOpration();
	}
	/**
	 * 此方法描述的是：初始化数据
	 * 
	 */
	private void initResulse() {
		context=this;
		Intent intent = getIntent();
		// The starting Intent must carry a Bundle under "bundle"; without it extras is null and
		// getInt throws. A missing bannerId key reads as 0.
		Bundle extras = intent.getBundleExtra("bundle");
		bannerId=extras.getInt("bannerId");
		titleStr=extras.getString("titleStr");
	}
	/**
	 * 此方法描述的是：初始化控件
	 * 
	 */
	private void initView() {
		barBack=(IconTextView)findViewById(R.id.bar_back);
		barRight=(TextView)findViewById(R.id.bar_right);
		barTitle=(TextView)findViewById(R.id.bar_title);
		kjbCustomTopicXlv=(XListView) findViewById(R.id.kjb_custom_topic_xlv);
	}
	/**
	 * 此方法描述的是：设置监听
	 * 
	 */
	private void initOpration() {
		barBack.setOnClickListener(onClickListener);
		barTitle.setText(titleStr);
		kjbCustomTopicXlv.setXListViewListener(this);
		// With pauseOnScroll false and pauseOnFling true, xUtils image loading keeps running
		// during a slow drag and pauses only while the list flings.
		kjbCustomTopicXlv.setOnScrollListener(new PauseOnScrollListener(com.evdanix.kj.kjb.c.b_2
				.a(), false, true));
		kjbCustomTopicXlv.setOnItemClickListener(new b_2(this));
		showProgressDialog();
		getData();
	}
	@Override
	public void onRefresh() {
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		getData();
	}
	/**
	 * 此方法描述的是：使用网络请求数据
	 * 
	 */
	private void getData() {
		// Each call sends bannerId with the current page, so a load-more from page 1 asks for page
		// 2 with a size of 20.
		new com.evdanix.kj.kjb.a.b_2().b(pageSize, pageIndex, bannerId, serverHandler);
	}
	/**
	 * 名称：onClickListener<br>
	 */
	View.OnClickListener onClickListener = new c_2(this);
}
