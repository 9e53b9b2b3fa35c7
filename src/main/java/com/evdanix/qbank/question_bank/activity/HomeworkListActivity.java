/*
 * Shows the papers of one homework list. onCreate reads the "id" and "title" extras, starts
 * loadHomeworkPapers with PaperHandler, then sets up the title bar with the menu hidden and back
 * handled by BackClickListener. showPapers fills the XListView with a PaperListAdapter and a
 * header line. onStart re-notifies that adapter on later starts.
 */
package com.evdanix.qbank.question_bank.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.qbank.question_bank.ColorRes;
import com.evdanix.qbank.question_bank.IdRes;
import com.evdanix.qbank.question_bank.LayoutRes;
import com.evdanix.qbank.question_bank.adapter.PaperListAdapter;
import com.evdanix.qbank.question_bank.bean.Paper;
import com.evdanix.qbank.question_bank.constant.ServerApi;
import com.evdanix.qbank.question_bank.view.XListView;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.ArrayList;

public class HomeworkListActivity extends Activity {
	public View header;
	private String listId;
	private ImageView backButton;
	String title;
	ArrayList<Paper> papers;
	PaperListAdapter adapter;
	private TextView countText;
	private TextView barTitle;
	private ImageView menuButton;
	private XListView papersList;
	private boolean started;
	/**
	 * Handler given to loadHomeworkPapers in onCreate.
	 */
	private Handler handler = new PaperHandler(this);

	public HomeworkListActivity() {
		// never runs; keeps AntilazyLoad referenced
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeworkListActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeworkListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		this.listId = i.getStringExtra("id");
		this.title = i.getStringExtra("title");
		started = false;
		// The load starts before setContentView and initViews. showPapers uses papersList, so it
		// must not run before initViews has finished.
		new ServerApi().loadHomeworkPapers(handler, listId);
		setContentView(LayoutRes.activity_jtzy_);
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// adapter is null until showPapers runs, and started is false on the first start, so only
		// later starts notify.
		if (started && adapter != null) {
			adapter.notifyDataSetChanged();
		}
		started = true;
	}


	Animation animation;
	private View.OnClickListener clickListener = new BackClickListener(this);
	
	private void initViews() {
		this.barTitle = (TextView) findViewById(IdRes.bar_title);
		this.papersList = (XListView) findViewById(IdRes.papers_list);
		this.backButton = (ImageView) findViewById(IdRes.bar_back);
		this.menuButton = (ImageView) findViewById(IdRes.my_menu);
		menuButton.setVisibility(View.GONE);
		barTitle.setText(title);
		backButton.setOnClickListener(clickListener);
	}

	View headerView;

	/**
	 * Each call builds a new adapter and inflates a new header. The header is added only while the
	 * list has none, so repeat calls never stack headers.
	 */
	public void showPapers(ArrayList<Paper> list) {
		this.adapter = new PaperListAdapter(HomeworkListActivity.this, list);		
		headerView = LayoutInflater.from(HomeworkListActivity.this).inflate(LayoutRes.qbank_listview_head, null);
		countText = (TextView) headerView.findViewById(IdRes.title_count);
		countText.setText("VIP学员特权专享，同步直播课程");
		countText.setTextColor(getResources().getColor(ColorRes.text_red));
		if(papersList.getHeaderViewsCount()<1){
			papersList.addHeaderView(headerView);
		}
		papersList.setAdapter(adapter);
		papersList.setOnItemClickListener(new HeaderItemClickListener(this));
	}
	
	
	
}
