/*
 * Binds a list of PersonPostBean posts to rows of the person_mypost_item layout for an
 * AdapterView. getView inflates a row only when no recycled view is passed in, and caches the
 * row's child views in a ViewHolder stored as the view's tag. It then fills title, author, avatar,
 * date, VIP badge, view, like and reply counts, and up to four replier avatars from the item at
 * that position. The adapter keeps the caller's list by reference, so it shows whatever that list
 * holds when rows are bound.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonPostBean;
import com.garvador.app.Tiiku.Duia.KJZ.utils.FrescoUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.StringUtils;
import com.garvador.app.Tiiku.Duia.KJZ.view.JusttifyTextView;

import java.util.ArrayList;
import java.util.List;

public class MyPostListAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Caller-owned list, held by reference; it may be null, which getCount reports as zero rows.
	 */
	private ArrayList<PersonPostBean> lists;

	public MyPostListAdapter(Context context, ArrayList<PersonPostBean> gl_arr) {
		this.context = context;
		this.lists = gl_arr;
	}

	@Override
	public int getCount() {
		// A null list gives 0, so the view asks for no positions; that is what lets getItem and
		// getView index lists without their own null check.
		return lists == null ? 0 : lists.size();
	}

	public Object getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and shift when items are
		// inserted or removed.
		return position;
	}
	

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("cishu", position + "");
		ViewHolder holder = null;
		// A fresh row is inflated, and its child lookups cached in a ViewHolder tag, only when
		// there is no recycled view. Reused rows take the cached holder back through getTag, so
		// findViewById is not repeated while scrolling.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.person_mypost_item, null);
			holder.person_post_img = (SimpleDraweeView) convertView.findViewById(R.id.person_post_img);
			holder.image4 = (SimpleDraweeView) convertView.findViewById(R.id.image4);
			holder.image3 = (SimpleDraweeView) convertView.findViewById(R.id.image3);
			holder.image2 = (SimpleDraweeView) convertView.findViewById(R.id.image2);
			holder.image1 = (SimpleDraweeView) convertView.findViewById(R.id.image1);
			holder.person_post_name = (TextView) convertView.findViewById(R.id.person_post_name);
			holder.person_post_date = (TextView) convertView.findViewById(R.id.person_post_date);
			holder.mypost_view = (TextView) convertView.findViewById(R.id.mypost_view);
			holder.mypost_zan = (TextView) convertView.findViewById(R.id.mypost_zan);
			holder.mypost_comment = (TextView) convertView.findViewById(R.id.mypost_comment);
			holder.person_post_date = (TextView) convertView.findViewById(R.id.person_post_date);
			holder.person_post_isvip=(ImageView) convertView.findViewById(R.id.person_post_isvip);
			holder.content=(JusttifyTextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Because rows are reused, the else branches below write empty text or GONE so that a row
		// does not keep the previous item's values. A null item leaves the row exactly as it was.
		PersonPostBean info = lists.get(position);
		if (info != null) {
			if(!StringUtils.isNullOrEmpty(info.getTitle())){
				// Titles longer than 30 characters are cut to the first 30 and followed by "...":
				// a 45-character title shows 33 characters, while one of exactly 30 is shown
				// whole.
				if(info.getTitle().length()>30){
					String content=info.getTitle().substring(0,30);
					holder.content.setText(content+"...");
				}else{
					holder.content.setText(info.getTitle());
				}		
			}else{
				holder.content.setText("");
			}
			if(!StringUtils.isNullOrEmpty(info.getUserName())){
				holder.person_post_name.setText(info.getUserName());
			}else{
				holder.person_post_name.setText("");
			}
			FrescoUtils.loadImg(holder.person_post_img, info.getUserImage(), R.drawable.usericon);
			if(!StringUtils.isNullOrEmpty(info.getDate())){
				holder.person_post_date.setText(info.getDate());
			}else{
				holder.person_post_date.setText("");
			}
			if(!StringUtils.isNullOrEmpty(info.getVip()+"")){
				// A vip value of 1 shows the badge; any other value hides it.
				if(info.getVip()==1){
					holder.person_post_isvip.setVisibility(View.VISIBLE);
				}else{
					holder.person_post_isvip.setVisibility(View.GONE);
				}
			}
			if(!StringUtils.isNullOrEmpty(info.getViewNum()+"")){
				holder.mypost_view.setText(info.getViewNum()+"");
			}else{
				holder.mypost_view.setText("");
			}
			if(!StringUtils.isNullOrEmpty(info.getUpNum()+"")){
				holder.mypost_zan.setText(info.getUpNum()+"");
			}else{
				holder.mypost_zan.setText("");
			}
			if(!StringUtils.isNullOrEmpty(info.getReplyNum()+"")){
				holder.mypost_comment.setText(info.getReplyNum()+"");
			}else{
				holder.mypost_comment.setText("");
			}
			// Replier avatars fill the four slots from the right: one user goes to image4, two to
			// image3 and image4, and three to image2 through image4. Four or more users fill all
			// the slots with the first four, so with six repliers only users 0 to 3 appear. Unused
			// slots are set GONE.
			List<PersonPostBean.ReplyUser> replyUsers=info.getReplyUsers();
			if(replyUsers!=null&&replyUsers.size()>0){
			if(replyUsers.size()==1){
				holder.image1.setVisibility(View.GONE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
				holder.image4.setVisibility(View.VISIBLE);
				FrescoUtils.loadImg(holder.image4,replyUsers.get(0).getUserImg(), R.drawable.usericon);
			}else if(replyUsers.size()==2){
				holder.image1.setVisibility(View.GONE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.VISIBLE);
				holder.image4.setVisibility(View.VISIBLE);
				FrescoUtils.loadImg(holder.image3,replyUsers.get(0).getUserImg(), R.drawable.usericon);
				FrescoUtils.loadImg(holder.image4,replyUsers.get(1).getUserImg(), R.drawable.usericon);
			}else if(replyUsers.size()==3){
				holder.image1.setVisibility(View.GONE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				holder.image4.setVisibility(View.VISIBLE);
				FrescoUtils.loadImg(holder.image2,replyUsers.get(0).getUserImg(), R.drawable.usericon);
				FrescoUtils.loadImg(holder.image3,replyUsers.get(1).getUserImg(), R.drawable.usericon);
				FrescoUtils.loadImg(holder.image4,replyUsers.get(2).getUserImg(), R.drawable.usericon);
			}else{
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				holder.image4.setVisibility(View.VISIBLE);
				FrescoUtils.loadImg(holder.image1,replyUsers.get(0).getUserImg(), R.drawable.usericon);
				FrescoUtils.loadImg(holder.image2,replyUsers.get(1).getUserImg(), R.drawable.usericon);
				FrescoUtils.loadImg(holder.image3,replyUsers.get(2).getUserImg(), R.drawable.usericon);
				FrescoUtils.loadImg(holder.image4,replyUsers.get(3).getUserImg(), R.drawable.usericon);
			}
			}else{
				// No repliers, or a null replier list, hides all four avatar slots.
				holder.image1.setVisibility(View.GONE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
				holder.image4.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's child views once found, so a recycled row is bound without searching its
	 * view tree again.
	 */
	class ViewHolder {
		SimpleDraweeView person_post_img;
		SimpleDraweeView image1;
		SimpleDraweeView image2;
		SimpleDraweeView image3;
		SimpleDraweeView image4;
		TextView person_post_name;
		TextView person_post_date;
		TextView mypost_view;
		TextView mypost_zan;
		TextView mypost_comment;
		ImageView person_post_isvip;
		JusttifyTextView content;
	}

}
