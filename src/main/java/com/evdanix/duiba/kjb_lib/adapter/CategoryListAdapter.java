/*
 * Binds category entries into list rows that show an image, a name and a description. getView
 * inflates the row layout only when no recycled view is given, keeps the three child views in a
 * ViewHolder stored as the view's tag, and then fills them from the item at that position in the
 * base adapter's list.
 */
package com.evdanix.duiba.kjb_lib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 类别列表适配器
 */
public class CategoryListAdapter extends ArrayAdapter<CategoryAppType> {

	private Context context;

	/**
	 * Only this constructor sets context, and getView inflates rows and loads images through it.
	 */
	public CategoryListAdapter(ArrayList<CategoryAppType> items, Context mContext) {
		super(items);
		this.context = mContext;
	}

	public CategoryListAdapter() {}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Passing parent with attachToRoot false gives the row layout params from the list
			// without adding it, since the list view adds rows itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.kjb_lib_item_category_list_lv, parent, false);
			holder = new ViewHolder();
			holder.itemKjbHomeCateIv = (SimpleDraweeView) convertView.findViewById(R.id.item_kjb_home_cate_iv);
			holder.itemKjbHomeCateTv = (TextView) convertView.findViewById(R.id.item_kjb_home_cate_tv);
			holder.itemKjbHomeCateDesTv = (TextView) convertView.findViewById(R.id.item_kjb_home_cate_des_tv);
			// The else branch reads this tag back, so every row this adapter returns must have
			// been tagged here.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CategoryAppType cate = (CategoryAppType) getmItems().get(position);
		// An empty image name is passed on as an empty string instead of going through
		// getCurrentFilepath; the image is requested at the view's layout width and height, and
		// the gray round shape is given as both drawable arguments.
		FrescoUtil.loadNetImageByWH(context, holder.itemKjbHomeCateIv, FrescoUtil.getUriByNetUrl(TextUtils.isEmpty(cate.getCategoryImg()) ? "" : HttpAsyncUtil.getCurrentFilepath(context, cate.getCategoryImg(), "")),
				holder.itemKjbHomeCateIv.getLayoutParams().width, holder.itemKjbHomeCateIv.getLayoutParams().height, context.getResources().getDrawable(R.drawable.kjb_lib_shape_round_gray), context.getResources().getDrawable(R.drawable.kjb_lib_shape_round_gray), false, 0, 0, 0);
		// Empty or null text is set as "", so a recycled row never keeps the previous item's name
		// or description.
		holder.itemKjbHomeCateTv.setText(TextUtils.isEmpty(cate.getCategory()) ? "" : cate.getCategory());
		holder.itemKjbHomeCateDesTv.setText(TextUtils.isEmpty(cate.getCategoryDes()) ? "" : cate.getCategoryDes());
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView itemKjbHomeCateIv;
		TextView itemKjbHomeCateTv, itemKjbHomeCateDesTv;
	}

}
