/*
 * Handles the response to one page request for a NewsFragment category; both outcomes first
 * dismiss the progress dialog and call onLoad. When page 1 succeeds, the cached rows for the
 * category type, categoryId and current group are deleted and replaced by the new topics, each
 * stamped with those three keys; later pages only feed the adapter. When page 1 fails, any cached
 * rows for those keys are shown, and when a later page fails, pageIndex is decremented.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.db.TopicDao;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块话题的一页：第一页存入本地（替换该板块原有的）；第一页取不到时显示本地存的
 */
class TopicLoadCallback extends ApiCallBackNoAlert<BaseModle<List<Topic>>> {
    private final NewsFragment fragment;
    private final Context context;
    private final int categoryId;

    TopicLoadCallback(NewsFragment fragment, Context context, int categoryId) {
        super(context);
        this.fragment = fragment;
        this.context = context;
        this.categoryId = categoryId;
    }

    @Override
    public void onSuccess(BaseModle<List<Topic>> baseModle) {
        fragment.activity.dismissProgressDialog();
        fragment.onLoad();
        // A null resInfo becomes an empty list, so a successful page 1 with no data still clears
        // the cache.
        ArrayList<Topic> topics = baseModle.getResInfo() == null ? new ArrayList<Topic>() : new ArrayList<Topic>(baseModle.getResInfo());
        if (fragment.pageIndex == 1) {
            int localType = fragment.category.getCategoryType();
            int groupId = AppConfig.getGroupId(context);
            // Deleting before saving keeps topics that the server no longer returns from staying
            // in this category's cache.
            TopicDao.deleteLocalListByCategory(context, localType, categoryId, groupId);
            for (Topic topic : topics) {
                topic.setLocalType(localType);
                topic.setLocalCategoryId(categoryId);
                topic.setGroupId(groupId);
            }
            TopicDao.saveAll(context, topics);
        }
        fragment.initLvAdapter(topics);
    }

    @Override
    public void onFailure() {
        fragment.activity.dismissProgressDialog();
        fragment.onLoad();
        if (fragment.pageIndex == 1) {
            List<Topic> cached = TopicDao.getLocalListByCategory(context, fragment.category.getCategoryType(), categoryId, AppConfig.getGroupId(context));
            // With no cached rows the adapter is left as it is.
            if (cached != null && !cached.isEmpty()) {
                fragment.initLvAdapter(new ArrayList<Topic>(cached));
            }
        } else {
            // Example: if page 3 fails, pageIndex goes back to 2.
            fragment.pageIndex--;
        }
    }
}
