/*
 * Backs a two-level ExpandableListView of exam points: first-level points are the groups and their
 * second-level points the children. Each row's count text comes from examPoint1Counts or
 * examPoint2Counts, indexed like the point lists. type, "wrong" or "collect", decides which
 * activity the context is cast to for the skin and which DAO supplies title ids. Tapping a group's
 * arrow area loads that first-level point's title ids and opens OlqbankAnswerActivity with them.
 * Group and child rows reuse convertView through holders, so text, icons and line visibility are
 * set again on each call.
 */
package com.example.duia.olqbank.ui.find;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.db.UserTitleCollect_Dao;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.evdanix.online_qbank.ui.Online_qbankCollectActivity;
import com.evdanix.online_qbank.ui.Online_qbankWrongActivity;
import com.example.duia.olqbank.ui.OlqbankAnswerActivity;
import com.example.duia.olqbank.utils.SkinSettingManager;
import com.example.olqbankbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题 / 收藏 考点列表的 Adapter
 * 
 */
public class JiaExpandableAdapter_Arrow implements ExpandableListAdapter {

	/**
	 * Groups; secondExampoint.get(i) holds the children of firstExampoint.get(i).
	 */
	public List<Exampoint> firstExampoint;
	public List<ArrayList<Exampoint>> secondExampoint;
	
	/**
	 * Display text per group, in the same order as firstExampoint.
	 */
	public List<String> examPoint1Counts;
	public List<ArrayList<String>> examPoint2Counts;
	
	public LayoutInflater mInflater;
	
	public Context context;
	/**
	 * Expected "wrong" or "collect"; any other value leaves the skin at 0, and a tap then opens
	 * the answer screen with a null id array and no title_type.
	 */
	public String type;

