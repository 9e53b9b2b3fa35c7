/*
 * Binds PersonReplyBean replies to rows of the person_myreply_item layout for an AdapterView,
 * reusing recycled rows through a ViewHolder kept in each row's tag. Each row shows the replier's
 * avatar, name, VIP badge and time. The reply text is split into three views so the text before
 * "@", the mention and the rest can be shown separately. The caller's list is held by reference,
 * and a null list counts as empty.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonReplyBean;
import com.garvador.app.Tiiku.Duia.KJZ.utils.FrescoUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.StringUtils;
import com.garvador.app.Tiiku.Duia.KJZ.view.JusttifyTextView;

import java.util.ArrayList;

public class MyReplyListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PersonReplyBean> lists;
	private Boolean isclick = false;

	public MyReplyListAdapter(Context context, ArrayList<PersonReplyBean> gl_arr) {
		this.context = context;
		this.lists = gl_arr;
	}

	@Override
	public int getCount() {
		// Zero rows for a null list keeps getItem and getView from being asked for any position.
		return lists == null ? 0 : lists.size();
	}

	public Object getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {
		// The position is used as the id, so ids change when the list order changes.
		return position;
	}
	

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Only a missing convertView is inflated; reused rows take their cached child views from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.person_myreply_item, null);
			holder.person_reply_img = (SimpleDraweeView) convertView.findViewById(R.id.person_reply_img);
			holder.person_reply_name = (TextView) convertView.findViewById(R.id.person_reply_name);
			holder.person_reply_isvip = (ImageView) convertView.findViewById(R.id.person_reply_isvip);
			holder.person_reply_date = (TextView) convertView.findViewById(R.id.person_reply_date);
			holder.tv_yourself=(TextView) convertView.findViewById(R.id.tv_yourself);
			holder.tv_reply=(TextView) convertView.findViewById(R.id.tv_reply);
			holder.content = (JusttifyTextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PersonReplyBean info = lists.get(position);
		if (info != null) {
			FrescoUtils.loadImg(holder.person_reply_img, info.getUserPicUrl(), R.drawable.usericon);
			if(!StringUtils.isNullOrEmpty(info.getReplyUserName())){
				holder.person_reply_name.setText(info.getReplyUserName());
			}else{
				holder.person_reply_name.setText("");
			}
			// Only a userVip of 1 shows the badge; both other branches hide it, so a reused row
			// does not carry over a badge from an earlier item.
			if(!StringUtils.isNullOrEmpty(info.getUserVip()+"")){
				if(info.getUserVip()==1){
					holder.person_reply_isvip.setVisibility(View.VISIBLE);
				}else{
					holder.person_reply_isvip.setVisibility(View.GONE);
				}
			}else{
				holder.person_reply_isvip.setVisibility(View.GONE);
			}
			// With no reply time the date view is hidden rather than blanked, and it is made
			// visible again for items that have a time.
			if(!StringUtils.isNullOrEmpty(info.getReplyTime())){
				holder.person_reply_date.setVisibility(View.VISIBLE);
				holder.person_reply_date.setText(info.getReplyTime());
			}else{
				holder.person_reply_date.setVisibility(View.GONE);
			}
			// Reply text is split at the first "@" and the first ":". For "abc@Tom:hi", tv_reply
			// gets "abc", tv_yourself gets "@Tom" and content gets ":hi". The "@" and ":" stay
			// with the part that follows them. Without "@", the text before ":" goes to
			// tv_yourself. With neither, all the text goes to content. When both appear, the ":" is
			// looked for after the first "@".
			if(!StringUtils.isNullOrEmpty(info.getReplyContent())){
				String content=info.getReplyContent();
				String cotent1="";
				String cotent2="";
				String cotent3="";
				if(content.contains("@")){
					cotent1=content.substring(0, content.indexOf("@"));
					if(content.indexOf(":", content.indexOf("@"))>=0){
						cotent2=content.substring(content.indexOf("@"),content.indexOf(":", content.indexOf("@")));
						cotent3=content.substring(content.indexOf(":", content.indexOf("@")),content.length());
					}else{
						// With "@" but no ":" after it, as in "abc@Tom hi", the mention and the
						// rest stay together in content as "@Tom hi", and tv_yourself is hidden.
						cotent3=content.substring(content.indexOf("@"),content.length());
					}
				}else if(content.contains(":")){
					cotent2=content.substring(0, content.indexOf(":"));
					cotent3=content.substring(content.indexOf(":"),content.length());
				}else{
					cotent3=content.substring(0, content.length());
				}
				// Each of the three views is shown only when its part is non-empty: "hello" leaves
				// tv_reply and tv_yourself hidden and only content visible.
				if(!StringUtils.isNullOrEmpty(cotent1)){
					holder.tv_reply.setVisibility(View.VISIBLE);
					holder.tv_reply.setText(cotent1);
				}else{
					holder.tv_reply.setVisibility(View.GONE);
				}
				if(!StringUtils.isNullOrEmpty(cotent2)){
					holder.tv_yourself.setVisibility(View.VISIBLE);
					holder.tv_yourself.setText(cotent2);
				}else{
					holder.tv_yourself.setVisibility(View.GONE);
				}
				if(!StringUtils.isNullOrEmpty(cotent3)){
					holder.content.setVisibility(View.VISIBLE);
					holder.content.setText(cotent3);
				}else{
					holder.content.setVisibility(View.GONE);
				}
			}else{
				// Empty or null reply text hides all three parts, so a reused row shows none of
				// the previous item's reply.
				holder.tv_reply.setVisibility(View.GONE);
				holder.tv_yourself.setVisibility(View.GONE);
				holder.content.setVisibility(View.GONE);
			}
				
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row is bound without new findViewById calls.
	 */
	class ViewHolder {
		SimpleDraweeView person_reply_img;
		TextView person_reply_name;
		ImageView person_reply_isvip;
		TextView person_reply_date;
		TextView tv_yourself;
		TextView tv_reply;
		JusttifyTextView content;
	}


}
