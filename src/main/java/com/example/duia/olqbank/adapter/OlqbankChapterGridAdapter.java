/*
 * Binds one grid cell per Paper in a chapter: a numbered label colored by the lock flag and skin,
 * then a background query for the user's saved record of that paper. When the record arrives, the
 * cell shows either the next-action text or the score percentage. In lock mode, a score of at
 * least 60 or a true chapterCodeLock_show preference fires the lock listener, unless the next
 * chapter's chapterCodeLock key is already true. onLock is called without a null check, so
 * setOnLockListener must run before cells bind.
 */
package com.example.duia.olqbank.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.utils.PrefUtils;
import com.example.duia.olqbank.utils.SkinSettingManager;
import com.example.olqbankbase.R;

import java.util.ArrayList;

public class OlqbankChapterGridAdapter extends BaseAdapter {

	public boolean islock;
	public boolean isLockMode = true;
	public int nextChapterId;

	public OlqbankChapterGridAdapter(Context mContext, ArrayList list,boolean islock,int nextChapterId) {
		super(mContext,list);
		this.islock = islock;
		this.nextChapterId = nextChapterId;

	}

	/**
	 * Marks the grid as open and redraws, so every cell switches to the highlight colors chosen in
	 * update_color.
	 */
	public void dataChanged(){
		islock = true;
		notifyDataSetChanged();
	}
	
	public OnLockListener mOnLockListener;
	
	public void setOnLockListener(OnLockListener onLockListener){
		this.mOnLockListener = onLockListener;
	}
	
	public interface OnLockListener{
		void onLock();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChapterGridHolder holder;
		if (convertView == null) {
			holder = new ChapterGridHolder();
			convertView = View.inflate(mContext,R.layout.item_olqbank_home_chapter_paper, null);
			holder.tv_olqbank_paper_status = (TextView) convertView.findViewById(R.id.tv_olqbank_paper_status);
			holder.tv_olqbank_accuracy = (TextView) convertView.findViewById(R.id.tv_olqbank_accuracy);
			convertView.setTag(holder);
		}else{
			holder = (ChapterGridHolder) convertView.getTag();
		}
		holder.tv_olqbank_paper_status.setText("卷"+(position+1));
		final Paper paper = (Paper) list.get(position);
		// Remembering the bound paper lets the background result check that this holder still
		// shows the same paper, since scrolling can rebind it before the query ends.
		holder.paper = paper;
		update_color(holder);
		new AsyncTask<View, View, Userpaper>(){
			@Override
			protected Userpaper doInBackground(View... params) {
				 return new Userpaper_Dao(mContext).findone_nan_pId(paper.getId());
			}
			
			protected void onPostExecute(Userpaper userpaper) {
				boolean current = holder.paper == paper;
				if(userpaper!=null){
					int status = userpaper.getStatus();
					if (current && (status == 1 || status == 2)) {
						holder.tv_olqbank_paper_status.setText(mContext.getString(R.string.next));
						holder.tv_olqbank_accuracy.setVisibility(View.GONE);
					}else if(current && status == 3){
						// Status 3 shows the score rate cast to int with a percent sign, for
						// example 75 becomes "75%", and reveals the accuracy view.
						holder.tv_olqbank_paper_status.setText((int)userpaper.getScore_rate()+"%");
						holder.tv_olqbank_accuracy.setVisibility(View.VISIBLE);
					}
					// This check does not depend on current, so a result for a cell that has since
					// been rebound still counts; once the next chapter's key is true, later
					// results stop firing the listener.
					if (isLockMode) {
						boolean chapterLock = PrefUtils.getBoolean(mContext,"chapterCodeLock"+nextChapterId, false);
						boolean chapterLock_show = PrefUtils.getBoolean(mContext,"chapterCodeLock_show"+nextChapterId, false);
						if (chapterLock == false) {
							if (userpaper.getScore_rate() >= 60||chapterLock_show) {
								mOnLockListener.onLock();
							}
						}
					}
				}else if (current) {
					holder.tv_olqbank_accuracy.setVisibility(View.GONE);
				}
			}
		}.execute();
        return convertView;
	}


	public class ChapterGridHolder {
		TextView tv_olqbank_paper_status;
		TextView tv_olqbank_accuracy;
		Paper paper;
	}

	//自动换肤
	public void update_color(ChapterGridHolder holder){
		// Skin type is read on every call; islock true picks the highlight color pair, false the
		// muted pair, each split by skin 0 versus any other skin.
		int skinType = new SkinSettingManager(mContext).getSkinType();
		if (islock) {
			if(skinType == 0){
				holder.tv_olqbank_paper_status.setTextColor(mContext.getResources().getColor(R.color.orange));
			}else{
				holder.tv_olqbank_paper_status.setTextColor(mContext.getResources().getColor(R.color.olqbank_light_blue2));
			}
		} else {
			if(skinType == 0){
				holder.tv_olqbank_paper_status.setTextColor(mContext.getResources().getColor(R.color.olqbank_line_normal));
			}else{
				holder.tv_olqbank_paper_status.setTextColor(mContext.getResources().getColor(R.color.olqbank_text3_color_night));
			}
		}
	}

}
