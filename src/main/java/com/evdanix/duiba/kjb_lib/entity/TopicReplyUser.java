/*
 * Table row for one reply user's id, name and image, tied to a topic by replyTopicId together with
 * localType, localCategoryId and groupId, the same three keys that TopicLoadCallback sets on
 * cached Topic rows.
 */
package com.evdanix.duiba.kjb_lib.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 话题列表中显示的回复用户头像，按所属话题的四个键（话题id、列表类型、分类、小组）存在本地
 */
@Table(name = "TopicReplyUser")
public class TopicReplyUser implements Serializable {
    /**
     * Unlike User and MyTopic, id has no NoAutoIncrement annotation.
     */
    @Column(column = "id")
    private int id;
    @Column(column = "replyTopicId")
    private int replyTopicId;
    @Column(column = "localType")
    private int localType;
    @Column(column = "localCategoryId")
    private int localCategoryId;
    @Column(column = "groupId")
    private int groupId;
    @Column(column = "userId")
    private int userId;
    @Column(column = "userName")
    private String userName;
    @Column(column = "userImg")
    private String userImg;

    /**
     * Only the key fields have setters and only the user fields have getters; any key left unset
     * stays 0, which would tie the row to the wrong topic list.
     */
    public void setReplyTopicId(int replyTopicId) {
        this.replyTopicId = replyTopicId;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public void setLocalCategoryId(int localCategoryId) {
        this.localCategoryId = localCategoryId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }
}
