/*
 * Opens topic detail for a tapped row: a Topic row passes its id and class flag, and a MyCollect
 * row passes its id with 0. Rows of any other type do nothing.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;
import com.evdanix.kj.kjb.entity.MyCollect;

/**
 * 点击话题列表（或收藏列表）中的一行打开话题详情；广告行由其自身处理
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;

    TopicItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition reads through the list's own adapter, so positions that include header
        // rows still resolve.
        Object item = parent.getItemAtPosition(position);
        // Topic rows whose topic type is 1 are ignored here.
        if (item instanceof Topic && ((Topic) item).getTopicType() != 1) {
            IntentUtil.jumpNewsDetail(activity, ((Topic) item).getId(), false, 0, 0, ((Topic) item).getIsClass());
        } else if (item instanceof MyCollect) {
            IntentUtil.jumpNewsDetail(activity, ((MyCollect) item).getId(), false, 0, 0, 0);
        }
    }
}
