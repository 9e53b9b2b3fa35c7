/*
 * Exam-point list adapter that supplies online-specific counts and a row layout to the parent
 * adapter. Counts are read from this module's exam-point DAOs, and a new DAO is created on each
 * call.
 */
package com.evdanix.online_qbank.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.db.OnlineExampointDao;
import com.evdanix.online_qbank.db.OnlineSecondExampointDao;
import com.example.duia.olqbank.adapter.OlqbankTestingAdapter;
import com.example.duia.olqbank.bean.Exampoint;

import java.util.ArrayList;

public class Online_qbankTestingAdapter extends OlqbankTestingAdapter {
	public Online_qbankTestingAdapter(Context context, ArrayList como_exampointList) {
		super(context, como_exampointList);
	}

	@Override
	public void showTestingNum(TestingHolder holder, Exampoint exampoint) {
		// The row count is the sum of the three difficulty buckets, e.g. 2 + 3 + 1 shows "6".
		int paper_num = (exampoint.getDiffculty_level_1() + exampoint.getDiffculty_level_2() + exampoint.getDiffculty_level_3());
		holder.tv_testing_num.setText(paper_num + "");
	}

	@Override
	public int getSecondExampointNumByParentid(int parentid) {
		OnlineExampointDao exampointDao = new OnlineExampointDao(mContext);
		// The number of child exam points is multiplied by 3, so 4 children returns 12.
		return exampointDao.getSecondExampointNumByParentid(parentid) * 3;
	}

	@Override
	public int getDiamondGrossByParentid(int parentid) {
		OnlineSecondExampointDao secondExampointDao = new OnlineSecondExampointDao(mContext);
		return secondExampointDao.getDiamondGrossByParentid(parentid);
	}

	@Override
	public String getTopicType(Exampoint exampoint) {
		// TextUtils.isEmpty is true for both null and "", so a missing type falls back to "选择题".
		return TextUtils.isEmpty(exampoint.getExam_type()) == true ? "选择题" : exampoint.getExam_type();
	}

	@Override
	public View get_adapterView() {
		// Inflated with no parent, so the row's root layout params are not applied by this call.
		return View.inflate(mContext, R.layout.item_online_qbank_home_testing, null);
	}
}
