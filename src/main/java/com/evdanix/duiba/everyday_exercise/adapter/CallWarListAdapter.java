/*
 * Renders EveryPraticeCallWarList entries as rows with a user name, an avatar and a shadow image,
 * and mSign picks the one row whose shadow is shown. getView inflates a fresh row on every call
 * and fills it from the entry at that position.
 */
package com.evdanix.duiba.everyday_exercise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.entity.EveryPraticeCallWarList;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.util.FileUtil;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CallWarListAdapter extends BaseAdapter {

	Context mc;
	List<EveryPraticeCallWarList> mList;
	/**
	 * Index of the row that gets the visible shadow, where 4 means no row does; with mSign 2, only
	 * the third row shows it.
	 */
	private int mSign;//阴影标识

	public CallWarListAdapter(Context c, List<EveryPraticeCallWarList> list, int sign) {
		mc = c;
		mList = list;
		this.mSign = sign;
	}

	@Override
	public int getCount() {
		// The list must be non-null, and the count follows its current size.
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		EveryPraticeCallWarList ep = mList.get(position);
		View view = LayoutInflater.from(mc).inflate(
				R.layout.kjb_exe_item_calllist, null);
		TextView tv = (TextView) view.findViewById(R.id.cwlist_duis_name);
		SimpleDraweeView shadow = (SimpleDraweeView) view.findViewById(R.id.cw_list_img);
		SimpleDraweeView head = (SimpleDraweeView) view.findViewById(R.id.cwlisy_head);

		if (ep.getUsername() != null) {
			tv.setText(ep.getUsername());
		}
		// Entries with a picture URL go through HttpAsyncUtil.getCurrentFilepath and load via
		// Fresco at the avatar's layout size; others get the default user drawable.
		if (!FileUtil.isNull(ep.getPic_url()))
		{
			String currentFilepath = HttpAsyncUtil.getCurrentFilepath(mc, ep.getPic_url(), "");
			FrescoUtil.loadNetImageByWH(mc,head,FrescoUtil.getUriByNetUrl(currentFilepath),head.getLayoutParams().width,head.getLayoutParams().height,
					mc.getResources().getDrawable(R.drawable.kjb_lib_user),mc.getResources().getDrawable(R.drawable.kjb_lib_user),true,180,0,0);
		}else {
			head.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_lib_user));
		}
		// The shadow is only ever made visible, never hidden; other rows keep the layout's own
		// visibility, which holds because every row is newly inflated.
		if (mSign!=4 && position == mSign) {
			shadow.setVisibility(View.VISIBLE);
		}
		return view ;
	}

}
