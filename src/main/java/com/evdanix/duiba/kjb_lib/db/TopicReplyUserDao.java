/*
 * Reads, writes and deletes the reply-user rows that TopicDao attaches to topics, matching them on
 * replyTopicId plus the list keys TopicDao copies onto each row. Database errors are printed and
 * swallowed: lookups then return null, and saves and deletes do nothing.
 */
package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.entity.TopicReplyUser;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 本地存储话题的回复用户头像的数据库操作类
 */
public class TopicReplyUserDao {

    /**
     * 保存回复用户列表到本地
     *
     * @param context    上下文对象
     * @param replyUsers 回复用户集合
     */
    public static void saveAll(Context context, List<TopicReplyUser> replyUsers) {
        try {
            // The whole list is written in one call; replyTopicId and the list keys must already
            // be set, as TopicDao.saveAll does before calling.
            DB.getDB(context).saveAll(replyUsers);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 依据话题ID得到回复用户集合
     *
     * @param context        上下文对象
     * @param topicId        话题id
     * @param localType      表示从本地何种类型列表读数据
     * @param localCategory  分类id
     * @param groupId        分组id
     * @return topicReplyUser集合
     */
    public static List<TopicReplyUser> getTopicReplyUserByTopicId(Context context, int topicId, int localType, int localCategory, int groupId) {
        List<TopicReplyUser> replyUserList = null;
        try {
            // All four conditions must match; the result stays null if the query throws.
            replyUserList = DB.getDB(context).findAll(Selector.from(TopicReplyUser.class).where("replyTopicId", "=", topicId)
                    .and("localType", "=", localType)
                    .and("localCategoryId", "=", localCategory)
                    .and("groupId", "=", groupId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return replyUserList;
    }

    /**
     * Does the same lookup without localType, so rows saved under any local type for this topic,
     * category and group match; TopicDao.getLocalListByCateIdAndGid relies on this.
     */
    public static List<TopicReplyUser> getTopicReplyUserByTopicId(Context context, int topicId,int localCategory, int groupId) {
        List<TopicReplyUser> replyUserList = null;
        try {
            replyUserList = DB.getDB(context).findAll(Selector.from(TopicReplyUser.class).where("replyTopicId", "=", topicId)
                    .and("localCategoryId", "=", localCategory)
                    .and("groupId", "=", groupId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return replyUserList;
    }

    /**
     * 删除某个话题的回复用户
     *
     * @param context 上下文对象
     * @param topicId   话题id
     */
    public static void delete(Context context, int topicId, int localType, int localCategoryId,int groupId) {
        try {
            // Only rows matching all four keys are removed, so the topic's reply users in other
            // lists survive.
            DB.getDB(context).delete(TopicReplyUser.class, WhereBuilder.b("replyTopicId", "=", topicId)
                    .and("localType", "=", localType)
                    .and("localCategoryId", "=", localCategoryId)
                    .and("groupId", "=", groupId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
