/*
 * Activity for a paged list of people in a practice group who can be challenged to a duel, with a
 * popup to confirm the challenge. onCreate reads group, paper and user values from the launching
 * intent, sends an enrollment request, then asks for page 1 of the duel list. Results come back
 * through the Retrofit callback objects passed to enqueue. Horizontal flings reach onFling through
 * the GestureDetector, move mPageNo between 1 and 10, and request that page again. A person picked
 * from mList or returned by the "more" screen with result code 6 opens a confirm popup, and its
 * yes button sends the duel request.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.adapter.CalendarAdapter;
import com.evdanix.duiba.everyday_exercise.entity.EveryPraticeCallWarList;
import com.evdanix.duiba.everyday_exercise.api.RestUtils;
import com.evdanix.duiba.everyday_exercise.utils.IntentUtil;
import com.evdanix.duiba.kjb_lib.activity.BaseActivity;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.util.AppConfig;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.evdanix.duiba.kjb_lib.util.FileUtil;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

/**
 * 约战列表
 * */
public class CallWarListActivity extends BaseActivity implements OnGestureListener, OnClickListener{
	
	private FrameLayout mFrame2;
	private LayoutInflater inflater; 
	private View layout;
	private TextView mBarTitle;
	private TextView mChooseTme;
	private TextView mChooseTyour;
	private SimpleDraweeView mChooseMe;
	private SimpleDraweeView mChooseYour;
	private int mGroupId;
	private int mUserId;
	private String mType;
	
	/**
	 * Holds the raw Serializable extra from the "more" screen until onActivityResult casts it to
	 * EveryPraticeCallWarList.
	 */
	Serializable mData;
	String mPicUrl;//自己的头像
	String mMyname;
	/**
	 * Set either from mList at index mChooseSign or from the "more" screen's result. CallWar reads
	 * its duel number, so it must be set before the confirm button is pressed.
	 */
	EveryPraticeCallWarList selectedPerson;//选中的人
	List<EveryPraticeCallWarList> mList;
	private List<EveryPraticeCallWarList> mListCopy;
	
	/**
	 * Sent to the server as the list filter and passed on to the "more" screen, so both use the
	 * same filter.
	 */
	int mCutSign;//切换
	
	private TextView mRight;
	private RadioGroup mRg;
	
	/**
	 * Shared by every popup in this activity; each new popup replaces the reference, so cancel and
	 * confirm always dismiss the most recently shown one.
	 */
	PopupWindow mPop;
	
	Timer timer;
	TimerTask task;
	
	/**
	 * Shown together with the confirm and sign-up popups; the cancel and confirm buttons hide it
	 * again.
	 */
	FrameLayout mFrame;
	
	Timer timer2;
	TimerTask task2;
	
	/**
	 * Each alert popup creates a new daemon Timer and stores it here, so only the newest timer
	 * stays referenced.
	 */
	Timer timer3;
	TimerTask task3;
	
	/**
	 * Index into mList of the current choice; the "choose him" click reads mList at this index, so
	 * it must be inside the list's bounds when isClick is true.
	 */
	int mChooseSign;
	private int mBackSign;
	
	private Button mPopCancel;
	private Button mPopComfrim;
	
	private PopupWindow mPopTwo;
	
	private int mPaperId;
	/**
	 * Current page, kept between 1 and 10 by onFling: a left swipe stops at 10 and a right swipe
	 * stops at 1.
	 */
	int mPageNo;//翻页
	private int mPage;
	/**
	 * Page size sent with every list request; initialize sets it to 3.
	 */
	private int mPageSize;//分页大小
	TextView mName;//自己的名字
	private int mSurplus;
	String mTurn = "right";
	/**
	 * When true, left swipes and the "more" button show a no-more-people alert instead of loading.
	 * A right swipe resets it to false.
	 */
	boolean ifStop = false;
	/**
	 * Gates the "choose him" button. onFling clears it whenever it starts a page change, so a
	 * choice cannot be made on a page that is still loading.
	 */
	boolean isClick = false;
	
