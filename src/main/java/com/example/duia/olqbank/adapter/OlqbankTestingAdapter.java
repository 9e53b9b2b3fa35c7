/*
 * Binds one row per Exampoint: a numbered name, forecast score, question type and question count,
 * plus a ratio filled in by a background task. The task asks SecondExampointDao for a total and
 * ExampointDao for a child count. It writes them as "a/b" only if the row's tag still points at
 * the same Exampoint, so a recycled row keeps the newest result. Row inflation, the type text and
 * the count display are public methods that a subclass can replace.
 */
package com.example.duia.olqbank.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.duia.olqbank.api.Cache;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.db.SecondExampointDao;
import com.example.olqbankbase.R;

import java.util.ArrayList;

public class OlqbankTestingAdapter extends BaseAdapter {

	public OlqbankTestingAdapter(Context mContext, ArrayList list) {
		super(mContext,list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TestingHolder holder;
		if (convertView == null) {
			holder = new TestingHolder();
			convertView = get_adapterView();
			holder.tv_testing_name = (TextView) convertView.findViewById(R.id.tv_testing_name);
			holder.tv_diamond_num = (TextView) convertView.findViewById(R.id.tv_diamond_num);
			holder.tv_forecast_topic_type = (TextView) convertView.findViewById(R.id.tv_forecast_topic_type);
			holder.tv_forecast_score = (TextView) convertView.findViewById(R.id.tv_forecast_score);
			holder.tv_testing_num = (TextView) convertView.findViewById(R.id.tv_testing_num);
			convertView.setTag(holder);
		} else {
			holder = (TestingHolder) convertView.getTag();
		}

		final Exampoint exampoint = (Exampoint) list.get(position);
		// The prefix comes from a string array by row position, so the array needs at least as
		// many entries as the list, or this throws ArrayIndexOutOfBoundsException.
		String[] olqbank_testing_num = mContext.getResources().getStringArray(R.array.olqbank_testing_num);
		holder.tv_testing_name.setText(olqbank_testing_num[position] +" "+ exampoint.getName());
		holder.tv_forecast_score.setText(String.valueOf(exampoint.getScore()));
		String topicType = getTopicType(exampoint);
		holder.tv_forecast_topic_type.setText(topicType);
		showTestingNum(holder, exampoint);
		// Tagging the view with the bound item lets onPostExecute drop results that arrive after
		// the row was reused.
		holder.tv_diamond_num.setTag(exampoint);
		new AsyncTask<View, View, int[]>(){
			@Override
			protected int[] doInBackground(View... params) {
				int id = exampoint.getId();
				int DiamondGross = getDiamondGrossByParentid(id);
				int SecondExampointDiamondNum = getSecondExampointNumByParentid(id);
				return new int[]{DiamondGross,SecondExampointDiamondNum};
			}
			protected void onPostExecute(int[] DiamondNum) {
				if (holder.tv_diamond_num.getTag() == exampoint) {
					holder.tv_diamond_num.setText(DiamondNum[0]+"/"+DiamondNum[1]);
				}
			};
		}.execute();

		// Hides the divider only on the last row of a list longer than three rows; otherwise it is
		// shown again, since the row may be recycled.
		if(position == list.size()-1&&position >2){
			convertView.findViewById(R.id.line_bottom).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * 获取考点的题型
	 * @param exampoint
	 * @return
     */
	public String getTopicType(Exampoint exampoint) {
		String topicType;
		// An empty or null type falls back to the single-choice label; a longer one is split after
		// three characters, so a six-character type becomes two lines of three.
		if(TextUtils.isEmpty(exampoint.getExam_type())){
			topicType = "单选题";
		}else {
			if (exampoint.getExam_type().length() > 3) {
				topicType = exampoint.getExam_type().substring(0, 3) + "\n" + exampoint.getExam_type().substring(3);
			} else {
				topicType = exampoint.getExam_type();
			}
		}
		return topicType;
	}

	/**
	 * 显示每个考点的题目数量
	 * @param holder
	 * @param exampoint
     */
	public void showTestingNum(TestingHolder holder, Exampoint exampoint) {
		// Difficulty codes 1 to 3 pick the matching count; any other code leaves whatever text the
		// recycled row had.
		int versionLevel = Cache.getVersion().getDifficultyCode();
		if(versionLevel==1){
			holder.tv_testing_num.setText(exampoint.getDiffculty_level_1().toString());
		}else if(versionLevel==2){
			holder.tv_testing_num.setText(exampoint.getDiffculty_level_2().toString());
		}else if(versionLevel==3){
			holder.tv_testing_num.setText(exampoint.getDiffculty_level_3().toString());
		}
	}

	/**
	 * A replacement layout must keep every id that getView looks up, including line_bottom.
	 */
	public View get_adapterView() {
		return View.inflate(mContext, R.layout.item_olqbank_home_testing, null);
	}


	public class TestingHolder {
		public TextView tv_testing_num;
		public TextView tv_forecast_score;
		public TextView tv_forecast_topic_type;
		public TextView tv_diamond_num;
		public TextView tv_testing_name;
	}

	public int getDiamondGrossByParentid(int id){
		return new SecondExampointDao(mContext).getDiamondGrossByParentid(id);
	}

	public int getSecondExampointNumByParentid(int id){
		// The child count is multiplied by 3, so 4 child points give a denominator of 12.
		return new ExampointDao(mContext).getSecondExampointNumByParentid(id)*3;
	}

}
