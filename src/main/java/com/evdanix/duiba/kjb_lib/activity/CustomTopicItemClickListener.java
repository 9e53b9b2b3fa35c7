/*
 * Has no behaviour of its own: every click is handled by TopicItemClickListener, given this
 * activity.
 */
package com.evdanix.duiba.kjb_lib.activity;

/**
 * 点击自定义话题打开详情
 */
class CustomTopicItemClickListener extends TopicItemClickListener {

    CustomTopicItemClickListener(CustomTopicActivity activity) {
        super(activity);
    }
}
