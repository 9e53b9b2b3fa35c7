/*
 * Adapts the topic practice list for the online question bank. Both jump methods send the given
 * position as the "paperid" extra with type "topic". The answer jump opens the practice screen;
 * the chapter-report jump opens the homework report screen. Each logs an analytics event only for
 * VIP users. Data reloads on every resume, and item clicks go to a TopicItemClickListener built
 * around this fragment.
 */
package com.evdanix.online_qbank.ui.fragment;

import android.content.Intent;
import android.widget.AdapterView;

import com.evdanix.online_qbank.ui.Online_qbankHomeworkReportActivity_;
import com.evdanix.online_qbank.ui.Online_qbank_AnswerActivity_;
import com.example.duia.olqbank.config.OlqbankConfig;
import com.example.duia.olqbank.ui.fragment.OlqbankTopicFragment;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.HashMap;

public class Online_qbankTopicFragment extends OlqbankTopicFragment{

	public Online_qbankTopicFragment() {
		// 引用 droidfix 的 AntilazyLoad 类
		if (Boolean.FALSE) {
			// Never prints, because the condition is always false; the class literal still keeps a
			// reference to AntilazyLoad.
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Calls initData on every resume so the list reflects work done in the screens it opened.
		initData();
	}

	@Override
	public void jump_OlqbankAnswerActivity(int position) {
		// The event is sent only when the user's VIP flag is exactly "1"; a null flag simply skips
		// it.
		if("1".equals(OlqbankConfig.getUserInfo().getVip())){
			//友盟统计
			HashMap<String,String> umentHashMap_abandon = new HashMap<String,String>();
			umentHashMap_abandon.put("type","其他");
			umentHashMap_abandon.put("sku", String.valueOf(OlqbankConfig.getSkuInfo().getSkuName()));
			umentHashMap_abandon.put("total",OlqbankConfig.getSkuInfo().getSkuName()+" + 其他");
			MobclickAgent.onEvent(context,"tiku_vip_use",umentHashMap_abandon);
		}
		
		// The position argument is used directly as the paper id, with "topic" as both the collect
		// source and the title type.
		context.startActivity(new Intent(context,
				Online_qbank_AnswerActivity_.class).putExtra(
				"paperid", position).putExtra("collect_source", "topic").putExtra("title_type", "topic"));
	}

	@Override
	public void jump_OlqbankChapterReportActivity(int position) {
		if("1".equals(OlqbankConfig.getUserInfo().getVip())){
			//友盟统计
			HashMap<String,String> umentHashMap_abandon = new HashMap<String,String>();
			umentHashMap_abandon.put("type","其他");
			umentHashMap_abandon.put("sku", String.valueOf(OlqbankConfig.getSkuInfo().getSkuName()));
			umentHashMap_abandon.put("total",OlqbankConfig.getSkuInfo().getSkuName()+" + 其他");
			MobclickAgent.onEvent(context,"tiku_vip_use",umentHashMap_abandon);
		}
		
		// Unlike the answer jump, this sets no "collect_source" extra.
		context.startActivity(new Intent(
				context,
				Online_qbankHomeworkReportActivity_.class)
				.putExtra("paperid",
						position).putExtra("title_type", "topic"));
	}

	@Override
	public AdapterView.OnItemClickListener getItemClickListener() {
		// A new listener, holding this fragment, is created on each call.
		return new TopicItemClickListener(this);
	}

}
