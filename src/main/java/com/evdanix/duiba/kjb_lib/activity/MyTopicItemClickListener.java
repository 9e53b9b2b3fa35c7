/*
 * Opens the detail screen for a tapped MyTopic through IntentUtil.jumpNewsDetail, passing its id
 * and getIsClass value. The item is fetched with getItemAtPosition and type-checked, so header or
 * footer rows, which are not MyTopic, do nothing.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.duiba.kjb_lib.entity.MyTopic;
import com.evdanix.duiba.kjb_lib.util.IntentUtil;

/**
 * 点击我的话题打开详情
 */
class MyTopicItemClickListener implements AdapterView.OnItemClickListener {
    private final MyTopicActivity activity;

    MyTopicItemClickListener(MyTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MyTopic) {
            IntentUtil.jumpNewsDetail(activity, ((MyTopic) item).getId(), false, 0, 0, ((MyTopic) item).getIsClass());
        }
    }
}
