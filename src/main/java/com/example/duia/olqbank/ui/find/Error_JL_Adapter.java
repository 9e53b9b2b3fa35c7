/*
 * Lists papers that have wrong answers, one row per entry in list, with the name from titles and
 * the counts parsed from the "wrong-eliminated" strings in wrongs. Only the row at
 * expandablePosition shows its rl_watch panel; the owner sets that index and calls
 * notifyDataSetChanged. The report button opens OlqbankChapterReportActivity, and the retry button
 * opens OlqbankAnswerActivity with the paper id and that paper's wrong title ids. Both intents are
 * tagged by type. All four lists are read by the same position, so they must stay index-aligned.
 */
package com.example.duia.olqbank.ui.find;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.online_qbank.ui.Online_qbankWrongActivity;
import com.example.duia.olqbank.ui.OlqbankAnswerActivity;
import com.example.duia.olqbank.ui.OlqbankChapterReportActivity;
import com.example.duia.olqbank.utils.SkinSettingManager;
import com.example.olqbankbase.R;

import java.util.ArrayList;
import java.util.List;

public class Error_JL_Adapter extends BaseAdapter{

	public LayoutInflater mInflater;
	public Context context;
	/**
	 * Paper ids stored as Integer; both click handlers cast entries to Integer.
	 */
	public List list;
	public List<String> wrongs;
	public List<String> titles;
	public ArrayList<ArrayList<Integer>> titleIDs;
	public String type;

	/**
	 * Starts at 0, so the first row is expanded until a click moves it.
	 */
	public int expandablePosition = 0;
	
	public Error_JL_Adapter(Context context, List list, List titles, List wrongs, ArrayList<ArrayList<Integer>> titleIDs, String type){
		this.context = context;
		this.list = list;
		this.wrongs = wrongs;
		this.titles = titles;
		this.titleIDs = titleIDs;
		this.type = type;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh = null;
		// 每次都重新创建条目视图，不复用 convertView
		if (true) { 
			vh = new ViewHolder();
 			convertView = mInflater.inflate(R.layout.error_jl_item, parent, false);
 			vh.rl_watch = (RelativeLayout) convertView.findViewById(R.id.rl_watch);
 			vh.iv_arrow_down = (ImageView) convertView.findViewById(R.id.iv_arrow_down);
 			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
 			vh.tv_allworngcount = (TextView) convertView.findViewById(R.id.tv_allworngcount);
 			vh.tv_xiaomieworing = (TextView) convertView.findViewById(R.id.tv_xiaomieworing);
 			vh.tv_again = (TextView) convertView.findViewById(R.id.tv_again);
 			vh.watch_baogao = (TextView) convertView.findViewById(R.id.watch_baogao);
 			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
 		vh.tv_name.setText(titles.get(position));
 		// An entry such as "5-2" shows "5道错题" and "已消灭2道"; an entry without "-" makes index 1
 		// throw.
 		vh.tv_allworngcount.setText(wrongs.get(position).split("-")[0]+"道错题");
 		vh.tv_xiaomieworing.setText("已消灭"+wrongs.get(position).split("-")[1]+"道");
 		
 		vh.watch_baogao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
 				jump_activity(position);
			}
 		});
 		vh.tv_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = jump_OlqbankAnswerActivity();
				// The paper id and the title id array come from the same position, so they
				// describe the same paper.
				intent.putExtra("paperid", (Integer)list.get(position));
				intent.putIntegerArrayListExtra("array", titleIDs.get(position));
				context.startActivity(intent);
			}
 		});
		
 		// Shows the panel only on the expanded row; the day-skin arrow set here is then replaced
 		// by setSkin according to the current skin.
 		if (position == expandablePosition) {
			vh.rl_watch.setVisibility(View.VISIBLE);
			vh.iv_arrow_down.setImageResource(R.drawable.qbank_fold);
		} else {
			vh.rl_watch.setVisibility(View.GONE);
			vh.iv_arrow_down.setImageResource(R.drawable.qbank_unfold);
		}
		setSkin(position,vh);
		online_view(vh.watch_baogao);
		return convertView;
	}
	
	/**
	 * Empty hook, called with the report button on every getView so a subclass can change it.
	 */
	public void online_view(TextView watch_baogao){};
	
	public void jump_activity(int position){
		Intent intent = jump_OlqbankChapterReportActivity();
		intent.putExtra("paperid", (Integer)list.get(position));
		context.startActivity(intent);
    }
    
    public Intent jump_OlqbankChapterReportActivity(){
    	Intent intent = new Intent(context,OlqbankChapterReportActivity.class);
    	// Only "chapter" and "topic" add a title_type extra; any other type sends the intent
    	// without one, and the same rule holds in jump_OlqbankAnswerActivity.
    	if(type.equals("chapter")){
 			intent.putExtra("title_type", "chapter_xiaomiewrong");
 		}else if(type.equals("topic")){
 			intent.putExtra("title_type", "topic_xiaomiewrong");
 		}
    	return intent;
    }
    
    public Intent jump_OlqbankAnswerActivity(){
    	Intent intent = new Intent(context, OlqbankAnswerActivity.class);
		if(type.equals("chapter")){
 			intent.putExtra("title_type", "chapter_xiaomiewrong");
 		}else if(type.equals("topic")){
 			intent.putExtra("title_type", "topic_xiaomiewrong");
 		}
    	return intent;
    }
	
	/**
	 * Only stores the index; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setExpandableView(int position) {
		this.expandablePosition = position;
	}
	
	public void setSkin(int position, ViewHolder vh){
		// context must be an Online_qbankWrongActivity or this cast throws. Skin 0 picks the plain
		// drawables, any other value the _night ones.
		int skin = new SkinSettingManager((Online_qbankWrongActivity)context).getSkinType();
		if (position == expandablePosition) {
			if(skin == 0){
	    		vh.iv_arrow_down.setImageResource(R.drawable.qbank_fold);
	    	}else {
	    		vh.iv_arrow_down.setImageResource(R.drawable.qbank_fold_night);
	    	}
    	}else{
			if(skin == 0){
	    		vh.iv_arrow_down.setImageResource(R.drawable.qbank_unfold);
	    	}else {
	    		vh.iv_arrow_down.setImageResource(R.drawable.qbank_unfold_night);
	    	}
    	}
	}
	

	public class ViewHolder {
		RelativeLayout rl_watch;
		ImageView iv_arrow_down;
		TextView tv_name;
		TextView tv_allworngcount;
		TextView tv_xiaomieworing;
		TextView tv_again;
		TextView watch_baogao;
	} 
}
