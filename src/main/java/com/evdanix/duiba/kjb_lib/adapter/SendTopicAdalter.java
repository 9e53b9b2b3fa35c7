/*
 * Shows the categories in a list as rows, each with an icon and a name. The constructor stores the
 * list reference it is given, and getCount, getItem and getView all index that same list, so later
 * changes to it appear in the rows after the list is refreshed. getView reuses a recycled row's
 * cached holder and rebinds the text and the image for each position.
 */
package com.evdanix.duiba.kjb_lib.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SendTopicAdalter extends BaseAdapter{
	
	/**
	 * Held by reference, so the adapter and its caller share one list.
	 */
	List<CategoryAppType> categorys;
	Context context;
	Resources resources;  
	
	public SendTopicAdalter(List<CategoryAppType> categorys, Context context) {
		this.categorys = categorys;
		this.context = context;
		resources = context.getResources();
	}
	
	@Override
	public int getCount() {
		
		return categorys.size();
	}

	@Override
	public Object getItem(int position) {
		
		return categorys.get(position);
	}
	//获取当前ID
	@Override
	public long getItemId(int position) {
		
		// Ids are plain positions, so an id names a different category once the list is reordered
		// or changed.
		return position;
	}
	//视图
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// This new holder is replaced by the tagged one when a recycled view is given, so only
		// freshly inflated rows use it.
		ViewHolder viewHolder = new ViewHolder();
		if(convertView == null){
			//绑定界面
			convertView = LayoutInflater.from(context).inflate(R.layout.kjb_lib_pop_send_cate_item, parent, false);
			//绑定控件
			viewHolder.roundImageView = (SimpleDraweeView) convertView.findViewById(R.id.pop_send_cate_riv);
			viewHolder.text02 = (TextView) convertView.findViewById(R.id.pop_send_cate_item_tv);
			// The else branch casts this tag back, so every row from this adapter must carry a
			// holder.
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
	
		//设置图标
		CategoryAppType cate = categorys.get(position);
		// The name is set on every call, so a recycled row shows the current category, not the
		// last one.
		String text = cate.getCategory();
		viewHolder.text02.setText(""+text);
		// Same image loading as the category list: an empty image name becomes an empty URI, the
		// size comes from the view's layout params, and the gray round shape is given as both
		// drawables.
		FrescoUtil.loadNetImageByWH(context, viewHolder.roundImageView, FrescoUtil.getUriByNetUrl(TextUtils.isEmpty(cate.getCategoryImg()) ? "" : HttpAsyncUtil.getCurrentFilepath(context, cate.getCategoryImg(), "")),
				viewHolder.roundImageView.getLayoutParams().width, viewHolder.roundImageView.getLayoutParams().height, context.getResources().getDrawable(R.drawable.kjb_lib_shape_round_gray), context.getResources().getDrawable(R.drawable.kjb_lib_shape_round_gray), false, 0, 0, 0);
		
		
		return convertView;
	}
	
	class ViewHolder{
		SimpleDraweeView roundImageView;
		TextView text02;
	}

}
