/*
 * Runs the chapter-practice screen. It reads kemu, skuId and kemu_name from the launching Intent,
 * builds the pager, tab strip, corner popup and subject dropdown, and asks ServerApi to load
 * chapter, paper, homework and count data, with results posted to serverHandler. The dropdown
 * entries come from Childs rows whose parentId equals the skuId extra. Call order in onCreate
 * matters: injectView must find the widgets before initData wires listeners to them, and the title
 * lists must be filled before initView builds the dropdown adapter. For library types other than
 * "app_ssx" it also syncs user answers, collections, wrongs, finished items and history first.
 */
package com.evdanix.qbank.question_bank.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.ColorRes;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.bean.Chapts;
import com.evdanix.qbank.question_bank.bean.Childs;
import com.evdanix.qbank.question_bank.bean.Kemu_jtzy_ResInfo;
import com.evdanix.qbank.question_bank.bean.Paper;
import com.evdanix.qbank.question_bank.bean.SubjectCount_ResInfo;
import com.evdanix.qbank.question_bank.constant.QBankConfig;
import com.evdanix.qbank.question_bank.constant.ServerApi;
import com.evdanix.qbank.question_bank.db.DB;
import com.evdanix.qbank.question_bank.db.UserPaperDao;
import com.evdanix.qbank.question_bank.fragment.ChapterExerciseFragment;
import com.evdanix.qbank.question_bank.fragment.HomeworkFragment;
import com.evdanix.qbank.question_bank.fragment.OfficialQuesFrament;
import com.evdanix.qbank.question_bank.config.manager.AppConfigManager;
import com.evdanix.qbank.question_bank.common.app.TitleBarStyler;
import com.evdanix.qbank.question_bank.lib.model.LibModel;
import com.evdanix.qbank.question_bank.util.DimenUtil;
import com.evdanix.qbank.question_bank.util.DisplayUtil;
import com.evdanix.qbank.question_bank.view.DuiaLogoProgress;
import com.evdanix.qbank.question_bank.view.PagerSlidingTabStrip;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 章节练习模块*/
public class CourseCategoryActivity extends FragmentActivity {
	private RelativeLayout rl_more;
	private ViewPager viewPager;
	private CategoryPagerAdapter adapter;
	private ImageView bar_back;
	TextView bar_title; // 标题
	private ImageView my_menu; // 选择菜单
	private TextView zjText;
	private TextView ztText;
	private TextView jtText;
	Fragment fragment;
	ChapterExerciseFragment fragment_zj;
	OfficialQuesFrament fragment_zt;
	HomeworkFragment fragment_jt;
	private Button[] buttonArray = new Button[10];
	/**
	 * Index of the highlighted top tab, kept in step with selectList by setSelectedTitle.
	 */
	int selectID = 0;
	ArrayList<String> titleList = new ArrayList<String>();
	/**
	 * sku_id and kemu_id run parallel to titleList: index i in all three lists comes from the same
	 * Childs row, in query order.
	 */
	ArrayList<Integer> sku_id = new ArrayList<Integer>();
	ArrayList<Integer> kemu_id = new ArrayList<Integer>();
	private DbUtils dbUtils;

	ListView buttonlist; // 下拉列表所有按钮
	private ImageView sj;
	private int layout_with; // 记录布局宽度
	private int layout_higth; // 记录布局高度
	boolean KeMu_zt = true;
	boolean KeMu_jt = true;
	boolean KeMu_zj = true;
	int type = 1; // 类型 1章节练习 2在线做题 3家庭作业
	/**
	 * Uses 0 to mark the selected tab and 1 for every other tab. Indexes line up with
	 * textViewList.
	 */
	private int[] selectList; // 记录顶部按钮是否选中
	private TextView[] textViewList; // 获得顶部按钮对象
	private PagerSlidingTabStrip tabs;

	/** 对话框对象 */
	PopupWindow selectDialog;
	PopupWindow popupWindow;
	private ImageView my_sj;

