/*
 * Feeds a plain list of VedioList rows with the same booking button logic as the sticky-header
 * adapter, but without date grouping or markers. getView reuses a held row, binds the picture and
 * text, and sets the count text and button look from getStates. For other states it wires the
 * button to ZhiBoUtil.yuYueZhiBo, whose status callback edits the row object's count and calls
 * notifyDataSetChanged. In the booked branch the same tap also sends a getYu request through
 * RestClient, and its reply is not read.
 */
package com.evdanix.zhibo.zhiboadapter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.zhibo.R;
import com.evdanix.zhibo.httppost.RestClient;
import com.evdanix.zhibo.httpretrofit.PostYuYue;
import com.evdanix.zhibo.httpretrofit.VedioList;
import com.evdanix.zhibo.zhibo_util.ZhiBoUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZhiboAdapter extends BaseAdapter {
	private static final String TAG = "ZhiboAdapter";
	private Context mcontext;
	private List<VedioList> list ;
	private NotificationManager nm;

	/**
	 * The caller's list itself is kept, so count edits made in the callbacks change the caller's
	 * objects.
	 */
	public ZhiboAdapter(Context mcontext, List<VedioList> list) {
		super();
		this.mcontext = mcontext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoldere viewHolder;
        // A new row is inflated only when none is offered for reuse; the holder in the tag saves
        // later lookups.
        if (convertView==null){
			viewHolder = new ViewHoldere();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.todaylvitem,null);
			viewHolder.mphoto=(ImageView) convertView.findViewById(R.id.today_item_photo);
			viewHolder.mtitle=(TextView) convertView.findViewById(R.id.kauji_item_title);
			viewHolder.myuyueNum=(TextView) convertView.findViewById(R.id.kuaiji_item_person);
			viewHolder.mname=(TextView) convertView.findViewById(R.id.kauiji_itemname);
			viewHolder.endtime=(TextView) convertView.findViewById(R.id.kauiji_item_endtime);
			viewHolder.imageViewXiao = (ImageView) convertView.findViewById(R.id.kauiji_item_timeimg);
			viewHolder.mTime=(TextView) convertView.findViewById(R.id.kauiji_item_starttime);
			viewHolder.mzhuangtai=(Button) convertView.findViewById(R.id.kuaiji_item_zhuangtai);
			convertView.setTag(viewHolder);

		}else{
			viewHolder = (ViewHoldere) convertView.getTag();
		}
		final VedioList clist = list.get(position);
		Uri url = Uri.parse(HttpAsyncUtil.getCurrentFilepath(mcontext, clist.getPicTeacher(), ""));
		viewHolder.mphoto.setImageURI(url);
		viewHolder.mphoto.setVisibility(View.VISIBLE);
		viewHolder.mtitle.setText(clist.getTitle());
		viewHolder.mname.setText(clist.getTeacherName());
		viewHolder.mTime.setText(clist.getStartTime());
		viewHolder.endtime.setText(clist.getEndTime());

		int states = clist.getStates();
		SharedPreferences mySharedPreferences = mcontext.getSharedPreferences(clist.getSkuId() + "", Context.MODE_PRIVATE);
		mySharedPreferences.edit();
		// Clearing first stops a recycled row from keeping an earlier item's booking handler,
		// which would fire for the wrong item on a state 0 or 2 row.
		viewHolder.mzhuangtai.setOnClickListener(null);
		// Each branch sets the count text itself: states 0 and 2 show the raw count, so 10 shows
		// as "10人已约", while other states add 7 and show "17人已约" for the same value.
		if (states == 0) {
			viewHolder.mzhuangtai.setBackgroundResource(R.drawable.zhibo_list_zhibozhongnow);
			viewHolder.myuyueNum.setText(clist.getPeopleNum() + "人已约");
		}else if (states == 2) {
			viewHolder.mzhuangtai.setBackgroundResource(R.drawable.jieshu1);
			viewHolder.myuyueNum.setText(clist.getPeopleNum() + "人已约");
		}else {
			if(clist.Getisyuyue()){
				viewHolder.mzhuangtai.setBackgroundResource(R.drawable.yiyuyue1);
				viewHolder.mzhuangtai.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ZhiBoUtil.yuYueZhiBo(mcontext, clist, new ZhiBoUtil.OnYuYueZhiBoListenner() {
							@Override
							public void onYuYueZhiBoListenner(int status) {
								// Status 3 adds one to the count and status 2 removes one, each
								// followed by a redraw; any other status only shows the failure
								// toast.
								if (status == 3) {
									Toast.makeText(mcontext,mcontext.getString(R.string.ssx_zhibo_yuyue_succsess), Toast.LENGTH_SHORT).show();
									clist.setPeopleNum(clist.getPeopleNum()+1);
									notifyDataSetChanged();
								} else if (status == 2) {
									Toast.makeText(mcontext, mcontext.getString(R.string.ssx_zhibo_yuyue_quxiao), Toast.LENGTH_SHORT).show();
									clist.setPeopleNum(clist.getPeopleNum()-1);
									notifyDataSetChanged();
								} else {
									Toast.makeText(mcontext, mcontext.getString(R.string.ssx_zhibo_yuyue_fail), Toast.LENGTH_SHORT).show();
								}
							}
						});

						// After yuYueZhiBo is started, a tap on a booked row also enqueues getYu
						// with the row id and 0. Retrofit runs it asynchronously, and both
						// callbacks are empty, so neither the reply nor a failure changes the row
						// or shows anything.
						Call<PostYuYue> call = RestClient.getClient(mcontext).getYu(clist.getId(), 0);
						call.enqueue(new Callback<PostYuYue>() {
							@Override
							public void onResponse(Call<PostYuYue> call, Response<PostYuYue> response) {
							}
							@Override
							public void onFailure(Call<PostYuYue> call, Throwable t) {
							}
						});
				}
        });}else{
				viewHolder.mzhuangtai.setBackgroundResource(R.drawable.zhibo_list_weiyuyue1);
				viewHolder.mzhuangtai.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ZhiBoUtil.yuYueZhiBo(mcontext, clist, new ZhiBoUtil.OnYuYueZhiBoListenner() {
							@Override
							public void onYuYueZhiBoListenner(int status) {
								// Same handling as the booked branch: 3 adds one, 2 removes one,
								// anything else only toasts.
								if (status == 3) {
									Toast.makeText(mcontext,mcontext.getString(R.string.ssx_zhibo_yuyue_succsess),Toast.LENGTH_SHORT).show();
									clist.setPeopleNum(clist.getPeopleNum()+1);
									notifyDataSetChanged();
								} else if (status == 2) {
									Toast.makeText(mcontext,mcontext.getString(R.string.ssx_zhibo_yuyue_quxiao),Toast.LENGTH_SHORT).show();
									clist.setPeopleNum(clist.getPeopleNum()-1);
									notifyDataSetChanged();
								} else {
									Toast.makeText(mcontext, mcontext.getString(R.string.ssx_zhibo_yuyue_fail), Toast.LENGTH_SHORT).show();
								}
							}
						});
						// No getYu request follows in this branch.
					}
				});
			}
			// The additions run left to right, so the count and 7 are summed as integers before
			// the text is appended: 10 gives "17人已约", not "107人已约".
			viewHolder.myuyueNum.setText(clist.getPeopleNum()+7+"人已约");
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so a recycled row is rebound without lookups.
	 */
	public class ViewHoldere {
		private ImageView mphoto;
		private TextView mtitle;
		private TextView myuyueNum;
		private TextView mname;
		private TextView mTime;
		private TextView endtime;
		private ImageView imageViewXiao;
		private Button mzhuangtai;
	}
}
