/*
 * Shows another user's profile header and topic list in an ImgListView. initResulse takes the user
 * id, name and picture URL from the intent bundle. initOpration then sends two independent
 * requests: a topic count handled by HeCenterCallback, and the first page of topics through
 * getData, handled by MyTopicCallback. It also fills the list header with a User built from the
 * intent values. Both requests are in flight at once, so their responses may arrive in either
 * order.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.duiba.kjb_lib.Res;
import com.evdanix.duiba.kjb_lib.adapter.MyTopicAdapter;
import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.MyTopic;
import com.evdanix.duiba.kjb_lib.entity.User;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.view.ImgListView;
import com.evdanix.duiba.kjb_lib.view.XListViewFooter;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class HeCenterActivity extends BaseActivity {

	ImgListView heCennterLv;
	
	int userId;
	private Intent intent;
	private String userName;
	private String userImgUrl;
	
	int pageSize = 20;
	int pageIndex = 1;
	
	XListViewFooter xListViewFooter;
	
	MyTopicAdapter myTopicAdapter;
	
	List<MyTopic> allMmyTopics  = new ArrayList<MyTopic>();
	
	public HeCenterActivity() {
		// 仅引用 AntilazyLoad 类，条件恒为假，不会执行
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Res.LayoutRes.kjb_lib_activity_he_center);
		
		initResulse();
		
		initView();
		
		initOpration();
	}
	@Override
	protected void onResume() {  
	    super.onResume();  
	    MobclickAgent.onResume(context);    
	          MobclickAgent.onPageStart(getString(Res.StringRes.kjb_lib_text_he_center_page)); 
	}
	@Override
	protected void onPause() {  
	    super.onPause();    
	    MobclickAgent.onPause(context); 
	    MobclickAgent.onPageEnd(getString(Res.StringRes.kjb_lib_text_he_center_page));  
	    
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 传参数
	 */
	private void initResulse(){
		intent = getIntent();
		// The intent must carry a Bundle under "bundle"; a missing key reads as 0 for the id and
		// null for the strings.
		Bundle mBundle = intent.getBundleExtra("bundle");
		userId = mBundle.getInt("intValue");
		userName = mBundle.getString("stringValue");
		userImgUrl = mBundle.getString("stringValue02");
		
	}
	/**
	 * 初始化View
	 */
	private void initView(){
		heCennterLv = (ImgListView) findViewById(Res.IdRes.he_cennter_lv);
		heCennterLv.setAdapter(null);

	}
	/**
	 * 初始化数据
	 */
	private void initOpration(){
		
		Map<String,String> addTopicMsgCommentMap = new HashMap<String,String>();
		addTopicMsgCommentMap.put("userId", String.valueOf(userId));	
		addTopicMsgCommentMap.put("groupIds", AppConfig.getGroupIds(context));
		Call<BaseModle<Integer>> addTopicMsgCommentCall = RestUtils.getService(getApplicationContext()).getMyTopicCount(addTopicMsgCommentMap);
		addTopicMsgCommentCall.enqueue(new HeCenterCallback(HeCenterActivity.this, context));
		addRetrofitCall(addTopicMsgCommentCall);
		// The dialog opens after the count request is queued but before the list request; both
		// responses arrive later on their own callbacks.
		showProgressDialog();
		getData();
		
		// The header User always gets the id, but the name and picture are set only when
		// non-empty, so an empty or null string leaves the User's own values in place.
		User heUser = new User();
		heUser.setId(userId);
		if(!TextUtils.isEmpty(userName)){
			heUser.setUsername(userName);
		}
		if(!TextUtils.isEmpty(userImgUrl)){
			heUser.setPicUrl(userImgUrl);
		}
		heCennterLv.setUser(heUser);
	}
	/**
	 * getData is package-visible, so callback classes in this package can request another page
	 * after changing pageIndex. For userId 42 on the first call, the map holds userId "42",
	 * pageSize "20", pageIndex "1" and the configured group ids.
	 */
	final void getData(){
		Map<String,String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("groupIds", AppConfig.getGroupIds(context));
		Call<BaseModle<List<MyTopic>>> call = RestUtils.getService(getApplicationContext()).getMyTopicList(params);
		call.enqueue(new MyTopicCallback(HeCenterActivity.this, context));
		addRetrofitCall(call);
	}
	
}
