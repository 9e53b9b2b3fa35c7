/*
 * Loads a topic's detail into NewsDetailActivity. The result becomes the shared postsContent, the
 * first image's path goes into no1PicUrl, and show paints the icon colours and counts. Only after
 * that do the Zan, collect and reply layouts get the activity's listener. CollectCallback also
 * calls the static show after changing postsContent.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.ApiCallBackNoAlert;
import com.evdanix.duiba.kjb_lib.api.HttpAsyncUtil;
import com.evdanix.duiba.kjb_lib.entity.BaseModle;
import com.evdanix.duiba.kjb_lib.entity.PostsContent;

/**
 * 话题详情到达后显示点赞、收藏状态与数量，并开放点赞、收藏、回复
 */
class PostDetailCallback extends ApiCallBackNoAlert<BaseModle<PostsContent>> {
    private final NewsDetailActivity activity;

    PostDetailCallback(NewsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModle<PostsContent> baseModle) {
        activity.postsContent = baseModle.getResInfo();
        // A null detail returns before any listener is attached, so the three operation layouts do
        // not get one from here.
        if (activity.postsContent == null) {
            return;
        }
        String images = activity.postsContent.getImages();
        // Only the part before the first comma is used: "a.jpg,b.jpg" gives a path for a.jpg, and
        // null or empty images gives an empty string.
        activity.no1PicUrl = TextUtils.isEmpty(images) ? "" : HttpAsyncUtil.getCurrentFilepath(activity, images.split(",")[0], "");
        show(activity);
        activity.newsDetailZanLayout.setOnClickListener(activity.listener);
        activity.newsDetailCollectLayout.setOnClickListener(activity.listener);
        activity.newsDetailReplyOpLayout.setOnClickListener(activity.listener);
    }

    @Override
    public void onFailure() {
    }

    /** 点赞、收藏的图标颜色与数量 */
    static void show(NewsDetailActivity activity) {
        // Reads postsContent without a null check, so a caller must set it first, as onSuccess
        // does.
        PostsContent content = activity.postsContent;
        int done = activity.getResources().getColor(R.color.kjb_lib_red_main);
        int undone = activity.getResources().getColor(R.color.kjb_lib_text3);
        activity.newsDetailZanItv.setTextColor(content.getUpYet() == 1 ? done : undone);
        activity.newsDetailZanNumTv.setText(String.valueOf(content.getUpNum()));
        activity.newsDetailCollectItv.setText(activity.getString(content.getIsCollect() == 1 ? R.string.kjb_lib_ic_collect_ok : R.string.kjb_lib_ic_collect));
        activity.newsDetailCollectItv.setTextColor(content.getIsCollect() == 1 ? done : undone);
        activity.newsDetailCollectNumTv.setText(String.valueOf(content.getCollectCount()));
    }
}
