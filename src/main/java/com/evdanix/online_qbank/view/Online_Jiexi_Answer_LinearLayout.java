/*
 * Keeps the base answer-explanation layout unchanged except that its title-item DAO is an
 * OnlineTitleitem_Dao.
 */
package com.evdanix.online_qbank.view;

import android.content.Context;

import com.evdanix.online_qbank.db.OnlineTitleitem_Dao;
import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.db.Titleitem_Dao;
import com.example.duia.olqbank.view.Jiexi_Answer_LinearLayout;

import java.util.ArrayList;

public class Online_Jiexi_Answer_LinearLayout extends Jiexi_Answer_LinearLayout {

	public Online_Jiexi_Answer_LinearLayout(Context context, int title_type,
			Title title_anserstring, UserPaperAnswer my_anserstring, ArrayList my_anserArray,
			String paperType, int theme_id) {
		super(context, title_type, title_anserstring, my_anserstring, my_anserArray, paperType,
				theme_id);
	}


	@Override
	public Titleitem_Dao getTitleitem_Dao() {
		return new OnlineTitleitem_Dao(Cache.getContext());
	}


}
