/*
 * Sends the praise, collect, share-info and play-progress requests for a single video and reports
 * the outcome to a CollectPraiseView. The collect and praise calls show a toast or error text on
 * failure. Progress reports go straight to the video API and ignore the reply.
 */
package com.evdanix.solsatia.ui.tspeak.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.module_frame.solsatia.NumResultEntity;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.solsatia.entity.CollectEntity;
import com.evdanix.solsatia.helper.SmallVideoHelper;
import data.video.VideoApi;
import user.UserHelper2;
import contract.CollectPraiseView;
import contract.TSpeakModel;
import app.solsatia.data.SolsatiaRepository;

public class VideoInteractPresenter {

    Context context;
    private CollectPraiseView view;
    private TSpeakModel model;

    public VideoInteractPresenter(CollectPraiseView view, Context context) {
        this.context = context;
        this.view = view;
        model = new SolsatiaRepository();
    }


    /**
     * 上报播放进度
     **/
    public void reportProgress(String videoId, int speed) {
        // An empty or non-numeric id, or one too large for an int, leaves 0, and no request is
        // sent.
        int videoIdInt = 0;
        if (!TextUtils.isEmpty(videoId)) {
            try {
                videoIdInt = Integer.parseInt(videoId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (videoIdInt == 0) {
            return;
        }
        // The request is all that matters here; the observer adds nothing to BaseObserver's
        // handling.
        ServiceGenerator.getService(VideoApi.class)
                .saveVideoRecord(videoIdInt, speed, (int) UserHelper2.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel<Integer> bm) {
                        super.onException(bm);
                    }
                });
    }

    /**
     * Only the share data in the reply reaches the view. A network error is silent, while a
     * server-side failure shows its state text in a toast.
     */
    public void loadShareInfo(String videoId, int otherUserId, final int position) {
        model.loadCountByKey(videoId, otherUserId, new MVPModelCallbacks<NumResultEntity>() {
            @Override
            public void onSuccess(NumResultEntity dat) {
                view.showShareInfo(dat.getShareBase());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel<NumResultEntity> bm) {
                ToastHelper.showCenterToastSequence(bm.getStateInfo());
            }
        });
    }

    public void toggleCollect(int videoId, int collectState) {
        model.loadCollect(SmallVideoHelper.getInstance().getUserId(), videoId, collectState, new MVPModelCallbacks<CollectEntity>() {
            @Override
            public void onSuccess(CollectEntity dat) {
                // The view is set from the status the server returns, not from the collectState
                // that was requested.
                view.updateCollectStatus(dat.getCollectStatus());
            }

            @Override
            public void onError(Throwable e) {
                view.showToast("收藏失败");
            }

            @Override
            public void onException(BaseModel<CollectEntity> bm) {
                view.showToast(bm.getStateInfo());
            }
        });
    }

    /**
     * On success the view gets both the count and the praiseBase value. A network error shows a
     * fixed toast, while a server-side failure goes to showError instead of showToast.
     */
    public void togglePraise(int videoId, int isPraise) {
        model.loadStudyCount(SmallVideoHelper.getInstance().getSkuId(), videoId,
                SmallVideoHelper.getInstance().getUserId(), isPraise,
                new MVPModelCallbacks<NumResultEntity>() {
                    @Override
                    public void onSuccess(NumResultEntity dat) {
                        view.updatePraise(dat.getNum(), dat.getPraiseBase());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast("点赞失败");
                    }

                    @Override
                    public void onException(BaseModel<NumResultEntity> bm) {
                        view.showError(bm.getStateInfo());
                    }
                });
    }

}
