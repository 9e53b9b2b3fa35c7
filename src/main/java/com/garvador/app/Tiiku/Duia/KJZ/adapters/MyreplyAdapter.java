/*
 * Builds one person_myreply_item view per PersonReplyBean for BaseInnerScroolviewAdapter. Each
 * view shows the replier's avatar, name, VIP badge and time, and the reply text split around "@"
 * and ":" as in MyReplyListAdapter. Views are created fresh for every element and returned in list
 * order. getList returns the list given at construction.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonReplyBean;
import com.garvador.app.Tiiku.Duia.KJZ.utils.FrescoUtils;
import com.garvador.app.Tiiku.Duia.KJZ.utils.StringUtils;
import com.garvador.app.Tiiku.Duia.KJZ.view.JusttifyTextView;

import java.util.ArrayList;
import java.util.List;

public class MyreplyAdapter extends BaseInnerScroolviewAdapter<PersonReplyBean> {

	/**
	 * Caller's list, kept by reference and returned unchanged by getList.
	 */
	private List<PersonReplyBean> list;
	private Context context;

	public MyreplyAdapter(Context context, List<PersonReplyBean> list) {
		super(context, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public <T> List<View> getView(List<T> list) {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < list.size(); i++) {
			LayoutInflater.from(context).inflate(R.layout.person_mypost_item, null);
			// Each element gets a newly inflated row, so a view left untouched by a branch keeps
			// the layout's defaults, not values from an earlier item.
			View convertView = LayoutInflater.from(context).inflate(R.layout.person_myreply_item, null);
			SimpleDraweeView person_reply_img=(SimpleDraweeView) convertView.findViewById(R.id.person_reply_img);
			TextView person_reply_name=(TextView) convertView.findViewById(R.id.person_reply_name);
			ImageView person_reply_isvip=(ImageView) convertView.findViewById(R.id.person_reply_isvip);
			TextView person_reply_date=(TextView) convertView.findViewById(R.id.person_reply_date);
			TextView tv_yourself=(TextView) convertView.findViewById(R.id.tv_yourself);
			TextView tv_reply=(TextView) convertView.findViewById(R.id.tv_reply);
			JusttifyTextView contentnew = (JusttifyTextView) convertView.findViewById(R.id.content);
			PersonReplyBean info = (PersonReplyBean) list.get(i);
			if (info != null) {
				FrescoUtils.loadImg(person_reply_img, info.getUserPicUrl(), R.drawable.usericon);
				if(!StringUtils.isNullOrEmpty(info.getReplyUserName())){
					person_reply_name.setText(info.getReplyUserName());
				}else{
					person_reply_name.setText("");
				}
				if(!StringUtils.isNullOrEmpty(info.getUserVip()+"")){
					// Only a userVip of 1 shows the badge; otherwise it is hidden.
					if(info.getUserVip()==1){
						person_reply_isvip.setVisibility(View.VISIBLE);
					}else{
						person_reply_isvip.setVisibility(View.GONE);
					}
				}else{
					person_reply_isvip.setVisibility(View.GONE);
				}
				// Because the view is new, a present time only needs its text set; an empty time
				// hides the view.
				if(!StringUtils.isNullOrEmpty(info.getReplyTime())){
					person_reply_date.setText(info.getReplyTime());
				}else{
					person_reply_date.setVisibility(View.GONE);
				}
				// Uses the same split as MyReplyListAdapter: "abc@Tom:hi" gives "abc", "@Tom" and
				// ":hi". When both appear, the ":" is looked for after the first "@".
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
							cotent3=content.substring(content.indexOf("@"),content.length());
						}
					}else if(content.contains(":")){
						cotent2=content.substring(0, content.indexOf(":"));
						cotent3=content.substring(content.indexOf(":"),content.length());
					}else{
						cotent3=content.substring(0, content.length());
					}
					// Each part's view is shown only when that part is non-empty; "hi" alone shows
					// only contentnew.
					if(!StringUtils.isNullOrEmpty(cotent1)){
						tv_reply.setVisibility(View.VISIBLE);
						tv_reply.setText(cotent1);
					}else{
						tv_reply.setVisibility(View.GONE);
					}
					if(!StringUtils.isNullOrEmpty(cotent2)){
						tv_yourself.setVisibility(View.VISIBLE);
						tv_yourself.setText(cotent2);
					}else{
						tv_yourself.setVisibility(View.GONE);
					}
					if(!StringUtils.isNullOrEmpty(cotent3)){
						contentnew.setVisibility(View.VISIBLE);
						contentnew.setText(cotent3);
					}else{
						contentnew.setVisibility(View.GONE);
					}
				}
		}
			// One view is added per element, even for a null one, so indexes in the result match
			// the list.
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
