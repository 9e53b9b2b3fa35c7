/*
 * Shows the user's own posts in a paged pull-to-refresh list. onCreate fills page 1 from
 * MyTopicDao and then immediately requests the same page from the server, passing serverHandler.
 * onResume only records analytics, so the list is not reloaded when the user returns. onRefresh
 * and onLoadMore set pageIndex and call getData, which reads that page from the local database
 * instead when n.a returns false. initLvAdapterOrUpdate builds a new adapter for page 1 and passes
 * later pages to the existing one.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.c.n;
import com.evdanix.kj.kjb.db.MyTopicDao;
import com.evdanix.kj.kjb.entity.MyTopic;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.XListView;
import com.evdanix.kj.kjb.view.s;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyTopicActivity extends BaseActivity implements s {

	private int pageSize = 20;
	/**
	 * Page numbers start at 1; onRefresh resets it and onLoadMore raises it. Unlike the collection
	 * list, it is not reset on resume.
	 */
	int pageIndex = 1;

	private TextView titleBar;
	private IconTextView backBar;
	private TextView rightBar;

	Context context;
	XListView listViewLv;
	/**
	 * Created on the first non-empty page and appended on every non-empty page, page 1 included.
	 */
	List<MyTopic> allMyTopic;
	com.evdanix.kj.kjb.adapter.b_2 myTopicAdapter;

	// ==============handler============handler
	private Handler serverHandler = new h(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kjb_activity_xlistview);
		super.setStateBarBac("");
		initResulse();
		initView();
		initOpration();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context); // 统计时长
		MobclickAgent.onPageStart("我的帖子"); // 统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd("我的帖子");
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
	 * 此方法描述的是：初始化数据
	 * 
	 */
	private void initResulse() {
		context = this;
	}

	/**
	 * 此方法描述的是：初始化控件
	 * 
	 */
	private void initView() {
		backBar = (IconTextView) findViewById(R.id.bar_back);
		titleBar = (TextView) findViewById(R.id.bar_title);
		rightBar = (TextView) findViewById(R.id.bar_right);
		listViewLv = (XListView) findViewById(R.id.xlistView_xlv);
		listViewLv.setXListViewListener(this);
	}

	/**
	 * 此方法描述的是：设置监听
	 * 
	 */
	private void initOpration() {
		backBar.setOnClickListener(onClickListener);
		titleBar.setText(getString(R.string.my_topic));
		rightBar.setVisibility(View.GONE);
		//===从数据库取出部分显示
		ArrayList<MyTopic> initLvList = (ArrayList<MyTopic>) MyTopicDao.getMyTopicByPsAndPd(pageSize, pageIndex);
		initLvAdapterOrUpdate(initLvList);
		getData();
	}

	/**
	 * 此方法描述的是：使用网络请求数据
	 * 
	 */
	private void getData() {
		boolean isConnected = n.a(context);
		if (isConnected) {
			// The progress dialog is shown only when a request is actually sent.
			showProgressDialog();
			new com.evdanix.kj.kjb.a.b_2().a(com.evdanix.kj.kjb.a.a_2.a(),
					pageSize, pageIndex, serverHandler);
		}else{
			// Offline, the current pageIndex is read from MyTopicDao instead, so a load-more from
			// page 1 reads page 2 from the database.
			Toast.makeText(context, getString(R.string.no_network), 1).show();
			ArrayList<MyTopic> initLvList = (ArrayList<MyTopic>) MyTopicDao.getMyTopicByPsAndPd(pageSize, pageIndex);
			initLvAdapterOrUpdate(initLvList);
		}

	}

	/**
	 * 此方法描述的是：初始化和更新ListView
	 * 
	 * @param allMyTopicOrcollect
	 */
	final void initLvAdapterOrUpdate(
			ArrayList<MyTopic> allMyTopicOrcollect) {
		listViewLv.c();
		listViewLv.b();
		listViewLv.setRefreshTime(com.evdanix.kj.kjb.c.e.a());
		// A null or empty list changes nothing beyond the calls above: no adapter is built and
		// pull-to-load keeps its previous state.
		if (allMyTopicOrcollect!=null && allMyTopicOrcollect.size()>0) {
			if (allMyTopic==null) {
				allMyTopic = new ArrayList<MyTopic>();
			}
			allMyTopic.addAll(allMyTopicOrcollect);
			// Page 1 replaces the adapter with one built on the incoming list and sets
			// pull-to-load from its size: 20 rows enables it and 7 disables it. Later pages go to
			// the existing adapter's a method without changing that setting.
			if (pageIndex == 1) {
				if (allMyTopicOrcollect!=null && allMyTopicOrcollect.size() > 0) {
					myTopicAdapter = new com.evdanix.kj.kjb.adapter.b_2(allMyTopicOrcollect, context,false);
					listViewLv.setAdapter(myTopicAdapter);
					listViewLv.setOnItemClickListener(new i(this));
					if (allMyTopicOrcollect.size() == pageSize) {
						listViewLv.setPullLoadEnable(true);
					} else {
						listViewLv.setPullLoadEnable(false);
					}
				}else{
					Toast.makeText(context, getString(R.string.ganjing), Toast.LENGTH_SHORT).show();
				}
			} else {
				if (myTopicAdapter != null) {
					if (allMyTopicOrcollect!=null && allMyTopicOrcollect.size() > 0) {
						myTopicAdapter.a(allMyTopicOrcollect);
					}
				}
			}
		}

	}

	/**
	 * 名称：onClickListener<br>
	 * 描述：设置控件的监听
	 */
	View.OnClickListener onClickListener = new j(this);

}
