/*
 * Shows a paged, pull-to-refresh list of topics for a category taken from the launching intent.
 * onCreate reads the intent into fields, binds views, wires listeners and requests page one. The
 * request code delivers replies to topicServerHandler, which builds the adapter on the first data
 * or replaces or appends its list, then calls onLoad to end the list's refresh and load state.
 * pageIndex is shared state: onRefresh and onNewIntent reset it to 1, onLoadMore derives it from
 * the loaded count, and failed replies step it back. Back navigation either finishes the screen or
 * reopens this activity with a fixed category bean.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.a.a_2;
import com.evdanix.kj.kjb.a.b_2;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.adapter.c_2;
import com.evdanix.kj.kjb.c.g;
import com.evdanix.kj.kjb.entity.KjbCategory;
import com.evdanix.kj.kjb.entity.KjbTopic;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.XListView;
import com.evdanix.kj.kjb.view.k;
import com.evdanix.kj.kjb.view.s;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends BaseActivity implements s {
	public static final String TAG = TopicListActivity.class.getSimpleName();
	Context context;
	IconTextView barBack;
	private TextView barRight;
	TextView barTitle;
	c_2 adapter;
	XListView xListView;
	int categoryId;
	TextView shaixuanSelectTv;
	RelativeLayout mrlcontent;
	k shaiXuanTeacerPop;
	com.evdanix.kj.kjb.view.j postpopupwindow;
	private TextView mtvclassify;
	private RelativeLayout mrlclassify;

	private RelativeLayout mrlparent;

	/**
	 * Loaded topics; after a page-one reply with an existing adapter this becomes the adapter's
	 * own list, so its size counts every loaded topic that onLoadMore uses.
	 */
	List<KjbTopic> values = new ArrayList<KjbTopic>();
	int pageIndex = 1;// 请求当前数据页数
	int pageSize = 20;// 每次取数据的个数
	private String category;// 获取分类名称

	private boolean isShowSendBt;
	private ImageView newsFoot;

	private List<KjbTopic> sendsData = new ArrayList<>();
	public int moreTopBtNum = 0;
	private List<LinearLayout> hideViews = new ArrayList<>();

	private Intent intent;

	/**
	 * Sent as the teacher argument of the request for categories 125 and 126; the shown code never
	 * changes it from "0".
	 */
	String teacherId = "0";

	private BitmapUtils bits;
	private BitmapDisplayConfig bigPicDisplayConfig;
	private RelativeLayout shaixuanTeacherLayout;
	List<KjbTopic> valuesBufAdap;
	/**
	 * Chooses what an item click opens and whether back finishes the screen or reopens it with the
	 * fixed category.
	 */
	boolean isTuiJian = false;

	private KjbCategory intentCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kjb_activity_shaixuan); 
		super.setStateBarBac("");
		intent = getIntent();
		// initResulse must run first because initOpration and getData read category, categoryId,
		// intentCategory and isShowSendBt from the fields it sets.
		initResulse();
		initView();
		initOpration();

		showProgressDialog();
		getData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		MobclickAgent.onPageStart("帖子列表页");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd("帖子列表页");
	}

	@Override
	public void onDestroy() {
		if (values != null) {
			values.clear();
		}
		if (sendsData != null) {
			sendsData.clear();
		}
		super.onDestroy();
	}

	private void initResulse() {
		context = this;
		// A category_bean extra, when present, overrides the categoryID and category extras read
		// just before.
		categoryId = intent.getIntExtra("categoryID", 0);
		category = intent.getStringExtra("category");
		intentCategory = (KjbCategory) intent.getSerializableExtra("category_bean");
		if (intentCategory != null) {
			categoryId = intentCategory.getId();
			category = intentCategory.getCategory();
		}
		// True only for a bean with id 0 and type 1, which is exactly the bean the back handlers
		// build, so a screen opened that way finishes on back instead of reopening itself.
		if (intentCategory != null && intentCategory.getId() == 0 && intentCategory.getType() == 1) {
			isTuiJian = true;
		} else {
			isTuiJian = false;
		}
		isShowSendBt = intent.getBooleanExtra("IsShowSendBt", false);
		bits = new BitmapUtils(context);
		bigPicDisplayConfig = new BitmapDisplayConfig();
		// RGB_565 with a screen-sized maximum keeps decoded pictures to two bytes per pixel and no
		// larger than the display.
		bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
	}

	private void initView() {
		barBack = (IconTextView) findViewById(R.id.bar_back);
		barRight = (TextView) findViewById(R.id.bar_right);
		barTitle = (TextView) findViewById(R.id.bar_title);
		shaixuanSelectTv = (TextView) findViewById(R.id.shaixuan_select_tv);
		newsFoot = (ImageView) findViewById(R.id.shaixuan_news_foot);
		shaixuanTeacherLayout = (RelativeLayout) findViewById(R.id.shaixuan_teacher_layout);
		xListView = (XListView) findViewById(R.id.shaixuan_xlv);
		// This activity implements the list's listener, so pulls arrive at onRefresh and
		// onLoadMore.
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		mtvclassify = (TextView) findViewById(R.id.tv_classify);
		mrlclassify = (RelativeLayout) findViewById(R.id.rl_classify);
		mrlparent = (RelativeLayout) findViewById(R.id.rl_parent);
		postpopupwindow = new com.evdanix.kj.kjb.view.j(this);
		mtvclassify.setVisibility(View.VISIBLE);
		mrlclassify.setVisibility(View.VISIBLE);
		mrlcontent = (RelativeLayout) findViewById(R.id.rl_content);

	}

	private void initOpration() {
		mrlcontent.setVisibility(View.GONE);
		barTitle.setText(category);
		barBack.setOnClickListener(clickListener);
		barRight.setOnClickListener(clickListener);
		if (isShowSendBt) {
			newsFoot.setOnClickListener(clickListener);
			newsFoot.setVisibility(View.VISIBLE);
		} else {
			newsFoot.setVisibility(View.GONE);
		}

		shaixuanTeacherLayout.setOnClickListener(clickListener);

		// The same two ids make getData use the teacher-filtered request, so the filter row is
		// shown only where it applies.
		if (categoryId == 125 || categoryId == 126) {
			shaixuanTeacherLayout.setVisibility(View.VISIBLE);
		} else {
			shaixuanTeacherLayout.setVisibility(View.GONE);
		}
		mrlclassify.setOnClickListener(clickListener);

		postpopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	/** 初始化listview */
	final void initLvAdapter() {
		if (values != null && values.size() > 0) {
			if (values.size() > pageSize) {
				xListView.setPullLoadEnable(false);
			} else {
				xListView.setPullLoadEnable(false);
			}
			adapter = new c_2(context, (ArrayList<KjbTopic>) values, categoryId, null, "",
					com.evdanix.kj.kjb.c.g.b(
							this), null);
			
			xListView.setAdapter(adapter);
			// Load-more is switched on once the adapter is set, whatever the earlier branch chose.
			xListView.setPullLoadEnable(true);
		}

	}

	/** 获取数据 */
	private void getData() {
		// Categories 125 and 126 use the request form that carries teacherId; all others send the
		// type and a category code looked up from the category name.
		if (categoryId == 125 || categoryId == 126) {
			new b_2().a(a_2.a(), 1, pageSize,
					pageIndex, a_2.c().getApp_type(), "0", "0", teacherId, categoryId, topicServerHandler);
		} else {
			int categoryCode = g.a(category);// 获取分类的代码
			// Without a bean the type defaults to 1.
			new b_2().a(a_2.a(), intentCategory == null ? 1 : intentCategory.getType(), pageSize, pageIndex, a_2.c().getApp_type(), categoryId,
					categoryCode, topicServerHandler);
		}
	}

	@Override
	public void onRefresh() {
		// Page 1 makes the handler replace the adapter list instead of appending to it.
		pageIndex = 1;
		moreTopBtNum = 0;
		hideViews.clear();
		bits = new BitmapUtils(context);
		bigPicDisplayConfig = new BitmapDisplayConfig();
		bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
		getData();
	}

	@Override
	public void onLoadMore() {
		if (values != null && values.size() > 0) {
			int oldPage = pageIndex;
			// With 40 topics loaded and pageSize 20, this gives 40/20+1 = 3; if pageIndex was
			// already 3 it becomes 4, and a larger old value is kept so the page never goes
			// backwards.
			pageIndex = values.size() / pageSize + 1;// 计算当前页数
			if (oldPage == pageIndex) {
				pageIndex++;
			}
			if (oldPage > pageIndex) {
				pageIndex = oldPage;
			}
			getData();
		}
	}

	/** 关闭刷新和加载更多,设置刷新时间 */
	final void onLoad() {
		if (xListView != null) {
			xListView.b();
			xListView.c();
			xListView.a();
			// The list header shows the time returned by the helper as its last refresh time.
			xListView.setRefreshTime(com.evdanix.kj.kjb.c.e.a());
		}
	}

	/** 判断是否需要登录帐号 */
	final void showLogin() {
		if (categoryId == 3 && a_2.a() == 0) {
			com.evdanix.kj.kjb.a_2.a(context);
		}
	}

	/** ListView的操作 */
	final void listViewOpration() {
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 减去下拉刷新头部所占的位置
				position = position - 1;
				position = position >= 0 ? position : 0;
				KjbTopic item = (KjbTopic) adapter.getItem(position);
				// When isTuiJian is set, the item opens TopicContentActivity with the topic in the
				// "topic" extra; otherwise the helper decides where to go.
				if (isTuiJian) {
					Intent intent = new Intent(context, TopicContentActivity.class);
					intent.putExtra("topic", item);
					context.startActivity(intent);
				} else {
					com.evdanix.kj.kjb.c.i.a(TopicListActivity.this, item);
				}
			}
		});
		// Bitmap loading keeps going during a normal scroll and pauses only during a fling.
		xListView.setOnScrollListener(new PauseOnScrollListener(bits, false, true));

	}

	/** 控制屏幕背景的变暗与恢复 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The classify popup dims the window to 0.8 and its dismiss listener restores 1, so both
		// sides must stay paired.
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bar_back:
				// Same logic as onBackPressed: finish when isTuiJian is set, else open this
				// activity with the id 0, type 1 bean.
				if (isTuiJian) {
					TopicListActivity.this.finish();
				} else {
					KjbCategory kjbCategory = new KjbCategory();
					kjbCategory.setId(0);
					kjbCategory.setType(1);
					kjbCategory.setCategory("答疑社区");
					kjbCategory.setAppCate(g.a("精华"));
					Intent intent = new Intent(TopicListActivity.this, TopicListActivity.class);
					// CLEAR_TOP removes activities stacked above an existing instance of this
					// screen.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("IsShowSendBt", true);
					intent.putExtra("category_bean", kjbCategory);
					TopicListActivity.this.startActivity(intent);
				}
				break;

			case R.id.shaixuan_news_foot:
				if (category != null) {
					com.evdanix.kj.kjb.a_2.a(TopicListActivity.this, category);
				}
				break;
			case R.id.bar_right:
				com.evdanix.kj.kjb.a_2.a(TopicListActivity.this, 0);
				break;
			case R.id.shaixuan_teacher_layout:
				// The teacher popup is created once per activity and reused on later taps.
				if (shaiXuanTeacerPop == null) {
					shaiXuanTeacerPop = new k(context,categoryId);
				}
				shaiXuanTeacerPop.show(v, shaixuanSelectTv);
				break;
			case R.id.rl_classify:
				postpopupwindow.showAsDropDown(mrlparent);
				backgroundAlpha(0.8f);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		Log.e("intent", "newintent");
		// Storing the new intent first lets initResulse read its extras, and pageIndex 1 makes the
		// first reply replace the old list.
		this.intent = intent;
		pageIndex = 1;
		initResulse();
		initOpration();

		showProgressDialog();
		getData();
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		if (isTuiJian) {
			finish();
		} else {
			KjbCategory kjbCategory = new KjbCategory();
			kjbCategory.setId(0);
			kjbCategory.setType(1);
			kjbCategory.setCategory("答疑社区");
			kjbCategory.setAppCate(g.a("精华"));
			Intent intent = new Intent(TopicListActivity.this, TopicListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("IsShowSendBt", true);
			intent.putExtra("category_bean", kjbCategory);
			startActivity(intent);
		}
	}

	Handler serverHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Closes the progress dialog for any message, whatever its code.
			closeProgressDialog();
		}
	};

	private Handler topicServerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeProgressDialog();
			int what = msg.what;
			switch (what) {
			case b_2.SUCESS:
				mrlcontent.setVisibility(View.VISIBLE);
				ArrayList<KjbTopic> valuesBuf = msg.getData().getParcelableArrayList("topics");// 获取帖子列表
				// An empty or missing page turns off load-more.
				if (valuesBuf == null || valuesBuf.size() == 0) {
					if (values.size() > 0) {
						xListView.setPullLoadEnable(false);
					} else {
						xListView.setPullLoadEnable(false);
					}
				} else {
					if (adapter != null) {
						// Page 1 replaces the adapter contents and rebinds values to them; later
						// pages append, so values keeps growing with the adapter.
						if (pageIndex == 1) {
							adapter.list.clear();
							adapter.list.addAll(valuesBuf);
							values = adapter.list;
							adapter.notifyDataSetChanged();
						} else {
							adapter.list.addAll(valuesBuf);
							adapter.notifyDataSetChanged();
						}
					} else {
						values = valuesBuf;
						initLvAdapter();
					}
				}
				onLoad();
				break;
			case b_2.EXCEPTION:
				// onLoadMore advanced pageIndex before the request, so a failed page steps it
				// back; for example, 3 returns to 2 and the next load recomputes from the loaded
				// count.
				if (pageIndex > 1) {
					pageIndex--;
				}
				onLoad();
				break;
			case b_2.FAILED:
				if (pageIndex > 1) {
					pageIndex--;
				}
				onLoad();
				break;
			}
		}

	};
}
