/*
 * Holds three lists: hot3Beans and hot4Beans, both of TopicGeneralTop3, and topicBeans, of
 * LabelLunTanHomeSearch. Each list is null until it is set, and each getter returns the stored
 * list itself, so changes made through it reach the bean.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import java.util.List;

public class ForumBean {
    private List<TopicGeneralTop3> hot3Beans;
    private List<LabelLunTanHomeSearch> topicBeans;
    private List<TopicGeneralTop3> hot4Beans;

    public List<TopicGeneralTop3> getHot3Beans() {
        return hot3Beans;
    }

    public void setHot3Beans(List<TopicGeneralTop3> hot3Beans) {
        this.hot3Beans = hot3Beans;
    }

    public List<LabelLunTanHomeSearch> getTopicBeans() {
        return topicBeans;
    }

    public void setTopicBeans(List<LabelLunTanHomeSearch> topicBeans) {
        this.topicBeans = topicBeans;
    }

    public List<TopicGeneralTop3> getHot4Beans() {
        return hot4Beans;
    }

    public void setHot4Beans(List<TopicGeneralTop3> hot4Beans) {
        this.hot4Beans = hot4Beans;
    }
}
