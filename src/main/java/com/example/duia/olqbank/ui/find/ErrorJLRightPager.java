/*
 * Shows the list of papers that hold wrong answers, or a text line when there are none.
 * update_view asks UserTitleWrong_Dao for the paper ids, then fills index-aligned lists: each
 * paper's name, its wrong and eliminated counts, and its wrong title ids. initView runs first,
 * from the base constructor. initData then builds the adapter, and update_adapterItem later
 * refreshes that same adapter in place.
 */
package com.example.duia.olqbank.ui.find;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.example.olqbankbase.R;

import java.util.ArrayList;
import java.util.List;

public class ErrorJLRightPager extends QlqbankBasePager{

	public LinearLayout ll_layout_show_no;
	public TextView tv_show;
	public ListView error_jl_list;
	
	public List<Integer> topicPaperId;
	public List<String> titles;
	public List<String> wrongs;
	public ArrayList<ArrayList<Integer>> titleIDs;
	public Error_JL_Adapter adapter;
	
	public TextView online_count;

	/**
	 * One entry per paper: wrong count minus eliminated count, so 5 wrong and 2 eliminated gives
	 * 3. It is rebuilt by each non-empty update_view for show_titleCount overrides.
	 */
	public List<Integer> wrongs_titleCount = new ArrayList<>();
	
	public ErrorJLRightPager(Context mContext) {
		super(mContext);
	}

	@Override
	public View initView() {
		// Runs from the base constructor, before this class's field initializers; the view fields
		// set here have no initializers, so they keep these values.
		view = View.inflate(context, R.layout.error_jl_right_pager, null);
		ll_layout_show_no = (LinearLayout) view.findViewById(R.id.ll_layout_show_no);
		tv_show = (TextView) view.findViewById(R.id.tv_show);
		
		online_count = (TextView) view.findViewById(R.id.online_count);
		
		error_jl_list = (ListView) view.findViewById(R.id.error_jl_list);
		
		return view;
	}

	public void initData() {
		update_view(true);
	}

	/**
	 * Empty hook, called at the end of a non-empty update_view after wrongs_titleCount is filled.
	 */
	public void show_titleCount(){};
	
	/**
	 * 获取含错题的试卷数量
	 */
	public int getwrongs_titleCount(){
		// Counts papers, not titles; topicPaperId is null until update_view has run.
		return topicPaperId.size();
	};
	
	/**
	 * 初始化适配器
	 */
	public void initAdapter() {
		adapter = new Error_JL_Adapter(context, topicPaperId, titles, wrongs, titleIDs,"topic");
		error_jl_list.setAdapter(adapter);
		error_jl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only one row is expanded at a time, and a click moves the expansion to the
				// clicked row.
				adapter.setExpandableView(position);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 更新数据
	 * @param b 是否重新创建适配器
	 */
	public void update_view(boolean b) {
		topicPaperId = new UserTitleWrong_Dao(context).getTopicPaperId();
		if(topicPaperId != null && topicPaperId.size() > 0){
			ll_layout_show_no.setVisibility(View.GONE);
			error_jl_list.setVisibility(View.VISIBLE);
	        //获取试卷名称
			titles = new ArrayList<>();
			//获取试卷中的错题的IDS
			titleIDs = new ArrayList<>();
			//获取试卷中的错题数的统计
			wrongs = new ArrayList<>();
			wrongs_titleCount.clear();
			for (int i = 0; i < topicPaperId.size(); i++) {
				Paper paper = new Paper_Dao(context).findBy_id(topicPaperId.get(i));
				//获取试卷名称
				titles.add(paper.getName());
				//获取错题数
				int wrongNums = new UserTitleWrong_Dao(context).getWrongNumByPaperId(paper.getId());
				//获取已消灭错题数
				int allNums = new UserTitleWrong_Dao(context).getNoWrongNumByPaperId(paper.getId());
				//获取试卷中的错题ID
				List<Integer> temp = new UserTitleWrong_Dao(context).getTitleIdByPaperId(paper.getId());
				// The cast needs the DAO to return an ArrayList, or it throws ClassCastException.
				ArrayList<Integer> titleID = (ArrayList<Integer>)temp;
				//将试卷中的错题ID
				titleIDs.add(titleID);
				//错题数-已消灭数
				wrongs.add(wrongNums+"-"+allNums);
				wrongs_titleCount.add(wrongNums-allNums);
			}
			
			// Only initData passes true; update_adapterItem passes false so the existing adapter
			// and its expanded row are kept.
			if(b){
				initAdapter();
			}
			
			show_titleCount();
		}else{
			ll_layout_show_no.setVisibility(View.VISIBLE);
			error_jl_list.setVisibility(View.GONE);
			tv_show.setText("暂无真题错题，继续练习吧");
		}
	}
	
	@Override
	public void update_adapterItem() {
		if(adapter != null){
			update_view(false);
			// The sizes must be compared before titles is handed to the adapter below; a changed
			// paper count resets the expansion to the first row.
			if(adapter.titles.size() != titles.size()){
			    adapter.expandablePosition = 0;
			}
			// update_view built new lists, so the adapter must be pointed at them before
			// notifyDataSetChanged.
			adapter.list = topicPaperId;
	        adapter.wrongs = wrongs;
	        adapter.titleIDs = titleIDs;
	        adapter.titles = titles;
	        
			adapter.notifyDataSetChanged();
		}
	}
}
