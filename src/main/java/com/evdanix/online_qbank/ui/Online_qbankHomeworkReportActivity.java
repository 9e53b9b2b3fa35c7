/*
 * Homework report screen that reuses OlqbankChapterReportActivity and supplies its pages, its
 * question type and the route back into answering. Page 0 is a report fragment and page 1 is a
 * report list. Closing the screen starts the paper and wrong-question sync services.
 */
package com.evdanix.online_qbank.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evdanix.online_qbank.api.Constants;
import com.evdanix.online_qbank.service.XiaomieSyncService;
import com.evdanix.online_qbank.ui.fragment.Online_qbankReportFragment;
import com.evdanix.online_qbank.ui.fragment.Online_qbankReportListFragment_;
import com.example.duia.olqbank.ui.OlqbankChapterReportActivity;

import org.androidannotations.annotations.EActivity;

@EActivity
public class Online_qbankHomeworkReportActivity extends OlqbankChapterReportActivity {

	public Online_qbankHomeworkReportActivity() {
		super();
	}

	@Override
	public Fragment getfragment(int i) {
		// This is the default for page 0 and for any index other than 0 or 1.
		Fragment f=new Online_qbankReportFragment();
		if (i == 0) {
			if ("ssx_tiku".equals("ssx_tiku")) {
				try {

					// The class is loaded by name through reflection. If it is missing or cannot
					// be created, the exceptions are only printed and f stays the default
					// Online_qbankReportFragment.
					Class fragmentClass = Class.forName("com.evdanix.ssxqbank.ui.fragment.OlqbankSsxReportFragment");

					 f = (Fragment) fragmentClass.newInstance();


				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

			} else {
			 f = new Online_qbankReportFragment();
			}
		} else if(i ==1){
			f = new Online_qbankReportListFragment_();
		}
		return f;
	}

	@Override
	public String get_typeNew(String fragmentCode) {
		String type="";
		// Codes ending in "_xiaomiewrong" map to their base type, so "topic_xiaomiewrong" gives
		// "topic". Any other code falls back to the intent's title_type, which may be null.
		if(fragmentCode.equals("chapter_xiaomiewrong")){
			type="chapter";
		}else if(fragmentCode.equals("topic_xiaomiewrong")){
			type="topic";
		}else if(fragmentCode.equals("4_xiaomiewrong")){
			type="4";
		}else{
			type=getIntent().getStringExtra("title_type");
		}
		return type;
	}
	@Override
	public void jump_OlqbankAnswerActivity(String type) {
		// "chapter" and "topic" open Online_qbank_AnswerActivity_, "4" opens
		// Online_qbankAnswerActivity_, and any other type starts nothing. The paper id comes from
		// this screen's intent and is 0 if absent.
		if(type.equals("chapter")){
			startActivity(new Intent(this, Online_qbank_AnswerActivity_.class).putExtra("paperid", getIntent().getIntExtra("paperid", 0)).putExtra("collect_source", type).putExtra("title_type", type));
		}else if(type.equals("topic")) {
			startActivity(new Intent(this, Online_qbank_AnswerActivity_.class).putExtra("paperid", getIntent().getIntExtra("paperid", 0)).putExtra("collect_source",type).putExtra("title_type",type));
		}else if(type.equals("4")) {
			startActivity(new Intent(this, Online_qbankAnswerActivity_.class).putExtra("paperid", getIntent().getIntExtra("paperid", 0)).putExtra("collect_source",type).putExtra("title_type",type));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both sync services start once the report screen is destroyed.
		XiaomieSyncService.start(this, Constants.PAPER_SYNC);
		XiaomieSyncService.start(this, Constants.WRONG_SYNC);
	}
}
