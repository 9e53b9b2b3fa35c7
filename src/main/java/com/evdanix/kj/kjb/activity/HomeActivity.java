/*
 * Builds the category screen for one group. onCreate reads the login flag, fills the id-to-icon
 * and id-to-caption maps, and loads the group's categories from CategoryDao. It then wires the
 * screen by calling initResulse, initView and initOpration in that order. When the database
 * returned categories, initListView filters them against the icon map, puts a synthetic 精华 entry
 * first and binds the adapter; otherwise a request is sent with serverHandler, and the progress
 * dialog shown in onCreate is dismissed only by initListView. openCheck shows a full-screen popup
 * that onBackPressed closes before leaving the screen.
 */
package com.evdanix.kj.kjb.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.kj.kjb.c.k;
import com.evdanix.kj.kjb.c.o;
import com.evdanix.kj.kjb.c.p;
import com.evdanix.kj.kjb.db.CategoryDao;
import com.evdanix.kj.kjb.entity.KjbCategory;
import com.evdanix.kj.kjb.entity.User;
import com.evdanix.kj.kjb.view.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 *         点击分类之后,具体每个分类里面的精华、精彩、等等模块
 */
public class HomeActivity extends BaseActivity {

	/**
	 * Starts at 0 and onCreate replaces 0 with 1, so the category lookup always uses group 1.
	 */
	private int groupId = 0;
	/**
	 * Filled by initResulse during onCreate; onResume reads it, so initResulse must run before the
	 * first onResume.
	 */
	private Map<String, ?> readSharedPreference;
	private TextView titleBar;
	private IconTextView backBar;//返回键
	private TextView rightBar;
	
	private RelativeLayout kjbHomeYjtwLayout;
	//分类模块
	private ListView kjbHomeLv;
	//分类模块的需要的图片和文字
	private g homelvAdapter;
	//是否登录
	boolean is_login;
	//全局变量  分类的集合
	ArrayList<KjbCategory> categories;
	/**
	 * Rebuilt by each guolvArrayList call; the adapter created in initListView is given this same
	 * list object.
	 */
	ArrayList<KjbCategory> categories_guolv = new ArrayList<KjbCategory>();
	// 上下文
	Context context;
	// 共享参数工具类
	private o sharePreferenceTools;
	// 弹出视图
	PopupWindow popDialog;

	/**
	 * Category id to icon resource; its key set also decides which categories guolvArrayList
	 * keeps.
	 */
	Map<Integer, Integer> map;

	int replyNum;

	//接口
	private Handler serverHandler = new b_2(this);

    /**
     * Category id to caption; ids 76 and 79 have icons but no caption, and 125 is present only
     * when is_login was true at creation, so lookups can return null.
     */
    Map<Integer, String> strMap;

	// 过滤的方法
	final void guolvArrayList() {
		// Clearing first keeps repeated calls from appending duplicates; categories must be
		// non-null here.
		categories_guolv.clear();
		for (KjbCategory category : categories) {
			// Example: stored ids 75, 80 and 125 while logged out keep only 75, because 80 is
			// never a key and 125 is added only on login; the final list is then 精华(0), 75.
			if (map.get(category.getId()) != null) {
				categories_guolv.add(category);
			}
		}

		//添加精华类,固定在第一个
		KjbCategory kj_category = new KjbCategory();
		kj_category.setId(0);
		kj_category.setType(5);//设置精华类的数字类型
		kj_category.setCategory("精华");
		kj_category.setAppCate(com.evdanix.kj.kjb.c.g.a("精华"));
		// Index 0 puts the synthetic entry ahead of the filtered ones whatever the database order.
		categories_guolv.add(0,kj_category);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.evdanix.kj.kjb.h.kjb_activity_home);
		
