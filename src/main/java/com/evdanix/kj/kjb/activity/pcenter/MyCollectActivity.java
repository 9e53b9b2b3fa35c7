/*
 * Shows the user's saved posts in a paged pull-to-refresh list. onCreate wires the title bar and
 * the list, then fills page 1 from MyCollectDao. Every onResume resets to page 1, shows the
 * progress dialog and asks the server for that page, passing serverHandler. The list calls
 * onRefresh and onLoadMore on this activity, which move pageIndex and call getData again.
 * initLvAdapterOrUpdate builds a new adapter for page 1 and adds later pages to it, and
 * showAddContentDialog raises a reusable confirm popup whose buttons share onClickListener with
 * the title bar.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.c.n;
import com.evdanix.kj.kjb.db.MyCollectDao;
import com.evdanix.kj.kjb.entity.MyCollect;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.XListView;
import com.evdanix.kj.kjb.view.s;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类描述的是：我的收藏
 */
public class MyCollectActivity extends BaseActivity implements s {
	/**
	 * Used both as the request size and as the full-page test: only a page of exactly 20 rows
	 * turns pull-to-load on.
	 */
	private int pageSize = 20;
	/**
	 * Page numbers start at 1; onResume and onRefresh reset it to 1, and onLoadMore raises it by
	 * one.
	 */
	int pageIndex = 1;
	/**
	 * Its current value is handed to each adapter built for page 1.
	 */
	boolean isEdit = false;

	private TextView titleBar;
	private IconTextView backBar;
	TextView rightBar;
	private Resources resources;

	Context context;
	XListView listViewLv;
	/**
	 * Holds the rows received so far. It is replaced with a fresh list on every page 1 and
	 * appended on later pages, while the adapter is built from the page list itself rather than
	 * from this one.
	 */
	List<MyCollect> allMyTopicOrCollect = new ArrayList<MyCollect>();
	e myCollectAdapter;

	// =========================取消收藏弹窗
	PopupWindow confirmConcelCollectPop;
	int concelPsition;