	public JiaExpandableAdapter_Arrow(Context context,
			List<Exampoint> firstExampoint,
			List<ArrayList<Exampoint>> secondExampoint, 
			List<String> examPoint1Counts, 
			List<ArrayList<String>> examPoint2Counts,
			String type) {
		this.context = context;
		this.firstExampoint = firstExampoint;
		this.secondExampoint = secondExampoint;
		this.examPoint1Counts = examPoint1Counts;
		this.examPoint2Counts = examPoint2Counts;
		this.type = type;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Observers are not stored, so nothing in this adapter notifies the list of data changes.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public int getGroupCount() {
		return firstExampoint.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return secondExampoint.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return firstExampoint.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return secondExampoint.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		ViewHolder_group holder_group = null;
		// Views are inflated and looked up only for a new row; a recycled row brings its holder in
		// its tag.
		if (convertView == null) {
			holder_group = new ViewHolder_group();
			convertView = mInflater.inflate(
					R.layout.expendable_group_arrow, parent, false);
	         
            
			holder_group.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
			holder_group.tv_group_count = (TextView) convertView.findViewById(R.id.tv_group_count);
			holder_group.iv_left_group = (ImageView) convertView.findViewById(R.id.iv_group);
			holder_group.iv_group_line = (ImageView) convertView.findViewById(R.id.iv_group_line);
			holder_group.iv_group_line_short = (ImageView) convertView.findViewById(R.id.iv_group_line_short);
			holder_group.iv_group_line_long = (ImageView) convertView.findViewById(R.id.iv_group_line_long);
			
			holder_group.rl_group_arrow = (RelativeLayout) convertView.findViewById(R.id.rl_group_arrow);
			convertView.setTag(holder_group);
		} else {
			holder_group = (ViewHolder_group) convertView.getTag();
		}
		
		holder_group.tv_group.setText(firstExampoint.get(groupPosition).getName());
		firstExampoint.get(groupPosition).getId();
		// Skin 0 is the plain skin. For "wrong" or "collect" the skin is read through the matching
		// activity, so context must be that activity.
		int skin = 0;
		if("wrong".equals(type)){
			skin = new SkinSettingManager((Online_qbankWrongActivity)context).getSkinType();
		}else if("collect".equals(type)){
			skin = new SkinSettingManager((Online_qbankCollectActivity)context).getSkinType();
		}
		// get_color_id sets the jian icon for every group, and night_color below replaces it with
		// jia on collapsed groups. This order matters: expanded groups end with jian, collapsed
		// ones with jia.
		get_color_id(skin,holder_group);
		
		holder_group.tv_group_count.setText(examPoint1Counts.get(groupPosition));
		
		// Expanded groups show the line and the short line, collapsed groups only the long line.
		// All three are set each time because a recycled view may come from the other state.
		holder_group.iv_group_line.setVisibility(View.VISIBLE);
		holder_group.iv_group_line_short.setVisibility(View.VISIBLE);
		holder_group.iv_group_line_long.setVisibility(View.GONE);
		if (!isExpanded) {
			night_color(skin,holder_group);
			holder_group.iv_group_line.setVisibility(View.GONE);
			holder_group.iv_group_line_short.setVisibility(View.GONE);
			holder_group.iv_group_line_long.setVisibility(View.VISIBLE);
		}
		
		holder_group.rl_group_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Exampoint mExampoint = firstExampoint.get(groupPosition);
				Intent intent = get_Intent();
				ArrayList<Integer> ids  = null;
				if("wrong".equals(type)){
					// The cast needs the DAO to return an ArrayList. Only the wrong path sends the
					// point id and the testing_xiaomiewrong title_type; both paths send the name
					// and the ids.
					ids = (ArrayList<Integer>)new UserTitleWrong_Dao(context).getTitleIdByFirstExampointId(mExampoint.getId());
					intent.putExtra("title_type", "testing_xiaomiewrong");
					intent.putExtra("second_exampoint_id", mExampoint.getId());
				}else if("collect".equals(type)){
					ids = (ArrayList<Integer>)new UserTitleCollect_Dao(context).getTitleIdByFirstExampointId(mExampoint.getId());
					intent.putExtra("title_type", "collect");
				}
				intent.putExtra("second_exampoint_name", mExampoint.getName());
				intent.putIntegerArrayListExtra("array", ids);
				context.startActivity(intent);
			}
		});

		return convertView;
	}
	
	/**
	 * Public and non-final, so a subclass can return another target; the click handler adds its
	 * extras to whatever intent this returns.
	 */
	public Intent get_Intent(){
		return new Intent(context, OlqbankAnswerActivity.class);
	}
	
	/**
	 * Collapsed-group icon: jia for skin 0, jia_night for any other skin.
	 */
	public void night_color(int skin,ViewHolder_group holder_group){
		if(skin == 0){
    		holder_group.iv_left_group.setImageResource(R.drawable.jia);
    	}else{
    		holder_group.iv_left_group.setImageResource(R.drawable.jia_night);
    	}
	}
	

	/**
	 * context must be an Online_qbankWrongActivity for "wrong" and an Online_qbankCollectActivity for
	 * "collect" or the cast throws. Any other type keeps the skin value passed in.
	 */
	public void get_color_id(int skin,ViewHolder_group holder_group){
		if("wrong".equals(type)){
			skin = new SkinSettingManager((Online_qbankWrongActivity)context).getSkinType();
		}else if("collect".equals(type)){
			skin = new SkinSettingManager((Online_qbankCollectActivity)context).getSkinType();
		}
		if(skin == 0){
    		holder_group.iv_left_group.setImageResource(R.drawable.jian);
    	}else{
    		holder_group.iv_left_group.setImageResource(R.drawable.jian_night);
    	}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		
		ViewHolder_item holder_item = null;
		if (convertView == null) {
			holder_item = new ViewHolder_item();
			convertView = mInflater.inflate(
					R.layout.expendable_item_arrow, parent, false);
			holder_item.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
			holder_item.tv_item_count = (TextView) convertView.findViewById(R.id.tv_item_count);
			
			holder_item.iv_left_item = (ImageView) convertView.findViewById(R.id.iv_item);
			holder_item.iv_item_line = (ImageView) convertView.findViewById(R.id.iv_item_line);
			holder_item.iv_item_line_short = (ImageView) convertView.findViewById(R.id.iv_item_line_short);
			holder_item.iv_item_line_long = (ImageView) convertView.findViewById(R.id.iv_item_line_long);
			holder_item.rl_item_arrow = (RelativeLayout) convertView.findViewById(R.id.rl_item_arrow);
			convertView.setTag(holder_item);
		} else {
			holder_item = (ViewHolder_item) convertView.getTag();
		}
		
		// The count text comes from examPoint2Counts at the same group and child indices as the
		// name.
		holder_item.tv_item.setText(secondExampoint.get(groupPosition).get(childPosition).getName());
		holder_item.tv_item_count.setText(examPoint2Counts.get(groupPosition).get(childPosition));
		
		holder_item.iv_item_line.setVisibility(View.VISIBLE);
		holder_item.iv_item_line_short.setVisibility(View.VISIBLE);
		holder_item.iv_item_line_long.setVisibility(View.GONE);
		// The last child swaps the line and short line for the long line; with 3 children,
		// childPosition 2 gives num 3, which equals size.
		int size = secondExampoint.get(groupPosition).size();
		int num = childPosition + 1;
		if (num == size) {
			holder_item.iv_item_line.setVisibility(View.GONE);
			holder_item.iv_item_line_short.setVisibility(View.GONE);
			holder_item.iv_item_line_long.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}
	

	@Override
	public void onGroupExpanded(int groupPosition) {
		
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}

	public class ViewHolder_group {
		public TextView tv_group;
		public TextView tv_group_count;
		public ImageView iv_left_group;
		public ImageView iv_group_line;
		public ImageView iv_group_line_short;
		public ImageView iv_group_line_long;
		public RelativeLayout rl_group_arrow;
	} 
	public class ViewHolder_item {
		TextView tv_item;
		TextView tv_item_count;
		ImageView iv_left_item;
		ImageView iv_item_line;
		ImageView iv_item_line_short;
		ImageView iv_item_line_long;
		RelativeLayout rl_item_arrow;
	}
}
