/*
 * Feeds a PinnedSectionListView with section header rows and lecture rows, using lists and counts
 * it copies from the activity's videoPager. Position 0 and every position held in countList are
 * headers, which the list pins; the other rows are lectures. A lecture row shows its name, shaded
 * by whether it is the current one, an offline-cache badge from the download DAO, and a divider
 * except on the last row. refresh re-reads the shared lists after videoPager changes them.
 */
package com.evdanix.video;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.video.bean.Video;
import com.evdanix.video.view.PinnedSectionListView;

import java.util.List;

public class VideoPinnerAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_CONTENT = 1;

	/**
	 * Looked up by raw row position in getView, so its indexes line up with rows, header rows
	 * included.
	 */
	public List<Video.Lecture> newLecturesList;
	public List<String> titleList;
	/**
	 * Number of lecture rows, not counting headers.
	 */
	public int count;
	/**
	 * Positions of the second and later headers, in order: entry k marks the row that shows
	 * titleList.get(k + 1).
	 */
	public List<Integer> countList;
	public List<String> watchedTitles;
	private LayoutInflater mInflater;
	public String chapterRank;
	private Context context;

	/**
	 * context must be a VideoPlayActivity whose videoPager is already built, since every field is
	 * read from it here.
	 */
	public VideoPinnerAdapter(Context context) {
		mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		newLecturesList = ((VideoPlayActivity)context).videoPager.newLecturesList;
		titleList = ((VideoPlayActivity)context).videoPager.titleList;
		count = ((VideoPlayActivity)context).videoPager.count;
		countList = ((VideoPlayActivity)context).videoPager.countList;
		watchedTitles = ((VideoPlayActivity)context).videoPager.watchedTitles;
		chapterRank =  ((VideoPlayActivity)context).videoPager.chapterRank;
	}
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_TITLE;
		} else {
			for (int i = 0; i < countList.size(); i++) {
				if (position == countList.get(i).intValue()) {
					return TYPE_TITLE;
				}
			}
			return TYPE_CONTENT;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Two types let the list recycle header and lecture views in separate pools.
		return 2;
	}

	@Override
    public boolean isItemViewTypePinned(int viewType) {
        return (viewType == TYPE_TITLE);
    }

	@Override
	public int getCount() {
		// For example, 3 titles and 10 lectures give 13 rows.
		return count + titleList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

		@Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        int type = getItemViewType(position);
	        ViewHolder_Title holder_title = null;
	        ViewHolder_Content holder_content = null;
	        // A new view is inflated and its holder stored as the tag. A recycled one reuses that
	        // tag, which matches this position's type because recycling is split by view type.
	        if (convertView == null) {
	            switch (type) {
	                case TYPE_TITLE:
	                	
	                	holder_title = new ViewHolder_Title();
	                    convertView = mInflater.inflate(R.layout.videopager_title_lv_item_new, parent, false);
	                    holder_title.tv_video_title= (TextView) convertView.findViewById(R.id.tv_video_title);
	                    holder_title.iv_show_chapter= (ImageView) convertView.findViewById(R.id.iv_show_chapter);
	                    convertView.setTag(holder_title);
	                    break;
	                case TYPE_CONTENT:
	                	
	                	holder_content = new ViewHolder_Content();
	                    convertView = mInflater.inflate(R.layout.lv_videopager_item_new, parent, false);
	                    holder_content.tv_video_title = (TextView) convertView.findViewById(R.id.tv_video_title);
	                    holder_content.tv_show_videoCacheState= (TextView) convertView.findViewById(R.id.tv_show_videoCacheState);
	                    holder_content.iv_divider = (ImageView) convertView.findViewById(R.id.iv_divider);
	                    convertView.setTag(holder_content);
	                    break;
	            }
	        } else {
	            switch (type) {
	                case TYPE_TITLE:
	                	holder_title = (ViewHolder_Title) convertView.getTag();
	                    break;
	                case TYPE_CONTENT:
	                	holder_content = (ViewHolder_Content) convertView.getTag();
	                    break;
	            }
	        }
	        switch (type) {
	            case TYPE_TITLE:
	            	// Position 0 shows titleList.get(0), and a header at countList.get(k) shows
	            	// titleList.get(k + 1); e.g. with countList [4, 9], row 9 shows
	            	// titleList.get(2). Only positions in countList reach this branch, so the
	            	// chain matches at that entry's index before reading past countList.
	            	if (position == 0) {
	        			holder_title.tv_video_title.setText(titleList.get(0));
	        		}else if (position == countList.get(0)){
	        			holder_title.tv_video_title.setText(titleList.get(1));
	        		}else if (position == countList.get(1)){
	        			holder_title.tv_video_title.setText(titleList.get(2));
	        		}else if (position == countList.get(2)){
	        			holder_title.tv_video_title.setText(titleList.get(3));
	        		}else if (position == countList.get(3)){
	        			holder_title.tv_video_title.setText(titleList.get(4));
	        		}else if (position == countList.get(4)){
	        			holder_title.tv_video_title.setText(titleList.get(5));
	        		}else if (position == countList.get(5)){
	        			holder_title.tv_video_title.setText(titleList.get(6));
	        		}else if (position == countList.get(6)){
	        			holder_title.tv_video_title.setText(titleList.get(7));
	        		}else if (position == countList.get(7)){
	        			holder_title.tv_video_title.setText(titleList.get(8));
	        		}else if (position == countList.get(8)){
	        			holder_title.tv_video_title.setText(titleList.get(9));
	        		}else {
	        			// Entries from index 9 on are checked only while titleList still has a
	        			// title for them.
	        			for (int i = 9; i + 1 < titleList.size(); i++) {
	        				if (position == countList.get(i)) {
	        					holder_title.tv_video_title.setText(titleList.get(i + 1));
	        				}
	        			}
	        		}
	        		
	        		// A non-null chapterRank replaces whatever title was chosen above, on every
	        		// header row.
	        		if(chapterRank != null){
	        			holder_title.tv_video_title.setText(chapterRank);
	        			Log.e("chapterrank", chapterRank);
	        		}
	            	
	        		holder_title.iv_show_chapter.setVisibility(View.GONE);
	                break;
	            case TYPE_CONTENT:
	            	
	            	holder_content.tv_video_title.setText(newLecturesList.get(position).lectureName);
	            	
	            	// The row equal to videoPager.position_current gets dark grey text; every
	            	// other lecture row gets a lighter opaque grey.
	            	if(position == ((VideoPlayActivity)context).videoPager.position_current){
	            		holder_content.tv_video_title.setTextColor(Color.DKGRAY);
	            	}else{
	            		holder_content.tv_video_title.setTextColor(0xff999999);
	            	}
	            	//// 查询数据库看是否存在下载信息
	    			boolean isExist = ((VideoPlayActivity)context).videoPager.downLoadVideoDao.findBoolean(newLecturesList.get(position).id);
	    			// A completed download (state "true") shows the offline badge, and one still
	    			// in progress ("false") shows the downloading badge. With no record, the badge
	    			// is hidden but keeps its space. Any other state string leaves the badge as
	    			// the recycled view last had it.
	    			if (isExist) {
	    				////在下载列表中存在
	    				String downloadState = ((VideoPlayActivity)context).videoPager.downLoadVideoDao.find(newLecturesList.get(position).id);
	    				if(downloadState.equals("true")){
	    					////下载完成
	    					holder_content.tv_show_videoCacheState.setVisibility(View.VISIBLE);
	    					holder_content.tv_show_videoCacheState.setBackgroundResource(R.drawable.cache_state_bg);
	    					holder_content.tv_show_videoCacheState.setText("已离线");
	    				}else if(downloadState.equals("false")){
	    					holder_content.tv_show_videoCacheState.setVisibility(View.VISIBLE);
	    					holder_content.tv_show_videoCacheState.setBackgroundResource(R.drawable.cache_state_dowing_bg);
	    					holder_content.tv_show_videoCacheState.setText("离线中");
	    				}
	    			}else{
	    				
	    				holder_content.tv_show_videoCacheState.setVisibility(View.INVISIBLE);
	    			}
	            	// Only the final row of the whole list drops its divider.
	            	if(position == (getCount()-1))
	            	{
	            		holder_content.iv_divider.setVisibility(View.GONE);
	            	}else{
	            		holder_content.iv_divider.setVisibility(View.VISIBLE);
	            	}
	                break;
	        }
	        return convertView;
	    }
		
		private class ViewHolder_Title {
			ImageView iv_show_chapter;
			TextView tv_video_title;
		}
		private class ViewHolder_Content {
			ImageView iv_divider;
			TextView tv_video_title;
			TextView tv_show_videoCacheState;
			
		}
		
		/**
		 * Re-reads the same fields as the constructor except chapterRank, which keeps the value it
		 * had when the adapter was built. The list redraws only once the caller notifies the
		 * adapter of the change.
		 */
		public void refresh(){
			newLecturesList = ((VideoPlayActivity)context).videoPager.newLecturesList;
			titleList = ((VideoPlayActivity)context).videoPager.titleList;
			count = ((VideoPlayActivity)context).videoPager.count;
			countList = ((VideoPlayActivity)context).videoPager.countList;
			watchedTitles = ((VideoPlayActivity)context).videoPager.watchedTitles;
		}

}
