/*
 * Fills each topic row with a reply marker, a title, a date and a group name from the MyTopic
 * items held by the base adapter. The isHis flag is fixed at construction and decides whether the
 * marker can appear at all; when it is false, each topic's reply type decides. A row is inflated
 * only when no recycled view is given, and its child views are fetched through the ViewHolder
 * utility on every call.
 */
package com.evdanix.duiba.kjb_lib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.entity.MyTopic;
import com.evdanix.duiba.kjb_lib.util.ViewHolder;

import java.util.ArrayList;

/**
 * 描述：发帖列表showData类/回帖列表showData类
 */

public class MyTopicAdapter extends ArrayAdapter<MyTopic> {
    private Context context;
    /**
     * When true, every row hides the reply marker, whatever the topic holds.
     */
    private boolean isHis;//是否显示回话标志（显示与否）

    public MyTopicAdapter(ArrayList<MyTopic> myTopics, Context mContext, boolean mIsHis) {
        super(myTopics);
        this.context = mContext;
        isHis = mIsHis;
    }

    public MyTopicAdapter() {
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is used as is, so each field below has to be written again for the new
        // position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.kjb_lib_item_mytopic, viewGroup, false);
        }
        //是否回复
        TextView mytopicIshaveReplyIv = ViewHolder.get(view, R.id.mytopic_ishave_reply_tv);
        //标题
        TextView mytopicTitleTv = ViewHolder.get(view, R.id.mytopic_title_tv);
        //时间
        TextView mytopicDateTv = ViewHolder.get(view, R.id.mytopic_date_tv);
        //所属
        TextView mytopicBelongToTv = ViewHolder.get(view, R.id.mytopic_belong_to_tv);
        MyTopic myTopic = getItem(i);
        // A null item skips all binding, and the view is returned unchanged.
        if (myTopic != null) {
            //是否回复
            if (isHis) {//该界面不显示回复
                // INVISIBLE, not GONE, keeps the marker's space, so the title and the other views
                // stay in the same place whether or not a reply exists.
                mytopicIshaveReplyIv.setVisibility(View.INVISIBLE);
            } else {//显示回复
                // Only replyType 1 shows the marker; any other value hides it.
                if (myTopic.getReplyType() == 1) {//有回复
                    mytopicIshaveReplyIv.setVisibility(View.VISIBLE);
                } else {//没有回复
                    mytopicIshaveReplyIv.setVisibility(View.INVISIBLE);
                }
            }

            //标题
            String titleStr = myTopic.getTitle();
            //时间
            String dateStr = myTopic.getDate();
            //所属
            String belongToStr = myTopic.getGroupName();

            // An empty value clears the view's current text, so a recycled row keeps no
            // text from an earlier item.
            if (!TextUtils.isEmpty(titleStr)) {
                mytopicTitleTv.setText(titleStr);
            } else {
                mytopicTitleTv.setText("");
            }
            if (!TextUtils.isEmpty(dateStr)) {
                mytopicDateTv.setText(dateStr);
            } else {
                mytopicDateTv.setText("");
            }
            if (!TextUtils.isEmpty(belongToStr)) {
                mytopicBelongToTv.setText(belongToStr);
            } else {
                mytopicBelongToTv.setText("");
            }
        }
        return view;
    }

}
