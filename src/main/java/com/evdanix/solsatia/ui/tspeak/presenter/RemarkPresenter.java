/*
 * Keeps the comment list for one video in step with the server. loadComments fills the list page
 * by page, and the publish, delete and praise calls change it once the server answers. The list
 * lives here and getComments2 returns it by reference, so the indices sent to the view point into
 * that same list. commentCount starts from the total the server sends with page 1 and then moves
 * by one on each local publish or delete. Publish and delete also update RemarkCache, so the
 * shared cache matches the list.
 */
package com.evdanix.solsatia.ui.tspeak.presenter;

import com.evdanix.module_frame.solsatia.NumResultEntity;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.solsatia.core.utils.RemarkCache;
import com.evdanix.solsatia.entity.TSpeakRemarkEntity;
import com.evdanix.solsatia.entity.TSpeckStatueEntity;
import com.evdanix.solsatia.helper.SmallVideoHelper;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import data.video.VideoApi;
import contract.RemarkView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RemarkPresenter {

    /**
     * Every request is bound to this provider through bindToLifecycle, so its stream ends with the
     * fragment's lifecycle.
     */
    private LifecycleProvider<FragmentEvent> lifecycle;
    private RemarkView view;
    /**
     * Comments in display order: later pages are appended and newly published comments are put at
     * index 0.
     */
    private List<TSpeakRemarkEntity.CommentsBean> comments = new ArrayList<>();
    /**
     * Total comment count, taken from the server on page 1 and then adjusted locally, so it can
     * differ from comments.size() while not every page is loaded.
     */
    private int commentCount = 0;

    public RemarkPresenter(LifecycleProvider<FragmentEvent> lifecycle, RemarkView view) {
        this.view = view;
        this.lifecycle = lifecycle;
    }

    /**
     * Returns the position the comment held before it was removed, or -1 when no comment has that
     * id; only the first match is removed. Each listed comment needs a non-null id, because
     * getId() is the receiver of equals.
     */
    private int removeComment(String commentId) {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getId().equals(commentId)) {
                int index = i;
                comments.remove(comments.get(i));
                return index;
            }
        }
        return -1;
    }

    public void deleteComment(final String videoId,String userId,final String commentId) {
        ServiceGenerator.getService(VideoApi.class).deleteComment(userId, videoId, commentId)
                .compose(lifecycle.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The shared cache and the local list are both updated before the view
                        // hears of it. The count is decremented even when the id is not in the
                        // list, and the view then gets -1 as the index.
                        RemarkCache.getInstance().removeComment(videoId, commentId);
                        view.onCommentDeleted(removeComment(commentId), videoId, commentId, --commentCount);
                    }
                });
    }

    /**
     * Returns the first comment, in list order, whose replyUserId differs from the signed-in
     * user's id as a string. Returns null when the list is empty or every comment is the user's
     * own.
     */
    public TSpeakRemarkEntity.CommentsBean findOtherUserComment() {
        if (comments.size() <= 0) {
            return null;
        }
        for (int i = 0; i < comments.size(); i++) {
            TSpeakRemarkEntity.CommentsBean comment = comments.get(i);
            if (!String.valueOf(SmallVideoHelper.getInstance().getUserId()).equals(comment.getReplyUserId())) {
                return comment;
            }
        }
        return null;
    }

    public void loadComments(final String videoId, String videoIdentification, final int page) {
        ServiceGenerator.getService(VideoApi.class).getComments(videoId, videoIdentification, page)
                .compose(lifecycle.bindToLifecycle())
                .compose(RxSchedulers.compose())
                .subscribe(new Consumer<BaseModel<TSpeakRemarkEntity>>() {
                    @Override
                    public void accept(BaseModel<TSpeakRemarkEntity> baseModel) {
                        // Any non-zero state counts as failure, and the list is left untouched.
                        if (baseModel.getState() != 0) {
                            view.onLoadFailed();
                            return;
                        }
                        // Page 1 starts over: the list is cleared and the total is reset from the
                        // server, so a reload drops comments that were added locally.
                        if (page == 1) {
                            comments.clear();
                            commentCount = baseModel.getResInfo().getCount();
                            view.updateCommentCount(commentCount);
                        }
                        List<TSpeakRemarkEntity.CommentsBean> commentsForBM = baseModel.getResInfo().getComments();
                        for (TSpeakRemarkEntity.CommentsBean commentsBeanForBM : commentsForBM) {
                            commentsBeanForBM.setVideoId(videoId);
                        }
                        comments.addAll(commentsForBM);
                        // The view gets the number of comments in this page, not the size of the
                        // whole list; an empty page gives 0.
                        view.onCommentsLoaded(baseModel.getResInfo().getComments().size());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures on later pages are dropped silently, and the pages already
                        // loaded stay in the list.
                        if (page == 1) {
                            view.onLoadFailed();
                        }
                    }
                }).isDisposed();
    }

    /**
     * Returns the live list itself, not a copy, so changes made through it show up here and the
     * other way round.
     */
    public List<TSpeakRemarkEntity.CommentsBean> getComments2() {
        return comments;
    }

    public void praiseComment(final String commentId, String userId, int isPraise, final int position) {
        ServiceGenerator.getService(VideoApi.class).togglePraiseComment(commentId, userId, isPraise)
                .compose(lifecycle.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NumResultEntity>() {
                    @Override
                    protected void onSuccess(NumResultEntity dat) {
                        // The comment is looked up by id when the response arrives, since a delete
                        // or reload in between may have shifted or removed it.
                        int index = -1;
                        for (int i = 0; i < comments.size(); i++) {
                            if (commentId.equals(comments.get(i).getId())) {
                                index = i;
                                break;
                            }
                        }
                        if (index < 0) {
                            return;
                        }
                        // The praise state is the value that was requested, while the count comes
                        // from the server reply.
                        comments.get(index).setPraiseStatus(isPraise);
                        comments.get(index).setPraiseNum(dat.getNum());
                        view.onCommentPraised(index, commentId, isPraise);
                    }
                });
    }

    // 当前页面获取的数据增加一条
    public void publishComment(final String videoId, String content, String beReplyUserName, String
            beReplyUserId, int beReplyUserStatus, int replyType, String replyLevelIcon, String beReplyLevelIcon) {
        // The comment is sent as the signed-in user; the sku id, user id and vip state are read
        // from SmallVideoHelper at call time.
        ServiceGenerator.getService(VideoApi.class).addComment(videoId,
                String.valueOf(SmallVideoHelper.getInstance().getSkuId()), content, String.valueOf(SmallVideoHelper
                        .getInstance().getUserId()), SmallVideoHelper.getInstance().getVipState(), beReplyUserId,
                beReplyUserStatus, replyType).compose(lifecycle.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TSpeckStatueEntity>() {
                    @Override
                    protected void onSuccess(TSpeckStatueEntity dat) {
                        // A null reply or status 3 is treated as failure, and nothing is added to
                        // the list or the cache.
                        if (dat == null || dat.getStatus() == 3) {
                            ToastHelper.showCenterToastSequence("发表评论失败");
                        } else {
                            // On success a local comment is built from the request arguments, the
                            // current user's details and the id and time the server returned, so
                            // the list shows it without a reload.
                            TSpeakRemarkEntity.CommentsBean comment = new TSpeakRemarkEntity.CommentsBean();
                            comment.setReplyUserId(String.valueOf(SmallVideoHelper.getInstance().getUserId()));
                            comment.setReplyUserName(SmallVideoHelper.getInstance().getUserName());
                            comment.setBeReplyUserId(beReplyUserId);
                            comment.setBeReplyUserName(beReplyUserName);
                            comment.setReplyType(replyType);
                            comment.setReplyTime(dat.getReplyTime());
                            comment.setId(String.valueOf(dat.getId()));
                            comment.setReplylevelIcon(replyLevelIcon);
                            comment.setBeReplylevelIcon(beReplyLevelIcon);
                            comment.setReplyContent(content);
                            comment.setReplyUserPicUrl(SmallVideoHelper.getInstance().getUserPhoto());
                            comment.setReplyUserStatus(SmallVideoHelper.getInstance().getVipState());
                            comment.setBeReplyUserStatus(beReplyUserStatus);
                            comment.setVideoId(videoId);
                            // Putting it at index 0 moves every other comment's index up by one.
                            comments.add(0, comment);
                            ++commentCount;
                            RemarkCache.getInstance().addComment(videoId, comment);
                            view.onCommentPublished(commentCount);
                        }
                    }
                });
    }
}
