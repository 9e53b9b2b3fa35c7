/*
 * Specializes the shared wrong-question list adapter for the online bank by mapping its type
 * string to target activities and extras. Types chapter and topic open the report screen, or the
 * answer screen tagged with matching title_type values. Type 4, the homework case, opens a
 * different answer activity and relabels the row button. setSkin is empty, so no per-row skin is
 * applied.
 */
package com.evdanix.online_qbank.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evdanix.online_qbank.ui.Online_qbankAnswerActivity_;
import com.evdanix.online_qbank.ui.Online_qbankHomeworkReportActivity_;
import com.evdanix.online_qbank.ui.Online_qbank_AnswerActivity_;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.ui.find.Error_JL_Adapter;

import java.util.ArrayList;
import java.util.List;

public class Online_Error_JL_Adapter extends Error_JL_Adapter {
	public ArrayList<UserPaperAnswer> userpaperanswer=new ArrayList<UserPaperAnswer>();
	public Online_Error_JL_Adapter(Context context, List list,
			List titles, List wrongs, ArrayList<ArrayList<Integer>> titleIDs,
			String type) {
		super(context, list, titles, wrongs, titleIDs, type);
	}

	@Override
	public void setSkin(int position, Error_JL_Adapter.ViewHolder vh) {
	}

	/**
	 * 跳转页面
	 * 
	 * @return
	 */
	@Override
	public Intent jump_OlqbankChapterReportActivity() {
		Intent intent = new Intent(context,
				Online_qbankHomeworkReportActivity_.class);
		// 获取章节错题
		if (type.equals("chapter")) {
			intent.putExtra("title_type",
					"chapter_xiaomiewrong");
		} else if (type.equals("topic")) {
			intent.putExtra("title_type", "topic_xiaomiewrong");
		}else if (type.equals("4")) {
			intent.putExtra("title_type", "4_xiaomiewrong");
		}
		return intent;

	}

	/**
	 * 解析
	 * 
	 * @return
	 */
	@Override
	public Intent jump_OlqbankAnswerActivity() {
		// 交卷完成 进入解析
		Intent intent=null;
		// 获取章节错题
		if (type.equals("chapter")) {
			intent = new Intent(context, Online_qbank_AnswerActivity_.class);
			intent.putExtra("collect_source", "chapter");
			intent.putExtra("title_type",
					"chapter_xiaomiewrong");
		} else if (type.equals("topic")) {
			intent = new Intent(context, Online_qbank_AnswerActivity_.class);
			intent.putExtra("collect_source", "topic");
			intent.putExtra("title_type", "topic_xiaomiewrong");
		}else if (type.equals("4")) {
			intent = new Intent(context, Online_qbankAnswerActivity_.class);
			intent.putExtra("collect_source", "4");
			intent.putExtra("title_type", "4_xiaomiewrong");
		}
		// Null when type is none of chapter, topic or 4.
		return intent;

	}
	//设置家庭作业跳转文字
	@Override
	public void online_view(TextView watch_baogao) {
		// The == test compares references; the homework pager passes the literal "4", which is the
		// same interned String object.
		if(type=="4"){
			watch_baogao.setText("错题解析");
		}
	}
	//家庭作业单独跳转
	@Override
	public void jump_activity(int position) {
		if(type=="4"){
			// Homework rows open answer analysis directly with the paper id, a userPaperId of 0
			// and that paper's wrong title ids taken from titleIDs at the same position.
			context.startActivity(new Intent(
					context,
					Online_qbankAnswerActivity_.class)
					.putExtra("paperid",(Integer) list.get(position))
					.putExtra("userPaperId", 0)
					.putExtra("title_type","jiexiworng")
					.putExtra("array", titleIDs.get(position)));
		}else{
			// 直接进入报告
			Intent intent = jump_OlqbankChapterReportActivity();
			// Other types go to the report screen, adding the row's paper id to the intent built
			// by jump_OlqbankChapterReportActivity.
			intent.putExtra("paperid",(Integer) list.get(position));
			context.startActivity(intent);
		}
	}
}
