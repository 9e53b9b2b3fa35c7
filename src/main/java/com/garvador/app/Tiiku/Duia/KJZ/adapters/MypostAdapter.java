/*
 * Builds one person_mypost_item view per PersonPostBean for BaseInnerScroolviewAdapter. Each view
 * is filled the same way as the list adapter's rows: the title cut to 30 characters plus "...",
 * author, avatar, date, VIP badge, view, like and reply counts, and up to four replier avatars.
 * getView inflates a new view for every element with no recycling and returns the views in list
 * order. getList hands back the list given at construction, which is held by reference.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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

public class MypostAdapter extends BaseInnerScroolviewAdapter<PersonPostBean> {

	/**
	 * Caller's list, kept by reference; getList returns this same object.
	 */
	private List<PersonPostBean> list;
	private Context context;

	public MypostAdapter(Context context, List<PersonPostBean> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public <T> List<View> getView(List<T> list) {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < list.size(); i++) {
			View convertView = LayoutInflater.from(context).inflate(R.layout.person_mypost_item, null);
			SimpleDraweeView person_post_img =(SimpleDraweeView) convertView.findViewById(R.id.person_post_img);
			SimpleDraweeView image4 =(SimpleDraweeView) convertView.findViewById(R.id.image4);
			SimpleDraweeView image3 =(SimpleDraweeView) convertView.findViewById(R.id.image3);
			SimpleDraweeView image2 =(SimpleDraweeView) convertView.findViewById(R.id.image2);
			SimpleDraweeView image1 =(SimpleDraweeView) convertView.findViewById(R.id.image1);
			TextView person_post_name =(TextView) convertView.findViewById(R.id.person_post_name);
			TextView person_post_date =(TextView) convertView.findViewById(R.id.person_post_date);
			TextView mypost_view =(TextView) convertView.findViewById(R.id.mypost_view);
			TextView mypost_zan =(TextView) convertView.findViewById(R.id.mypost_zan);
			TextView mypost_comment =(TextView) convertView.findViewById(R.id.mypost_comment);
			ImageView person_post_isvip=(ImageView) convertView.findViewById(R.id.person_post_isvip);
			JusttifyTextView content=(JusttifyTextView) convertView.findViewById(R.id.content);
			PersonPostBean info = (PersonPostBean) list.get(i);
			// A null element still yields a view, left with the layout's default contents.
			if (info != null) {
				if(!StringUtils.isNullOrEmpty(info.getTitle())){
					// A 31-character title becomes its first 30 characters plus "..."; titles of
					// 30 or fewer are shown as they are.
					if(info.getTitle().length()>30){
						String cotent=info.getTitle().substring(0,30);
						content.setText(cotent+"...");
					}else{
						content.setText(info.getTitle());
					}		
				}else{
					content.setText("");
				}
				if(!StringUtils.isNullOrEmpty(info.getUserName())){
					person_post_name.setText(info.getUserName());
				}else{
					person_post_name.setText("");
				}
				FrescoUtils.loadImg(person_post_img, info.getUserImage(), R.drawable.usericon);
				if(!StringUtils.isNullOrEmpty(info.getDate())){
					person_post_date.setText(info.getDate());
				}else{
					person_post_date.setText("");
				}
				if(!StringUtils.isNullOrEmpty(info.getVip()+"")){
					// A vip value of 1 shows the badge; any other value hides it.
					if(info.getVip()==1){
						person_post_isvip.setVisibility(View.VISIBLE);
					}else{
						person_post_isvip.setVisibility(View.GONE);
					}
				}
				if(!StringUtils.isNullOrEmpty(info.getViewNum()+"")){
					mypost_view.setText(info.getViewNum()+"");
				}else{
					mypost_view.setText("");
				}
				if(!StringUtils.isNullOrEmpty(info.getUpNum()+"")){
					mypost_zan.setText(info.getUpNum()+"");
				}else{
					mypost_zan.setText("");
				}
				if(!StringUtils.isNullOrEmpty(info.getReplyNum()+"")){
					mypost_comment.setText(info.getReplyNum()+"");
				}else{
					mypost_comment.setText("");
				}
				// Avatars are right-aligned: two repliers put user 0 in image3 and user 1 in
				// image4. With more than four repliers, only the first four are shown.
				List<PersonPostBean.ReplyUser> replyUsers=info.getReplyUsers();
				if(replyUsers!=null&&replyUsers.size()>0){
				if(replyUsers.size()==1){
					image1.setVisibility(View.GONE);
					image2.setVisibility(View.GONE);
					image3.setVisibility(View.GONE);
					image4.setVisibility(View.VISIBLE);
					FrescoUtils.loadImg(image4,replyUsers.get(0).getUserImg(), R.drawable.usericon);
				}else if(replyUsers.size()==2){
					image1.setVisibility(View.GONE);
					image2.setVisibility(View.GONE);
					image3.setVisibility(View.VISIBLE);
					image4.setVisibility(View.VISIBLE);
					FrescoUtils.loadImg(image3,replyUsers.get(0).getUserImg(), R.drawable.usericon);
					FrescoUtils.loadImg(image4,replyUsers.get(1).getUserImg(), R.drawable.usericon);
				}else if(replyUsers.size()==3){
					image1.setVisibility(View.GONE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.VISIBLE);
					image4.setVisibility(View.VISIBLE);
					FrescoUtils.loadImg(image2,replyUsers.get(0).getUserImg(), R.drawable.usericon);
					FrescoUtils.loadImg(image3,replyUsers.get(1).getUserImg(), R.drawable.usericon);
					FrescoUtils.loadImg(image4,replyUsers.get(2).getUserImg(), R.drawable.usericon);
				}else{
					image1.setVisibility(View.VISIBLE);
					image2.setVisibility(View.VISIBLE);
					image3.setVisibility(View.VISIBLE);
					image4.setVisibility(View.VISIBLE);
					FrescoUtils.loadImg(image1,replyUsers.get(0).getUserImg(), R.drawable.usericon);
					FrescoUtils.loadImg(image2,replyUsers.get(1).getUserImg(), R.drawable.usericon);
					FrescoUtils.loadImg(image3,replyUsers.get(2).getUserImg(), R.drawable.usericon);
					FrescoUtils.loadImg(image4,replyUsers.get(3).getUserImg(), R.drawable.usericon);
				}
				}else{
					// Without repliers, all four avatar slots are hidden.
					image1.setVisibility(View.GONE);
					image2.setVisibility(View.GONE);
					image3.setVisibility(View.GONE);
					image4.setVisibility(View.GONE);
				}
			}
			// The view is added even when info is null, so the result has one view per list
			// element, at the same index.
			views.add(convertView);
		}
		return views;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> getList() {
		return (List<T>) this.list;
	}

}