	/** 对话框布局 */
	private View pop_layout;
	View qbank_mydialog;
	private Button finish;
	private Button nofinish;
	private Button wrong;
	private Button collection;
	ArrayList<Chapts> chapters;
	ArrayList<Kemu_jtzy_ResInfo> homeworks;
	ArrayList<Paper> papers;
	int kemu;
	private int parentId;
	private int userId;
	/** userId、kemu、parentId 参数*/
	private Map<String, Integer> dataMap;
	String kemu_name;
	private long exitTime = 0;
	/**
	 * Stays null if the Childs query throws. The loop in onCreate checks for that case.
	 */
	private List<Childs> childsList = null;
	LibModel libModel;
	// ssx 样式的加载视图
	LinearLayout loading;
	String[] tabTitles = null;
	// 加载进度条
	DuiaLogoProgress progressBar;
	ServerApi serverApi;
	/**
	 * Boxed flag. It is null until onCreate sets it to false. onStart unboxes it, so onCreate must
	 * run first, which the activity lifecycle ensures. The first onStart sets it to true, so only
	 * later starts refresh data.
	 */
	Boolean started = null;
	SubjectCount_ResInfo subjectCount_resInfo;
	/**
	 * Handler passed to every ServerApi load, sync and refresh call made by this activity.
	 */
	Handler serverHandler = new ServerHandler(this);

	/** 点击事件 */
	private View.OnClickListener listener = new TabClickListener(this);

	/** 页面切换事件 */
	private ViewPager.OnPageChangeListener changeListener = new PageChangeListener(this);

	/** 列表选择事件 */
	AdapterView.OnItemClickListener subjectItemClickListener = new ItemClickListener(this);

