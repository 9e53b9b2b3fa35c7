/*
 * Lists unfinished papers, one row per entry in names, showing the name, the type text, a
 * done/total count and a percent progress bar. The constructor's lists are read by the same
 * position, so types, noFinishs and finishs must be at least as long as names. Rows are reused
 * through a ViewHolder kept in each view's tag.
 */
package com.example.duia.olqbank.ui.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.duia.olqbank.bean.Userpaper;
import com.example.olqbankbase.R;

import java.util.List;

public class NoFinishAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    
	//试卷名
    List<String> names;
	//试卷类型
	List<String> types;
    //总题数
    List<Integer> noFinishs;
	//完成题数
	List<Integer> finishs;
	//未完成章节数据
	List<Userpaper> userPapers;

	public NoFinishAdapter(Context context, List<Userpaper> userPapers, List<String> types,List<String> names ,List<Integer> noFinishs, List<Integer> finishs){
		this.context = context;
		this.userPapers = userPapers;
		this.types = types;
		this.names = names;
		this.noFinishs = noFinishs;
		this.finishs = finishs;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// names alone sets the row count.
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		
		ViewHolder vh = null;
 		// A new view is inflated and its children looked up only when convertView is null;
 		// otherwise the holder from its tag is reused.
 		if (convertView == null) {
 			vh = new ViewHolder();
 			convertView = mInflater.inflate(R.layout.nofinish_list_item, viewGroup, false);
 			vh.progress_nofinish = (ProgressBar) convertView.findViewById(R.id.progress_nofinish);
 			vh.tv_nofinish_count = (TextView) convertView.findViewById(R.id.tv_nofinish_count);
 			vh.tv_nofinish_title_left = (TextView) convertView.findViewById(R.id.tv_nofinish_title_left);
 			vh.tv_nofinish_title_right = (TextView) convertView.findViewById(R.id.tv_nofinish_title_right);
 			convertView.setTag(vh);
 		} else {
 			vh = (ViewHolder) convertView.getTag();
 		}
 		
 		// For 3 done of 8 this shows "3/8".
 		vh.tv_nofinish_count.setText(String.valueOf(finishs.get(position))+"/"+String.valueOf(noFinishs.get(position)));
 		// A total of 0 skips the division and resets the progress bar to 0.
 		if (noFinishs.get(position) > 0){
 			// Integer percent, rounded down: 3 * 100 / 8 gives 37.
 			vh.progress_nofinish.setProgress(finishs.get(position) * 100 / noFinishs.get(position));
 		} else {
 			vh.progress_nofinish.setProgress(0);
 		}
 		vh.tv_nofinish_title_left.setText(names.get(position));
 		
 		vh.tv_nofinish_title_right.setText(types.get(position));
 		
        return convertView;
     }
	
	private class ViewHolder {
		ProgressBar progress_nofinish;
 		TextView tv_nofinish_count;
        TextView tv_nofinish_title_left;
        TextView tv_nofinish_title_right;
    }

}
