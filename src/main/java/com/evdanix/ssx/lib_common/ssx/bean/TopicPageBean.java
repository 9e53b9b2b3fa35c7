/*
 * Wraps one list of TopicGeneralTop3 under data; the getter returns the stored list itself, or
 * null when none was set.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import java.util.List;

public class TopicPageBean {
    private List<TopicGeneralTop3> data;

    public List<TopicGeneralTop3> getData() {
        return data;
    }

    public void setData(List<TopicGeneralTop3> data) {
        this.data = data;
    }
}
