/*
 * Shows replies to the current user in a pull-to-refresh XListView that requests 20 items per
 * page. onCreate sets context, reads the group id from the shareName preferences, and goes on only
 * when k.a returns a User; otherwise it calls a_2.a and finishes without looking up any views.
 * initOprartion wires the title bar and sends the first page request through serverHandler.
 * onRefresh and onLoadMore change pageIndex before calling getData for the next request.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.c.g;
import com.evdanix.kj.kjb.c.k;
import com.evdanix.kj.kjb.c.o;
import com.evdanix.kj.kjb.entity.MyReply;
import com.evdanix.kj.kjb.entity.User;
import com.evdanix.kj.kjb.h;
import com.evdanix.kj.kjb.i;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.XListView;
import com.evdanix.kj.kjb.view.s;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

/**
 * 
 *         说明:回复我的界面
 */
public class ReplyMyActivity extends BaseActivity implements s {

	/**
	 * Stays 1 when the stageMapTag preference is missing, and a stored 0 is also turned into 1.
	 */
	private int groupId = 1;
	// 回复我的
	List<MyReply> myReplies;
	List<MyReply> myReplieLisst;
	f replyMyAdapter;

	private TextView titleBar;// 标题
	private IconTextView backBar;// 返回键
	private TextView rightBar;// 清除所有
	// 上下文
	Context context;
	//XListView
	XListView xListViewLv;
	int pageSize = 20;
	/**
	 * One-based: onRefresh resets it to 1 and onLoadMore advances it before requesting, so two
	 * load-mores after a refresh ask for page 3 of 20 items.
	 */
	int pageIndex = 1;
	// 接口
	Handler serverHandler = new a_2(this);
	// 共享参数
	private o sharePreferenceTools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(h.kjb_activity_xlistview);
		super.setStateBarBac("");// 设置systembar
		// 初始化上下文
		initResulse();
		// 查找共享参数
		sharePreferenceTools = new o(context);
		// Read only after initResulse has set context, which the o instance built just above
		// receives.
		Map<String, ?> readSharedPreference = sharePreferenceTools.a("shareName");// 读取共享参数
		// 读取stageMapTag
		if (readSharedPreference != null) {
			// 取值
			if (readSharedPreference.containsKey("stageMapTag")) {
				// The cast assumes the preference stores an Integer.
				groupId = (Integer) readSharedPreference.get("stageMapTag");
				if(groupId == 0){
					groupId = 1;
				}
			}
		}
		g.a(true, groupId, context);

		// 判断用户是否登录
		User user = k.a(context);
		// Views are looked up and wired only on this branch, so with no user every view field
		// stays null.
		if (user != null) {
			com.evdanix.kj.kjb.a.a_2.a(user.getId());
			// 找一切View
			initView();
			// 初始化操作
			initOprartion();
		} else {

			// 未登录,结束本页面
			com.evdanix.kj.kjb.a_2.a(context);
			// Because finish is called inside onCreate, onResume does not run for this instance.
			finish();
		}

	}

	// 点击事件
	View.OnClickListener onClickListener = new e(this);


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// umeng
		MobclickAgent.onResume(context);
		MobclickAgent.onPageStart("回复我的");
		// Redraws the list on return only when an adapter exists and its b field is non-null.
		if (replyMyAdapter != null && replyMyAdapter.b != null) {
			replyMyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// umeng
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd("回复我的");
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Advanced even when getData sends nothing because no user is found.
		pageIndex++;
		getData();
	}

	private void initResulse() {
		context = this;
	}

	/**
	 * 找view
	 * */
	private void initView() {
		backBar = (IconTextView) findViewById(com.evdanix.kj.kjb.g.bar_back);
		titleBar = (TextView) findViewById(com.evdanix.kj.kjb.g.bar_title);
		rightBar = (TextView) findViewById(com.evdanix.kj.kjb.g.bar_right);
		xListViewLv = (XListView) findViewById(com.evdanix.kj.kjb.g.xlistView_xlv);
	}

	/**
	 * 操作区
	 * 
	 * 1.返回键事件 2.标题名字以及位置设置 3.清除所有事件
	 * 
	 * */
	private void initOprartion() {
		//下拉刷新
		xListViewLv.setXListViewListener(this);
		backBar.setOnClickListener(onClickListener);
		titleBar.setText(getString(i.reply_my));
		rightBar.setText(getString(i.clear_all));
		rightBar.setOnClickListener(onClickListener);
		// 发送请求信息
		getData();
		// The request is sent before the progress dialog is shown, and both happen during
		// onCreate.
		showProgressDialog();
	}

	/**
	 * rightBar响应,显示是否清除所有
	 * */
	final void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认清除所有回复吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new c_2(this));
		builder.setNegativeButton("取消", new d_2(this));
		builder.create().show();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// 用户信息
		User user = k.a(this);

		// With no user nothing is requested, so onRefresh and onLoadMore then only change
		// pageIndex.
		if (user != null) {
			int id = user.getId();
			// Passes the user id, 0, the page size and the one-based page index, with
			// serverHandler as the last argument.
			new com.evdanix.kj.kjb.a.b_2().a(id,0,pageSize,pageIndex,serverHandler);
		}
	}
	/**
	 * 跳到前一页
	 * 
	 */
	final void backPage() {
		// 跳到前一页
		finish();
	}
}