		context = this;
		User user = k.a(this);
		if (user == null) {
			com.evdanix.kj.kjb.a.a_2.a(0);
		} else {
			com.evdanix.kj.kjb.a.a_2.a(user.getId());
		}
		// 默认分类组为1
		if(groupId == 0){
			groupId = 1;
		}
		//登录
		is_login = p.a(HomeActivity.this,"is_login",false);
		// is_login must be read before initMap and initStringMap because both add id 125 only when
		// it is true.
		initMap();
        initStringMap();
		//查找数据库分类信息
		categories = (ArrayList<KjbCategory>)CategoryDao.getCategoryIdByGid(groupId);
		//弹出等待获取分类
		showProgressDialog();
		com.evdanix.kj.kjb.c.g.a(false,groupId,context);
		com.evdanix.kj.kjb.a.a_2.a(context);
		// This order is required: initOpration uses the views that initView looks up.
		initResulse();
		initView();
		initOpration();

	}

    /**
     * 分类id对应的图标
     */
    private void initMap() {
        map = new HashMap<Integer, Integer>();
        map.put(78, com.evdanix.kj.kjb.f.kjb_home_item_shaizheng);
        map.put(81, com.evdanix.kj.kjb.f.kjb_home_item_kuaijizixun);
        if(is_login){
            map.put(125, com.evdanix.kj.kjb.f.kjb_home_item_homework);
        }
        map.put(158, com.evdanix.kj.kjb.f.kjb_home_item_huodong);
        map.put(161, com.evdanix.kj.kjb.f.kjb_home_item_zhentihuiyi);
        map.put(0, com.evdanix.kj.kjb.f.kjb_home_item_jinghua);
        map.put(75, com.evdanix.kj.kjb.f.kjb_home_item_qiuzhu);
        map.put(76, com.evdanix.kj.kjb.f.kjb_home_item_tucao);
        map.put(79, com.evdanix.kj.kjb.f.kjb_home_item_fenxiang);
    }

    private void initStringMap() {
        strMap = new HashMap<Integer, String>();
        strMap.put(78, "听听考过的同学怎么说");
        strMap.put(81, "权威会计信息");
        if(is_login){
            strMap.put(125, "名师辅导，作业没有烦恼");
        }
        strMap.put(158, "不要睡了，起来嗨~");
        strMap.put(161, "考试现场拼命带回的题目");
        strMap.put(0, "那些被大家热捧的话题");
        strMap.put(75, "会计侠，拯救地球上的会计！");
    }

	@Override
	public void onResume() {
		super.onResume();
		// Sends the request only when a_2.a() is nonzero and the stored isReceverReplyMe flag is
		// true; the cast assumes that preference holds a Boolean.
		if (com.evdanix.kj.kjb.a.a_2.a() != 0) {// 判断id不等于零
			if (readSharedPreference.containsKey("isReceverReplyMe")) {
				if ((Boolean) readSharedPreference.get("isReceverReplyMe")) {
					// 处理返回给我的信息数量
					new com.evdanix.kj.kjb.a.b_2().b(com.evdanix.kj.kjb.a.a_2.a(),serverHandler);
				}
			}
		}
	}

	/**
	 * 读取共享参数并根据登录状态初始化
	 * 
	 * */
	private void initResulse() {
		sharePreferenceTools = new o(context);
		readSharedPreference = sharePreferenceTools.a("shareName");// 读取共享参数
		// 判断用户是否登录
		User user = k.a(this);
		if(user == null){
			com.evdanix.kj.kjb.c.g.b(context);
		}else{
			int id = user.getId();
			com.evdanix.kj.kjb.a.a_2.a(id);
			com.evdanix.kj.kjb.c.g.a(context, id);	
		}

	}

	// 找View
	private void initView() {
		kjbHomeYjtwLayout = (RelativeLayout) findViewById(com.evdanix.kj.kjb.g.kjb_home_yjtw_layout);
		kjbHomeLv = (ListView) findViewById(com.evdanix.kj.kjb.g.kjb_home_lv);
		backBar = (IconTextView) findViewById(com.evdanix.kj.kjb.g.bar_back);
		titleBar = (TextView) findViewById(com.evdanix.kj.kjb.g.bar_title);
		rightBar = (TextView) findViewById(com.evdanix.kj.kjb.g.bar_right);
	}

	/**
	 * 操作区
	 * 
	 * 1.返回键点击事件
	 * 2.隐藏右侧按钮
	 * 3.layout点击事件
	 * 4.有本地分类则显示列表,否则通过接口查找分类
	 * 
	 * */
	private void initOpration() {
		backBar.setOnClickListener(onClickListener);
		rightBar.setVisibility(View.GONE);
		titleBar.setText("分类");
		kjbHomeYjtwLayout.setOnClickListener(onClickListener);
		new com.evdanix.kj.kjb.a.b_2().b(com.evdanix.kj.kjb.a.a_2.a(), com.evdanix.kj.kjb.a.a_2.c().getApp_type(), new Handler());

		// Only a null or empty database result falls through to the serverHandler request, and in
		// that branch the progress dialog from onCreate stays visible.
		if(categories != null && categories.size() > 0){

			initListView();
		}else{
			new com.evdanix.kj.kjb.a.b_2().a(groupId, serverHandler);
		}
	}



	// 点击事件的监听器
	View.OnClickListener onClickListener = new c_2(this);
	AdapterView.OnItemClickListener homeLvOnItemClickListener = new d_2(this);

	/**
	 * 初始化listview数据
	 */
	final void initListView() {
		// Filtering runs before the adapter is built, so the adapter gets the list with 精华 first.
		guolvArrayList();
		dismissProgressDialog();
		homelvAdapter = new g(HomeActivity.this, categories_guolv);
		kjbHomeLv.setAdapter(homelvAdapter);
		kjbHomeLv.setOnItemClickListener(homeLvOnItemClickListener);
	}
	/**
	 * 弹窗显示时返回键先关闭弹窗
	 */
	@Override
	public void onBackPressed() {
		// An open popup takes the back press; only a press while it is closed leaves the screen.
		if(popDialog != null && popDialog.isShowing()){
			popDialog.dismiss();
		}else{
			super.onBackPressed();
		}
	}
	/**
	 * 显示确认弹窗
	 */

	final void openCheck() {
		// 弹出视图
		View view = LayoutInflater.from(this).inflate(com.evdanix.kj.kjb.h.dialog_open_show_home, null);
		TextView confirmTv = (TextView) view.findViewById(com.evdanix.kj.kjb.g.pop_confirm_tv);
		TextView cancelTv = (TextView) view.findViewById(com.evdanix.kj.kjb.g.pop_concel_tv);

		// MATCH_PARENT on both sides makes the popup cover the window; it is kept in popDialog so
		// onBackPressed can dismiss it.
		popDialog = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		View parent = findViewById(com.evdanix.kj.kjb.g.kjb_home_yjtw_layout);
		// The layout serves only as the anchor whose window hosts the popup; NO_GRAVITY with
		// offsets 0,0 places it at the top-left.
		popDialog.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
		confirmTv.setOnClickListener(new e(this));
		cancelTv.setOnClickListener(new f(this));
	}

}
