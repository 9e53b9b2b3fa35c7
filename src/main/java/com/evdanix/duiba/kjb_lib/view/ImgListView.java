/*
 * A ListView for a user's page whose header is inflated from kjb_lib_he_center_header and added in
 * the constructor, before any adapter rows. setUser fills the header's avatar and name from a
 * User, and setTopicNum fills the topic count. Both look up their views in the header on every
 * call, so either can be called again to refresh it.
 */
package com.evdanix.duiba.kjb_lib.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.entity.User;
import com.evdanix.duiba.kjb_lib.util.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 用户主页的列表：头部显示用户头像、名字和发帖数
 */
public class ImgListView extends ListView {

    private final View header;

    public ImgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = LayoutInflater.from(context).inflate(R.layout.kjb_lib_he_center_header, this, false);
        // Passing false for isSelectable stops the header responding like a list item; it still
        // occupies position 0, so adapter rows start at position 1 in item callbacks.
        addHeaderView(header, null, false);
    }

    public void setUser(User user) {
        SimpleDraweeView head = (SimpleDraweeView) header.findViewById(R.id.he_center_head_iv);
        TextView name = (TextView) header.findViewById(R.id.he_center_name_tv);
        // An empty user name falls back to the numeric id, the same text
        // KJBUtils.getDefaultUserName produces.
        name.setText(TextUtils.isEmpty(user.getUsername()) ? String.valueOf(user.getId()) : user.getUsername());
        if (!TextUtils.isEmpty(user.getPicUrl())) {
            // The avatar URL passes through HttpAsyncUtil.getCurrentFilepath before Fresco loads
            // it; with no URL the bundled kjb_lib_user image is shown instead.
            head.setImageURI(FrescoUtil.getUriByNetUrl(HttpAsyncUtil.getCurrentFilepath(getContext(), user.getPicUrl(), "")));
        } else {
            head.setImageURI(FrescoUtil.getUriByRes(R.drawable.kjb_lib_user));
        }
    }

    public void setTopicNum(int topicNum) {
        TextView num = (TextView) header.findViewById(R.id.he_center_topic_num_tv);
        num.setText(getContext().getString(R.string.kjb_lib_he_topic_num, topicNum));
    }
}
