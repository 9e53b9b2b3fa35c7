/*
 * Shows a paged list for one exercise paper, with a footer to load more. onCreate calls
 * initialize, then assignment, then getAppointList(1), and this order matters. assignment reads
 * the group, paper and "isNew" values from the Intent and sets page 1 with a size of 20, so a
 * request made before it would send zeros. Each request goes through Retrofit and its result is
 * handled by CallWarListCallback, which receives the request code.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.api.RestUtils;
import com.evdanix.duiba.everyday_exercise.entity.EveryPraticeCallWarList;
import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/****
 * 
 * 每日练习更多列表，分页显示条目。
 * 
 * 
 ******/
public class CallWarListMoreActivity extends BaseActivity{
	private TextView mBarTitle;
	ListView mLstV;
/** 排行按钮*/
	private TextView mRankList;
	List<EveryPraticeCallWarList> mList, mList2;
	com.evdanix.duiba.everyday_exercise.adapter.CallWarListAdapter mAda;
	/** listview 的底部更多*/
	View mFooter;
	/** 标题 返回 按钮*/
	IconTextView mBack;
	Intent in;
	private int mUserId;
	private int mPaperId;
	private int mGroupId;
	private RelativeLayout title;
	private LayoutInflater inflater;
	/** 用于每次点击更多  加载到多少页*/
	private int mPageNo;
	/** 一页显示多少条*/
	private int mPageSize;
	private int mIsNew;

	/**
	 * Boolean.FALSE unboxes to false, so the println never runs; it only keeps a reference to
	 * AntilazyLoad.
	 */
	public CallWarListMoreActivity() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	initialize();
    	assignment();

  		getAppointList(1);

	}
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getResources().getString(R.string.kjb_exe_every_callM)); //统计页面
        MobclickAgent.onResume(getApplicationContext()); //统计时长


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getResources().getString(R.string.kjb_exe_every_callM)); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(getApplicationContext()); //统计时长


    }
	/** what 为2时加载下一页*/
	public void getAppointList(int what) {
		/** 加载数据时展开进度框*/
		showProgressDialog();
		// A code of 2 moves to the next page before the request, e.g. from page 1 to page 2 with
		// 20 rows per page. Any other code re-requests the current page.
		if(2==what){
			mPageNo=mPageNo+1;
		}
		Call<BaseModle<List<EveryPraticeCallWarList>>> call = RestUtils.getService(context).getExeriseDuelList(String.valueOf(mGroupId), String.valueOf(mUserId), String.valueOf(mPaperId), String.valueOf(mIsNew), String.valueOf(mPageNo),
				String.valueOf(mPageSize));
		// what is passed to the callback so it can tell a first load from a next-page load.
		call.enqueue(new CallWarListCallback(this,getApplicationContext(),what));
		addRetrofitCall(call);
	}

	public void initialize() {
		setContentView(R.layout.kjb_exe_activity_callmore);
		mLstV = (ListView) findViewById(R.id.cw_list_more_lv);
		mBarTitle = (TextView) findViewById(R.id.bar_title);
		mRankList = (TextView) findViewById(R.id.bar_right);
		mBack = (IconTextView) findViewById(R.id.bar_back);
		// As in the daily-exercise screen, a configured colour of 0 falls back to fixed defaults.
		// Here the ranking button stays visible and only its text colour changes.
		if (AppConfig.isCustomConfig(getApplicationContext())) {

			int backGroundColor = AppConfig.getTitleBgColor(getApplicationContext());
			int textColor = AppConfig.getTitleTextColor(getApplicationContext());

			RelativeLayout mTitleLayout = (RelativeLayout) findViewById(R.id.kjb_title_layout);
			mTitleLayout.setBackgroundColor(backGroundColor == 0 ? 0xfff5f5f5 : backGroundColor);
			mBack.setTextColor(textColor == 0 ? 0xff666666 : textColor);
			mBarTitle.setTextColor(textColor == 0 ? 0xff666666 : textColor);
			mRankList.setTextColor(textColor == 0 ? 0xff999999 : textColor );
			mBack.setBackgroundColor(backGroundColor == 0 ? 0xfff5f5f5 : backGroundColor);
		}
		/** 实例化底部更多view*/
		mFooter = LayoutInflater.from(getApplicationContext()).inflate(R.layout.kjb_exe_item_more_foot, null);
		/** 设置更多底部监听*/
		mFooter.setOnClickListener(new MoreFooterClickListener(this));
		//返回按钮的点击事件
		mBack.setOnClickListener(new BackClickListener(this));
		title = (RelativeLayout) findViewById(R.id.layout_main_head);

	}

	public void assignment() {

		mLstV.setAdapter(mAda);
		/** 设置加载更多的底部布局*/
		mLstV.addFooterView(mFooter);
		mBarTitle.setText(getString(R.string.kjb_exe_text_more));
		
		/** 初始化list集合*/
		mList2 = new ArrayList<EveryPraticeCallWarList>();
		// Each Intent extra falls back to 1 when it is missing.
		mIsNew = getIntent().getIntExtra("isNew", 1);
		mGroupId=getIntent().getIntExtra("groupId", 1);
		// The user id comes from the app config rather than from the Intent.
		mUserId= AppConfig.getUserId(context);
		mPaperId=getIntent().getIntExtra("paperId", 1);
		//每页数据条数赋初始值
		mPageSize=20;
		//页数从第一页起
		mPageNo=1;


		//条目点击事件
		mLstV.setOnItemClickListener(new ItemClickListener(this));


	}


}