	private Intent mIntent;
	
	private IconTextView mBack;
	
	GestureDetector gestureDetector = null;// 定义手势检测器实例
	ViewFlipper flipper = null;// 定义ViewFlipper的实例
	
	CalendarAdapter calendarView = null;
	GridView gridView = null;
	/**
	 * Raw list with no element type.
	 */
	ArrayList items = new ArrayList();
	
	SimpleDraweeView mHeadPic;//自己的头像
	
	int gvFlag2 = 0;
	int udId;
	int mStopPage;
	
	public CallWarListActivity() {
		// never runs; only references AntilazyLoad
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize();
		// Must run after initialize, because the request uses mGroupId, mUserId and mPaperId,
		// which initialize reads from the intent.
		SignUp(ifSign);//报名
		// Argument 1 marks the first load; onFling passes 2 when the page changes.
		getAppointList(1);//获取列表
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics page named by the same string resource that onPause ends, so the
		// two stay paired.
		MobclickAgent.onPageStart(getResources().getString(R.string.kjb_exe_every_call));
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getResources().getString(R.string.kjb_exe_every_call));
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void SignUp(int pSign){
		showProgressDialog();
		// Builds the enrollment request from the group, user and paper ids only. It is registered
		// with addRetrofitCall after enqueue, like the other requests here.
		Call<BaseModle<Integer>> call = RestUtils.getService(context).setEnroll(String.valueOf(mGroupId), String.valueOf(mUserId), String.valueOf(mPaperId));
		call.enqueue(new SignUpCallback(this, getApplicationContext()));
		addRetrofitCall(call);
    }
	
	int ifSign=0;
	
	/**
	 * Sends the current filter, page number and page size as strings. The result goes to
	 * AppointListCallback together with pAppointSign.
	 */
	public void getAppointList(int pAppointSign){
		showProgressDialog();
		// flipper comes from initialize, so this method must not be called before initialize has
		// run.
		flipper.setClickable(false);//转页时，设置列表滑动无效
		Call<BaseModle<List<EveryPraticeCallWarList>>> call = RestUtils.getService(context).getExeriseDuelList(String.valueOf(mGroupId), String.valueOf(mUserId), 
				String.valueOf(mPaperId), String.valueOf(mCutSign), String.valueOf(mPageNo), String.valueOf(mPageSize));
		call.enqueue(new AppointListCallback(this, getApplicationContext(), pAppointSign));
		addRetrofitCall(call);
    }
	
	public void CallWar(){
		showProgressDialog();
		// Needs selectedPerson to be non-null. udId is passed as it stands; it is not assigned
		// anywhere in this activity's methods.
		Call<BaseModle<Integer>> call = RestUtils.getService(context).setExeriseDuel(String.valueOf(udId), String.valueOf(selectedPerson.getDuelNum()));
		call.enqueue(new CallWarCallback(this,getApplicationContext()));
		addRetrofitCall(call);
    }
	
