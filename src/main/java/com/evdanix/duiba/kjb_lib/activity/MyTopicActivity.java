/*
 * Lists the topics the user has posted in a pull-to-refresh XListView, first from the local
 * MyTopicDao cache and then from the getMyTopicList web request. onCreate either starts a remote
 * config load with MyTopicConfigCallback or calls initOpration at once. Refresh and load-more
 * reset or raise the shared pageIndex and request again. initLvAdapterOrUpdate replaces the
 * MyTopicAdapter for page 1 and appends for later pages, and the title bar handles only its back
 * button.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.Res.IdRes;
import com.evdanix.duiba.kjb_lib.Res.LayoutRes;
import com.evdanix.duiba.kjb_lib.Res.StringRes;
import com.evdanix.duiba.kjb_lib.adapter.MyTopicAdapter;
import com.evdanix.duiba.kjb_lib.api.RestUtils;
import com.evdanix.duiba.kjb_lib.db.MyTopicDao;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.MyTopic;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.evdanix.duiba.kjb_lib.view.xListView.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 我的发帖（主题列表页）
 */
public class MyTopicActivity extends BaseActivity implements XListView.IXListViewListener {

	private IconTextView backBar;
	private TextView titleBar;
	private TextView rightBar;
	XListView listViewLv;
	/**
	 * Rows per page, used by both the cache query and the request.
	 */
	int pageSize = 20; //每页数据条数
	/**
	 * One-based page shared by the cache query, the request and initLvAdapterOrUpdate: 1 means
	 * replace the list, a higher value means append.
	 */
	int pageIndex = 1; //页码
	MyTopicAdapter myTopicAdapter;

