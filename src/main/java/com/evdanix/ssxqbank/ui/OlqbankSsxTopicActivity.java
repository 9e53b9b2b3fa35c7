/*
 * Shows the chapter-practice fragment or the topic fragment in a single container, chosen by the
 * "type" intent extra. A title bar shows that type, with back and menu buttons. onCreate runs
 * three steps in order. initView sets the content view and finds the views, initData reads the
 * type and adds the fragment, and initListener then uses both the type and the views.
 */
package com.evdanix.ssxqbank.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.online_qbank.ui.fragment.Online_qbankChapterFragment;
import com.evdanix.online_qbank.ui.fragment.Online_qbankTopicFragment;
import com.evdanix.online_qbank.view.Online_qbank_menuPopwindow;
import com.evdanix.ssxqbank.R;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.ui.OlqbankBaseFragment;

import java.util.ArrayList;

/**
 * 专项强化
 */
public class OlqbankSsxTopicActivity extends BaseActivity {

	String type;

	private TextView bar_title;
	private com.facebook.drawee.view.SimpleDraweeView online_bar_back, online_my_menu;
	private FrameLayout qbank_ssx_topic;
	public Online_qbank_menuPopwindow qbank_menuPopwindow;

	private void initView() {
		setContentView(R.layout.activity_olqbank_ssx_topic);
		bar_title = (TextView) findViewById(R.id.bar_title);
		online_my_menu = (com.facebook.drawee.view.SimpleDraweeView) findViewById(R.id.online_my_menu);
		online_bar_back = (com.facebook.drawee.view.SimpleDraweeView) findViewById(R.id.online_bar_back);
		qbank_ssx_topic = (FrameLayout) findViewById(R.id.qbank_ssx_topic);
	}

	private void initData() {
		type = getIntent().getStringExtra("type");
		OlqbankBaseFragment fragment;
		// Only the exact text "章节练习" selects the chapter fragment; any other value shows the topic
		// fragment.
		if(type.equals("章节练习")){
			fragment = new Online_qbankChapterFragment();
		}else{
			fragment = new Online_qbankTopicFragment();
		}
		// The fragment goes into R.id.qbank_ssx_topic, which exists only after initView has set
		// the content view.
		getSupportFragmentManager().beginTransaction().add(R.id.qbank_ssx_topic, fragment).commit();

	}

	private void initListener() {
		
		// Relies on initData having already read type.
		bar_title.setText(type);
		online_bar_back.setOnClickListener(new TopicBackClickListener(this));
		// The menu button is made visible here, and clicks on it go to TopicMenuClickListener.
		online_my_menu.setVisibility(View.VISIBLE);
		online_my_menu.setOnClickListener(new TopicMenuClickListener(this));
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initListener();
	}

	/**
	 * Assigned during field initialisation, so it is already set when onCreate runs.
	 */
	public Context mContext = this;

	public ArrayList<Integer> statusBarHeight = new ArrayList<Integer>();

}