	/**
	 * 初始化
	 */
	public void initialize() {
        // mType is read here and again below; the second read gives the same intent value.
        mType = getIntent().getStringExtra("type");
        setContentView(R.layout.kjb_exe_activity_callwar_list);
        
        gestureDetector = new GestureDetector(this);// 创建手势检测器
        flipper = (ViewFlipper) findViewById(R.id.flipper);// 获得Flipper容器
        mRg = (RadioGroup) findViewById(R.id.cwlist_rg);
        
        mBarTitle = (TextView) findViewById(R.id.bar_title);
        mRight = (TextView) findViewById(R.id.bar_right);
        mBack = (IconTextView) findViewById(R.id.bar_back);
        
        mChoose = (TextView) findViewById(R.id.cw_choose_him);// 选择他
        mFrame = (FrameLayout) findViewById(R.id.cwlist_tmbg);
        mFrame2 = (FrameLayout) findViewById(R.id.cwlist_tmbg2);
        mMore = (LinearLayout) findViewById(R.id.cw_mmore);// 更多
        mName = (TextView) findViewById(R.id.cwlist_myname);// 我的名字
        mHeadPic = (SimpleDraweeView) findViewById(R.id.cw_list_myhead);
        // When the custom theme is on, a colour value of 0 means unset. The bar then falls back to
        // the fixed light-grey background and grey text colours.
        if (AppConfig.isCustomConfig(getApplicationContext())) {//设置主题
        	int tempBgColor = AppConfig.getTitleBgColor(getApplicationContext());//背景色
			int tempTextColor = AppConfig.getTitleTextColor(getApplicationContext());//字体色
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.kjb_title_layout);
			layout.setBackgroundColor(tempBgColor==0 ? 0xfff5f5f5 : tempBgColor);
			mBack.setTextColor(tempTextColor==0 ? 0xff666666 : tempTextColor);
			mBarTitle.setTextColor(tempTextColor==0 ? 0xff666666 : tempTextColor);
			mRight.setTextColor(tempTextColor==0 ? 0xff999999 : tempTextColor);
			mBack.setBackgroundColor(tempBgColor==0 ? 0xfff5f5f5 : tempBgColor);
		}
        mRg.setOnCheckedChangeListener(rgListener);
        mBarTitle.setText(getString(R.string.kjb_exe_every_call));
        mChoose.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mHeadPic.setOnClickListener(this);
        mBack.setOnClickListener(this);
        
        // Intent defaults if an extra is missing: group 1, paper 0, and ifSign 1.
        mGroupId = getIntent().getIntExtra("groupId", 1);
        mUserId = AppConfig.getUserId(context);
        mType = getIntent().getStringExtra("type");
        mMyname = getIntent().getStringExtra("myName");
        mPicUrl = getIntent().getStringExtra("myPicUrl");
        mPaperId = getIntent().getIntExtra("paperId", 0);//试卷id
        ifSign = getIntent().getIntExtra("ifSign", 1);//是否报过名
        
        mList = new ArrayList<EveryPraticeCallWarList>();
        mListCopy = new ArrayList<EveryPraticeCallWarList>();
        