	private ViewStub kjbActivityXlistNoDataVs;  //加载无数据提示
	private View kjbActivityXlistNoDataLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.kjb_lib_activity_xlistview);
		initResulse();
		initView();
		if(AppConfig.isCustomConfig(getApplicationContext())){
			showProgressDialog();
			addRetrofitCall(AppConfig.loadConfig(getApplicationContext(),AppConfig.getAppType(getApplicationContext()),AppConfig.getSkuId(getApplicationContext()),false,
					new MyTopicConfigCallback(this)));
		}else{
			initOpration();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		MobclickAgent.onPageStart(getString(StringRes.kjb_lib_my_topic));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd(getString(StringRes.kjb_lib_my_topic));
	}

	/**
	 * 下拉刷新的接口
	 */
	@Override
	public void onRefresh() {
		pageIndex = 1; //重新置为1
		getData();
	}

	/**
	 * 上拉加载的接口
	 */
	@Override
	public void onLoadMore() {
		pageIndex++;
		getData();
	}

	private void initResulse(){

	}
	@SuppressWarnings("deprecation")
	private void initView(){
		//获取组件
		backBar = (IconTextView) findViewById(IdRes.bar_back);
		titleBar = (TextView) findViewById(IdRes.bar_title);
		rightBar = (TextView) findViewById(IdRes.bar_right);
		listViewLv = (XListView) findViewById(IdRes.xlistView_xlv);
		kjbActivityXlistNoDataVs = (ViewStub) findViewById(IdRes.kjb_activity_xlist_no_data_vs);


		//增加下载的接口
		listViewLv.setXListViewListener(this);

		//重新对经常使用的控件赋值
		titleBar.setText(getString(StringRes.kjb_lib_my_topic));

		backBar.setOnClickListener(onClickListener);

		//适配背景色和颜色
		if(AppConfig.isCustomConfig(getApplicationContext())){
			RelativeLayout kjb_title_layout = (RelativeLayout) findViewById(IdRes.kjb_title_layout);
			int backgroundColor = AppConfig.getTitleBgColor(getApplicationContext());
			int textColor =  AppConfig.getTitleTextColor(getApplicationContext());

			// A colour of 0 from AppConfig counts as unset and is replaced by 0xfff5f5f5 for the
			// background and 0xff666666 for the text.
			if (backgroundColor == 0)
				backgroundColor = 0xfff5f5f5;

			if(textColor==0){textColor=0xff666666;}

			kjb_title_layout.setBackgroundColor(backgroundColor);
			backBar.setTextColor(textColor);
			titleBar.setTextColor(textColor!=0?textColor:0xff666666);
			backBar.setBackgroundColor(backgroundColor!=0?backgroundColor:0xfff5f5f5);
		}
	}

	/**
	 * 将获取的数组显示
	 */
	@SuppressWarnings("deprecation")
	final void initOpration() {
		// Shows the cached first page at once, then requests the same page from the server; unlike
		// the collect list, onResume does not request again.
		initLvAdapterOrUpdate((ArrayList<MyTopic>) MyTopicDao.getMyTopicByPsAndPd(context,pageSize,pageIndex));
		getData();
		showProgressDialog();

	}

	/**
	 * 网络请求数据
	 */
	private void getData() {
		// Same parameters as the collect-list request; the reply goes to MyTopicDataCallback, and
		// the call is also handed to addRetrofitCall.
		Map<String, String> params = new HashMap<>();
		params.put("userId", String.valueOf(AppConfig.getUserId(context)));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("groupIds",AppConfig.getGroupIds(context));
		Call<BaseModle<List<MyTopic>>> call = RestUtils.getService(getApplicationContext()).getMyTopicList(params);
		call.enqueue(new MyTopicDataCallback(this, context));
		addRetrofitCall(call);
	}

	/**
	 * 将获取的array显示
	 */
	@SuppressWarnings("deprecation")
	final void initLvAdapterOrUpdate(ArrayList<MyTopic> topicArray) {

		//显示列表
		if(pageIndex==1) {
			// Page 1 replaces the adapter, always in non-edit mode, and hides the empty-data view.
			myTopicAdapter = new MyTopicAdapter(topicArray, context,false);
			listViewLv.setAdapter(myTopicAdapter);
			noDateLayoutSwitch(View.GONE);
			//item的监听，点击回到处理
			listViewLv.setOnItemClickListener(new MyTopicItemClickListener(this));
		}else {

			// A later page with no rows, or null, turns off pull-up loading, shows the
			// no-more-content toast and returns. The check below therefore runs only for page 1
			// and for non-empty later pages.
			if (topicArray == null || topicArray.size() == 0) {
				listViewLv.setPullLoadEnable(false);
				showToast(getString(StringRes.kjb_lib_text_no_more_content));
				return;
			}
			listViewLv.setPullLoadEnable(true);
			if (myTopicAdapter != null && topicArray != null && topicArray.size() > 0) {
				myTopicAdapter.addData(topicArray);
			}
		}
		// For page 1, an empty result turns pull-up loading off without a toast, and a non-empty
		// one turns it on.
		if (topicArray == null || topicArray.size() == 0) {
			listViewLv.setPullLoadEnable(false);
			if (pageIndex != 1) {
				showToast(getString(StringRes.kjb_lib_text_no_more_content)); //提示没有更多内容
			}
		} else {
			listViewLv.setPullLoadEnable(true);
		}
	}

	/**
	 * 当没有数据时显示
	 */
	final void noDateLayoutSwitch(int switchIndex) {
		// The stub is inflated at most once, on the first request to show it; a GONE request
		// before inflation returns without inflating.
		if (kjbActivityXlistNoDataLayout != null) {
			kjbActivityXlistNoDataLayout.setVisibility(switchIndex);
		} else {
			if(switchIndex==View.GONE){
				return;
			}
			kjbActivityXlistNoDataLayout = kjbActivityXlistNoDataVs.inflate();
			TextView nodataTextTv = (TextView) kjbActivityXlistNoDataLayout.findViewById(IdRes.kjb_lib_layout_no_date_tv);
			nodataTextTv.setText(StringRes.kjb_lib_you_dont_send_topic);   //您还没有发过帖
			kjbActivityXlistNoDataLayout.setVisibility(switchIndex);

		}
	}

	/**
	 * 返回按钮监听
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// Only the back button uses this listener; any other view id is ignored.
			switch (v.getId()) {
				case IdRes.bar_back:
					MyTopicActivity.this.finish();
					break;
				default:
					break;
			}
		}

	};



}
