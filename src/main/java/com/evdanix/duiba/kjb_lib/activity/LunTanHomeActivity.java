/*
 * Hosts the forum home: a ViewPager of category tabs under a sliding tab strip, a back button, a
 * right-side button that calls IntentUtil.sendLoginBroadCast, and a button that opens a category
 * popup for posting. onCreate reads the tab types from the intent, looks up and colors the views,
 * shows a progress dialog and starts a config load handled by LunTanHomeCallback. onCreate does
 * not call initOpration, which builds the pager adapter and sets up the tab strip; until it runs,
 * the pager has no adapter. When a post returns with sendTopicResoultCode, onActivityResult jumps
 * to the first tab and updates every page. updateTopicListZan lets code in other classes mark a
 * like in a tab's list.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.Res;
import com.evdanix.duiba.kjb_lib.adapter.LunTanVPAdapter;
import com.evdanix.duiba.kjb_lib.adapter.TopicListAdapter;
import com.evdanix.duiba.kjb_lib.db.CategoryAppTypeDao;
import com.evdanix.duiba.kjb_lib.db.HomeCatesData;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.fragment.NewsFragment;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.duiba.kjb_lib.util.KJBUtils;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.evdanix.duiba.kjb_lib.view.KjbPagerSlidingTabStrip;
import com.evdanix.duiba.kjb_lib.view.pop.SendTopicPop;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.List;

public class LunTanHomeActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * This result code, paired with request code 1000, marks a finished post in onActivityResult;
	 * being public and static, it can be read by the screen that returns it.
	 */
	public static int sendTopicResoultCode = 1002;
	
	ViewPager kjbActivityLuntanHomeVp;
	private IconTextView kjbActivityLuntanHomeBarBack;
	private TextView kjbActivityLuntanHomeBarRightTv;
	private KjbPagerSlidingTabStrip kjbActivityLuntanHomeStrip;
	private ImageView kjbActivityLuntanHomeSendNewsBt;
	private LunTanVPAdapter lunTanVPAdapter;
	
	/** 论坛类型数组 */
	private int[] homeCatesDataTypes;
	
	private View rootView;
	List<CategoryAppType> lunTanCategories;
	
	public LunTanHomeActivity() {
		// 仅引用 AntilazyLoad 类，条件恒为假，不会执行
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Res.LayoutRes.kjb_lib_activity_luntan_home);

		initResulse();
		
		initView();
		
		showProgressDialog();
		addRetrofitCall(
				AppConfig.loadConfig(getApplicationContext(), AppConfig.getAppType(getApplicationContext()),AppConfig.getSkuId(getApplicationContext()),true,
						new LunTanHomeCallback(LunTanHomeActivity.this)));
	}
	@Override
	protected void onResume() {  
	    super.onResume();  
	    MobclickAgent.onResume(context);    
	          MobclickAgent.onPageStart(getString(Res.StringRes.kjb_lib_text_luntan_home_page)); 
	}
	@Override
	protected void onPause() {  
	    super.onPause();    
	    MobclickAgent.onPause(context); 
	    MobclickAgent.onPageEnd(getString(Res.StringRes.kjb_lib_text_luntan_home_page));  
	}
	
	/**
	 * 接受意图
	 */
	private void initResulse(){
		// getIntArrayExtra returns null when the key is absent, and that null is passed on to
		// HomeCatesData.getData.
		homeCatesDataTypes = getIntent()
				.getIntArrayExtra("HomeCatesDataTypes");
		
		// This screen's attached content view, used only as the anchor view for the
		// send popup.
		rootView = findViewById(android.R.id.content);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		
		kjbActivityLuntanHomeVp = (ViewPager) findViewById(Res.IdRes.kjb_activity_luntan_home_vp);
		kjbActivityLuntanHomeBarBack = (IconTextView) findViewById(Res.IdRes.kjb_activity_luntan_home_bar_back);
		kjbActivityLuntanHomeBarRightTv = (TextView) findViewById(Res.IdRes.kjb_activity_luntan_home_bar_right_tv);
		kjbActivityLuntanHomeStrip = (KjbPagerSlidingTabStrip) findViewById(Res.IdRes.kjb_activity_luntan_home_strip);
		kjbActivityLuntanHomeSendNewsBt = (ImageView) findViewById(Res.IdRes.kjb_activity_luntan_home_send_news_bt);
		
		RelativeLayout layout = (RelativeLayout) findViewById(Res.IdRes.kjb_activity_luntan_home_title_layout);
		
		// Unlike the other screens here, these colors are applied without an isCustomConfig check;
		// a configured 0 falls back to a fixed default for the background, text and indicator.
		int bgTrendsColor = AppConfig.getTitleBgColor(getApplicationContext());
		int textColor = AppConfig.getTitleTextColor(getApplicationContext());
		int indicatorColor = AppConfig.getIndicatorColor(getApplicationContext()); //指示器颜色
		layout.setBackgroundColor(bgTrendsColor==0?0xfff5f5f5:bgTrendsColor);
		kjbActivityLuntanHomeBarBack.setTextColor(textColor==0?0xff666666:textColor);
		kjbActivityLuntanHomeBarRightTv.setTextColor(textColor==0?0xff666666:textColor);
		kjbActivityLuntanHomeBarBack.setBackgroundColor(bgTrendsColor==0?0xfff5f5f5:bgTrendsColor);
		
		kjbActivityLuntanHomeStrip.setTextColor(getResources().getColor(Res.ColorRes.kjb_lib_luntan_home_stp_default));//字体颜色
		kjbActivityLuntanHomeStrip.setDividerColor(bgTrendsColor==0?0xfff5f5f5:bgTrendsColor);//分割线颜色
		kjbActivityLuntanHomeStrip.setIndicatorColor(indicatorColor==0?0xff333333:indicatorColor);//指示器颜色
		
		kjbActivityLuntanHomeBarBack.setOnClickListener(this);
	}
	
	/**
	 * 初始化数据
	 */
	final void initOpration(){
		kjbActivityLuntanHomeBarRightTv.setOnClickListener(this);
		kjbActivityLuntanHomeSendNewsBt.setOnClickListener(this);
		
		/**
		 * 获取需要加载论坛的模块名称
		 */
		lunTanCategories = HomeCatesData.getData(getApplicationContext(), homeCatesDataTypes);
		/**
		 * 初始化适配器
		 */
		lunTanVPAdapter = new LunTanVPAdapter(getSupportFragmentManager(),lunTanCategories,new LunTanPageListener(LunTanHomeActivity.this));
		kjbActivityLuntanHomeVp.setAdapter(lunTanVPAdapter);
		
		kjbActivityLuntanHomeStrip.setUnderlineHeight(0);
		kjbActivityLuntanHomeStrip.setViewPager(kjbActivityLuntanHomeVp);
		//每个tab等宽
		kjbActivityLuntanHomeStrip.setShouldExpand(true);
		//每个tab内边距
		kjbActivityLuntanHomeStrip.setTabPaddingLeftRight(50);
		// The left-right tab padding above is a raw 50, not converted from dp like the indicator
		// height and text size below.
		kjbActivityLuntanHomeStrip.setTabBackground(android.R.color.transparent);
		//指示器高度
		kjbActivityLuntanHomeStrip.setIndicatorHeight(KJBUtils.dip2px(getApplicationContext(), 0.0f));
		//字体大小
		kjbActivityLuntanHomeStrip.setTextSize(KJBUtils.dip2px(getApplicationContext(), 15.0f));
		
	}
	
	
	
	/**
	 * 指定帖子的点赞数量增加1，并标记为已点赞（只查找前35条）
	 * @param topicId
	 * @param currentItemIndex
	 */
	public void updateTopicListZan(int topicId,int currentItemIndex) {
		
		// Only an index inside the adapter's range is accepted, so -1 or an index past the last
		// tab does nothing. The page at that index must be a NewsFragment for the cast to succeed.
		LunTanVPAdapter adapter = (LunTanVPAdapter) kjbActivityLuntanHomeVp.getAdapter();
		if (currentItemIndex >= 0 && currentItemIndex < adapter.getCount()) {

			NewsFragment fragment = (NewsFragment) adapter.getItem(currentItemIndex);
			TopicListAdapter adapter2 = fragment.getAdapter();
			 // i counts the topics already checked; when it reaches 35 the scan stops, so only the
			 // first 35 topics are searched and a match at position 36 is ignored.
			 int i = 0;
			for (Topic topic : adapter2.getmItems()) {
				if(i==35){
					return;
				}
				if (topic.getId() == topicId) {
					// A topic that already has upYet 1 is left alone, so repeated calls for the
					// same topic add at most one like; in both cases the scan ends at the first id
					// match.
					if (topic.getUpYet() != 1) {
						topic.setUpNum(topic.getUpNum() + 1);
						topic.setUpYet(1);
						adapter2.notifyDataSetChanged();
					}
					return;
				}
				i++;
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if(v.getId()==Res.IdRes.kjb_activity_luntan_home_bar_back){
			finish();
		}else if(v.getId()==Res.IdRes.kjb_activity_luntan_home_bar_right_tv){
			IntentUtil.sendLoginBroadCast(LunTanHomeActivity.this);
		}else if(v.getId()==Res.IdRes.kjb_activity_luntan_home_send_news_bt){
			// The group id from AppConfig selects which postable categories are read; a null
			// result ends the click without showing the popup.
			List<CategoryAppType> categoryAppTypeList = CategoryAppTypeDao.getFaTieCategory(getApplicationContext(),
					AppConfig.getGroupId(getApplicationContext()), 0, 0);
			if(categoryAppTypeList==null) {
				// The early return must still close the click trace, so that enter and exit stay
				// paired.
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			SendTopicPop categoryPopupWindow = new SendTopicPop(LunTanHomeActivity.this,(ArrayList<CategoryAppType>) categoryAppTypeList);
			// The popup is centered on the content view stored in initResulse.
			categoryPopupWindow.showAtLocation(rootView,Gravity.CENTER, 0, 0);
		
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 发送帖子后刷新各论坛列表
		 */
		if((requestCode==1000)&&(resultCode == sendTopicResoultCode)){
			PagerAdapter adapter = kjbActivityLuntanHomeVp.getAdapter();
			if(adapter!=null){
				kjbActivityLuntanHomeVp.setCurrentItem(0);
				// Every page is updated through lunTanVPAdapter, the same object initOpration set
				// on the pager; the progress dialog opens once, at index 0, rather than once per
				// page.
				for(int index=0;index<adapter.getCount();index++){
					if(index==0){
						showProgressDialog();
					}
					lunTanVPAdapter.update(index);
				}
			}
		}
	}
	
}