	public CourseCategoryActivity() {
		// never runs; keeps AntilazyLoad referenced
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	/**
	 * onResume and onPause form a pair, so each analytics page start gets a matching page end.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CourseCategoryActivity"); 
	    MobclickAgent.onResume(this);        
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CourseCategoryActivity"); 
	    MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.qbank_activity_tukuzone);// 对应的布局文件
		// Set to false so the onStart that follows creation skips the refresh, because creation
		// already triggers the loads.
		started = false;
		Intent i = getIntent();
		// Both ids fall back to 1 when the extra is missing.
		kemu = i.getIntExtra("kemu", 1);
		parentId = i.getIntExtra("skuId", 1);
		kemu_name = i.getStringExtra("kemu_name");
		// Must run before initData, which dereferences tabs, my_menu and the other widgets and
		// would throw on nulls.
		injectView(); // 初始化控件
		// 初始化数据类
		initData();
		// 获取数据
		try {
			// On DbException childsList stays null and the three lists stay empty, so the dropdown
			// has no items.
			childsList = DB.getDB(this).findAll(Selector.from(Childs.class).where("parentId", "=", parentId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(childsList != null){
			// Each Childs row adds one entry to each of the three lists, so their sizes stay
			// equal. Duplicate names are kept as separate entries.
			for(int count=0; count<childsList.size(); count++){
				titleList.add(childsList.get(count).getDicName());
				kemu_id.add(childsList.get(count).getDicCode());
				sku_id.add(childsList.get(count).getParentId());
			}
		}
		// Runs after the loop because the dropdown items are built from titleList. An empty list
		// gives an empty dropdown.
		initView(); // 初始化视图
		// 初始化标题
		setSelectedTitle(0);
		//根据不同的类型初始化 做题信息
		if(libModel.getType().equals("app_ssx")){
			initPaperInfo();
		}else{
			//如果答案缓存存在先加载本地数据
			if(new UserPaperDao().selectAllUserAnswer() != null && new UserPaperDao().selectAllUserAnswer().size()>0){
				initPaperInfo();
				//然后进行答案同步操作
				serverApi.syncAnswers(userId, serverHandler, false);
			}else if(DisplayUtil.isNetworkAvailable(CourseCategoryActivity.this)){
				serverApi.syncAnswers(userId, serverHandler, true);
			}
			//其他照常加载
			serverApi.syncCollections(userId, serverHandler);
			serverApi.syncWrongs(userId, serverHandler);
			serverApi.syncFinished(userId, serverHandler);
			serverApi.syncHistory(userId, serverHandler);
		}
	}
	
	/**
	 * 加载试卷相关信息
	 */
	final void initPaperInfo(){
		//加载章节练习
		serverApi.loadChapters(parentId, kemu, userId, "getChapterList", serverHandler, this);
		//加载在线做题
		serverApi.loadPapers(parentId, kemu, userId, "getEpList", serverHandler, this);
		//加载家庭作业
		serverApi.loadHomeworks(parentId,kemu, userId, "getLessonList", serverHandler,this);
		//加载章节总数
		serverApi.loadSubjectCount(parentId, kemu, serverHandler, this);
	}

	/**
	 * Only types 1 (chapters) and 2 (papers) refresh here. Type 3 never does. Example: coming back
	 * to this screen while type is 2 calls refreshPapers.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 再次显示时刷新当前页的数据
		if (type == 1) {
			if (started) {
				serverApi.refreshChapters(userId, serverHandler, kemu, this);
			}
		} else if (type == 2 && started) {
			serverApi.refreshPapers(userId, serverHandler, kemu, this);
		}
		// Set after the checks, so the first start after onCreate never triggers a refresh.
		started = true;
	}

	/**
	 *	初始化视图UI
	 */
	public void injectView() {    
		this.rl_more = (RelativeLayout) findViewById(IdRes.rl_more);
		this.zjText = (TextView) findViewById(IdRes.zj_text);
		this.ztText = (TextView) findViewById(IdRes.zt_text);
		this.jtText = (TextView) findViewById(IdRes.jt_text);
		this.my_menu = (ImageView) findViewById(IdRes.my_menu);
		this.progressBar = (DuiaLogoProgress) findViewById(IdRes.progressBarRef);
		this.loading = (LinearLayout) findViewById(IdRes.loading);
		this.viewPager = (ViewPager) findViewById(IdRes.viewPager);
		this.bar_back = (ImageView) findViewById(IdRes.bar_back);
		this.bar_title = (TextView) findViewById(IdRes.bar_title);
		this.sj = (ImageView) findViewById(IdRes.my_sj);
		this.tabs = (PagerSlidingTabStrip) findViewById(IdRes.tabs);
		// Looks up the same id as sj, so sj and my_sj refer to one view.
		my_sj = (ImageView) findViewById(IdRes.my_sj);
		my_sj.setVisibility(View.VISIBLE);
		if(AppConfigManager.getInstance(this).getLibModel().getCode().equals("app_ssx")){
			TitleBarStyler.apply(findViewById(IdRes.title_bar_bot_line),bar_title);
		}
		
	}
	
	
	/**
	 * 初始化数据类
	 */
	private void initData() {
		serverApi = new ServerApi();
		userId = QBankConfig.getUser().getId();
		layout_with = QBankConfig.getLayoutWidth();
		layout_higth = QBankConfig.getLayoutHeight();
		// The map stores boxed copies of the current values. Later changes to kemu, parentId or
		// userId are not reflected in it.
		dataMap = new HashMap<String, Integer>();
		dataMap.put("userId", userId);
		dataMap.put("kemu", kemu);
		dataMap.put("parentId", parentId);
		tabTitles = new String []{"章节练习","真题演练", "家庭作业"};
		libModel = AppConfigManager.getInstance(QBankConfig.getLibKey()).getLibModel();
		// "app_ssx" hides the tab strip and keeps only the first title.
		if(libModel.getType().equals("app_ssx")){
			tabs.setVisibility(View.GONE);
			tabTitles = new String []{"章节练习"};
		}
		dbUtils = DB.getDB(this);
		// {0,1,1} starts with the first tab selected.
		selectList = new int[] { 0, 1, 1 };
		// Built after injectView, so it holds the real widgets rather than nulls.
		textViewList = new TextView[] { zjText, ztText, jtText };
		my_menu.setOnClickListener(listener);
		zjText.setOnClickListener(listener);
		ztText.setOnClickListener(listener);
		jtText.setOnClickListener(listener);
		bar_back.setOnClickListener(listener);
		bar_title.setOnClickListener(listener);
		rl_more.setOnClickListener(listener);
		sj.setOnClickListener(listener);
		adapter = new CategoryPagerAdapter(this, getSupportFragmentManager());
		adapter.notifyDataSetChanged();
		viewPager.setAdapter(adapter);
		// With three pages, a limit of 2 keeps every page's fragment alive while the user switches
		// tabs.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(changeListener);
		// Converts 2 dp to pixels by screen density. Example: density 3.0 gives a 6 px margin.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		tabs.setViewPager(viewPager);
		tabs.setShouldExpand(true);
		tabs.setTabPaddingLeftRight(20);
		tabs.setIndicatorColor(getResources().getColor(ColorRes.qbank_green1));
		tabs.setIndicatorHeight(DisplayUtil.dpToPx(this, 2.0F));
		tabs.setTextSize(DisplayUtil.dpToPx(this, 13.0F));
		tabs.setOnPageChangeListener(changeListener);
	}
	
	/**
	 * 设置选中的顶部标题
	 */
	final void setSelectedTitle(int position) {
		// Clears whichever tab is marked 0 back to 1 and grey, then marks position. Example:
		// position 1 turns {0,1,1} into {1,0,1}, tab 0 grey and tab 1 green. position must be 0 to
		// 2 or the array access throws.
		for (int i = 0; i < selectList.length; i++) {
			if (selectList[i] == 0) {
				selectList[i] = 1;
				textViewList[i].setTextColor(getResources().getColor(ColorRes.dack_gray));
			}
		}
		selectList[position] = 0;
		textViewList[position].setTextColor(getResources().getColor(ColorRes.qbank_green1));
		this.selectID = position;
	}

	/**
	 * 初始化视图
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	public void initView() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		// 获取到最上角菜单对象---pop_layout
		pop_layout = mLayoutInflater.inflate(LayoutRes.qbank_popwindow, null);
		// Integer division happens before the multiply. Example: a 1080 px screen gives width 270
		// and height 1080/8*3 = 405.
		popupWindow = new PopupWindow(pop_layout, DimenUtil.getScreenWidth(this) / 4, DimenUtil.getScreenWidth(this) / 8 * 3, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 获取到 PopuWindow 层布局
		qbank_mydialog = mLayoutInflater.inflate(LayoutRes.qbank_mydialog, null);
		// Sized from QBankConfig's stored layout width and height rather than from the screen.
		selectDialog = new PopupWindow(qbank_mydialog, this.layout_with, this.layout_higth, true);
		// 添加遮罩颜色
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置遮罩颜色
		selectDialog.setBackgroundDrawable(dw);
		qbank_mydialog.setOnClickListener(new DialogClickListener(this));
		//根据请求类型的不同加载
		if(libModel.getProgressStyle().equals("progress_duia")){
			progressBar.setVisibility(View.VISIBLE);
		}else if(libModel.getProgressStyle().equals("progress_ssx")){
			loading.setVisibility(View.VISIBLE);
		}
		//四个按钮
		finish = (Button) pop_layout.findViewById(IdRes.finish);
		nofinish = (Button) pop_layout.findViewById(IdRes.nofinish);
		wrong = (Button) pop_layout.findViewById(IdRes.wrong);
		collection = (Button) pop_layout.findViewById(IdRes.collection);
		// 四个按钮
		finish.setOnClickListener(listener);
		nofinish.setOnClickListener(listener);
		wrong.setOnClickListener(listener);
		collection.setOnClickListener(listener);
		buttonlist = (ListView) qbank_mydialog.findViewById(IdRes.buttonList);
		ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		
		// Each title becomes a map under "kemuName", bound to IdRes.button1. Row i matches index i
		// in kemu_id and sku_id.
		for (int i = 0; i < titleList.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("kemuName", titleList.get(i));
			items.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, items, LayoutRes.qbank_mydialog_litem,  new String[] { "kemuName" },
				new int[] { IdRes.button1 });
		buttonlist.setAdapter(adapter);
		buttonlist.setOnItemClickListener(subjectItemClickListener);
		bar_title.setText(kemu_name);
		sj.setVisibility(View.VISIBLE);
	}

	/**
	 * Refreshes only the fragment matching type and skips a fragment field that is still null.
	 * Type 3 calls getdate rather than updateAdapter.
	 */
	public void updateView() {
		if (type == 1) {
			if (fragment_zj != null) {
				fragment_zj.updateAdapter();
			}
		} else if (type == 2) {
			if (fragment_zt != null) {
				fragment_zt.updateAdapter();
			}
		} else if (type == 3) {
			if (fragment_jt != null) {
				fragment_jt.getdate();
			}
		}
	}

	/**
	 * Each list stays null if its data never arrived, so each is checked before clearing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		if(chapters != null){
			chapters.clear();
		}
		if(homeworks != null){
			homeworks.clear();
		}
		if(papers != null){
			papers.clear();
		}
	}
	/**
	 * Returns the activity's own map, not a copy, as a raw Map.
	 */
	public Map getdata(){
		return this.dataMap;
	}
	/**
	 * Returns the widget whether or not initView made it visible.
	 */
	public DuiaLogoProgress getPprogressBar(){
		return this.progressBar;
	}
	public LinearLayout getPprogressBar_SSX(){
		return this.loading;
	}

}
