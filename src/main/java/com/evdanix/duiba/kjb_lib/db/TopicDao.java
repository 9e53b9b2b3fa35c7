/*
 * Stores and loads topic lists in the local database, keyed by local type, local category id and
 * group id, together with each topic's banner and reply users. Saving writes banners and reply
 * users first, stamping each reply user with its topic's id and list keys, then writes the topics.
 * Loading reads topics by sortNum and reattaches banners and reply users using the same keys.
 * Deleting a category loads it, removes banners or reply users, then removes the topic rows. Every
 * DbException is printed and swallowed, so callers get no signal that a write or delete failed.
 */
package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.entity.Banner;
import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.entity.TopicReplyUser;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 本地 话题 数据库操纵类
 */
public class TopicDao {

    /**
     * 保存话题集合到本地数据库
     *
     * @param context 对象
     * @param list    话题集合
     */
    public static void saveAll(Context context, List<Topic> list) {
        try {
            for (Topic topic : list) {
                // Topic type 1 marks a banner topic; its id is replaced with the negated banner id
                // (banner 17 gives topic id -17) before the reply users below copy that id.
                if (topic.getTopicType() == 1) {
                    Banner banner = topic.getBanner();
                    if (banner != null) {
                        topic.setId(-banner.getId());
                        BannerDao.save(context, banner);
                    }
                }

                // Reply users are linked by replyTopicId plus the topic's localType,
                // localCategoryId and groupId, so one topic shown in two lists keeps separate
                // reply rows.
                List<TopicReplyUser> replyUserList = topic.getReplyUsers();
                if (replyUserList != null && replyUserList.size() > 0) {
                    for (TopicReplyUser replyUser : replyUserList) {
                        replyUser.setReplyTopicId(topic.getId());
                        replyUser.setLocalType(topic.getLocalType());
                        replyUser.setLocalCategoryId(topic.getLocalCategoryId());
                        replyUser.setGroupId(topic.getGroupId());
                    }
                    TopicReplyUserDao.saveAll(context, replyUserList);
                }
            }

            // Topics are written only after their banners and reply users; saveOrUpdateAll updates
            // rows whose id already exists and inserts the rest.
            DB.getDB(context).saveOrUpdateAll(list);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 依据本地话题类型得到相应的话题集合
     *
     * @param context       上下文对象
     * @param localType     表示从本地何种类型列表读数据
     * @param localCategory 分类id
     * @param groupId       分组id
     * @return 话题集合
     */
    public static List<Topic> getLocalListByCategory(Context context, int localType, int localCategory, int groupId) {
        List<Topic> topicList = null;
        try {
            // All three list keys must match, and rows come back in ascending sortNum order.
            topicList = DB.getDB(context).findAll(Selector.from(Topic.class).where("localType", "=", localType)
                    .and("localCategoryId", "=", localCategory)
                    .and("groupId", "=", groupId).orderBy("sortNum", false));
            // A null result is handed straight back; an empty list skips the loop and is returned
            // empty.
            if (topicList == null) {
                return null;
            }

            for (Topic topic : topicList) {
                if (topic.getTopicType() == 1) {
                    // The banner is looked up with the topic's stored id.
                    Banner banner = BannerDao.getBannerById(context, topic.getId());
                    topic.setBanner(banner);
                }
                // Reply users are filtered on all four keys, the same ones saveAll stamped onto
                // them.
                List<TopicReplyUser> replyUserList = TopicReplyUserDao.getTopicReplyUserByTopicId(context, topic.getId(),
                        localType, localCategory, groupId);
                topic.setReplyUsers(replyUserList);
            }

        } catch (DbException e) {
            // After an error the method returns whatever topicList holds: null if the query
            // failed, or a list with only some banners and reply users attached if a later lookup
            // failed.
            e.printStackTrace();
        }
        return topicList;
    }

    /**
     * 依据本地分类ID和groupId得到相应类型的话题集合
     *
     * @param context       上下文对象
     * @param localCategory 分类id
     * @param groupId       分组id
     * @return 话题集合
     */
    public static List<Topic> getLocalListByCateIdAndGid(Context context, int localCategory, int groupId) {
        List<Topic> topicList = null;
        try {
            // Without a localType condition, topics of every local type under this category and
            // group are returned together.
            topicList = DB.getDB(context).findAll(Selector.from(Topic.class)
                    .where("localCategoryId", "=", localCategory)
                    .and("groupId", "=", groupId).orderBy("sortNum", false));
            if (topicList == null) {
                return null;
            }

            for (Topic topic : topicList) {
                if (topic.getTopicType() == 1) {
                    Banner banner = BannerDao.getBannerById(context, topic.getId());
                    topic.setBanner(banner);
                }
                // The three-key overload is used, so reply users saved under any local type are
                // attached.
                List<TopicReplyUser> replyUserList = TopicReplyUserDao.getTopicReplyUserByTopicId(context, topic.getId(),
                        localCategory, groupId);
                topic.setReplyUsers(replyUserList);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return topicList;
    }

    /**
     * 删除本地话题
     *
     * @param context 上下文对象
     * @param topic   话题实体
     */
    public static void delete(Context context, Topic topic) {
        try {
            DB.getDB(context).delete(topic);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除本地话题的集合，逐个删除
     *
     * @param context 上下文对象
     * @param topics  话题集合
     */
    public static void deleteList(Context context, List<Topic> topics) {
        try {
            // When the topic table does not exist yet, the loop is skipped and nothing is deleted.
            if (DB.getDB(context).tableIsExist(Topic.class)) {
                for (Topic topic : topics) {
                    SqlInfo sb = new SqlInfo();
                    // Each row must match id and all three list keys, so the same topic id stored
                    // in another list is kept; the values are ints appended into the SQL text.
                    sb.setSql(new StringBuffer("DELETE FROM " + DB.TopicTableName + " WHERE id=")
                            .append(topic.getId())
                            .append(" and localCategoryId=")
                            .append(topic.getLocalCategoryId())
                            .append(" and localType=")
                            .append(topic.getLocalType())
                            .append(" and groupId=")
                            .append(topic.getGroupId()).toString());
                    // One DELETE statement runs per topic.
                    DB.getDB(context).execNonQuery(sb);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一个分类的话题列表
     * @param context       上下文对象
     * @param localType     表示从本地何种类型列表读数据
     * @param localCategory 分类id
     * @param groupId       分组id
     */
    public static void deleteLocalListByCategory(Context context, int localType, int localCategory, int groupId) {
        // The category is loaded first to find what to delete; null or an empty list means there
        // is nothing to remove.
        List<Topic> topicList = getLocalListByCategory(context, localType, localCategory, groupId);
        if (topicList == null || topicList.size() <= 0) {
            return;
        }

        for (Topic topic : topicList) {
            // Banner topics delete their banner by topic id; other topics delete reply users
            // matched on all four keys, so reply users of banner topics stay in place.
            if (topic.getTopicType() == 1) {
                BannerDao.delete(context, topic.getId());
            } else {
                TopicReplyUserDao.delete(context, topic.getId(), localType, localCategory, groupId);
            }
        }

        // Topic rows are removed last, matched on the same keys.
        deleteList(context, topicList);
    }

}
