/*
 * Chapter list adapter for the online question bank that turns lock mode off and routes the
 * parent's navigation hooks to this module's answer and report activities. When a VIP user opens
 * either activity, an analytics event is logged first. Nested grids come from a factory override,
 * so each chapter's papers use the online grid adapter rather than the parent's default.
 */
package com.evdanix.online_qbank.adapter;

import android.content.Context;
import android.content.Intent;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.ui.Online_qbankHomeworkReportActivity_;
import com.evdanix.online_qbank.ui.Online_qbank_AnswerActivity_;
import com.example.duia.olqbank.adapter.OlqbankChapterGridAdapter;
import com.example.duia.olqbank.adapter.OlqbankChapterListAdapter;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.ui.fragment.OlqbankChapterFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class Online_qbankChapterlistAdapter extends OlqbankChapterListAdapter {
	
	
	public Online_qbankChapterlistAdapter(Context context, OlqbankChapterFragment olqbankChapterFragment, ArrayList paperList, ArrayList<ArrayList<Paper>> group_paperList) {
		super(context, olqbankChapterFragment, paperList, group_paperList);
		// Assigned after the super call, so it replaces any lock state the parent constructor set.
		isLockMode = false;
	}

	@Override
	public int init_them() {
		return 0;
	}
	
	@Override
	public void jump_answerActivity(int paperid, int next_ChapterId,String title_type) {
		// The event is only sent when the cached vip flag is exactly the string "1". The sku entry
		// holds the SKU name, and total joins it with the type, giving for example "<skuName> +
		// 其他".
		if ("1".equals(Cache.getUser().getVip())) {
			HashMap<String, String> map = new HashMap<>();
			map.put("type", "其他");
			map.put("sku", Cache.getVersion().getSkuName() + "");
			map.put("total", Cache.getVersion().getSkuName() + " + " + "其他");
			MobclickAgent.onEvent(mContext, "tiku_vip_use", map);
		}
		// The title_type argument is not used: the intent always carries "chapter" as title_type
		// and as collect_source.
		mContext.startActivity(new Intent(mContext, Online_qbank_AnswerActivity_.class).putExtra("paperid", paperid).putExtra("collect_source", "chapter").putExtra("title_type", "chapter").putExtra("next_ChapterId", next_ChapterId));
    }

	@Override
	public void jump_OlqbankChapterReportActivity(int paperid, int next_ChapterId) {
		if ("1".equals(Cache.getUser().getVip())) {
			HashMap<String, String> map = new HashMap<>();
			map.put("type", "其他");
			map.put("sku", Cache.getVersion().getSkuName() + "");
			map.put("total", Cache.getVersion().getSkuName() + " + " + "其他");
			MobclickAgent.onEvent(mContext, "tiku_vip_use", map);
		}
		// Same VIP event as when opening the answer activity, then the report screen opens with
		// the paper id and the next chapter id.
		mContext.startActivity(new Intent(mContext, Online_qbankHomeworkReportActivity_.class).putExtra("paperid", paperid).putExtra("title_type", "chapter").putExtra("next_ChapterId", next_ChapterId));
	}

	@Override
	public OlqbankChapterGridAdapter getOlqbankChapterGridAdapter(Context context, ArrayList<Paper> paperList, boolean islock,int next_ChapterId) {
		// The parent builds each chapter's grid through this hook, so every nested grid gets the
		// online subclass with lock mode off.
		return new Online_OlqbankChapterGridAdapter(context, paperList, islock,next_ChapterId);
	}

	@Override
	public void online_update(ChapterHolder holder) {
		// Every chapter name gets one fixed colour from the resources.
		holder.tv_chapter_name.setTextColor(mContext.getResources().getColor(R.color.olqbank_circle_text));
	}
}
