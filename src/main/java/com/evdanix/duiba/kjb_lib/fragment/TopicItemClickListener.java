/*
 * Item click listener for a NewsFragment topic list that opens the detail screen through
 * IntentUtil.jumpNewsDetail, passing the topic's id and isClass.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;

/**
 * 点击板块中的话题打开详情；广告行由其自身处理
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {
    private final NewsFragment fragment;

    TopicItemClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition is used instead of a raw index so that list headers do not shift which
        // item is read.
        Object item = parent.getItemAtPosition(position);
        // Items that are not Topic instances, and topics whose type is 1, do nothing here.
        if (item instanceof Topic && ((Topic) item).getTopicType() != 1) {
            IntentUtil.jumpNewsDetail(fragment.getActivity(), ((Topic) item).getId(), false, 0, 0, ((Topic) item).getIsClass());
        }
    }
}
