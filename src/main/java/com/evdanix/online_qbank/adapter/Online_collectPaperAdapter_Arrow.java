/*
 * List adapter that shows one row per collected question, with the question's description text
 * stripped of HTML by the utility filter.
 */
package com.evdanix.online_qbank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.online_qbank.R;
import com.evdanix.online_qbank.utils.Online_QbankUtils;
import com.example.duia.olqbank.bean.UserTitleCollect;

import java.util.List;

//收藏用到的adapter
public class Online_collectPaperAdapter_Arrow extends BaseAdapter {
	private Context context;
	private List<UserTitleCollect> collects_titles;
	private String type;

	LayoutInflater inflater;

	public Online_collectPaperAdapter_Arrow(Context context, List<UserTitleCollect> collects_titles, String type) {
		this.collects_titles = collects_titles;
		this.context = context;
		this.type = type;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return collects_titles.size();
	}

	@Override
	public Object getItem(int position) {
		return collects_titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the list size for every position, so all rows report the same id.
		return collects_titles.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call, and the recycled convertView passed in is not
		// reused.
		convertView = inflater.inflate(R.layout.collectpaper_item, parent, false);
		TextView title_values = (TextView) convertView.findViewById(R.id.title_values);

		// When the description is null the text is left unset, so the row shows whatever the
		// layout itself defines.
		if(collects_titles.get(position).getTitle_des() != null){
			title_values.setText(Online_QbankUtils.filterHtml(collects_titles.get(position).getTitle_des()));
		}

		return convertView;
	}
}
