/*
 * Extends KjbTopic with an isClass column stored in the table named by DB.TopicTableName, plus a
 * list of reply users.
 */
package com.evdanix.duiba.kjb_lib.entity;

import com.evdanix.kj.kjb.entity.KjbTopic;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

/**
 * 论坛话题：字段同旧论坛的 KjbTopic，另有是否报班话题和最近回复的用户
 */
@Table(name = com.evdanix.duiba.kjb_lib.db.DB.TopicTableName)
public class Topic extends KjbTopic {
    @Column(column = "isClass")
    private int isClass;
    /**
     * Unlike isClass, replyUsers has no Column annotation; TopicReplyUser has its own table for
     * these users.
     */
    private List<TopicReplyUser> replyUsers;

    public int getIsClass() {
        return isClass;
    }

    public List<TopicReplyUser> getReplyUsers() {
        return replyUsers;
    }

    public void setReplyUsers(List<TopicReplyUser> replyUsers) {
        this.replyUsers = replyUsers;
    }
}