	// ==============handler============handler
	private Handler serverHandler = new a_2(this);
	Handler serverHandlerCollect = new b_2(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kjb_activity_xlistview);
		initResulse();
		initView();
		initOpration();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context); // 统计时长
		MobclickAgent.onPageStart(getString(R.string.my_collect)); // 统计页面
		// onResume runs after onCreate, so the database page shown by initOpration is followed at
		// once by a server request for page 1.
		pageIndex = 1;
		showProgressDialog();
		getData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd(getString(R.string.my_collect));
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		if (allMyTopicOrCollect != null && allMyTopicOrCollect.size() > 0) {
			allMyTopicOrCollect.clear();
		}
		getData();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		getData();
	}

	/**
	 * 此方法描述的是：初始化数据
	 * 
	 */
	private void initResulse() {
		context = this;
		resources = getResources();
	}

	/**
	 * 此方法描述的是：初始化控件
	 * 
	 */
	private void initView() {
		backBar = (IconTextView) findViewById(R.id.bar_back);
		titleBar = (TextView) findViewById(R.id.bar_title);
		rightBar = (TextView) findViewById(R.id.bar_right);
		listViewLv = (XListView) findViewById(R.id.xlistView_xlv);
		listViewLv.setXListViewListener(this);
	}

	/**
	 * 此方法描述的是：设置监听
	 * 
	 */
	private void initOpration() {
		backBar.setOnClickListener(onClickListener);
		rightBar.setOnClickListener(onClickListener);
		titleBar.setText(getString(R.string.my_collect));
		rightBar.setText(getString(R.string.edit));
		// ====从数据库取出部分显示
		ArrayList<MyCollect> initLvList = (ArrayList<MyCollect>) MyCollectDao
				.getMyCollectByPsAndPd(pageSize, pageIndex);
		initLvAdapterOrUpdate(initLvList);
	}

	/**
	 * 此方法描述的是：使用网络请求数据
	 * 
	 */
	private void getData() {
		boolean isConnected = n.a(context);
		if (isConnected) {
			new com.evdanix.kj.kjb.a.b_2().b(com.evdanix.kj.kjb.a.a_2.a(),
					pageSize, pageIndex, serverHandler);
		} else {
			// Duration 1 equals Toast.LENGTH_LONG. Offline, the toast is shown, the spinner and the
			// list's refresh/load state stop and the rows shown stay as they are. A load-more gives
			// its page back, so the next try asks for the same page.
			Toast.makeText(context, getString(R.string.no_network), 1).show();
			closeProgressDialog();
			listViewLv.b();
			listViewLv.c();
			// Example: a load-more from page 2 raises pageIndex to 3, and offline it drops back to
			// 2; a refresh stays at 1.
			if (pageIndex > 1) {
				pageIndex--;
			}
		}

	}

	/**
	 * 此方法描述的是：初始化和更新listView
	 * 
	 * @param allMyTopicOrcollect
	 */
	final void initLvAdapterOrUpdate(ArrayList<MyCollect> allMyTopicOrcollect) {
		listViewLv.b();
		listViewLv.c();
		listViewLv.setRefreshTime(com.evdanix.kj.kjb.c.e.a());
		// Example: 20 rows enables loading more, while 13 rows or a null list disables it. An
		// exactly full last page therefore still offers one more load.
		if (allMyTopicOrcollect != null
				&& allMyTopicOrcollect.size() == pageSize) {
			listViewLv.setPullLoadEnable(true);
		} else {
			listViewLv.setPullLoadEnable(false);
		}
		// ====第一页
		if (pageIndex == 1) {
			allMyTopicOrCollect = new ArrayList<MyCollect>();
			myCollectAdapter = new e(this , allMyTopicOrcollect, context, isEdit);
			listViewLv.setAdapter(myCollectAdapter);
			listViewLv.setOnItemClickListener(new d_2(this));
			if (allMyTopicOrcollect != null && allMyTopicOrcollect.size() > 0) {
				allMyTopicOrCollect.addAll(allMyTopicOrcollect);
			}
		} else {
			// A later page goes to the adapter's a method only if a page-1 adapter exists;
			// otherwise the page is dropped and also not added to the list of rows received.
			if (myCollectAdapter != null) {
				myCollectAdapter.a(allMyTopicOrcollect);
				if (allMyTopicOrcollect != null
						&& allMyTopicOrcollect.size() > 0) {
					allMyTopicOrCollect.addAll(allMyTopicOrcollect);
				}
			}
		}
	}

	/**
	 * 此方法描述的是：是否取消收藏弹窗
	 * 
	 */
	final void showAddContentDialog() {
		// The popup is inflated once and kept, so later calls only show it again below the title
		// bar.
		if (confirmConcelCollectPop == null) {
			LayoutInflater mLayoutInflater = LayoutInflater.from(context);
			View line1 = mLayoutInflater.inflate(
					R.layout.kjb_pop_answer_confirm_submit, null);
			TextView pop_title_tv = (TextView) line1
					.findViewById(R.id.pop_title_tv);
			TextView pop_concel_tv = (TextView) line1
					.findViewById(R.id.pop_concel_tv);
			TextView pop_confirm_tv = (TextView) line1
					.findViewById(R.id.pop_confirm_tv);
			pop_title_tv.setText("确定取消收藏该帖吗");
			// Cancel and confirm use the same listener as the back and edit buttons, so that one
			// listener receives clicks from all four views.
			pop_concel_tv.setOnClickListener(onClickListener);
			pop_confirm_tv.setOnClickListener(onClickListener);
			// The popup fills the width and height, takes focus and is not dismissed by touches
			// outside it.
			confirmConcelCollectPop = new PopupWindow(line1,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			confirmConcelCollectPop.setFocusable(true);
			confirmConcelCollectPop.setOutsideTouchable(false);
			confirmConcelCollectPop.setBackgroundDrawable(new BitmapDrawable());
			confirmConcelCollectPop.showAsDropDown(titleBar);
		} else {
			confirmConcelCollectPop.showAsDropDown(titleBar);
		}
	}

	/**
	 * 名称：onClickListener<br>
	 * 描述：设置控件的监听
	 */
	View.OnClickListener onClickListener = new c_2(this);

}
