/*
 * A topic-list page callback whose page handling is exactly that of TopicListCallback.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;

/**
 * 家庭作业分类（可按老师筛选）的一页话题交给列表
 */
class TopicTeacherCallback extends TopicListCallback {

    TopicTeacherCallback(TopicListActivity activity, Context context, int groupId) {
        super(activity, context);
    }
}
