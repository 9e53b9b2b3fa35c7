/*
 * Customizes the score report screen from the base report fragment for online question-bank
 * papers. Paper types are strings: "chapter" and "topic" for single-question practice, "4" for
 * mock exams, and each can carry a "_xiaomiewrong" suffix. get_typeNew and getUserpaper_Dao branch
 * on these strings to pick the base or the online data access object. show_getscore and
 * onlineqbank_updateview set the score text and which panels are visible. The jump methods log an
 * analytics event and then start the matching answer activity.
 */
package com.evdanix.online_qbank.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.db.OnlineUserpaper_Dao;
import com.evdanix.online_qbank.utils.Online_QbankUtils;
import com.evdanix.online_qbank.ui.Online_qbankAnswerActivity_;
import com.evdanix.online_qbank.ui.Online_qbank_AnswerActivity_;
import com.example.duia.olqbank.config.OlqbankConfig;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.fragment.OlqbankReportFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

import java.util.HashMap;

public class Online_qbankReportFragment extends OlqbankReportFragment{

	/**
	 * The condition is always false, so nothing prints, but the class literal still gives this
	 * class a reference to AntilazyLoad.
	 */
	public Online_qbankReportFragment() {
		// 引用 droidfix 的 AntilazyLoad 类
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void jump_answerActivity(String type) {
		//友盟统计
		HashMap<String,String> umentHashMap_abandon = new HashMap<String,String>();
		umentHashMap_abandon.put("type","重新模考");
		umentHashMap_abandon.put("sku", String.valueOf(OlqbankConfig.getSkuInfo().getSkuName()));
		umentHashMap_abandon.put("total",OlqbankConfig.getSkuInfo().getSkuName()+" + 重新模考");
		MobclickAgent.onEvent(context,"tiku_report_score",umentHashMap_abandon);
		//定义哪个单题，跳转哪个activity
		if (type.equals("chapter")) {// 章节
			// The chapter and topic branches build the same intent: the paper id is copied from
			// this activity's own intent (default 0), and the type goes into both "collect_source"
			// and "title_type".
			startActivity(new Intent(getActivity(),
					Online_qbank_AnswerActivity_.class).putExtra(
							"paperid",
							getActivity().getIntent().getIntExtra(
									"paperid", 0)).putExtra(
											"collect_source", type).putExtra("title_type", type));
		} else if (type.equals("topic")) {// 专项
			startActivity(new Intent(getActivity(),
					Online_qbank_AnswerActivity_.class).putExtra(
							"paperid",
							getActivity().getIntent().getIntExtra(
									"paperid", 0)).putExtra(
											"collect_source", type).putExtra("title_type", type));
		} else if (type.equals("4")) {// 模考
			// Only mock exams ("4") open Online_qbankAnswerActivity_; any type not listed starts
			// nothing.
			startActivity(new Intent(getActivity(),
					Online_qbankAnswerActivity_.class).putExtra(
							"paperid",
							getActivity().getIntent().getIntExtra(
									"paperid", 0)).putExtra(
											"collect_source", type).putExtra("title_type", type));
		}

	}

	@Override
	public void show_getscore(String type) {
		//定义哪个单题，显示分数和进度
		if (type.equals("chapter")
				|| type.equals("chapter_xiaomiewrong")
				|| type.equals("4")
				|| type.equals("4_xiaomiewrong")) {// 章节、模考
			// The rate is rounded to a whole percent, e.g. 87.6 becomes "88%". The separate points
			// label is hidden because the number is already a percentage.
			report_score.setText(Math.round(userpaper.getScore_rate()) + "%");
			report_fen.setVisibility(View.GONE);
		} else if (type.equals("topic")
				|| type.equals("topic_xiaomiewrong")) {// 专项
			// Topic papers show the raw scoreAll value, and report_fen keeps whatever visibility
			// it already had.
			report_score.setText(scoreAll+"");
		}
	}

	@Override
	public String get_typeNew(String type) {
		String typeNew;
		// Maps each "_xiaomiewrong" variant back to its base type, e.g. "topic_xiaomiewrong" gives
		// "topic".
		if (type.equals("chapter_xiaomiewrong")) {// 章节
			typeNew = "chapter";
		} else if (type.equals("topic_xiaomiewrong")) {// 专项
			typeNew = "topic";
		} else if (type.equals("4_xiaomiewrong")) {// 模考
			typeNew = "4";
		} else {
			// Any other value falls back to the launching intent's "title_type" extra, which may
			// be null if that extra is absent.
			typeNew = getActivity().getIntent().getStringExtra("title_type");
		}
		return typeNew;
	}

	/**
	 * Chapter and topic types use the base DAO. Everything else, including "4", uses
	 * OnlineUserpaper_Dao.
	 */
	@Override
	public Userpaper_Dao getUserpaper_Dao() {
		Userpaper_Dao userpaper_Dao;
		// OnlineUserpaper_Dao is returned through the Userpaper_Dao type, so callers use either
		// one through the same methods.
		if (paperType.equals("chapter")
				|| paperType.equals("chapter_xiaomiewrong")) {// 章节
			userpaper_Dao = new Userpaper_Dao(context);
		} else if (paperType.equals("topic")
				|| paperType.equals("topic_xiaomiewrong")) {// 专项
			userpaper_Dao = new Userpaper_Dao(context);
		} else {
			userpaper_Dao = new OnlineUserpaper_Dao(context);
		}
		return userpaper_Dao;
	}
	@Override
	public void onlineqbank_updateview(int scoreAll) {
		// Both plain text views are hidden whatever the score or VIP state.
		TextView text1=(TextView) view.findViewById(R.id.text1);
		TextView text2=(TextView) view.findViewById(R.id.text2);
		text1.setVisibility(View.GONE);
		text2.setVisibility(View.GONE);
		// VIP users never see the share panel. The tips layout they are shown here is hidden again
		// below when scoreAll is under 60.
		if("1".equals(OlqbankConfig.getUserInfo().getVip())){
			olqbank_tiku_weixin_shear.setVisibility(View.GONE);
			online_tishi_layout.setVisibility(View.VISIBLE);
		}else {
			//在线参数里配置了此项目的code就不显示，没有配置就显示
			OnlineConfigAgent mOnlineConfigAgent = OnlineConfigAgent.getInstance();
			// The online parameters are refreshed before reading a key built from the SKU code. A
			// non-empty value for that key hides the share panel for this SKU.
			mOnlineConfigAgent.updateOnlineConfig(context);
			String codeStr = mOnlineConfigAgent.getConfigParams(context, "NOTSHOWSKU_"+OlqbankConfig.getSkuInfo().getSkuCode());
			// Example: a non-VIP user with scoreAll 45 and no value for the key sees the share
			// panel; with scoreAll 60, or with the key set, it is hidden.
			if(scoreAll<60 && TextUtils.isEmpty(codeStr)){
				//微信
				olqbank_tiku_weixin_shear.setVisibility(View.VISIBLE);
			}else {
				olqbank_tiku_weixin_shear.setVisibility(View.GONE);
			}
		}
		
		// This runs after the VIP branch, so it has the final say on the tips layout. 60 or more
		// passes and shows the tips text; below 60 hides the layout and clears the text.
		if(scoreAll>=60){//合格
			//体验
			online_tishi_layout.setVisibility(View.VISIBLE);
			online_tishi.setText(getResources().getString(R.string.online_tishi));
		}else{//不合格
			//不显示
			online_tishi_layout.setVisibility(View.GONE);
			online_tishi.setText("");
		}
		
	}

	@Override
	public void fenxiang() {
		// Logs the consult event before handing off to Online_QbankUtils.jump_to_xiaoneng with
		// this fragment's context.
		HashMap<String,String> umentHashMap_abandon = new HashMap<String,String>();
		umentHashMap_abandon.put("type","咨询拿高分");
		umentHashMap_abandon.put("sku", String.valueOf(OlqbankConfig.getSkuInfo().getSkuName()));
		umentHashMap_abandon.put("total",OlqbankConfig.getSkuInfo().getSkuName()+" + 咨询拿高分");
		MobclickAgent.onEvent(context,"tiku_report_score",umentHashMap_abandon);
		new Online_QbankUtils();
		Online_QbankUtils.jump_to_xiaoneng(context);
	}
}