        // Start on page 1 with 3 people per page and filter 1. The first getAppointList in
        // onCreate uses these values.
        mPageNo = 1;
        mPageSize = 3;
        mCutSign = 1;
        
    }
	private LinearLayout mMore;
	private TextView mChoose;
	/**
	 * Field initializers such as this and rgListener run at construction, before onCreate.
	 * initialize can therefore register rgListener without it being null.
	 */
	Handler mHandler = new AlertDismissHandler(this);
	
	/**
	 * click事件
	 */
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// 选择他
		if (v.getId() == R.id.cw_choose_him) {
			if (isClick) {
				// Throws if mChooseSign is outside mList. This is why isClick must be false while
				// a page is loading or empty.
				selectedPerson = mList.get(mChooseSign);//选中的人
				if (TextUtils.isEmpty(selectedPerson.getUsername())) {//选中的是无名氏
					showToast(getResources().getString(R.string.kjb_exe_bao_no));
				}
				else if (selectedPerson.getUsername().equals(mMyname)) {
					inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					layout = inflater.inflate(R.layout.kjb_exe_pop_canot_self, null);
					TextView tv = (TextView) layout.findViewById(R.id.cwlist_noguy);
					tv.setText(getString(R.string.kjb_exe_text_call_war_self_alert));
					mPop = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					mPop.setFocusable(true);
					mPop.setOutsideTouchable(true);
					mPop.showAtLocation(mChoose, Gravity.CENTER, -1, -1);
					// The task first runs after 1000 ms and then every 1000 ms on a daemon timer
					// thread.
					task3 = new SelfAlertTask( this);
					timer3 = new Timer(true);
					timer3.schedule(task3, 1000, 1000);
				}
				else {
					inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					layout = inflater.inflate(R.layout.kjb_exe_dialog_choose, null);
					
					mChooseTme = (TextView) layout.findViewById(R.id.cw_first_itemnameCh);
					mChooseTyour = (TextView) layout.findViewById(R.id.cw_choose_t_your);
					mChooseMe = (SimpleDraweeView) layout.findViewById(R.id.cw_choose_me);
					mChooseYour = (SimpleDraweeView) layout.findViewById(R.id.cw_choose_your);
					mPopComfrim = (Button) layout.findViewById(R.id.cwpop_yes);
					mPopCancel = (Button) layout.findViewById(R.id.cwpop_cancel);
					
					// The opponent's name is filled only when present; otherwise the layout's own
					// text remains.
					if (selectedPerson.getUsername()!=null) {
						mChooseTyour.setText(selectedPerson.getUsername().toString());
					}
					mChooseTme.setText(mMyname);
					
					if (!FileUtil.isNull(mPicUrl)) {
						 // Both avatars are sized from mHeadPic's layout width and height, and the
						 // default user drawable is used while loading and on failure.
						 FrescoUtil.loadNetImageByWH(getApplicationContext(), mChooseMe, FrescoUtil.getUriByNetUrl(
								 HttpAsyncUtil.getCurrentFilepath(getApplicationContext(),mPicUrl, "")), mHeadPic.getLayoutParams().width
								 , mHeadPic.getLayoutParams().height, getResources().getDrawable(R.drawable.kjb_lib_user), getResources().getDrawable(R.drawable.kjb_lib_user),
						          true,180, 0, 0);
					}else {
						mChooseMe.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_lib_user));
					}

					if (!FileUtil.isNull(selectedPerson.getPic_url())) {
						// Equal picture URLs take no different path; the opponent avatar loads the
						// same way either way.
						if (selectedPerson.getPic_url().equals(mPicUrl)) {
							
						}
						 FrescoUtil.loadNetImageByWH(getApplicationContext(), mChooseYour, FrescoUtil.getUriByNetUrl(
								 HttpAsyncUtil.getCurrentFilepath(getApplicationContext(),selectedPerson.getPic_url(), "")),
								 mHeadPic.getLayoutParams().width
								 , mHeadPic.getLayoutParams().height, getResources().getDrawable(R.drawable.kjb_lib_user), getResources().getDrawable(R.drawable.kjb_lib_user),
						          true,180, 0, 0);
					}else {
						mChooseYour.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_lib_user));
					}
					
					mPopComfrim.setOnClickListener(this);
					mPopCancel.setOnClickListener(this);
					
					mPop = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					mPop.setFocusable(true);
					mPop.setOutsideTouchable(true);
					mPop.showAtLocation(mChoose, Gravity.CENTER, -1, -1);
					
					// The dimming frame is shown only for the confirm popup in this branch; the
					// alert branches above leave it unchanged.
					mFrame.setVisibility(View.VISIBLE);
				}
			}
			else {//不能约战
				inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				layout = inflater.inflate(R.layout.kjb_exe_pop_canot_self, null);
				TextView tv = (TextView) layout.findViewById(R.id.cwlist_noguy);
				tv.setText(getString(R.string.kjb_exe_text_no_call_war_alert));
				mPop = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				mPop.setFocusable(true);
				mPop.setOutsideTouchable(true);
				mPop.showAtLocation(mChoose, Gravity.CENTER, -1, -1);
				task3 = new NoCallWarAlertTask( this);
				timer3 = new Timer(true);
				timer3.schedule(task3, 1000, 1000);
			}
		}
		if (v.getId() == R.id.cwpop_cancel) {
			mFrame.setVisibility(View.GONE);
			mPop.dismiss();
		}
		if (v.getId() == R.id.cwpop_yes) {
			// The duel request is sent before the popup closes. selectedPerson still holds the
			// person shown in the popup.
			CallWar();//VS
			mFrame.setVisibility(View.GONE);
			mPop.dismiss();
		}
		if (v.getId() == R.id.cw_mmore) {//更多
			if (ifStop) {//停
				inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				layout = inflater.inflate(R.layout.kjb_exe_pop_canot_self, null);
				TextView tv = (TextView) layout.findViewById(R.id.cwlist_noguy);
				tv.setText(getString(R.string.kjb_exe_text_no_more_call_war_person));
				mPop = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				mPop.setFocusable(true);
				mPop.setOutsideTouchable(true);
				mPop.showAtLocation(mChoose, Gravity.CENTER, -1, -1);
				task3 = new NoMoreCallWarAlertTask( this);
				timer3 = new Timer(true);
				timer3.schedule(task3, 1000, 1000);
			}
			else {//不停
				// Request code 0; onActivityResult switches on the result code, not on this
				// request code.
				startActivityForResult(IntentUtil.jumpCallWarListMoreActivity(this,mCutSign,mGroupId,mPaperId,
						mType,mPicUrl,mMyname), 0);
			}
			
		}
		// Tapping one's own avatar shows the same self-duel alert as choosing oneself from the
		// list.
		if (v.getId() == R.id.cw_list_myhead) {
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.kjb_exe_pop_canot_self, null);
			TextView tv = (TextView) layout.findViewById(R.id.cwlist_noguy);
			tv.setText(getString(R.string.kjb_exe_text_call_war_self_alert));
			mPop = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mPop.setFocusable(true);
			mPop.setOutsideTouchable(true);
			mPop.showAtLocation(mChoose, Gravity.CENTER, -1, -1);
			task3 = new HeadSelfAlertTask( this);
			timer3 = new Timer(true);
			timer3.schedule(task3, 1000, 1000);
		}
		// 返回
		if (v.getId() == R.id.bar_back) {//点击返回按钮退出界面
			// Opens the first duel screen and then finishes this one, so back does not return
			// here.
			IntentUtil.jumpCallWarFirstActivity(this); finish();
		}
		
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 6 is handled; it requires a non-null data Intent whose "data" extra is
		// an EveryPraticeCallWarList, or the cast below fails.
		switch (resultCode) {
		case 6:
			mData = data.getExtras().getSerializable("data");
			
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.kjb_exe_dialog_choose, null);
			
			mChooseTme = (TextView) layout.findViewById(R.id.cw_first_itemnameCh);
			mChooseTyour = (TextView) layout.findViewById(R.id.cw_choose_t_your);
			mChooseMe = (SimpleDraweeView) layout.findViewById(R.id.cw_choose_me);
			mChooseYour = (SimpleDraweeView) layout.findViewById(R.id.cw_choose_your);
			mPopComfrim = (Button) layout.findViewById(R.id.cwpop_yes);
			mPopCancel = (Button) layout.findViewById(R.id.cwpop_cancel);
			
			// Overwrites any earlier choice from mList, so a confirm after this challenges the
			// person returned by the "more" screen.
			selectedPerson = (EveryPraticeCallWarList) mData;
			//填充内容
			if (selectedPerson.getUsername()!=null) {
				mChooseTyour.setText(selectedPerson.getUsername().toString());
			}
			mChooseTme.setText(mMyname);
			
			
			if (!FileUtil.isNull(mPicUrl)) {
				 FrescoUtil.loadNetImageByWH(getApplicationContext(), mChooseMe, FrescoUtil.getUriByNetUrl(
						 HttpAsyncUtil.getCurrentFilepath(getApplicationContext(),mPicUrl, "")), mHeadPic.getLayoutParams().width
						 , mHeadPic.getLayoutParams().height, getResources().getDrawable(R.drawable.kjb_lib_user), getResources().getDrawable(R.drawable.kjb_lib_user),
				          true,180, 0, 0);
			}else {
				mChooseMe.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_lib_user));
			}

			if (!FileUtil.isNull(selectedPerson.getPic_url())) {
				if (selectedPerson.getPic_url().equals(mPicUrl)) {
					
				}
				 FrescoUtil.loadNetImageByWH(getApplicationContext(), mChooseYour, FrescoUtil.getUriByNetUrl(
						 HttpAsyncUtil.getCurrentFilepath(getApplicationContext(),selectedPerson.getPic_url(), "")),
						 mHeadPic.getLayoutParams().width
						 , mHeadPic.getLayoutParams().height, getResources().getDrawable(R.drawable.kjb_lib_user), getResources().getDrawable(R.drawable.kjb_lib_user),
				          true,180, 0, 0);
			}else {
				mChooseYour.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_lib_user));
			}
			
			mPopComfrim.setOnClickListener(this);
			mPopCancel.setOnClickListener(this);
			
			mPop = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mPop.setFocusable(true);
			mPop.setOutsideTouchable(true);
			mPop.showAtLocation(mChoose, Gravity.CENTER, -1, -1);
			
			mFrame.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * RadioGroup切换监听
	 */
	RadioGroup.OnCheckedChangeListener rgListener = new RadioCheckListener(this);
	
	/**
	 * 显示报名结果
	 * @param pSignState
	 *            1报名成功 2报名失败
	 */
	public void SignShow(int pSignState) {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.kjb_exe_pop_sign_yes, null);
		TextView customView = (TextView) layout.findViewById(R.id.failbm);
		// For any value other than 1 or 2, the popup keeps the layout's default text.
		if (1 == pSignState) {
			customView.setText(getString(R.string.kjb_exe_text_sign_up_ok));
		} else if (2 == pSignState) {
			customView.setText(getString(R.string.kjb_exe_text_sign_up_fail));
		}
		mPop = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mPop.setFocusable(true);
		mPop.setOutsideTouchable(true);
		mPop.showAtLocation(mChoose, Gravity.CENTER, -1, -1);
		mFrame.setVisibility(View.VISIBLE);
	}
	
	// 触屏消息=========================================================
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	/**
	 * Replaces the gridView field with a new 3-column grid on each call. The column width is 46,
	 * or 69 when the display reports exactly 480 by 800.
	 */
	final void addGridView() {
		// The grid fills its parent in both directions.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		gridView = new GridView(getApplicationContext());
		gridView.setNumColumns(3);
		gridView.setColumnWidth(46);
		if (width == 480 && height == 800) {
			gridView.setColumnWidth(69);
		}
		gridView.setGravity(Gravity.CENTER);
		// A transparent selector hides the default highlight when an item is pressed.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setOnTouchListener(new GridTouchListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		gridView.setLayoutParams(params);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean ifCutPage = false;
		/* 向左滑 */
		if (e1.getX() - e2.getX() > 120) {
			if (!ifStop) {//不是停
				isClick = false;
				// Page 10 is the last page: on mPageNo 3 a left swipe loads page 4, while on page
				// 10 it does nothing.
				if (10 != mPageNo) {
					addGridView();
					mPageNo++;
					mTurn = "left";
					getAppointList(2);
					gvFlag2 = 1;
				}
			}
			else {
				inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				layout = inflater.inflate(R.layout.kjb_exe_pop_canot_self, null);
				TextView tv = (TextView) layout.findViewById(R.id.cwlist_noguy);
				tv.setText(getString(R.string.kjb_exe_text_no_more_call_war_person));
				mPop = new PopupWindow( layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				mPop.setFocusable(true);
				mPop.setOutsideTouchable(true);
				mPop.showAtLocation(mChoose, Gravity.CENTER, -1, -1);
				task3 = new FlingNoMoreAlertTask( this);
				timer3 = new Timer(true);
				timer3.schedule(task3, 1000, 1000);
			}
			ifCutPage = true;
		}
		/* 向右滑 */
		else if (e1.getX() - e2.getX() < -120) {
			// Swiping back always clears the stop flag, so later left swipes can load again.
			ifStop = false;
			// On page 1 nothing loads; on page 4 a right swipe decrements first and then requests
			// page 3.
			if (1 != mPageNo) {
				isClick = false;
				mTurn = "right";
				addGridView();
				mPageNo--;
				getAppointList(2);
				gvFlag2 = 1;
			}
			ifCutPage = true;
		}
	    return ifCutPage;	
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch that reaches the activity is passed to the detector, which calls onFling and
		// the other listener methods of this class.
		return gestureDetector.onTouchEvent(event);
	}
	
	/**
	 * 触屏消息===========================================================
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
