/*
 * Shows another user's profile header and that user's topics in a list with a tap-to-load-more
 * footer. initResulse reads the user id, name and image URL from a "bundle" extra. initOpration
 * starts a request for that user and the first topic page, both replying to serverHandler, then
 * hands the list a User built from the extras. serverHandler appends each returned page to
 * allMmyTopics, creates the adapter on the first data, and adds or removes the footer depending on
 * whether the page was full.
 */
package com.evdanix.kj.kjb.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.entity.MyTopic;
import com.evdanix.kj.kjb.entity.User;
import com.evdanix.kj.kjb.view.ImgListView;
import com.evdanix.kj.kjb.view.u_2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人空间Activity
 */
public class HeCenterActivity extends BaseActivity {
	private int userId;
	private String userName;
	private String userImgUrl;
	private Intent intent;
	Context context;
	ImgListView heCennterLv;
	com.evdanix.kj.kjb.adapter.b_2 myTopicAdapter;
	u_2 xListViewFooter;// 加载更多的加载动画
	int pageSize = 20;// 每页显示的数据条数
	int pageIndex = 1;// 页数

	List<MyTopic> allMmyTopics = new ArrayList<MyTopic>();

	// 点击加载更多
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The next page comes from the count loaded: 40 topics with pageSize 20 gives page 3.
			pageIndex = allMmyTopics.size() / pageSize + 1;
			getData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kjb_activity_he_center);
		super.setStateBarBac("");
		initResulse();
		initView();
		initOpration();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		MobclickAgent.onPageStart("他人空间");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd("他人空间");
	}

	private void initResulse() {
		context = this;
		intent = getIntent();
		Bundle bt = intent.getBundleExtra("bundle");
		// The "bundle" extra must be present; its intValue, stringValue and stringValue02 entries
		// carry the id, name and picture URL.
		userId = bt.getInt("intValue");
		userName = bt.getString("stringValue");
		userImgUrl = bt.getString("stringValue02");
	}

	private void initView() {
		heCennterLv = (ImgListView) findViewById(R.id.he_cennter_lv);
	}

	private void initOpration() {
		new com.evdanix.kj.kjb.a.b_2().b(userId, serverHandler);
		showProgressDialog();
		getData();

		User user = new User();
		user.setId(userId);
		// Empty name or URL extras are left unset on the User rather than set to empty strings.
		if (!TextUtils.isEmpty(userName)) {
			user.setUsername(userName);
		}
		if (!TextUtils.isEmpty(userImgUrl)) {
			user.setPicUrl(userImgUrl);
		}
		heCennterLv.setUser(user);
	}

	/** 获取数据 */
	final void getData() {
		new com.evdanix.kj.kjb.a.b_2().a(userId, pageSize,
				pageIndex, serverHandler);
	}

	// 接收服务器返回的数据
	private Handler serverHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The dialog closes on every reply before its code is checked.
			closeProgressDialog();
			int what = msg.what;
			switch (what) {
			case com.evdanix.kj.kjb.a.b_2.SUCESS:
				ArrayList<MyTopic> myTopics = msg.getData().getParcelableArrayList("topics");// 获取帖子列表
				if (myTopics != null && myTopics.size() > 0) {
					// The adapter holds this same list, so later pages only need
					// notifyDataSetChanged.
					allMmyTopics.addAll(myTopics);
					if (myTopicAdapter == null) {
						myTopicAdapter = new com.evdanix.kj.kjb.adapter.b_2(allMmyTopics, context);
						heCennterLv.setAdapter(myTopicAdapter);
					} else {
						myTopicAdapter.notifyDataSetChanged();
					}
					// A full page shows the load-more footer; a shorter one removes it.
					if (myTopics.size() >= pageSize && xListViewFooter == null) {
						// The null check keeps a second full page from adding a second footer.
						xListViewFooter = new u_2(context);
						xListViewFooter.setOnClickListener(onClickListener);
						heCennterLv.addFooterView(xListViewFooter);
					} else if (myTopics.size() < pageSize && xListViewFooter != null) {
						heCennterLv.removeFooterView(xListViewFooter);
						xListViewFooter = null;
					}
				}
				break;
			}
		}
	};
}
