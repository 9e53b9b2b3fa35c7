/*
 * Serializable holder that pairs a name with a list of Topic; only the topic list has a getter.
 */
package com.evdanix.duiba.kjb_lib.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义话题列表（某个广告位下的话题）
 */
public class CustomTopicBean implements Serializable {
    private String name;
    private List<Topic> topicList;

    public List<Topic> getTopicList() {
        return topicList;
    }
}
