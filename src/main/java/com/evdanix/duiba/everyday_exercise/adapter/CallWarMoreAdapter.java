/*
 * Renders EveryPraticeCallWarList entries as name-and-avatar rows, using the same image path as
 * CallWarListAdapter but with no shadow marker. Each getView call inflates a new row.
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

public class CallWarMoreAdapter extends BaseAdapter {

	Context mc;
	List<EveryPraticeCallWarList> mList;

	public CallWarMoreAdapter(Context c, List<EveryPraticeCallWarList> l) {
		mc = c;
		mList = l;
	}

	@Override
	public int getCount() {

		// A null list counts as empty, so the view shows no rows instead of failing.
		return mList!=null?mList.size():0;
	}

	@Override
	public Object getItem(int arg0) {

		// Returns the position itself, not the entry, so callers that need data must index mList.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View view = LayoutInflater.from(mc).inflate(
				R.layout.kjb_exe_item_callwarmore, null);
		TextView tv = (TextView) view.findViewById(R.id.callmore_name);
		SimpleDraweeView head = (SimpleDraweeView) view.findViewById(R.id.callmore_head);
		EveryPraticeCallWarList ep = mList.get(arg0);
		// A null name leaves the layout's default text in place.
		if (ep.getUsername() != null) {
			tv.setText(ep.getUsername());
		}
		// The URL is first resolved through HttpAsyncUtil.getCurrentFilepath and then loaded by
		// Fresco at the avatar's layout size, with kjb_lib_user passed as both drawable arguments;
		// without a URL the drawable is shown directly.
		if (!FileUtil.isNull(ep.getPic_url()))
		{
			String currentFilepath = HttpAsyncUtil.getCurrentFilepath(mc, ep.getPic_url(), "");
			FrescoUtil.loadNetImageByWH(mc,head,FrescoUtil.getUriByNetUrl(currentFilepath),head.getLayoutParams().width,head.getLayoutParams().height,
					mc.getResources().getDrawable(R.drawable.kjb_lib_user),mc.getResources().getDrawable(R.drawable.kjb_lib_user),true,180,0,0);
		}else {
			head.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_lib_user));
		}
		return view;
	}

}
