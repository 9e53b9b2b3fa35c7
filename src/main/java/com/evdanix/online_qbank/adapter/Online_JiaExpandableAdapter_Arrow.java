/*
 * Adjusts the shared expandable exam-point adapter for the online bank. Group rows get a fixed
 * drawable from each hook, whatever the colors argument is. Answer jumps use the intent from
 * Online_QbankUtils.
 */
package com.evdanix.online_qbank.adapter;

import android.content.Context;
import android.content.Intent;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.utils.Online_QbankUtils;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.ui.find.JiaExpandableAdapter_Arrow;

import java.util.ArrayList;
import java.util.List;

public class Online_JiaExpandableAdapter_Arrow extends
		JiaExpandableAdapter_Arrow {

	public Online_JiaExpandableAdapter_Arrow(Context context,
			List<Exampoint> list_group, List<ArrayList<Exampoint>> list_childs, List<String> examPoint1Counts, List<ArrayList<String>> examPoint2Counts, String type) {
		super(context, list_group, list_childs,examPoint1Counts,examPoint2Counts, type);
	}

	@Override
	public void night_color(int colors,ViewHolder_group holder_group){
		// The colors argument is ignored: night_color always sets jia, and get_color_id always
		// sets jian.
		holder_group.iv_left_group.setImageResource(R.drawable.jia);
	}
	
	@Override
	public void get_color_id(int colors,ViewHolder_group holder_group){
		 holder_group.iv_left_group.setImageResource(R.drawable.jian);
	}
	@Override
	public Intent get_Intent(){
		return Online_QbankUtils.junp_OlqbankAnswerActivity();
	}
}
