/*
 * Implements TSpeakModel by sending VideoApi requests obtained from ServiceGenerator and relaying
 * each result to the caller's MVPModelCallbacks. Every request goes through RxSchedulers.compose
 * and then a BaseObserver whose overrides call the base handler first and the callback second.
 * Every request method except submitFeedback registers its subscription in one shared
 * CompositeDisposable, and onDestroy disposes those subscriptions so their callbacks stop firing.
 * Because clear leaves the container usable, the repository can still issue tracked requests after
 * onDestroy.
 */
package app.solsatia.data;

import com.evdanix.module_frame.solsatia.NumResultEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.solsatia.entity.CategoryEntity;
import com.evdanix.solsatia.entity.CollectEntity;
import com.evdanix.solsatia.entity.TSpeakEntityPack;

import data.video.VideoApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import contract.TSpeakModel;

/**
 * 数据仓库
 */

public class SolsatiaRepository implements TSpeakModel {

    /**
     * Receives the Disposable of each tracked request as it subscribes; shared by all load and
     * fetch methods and emptied by onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SolsatiaRepository() {
    }

    /**
     * Sends recordTransmit with the activity key and class id and returns the NumResultEntity as
     * received, without unwrapping it.
     */
    @Override
    public void loadCountByKey(String activityKey, int classId, MVPModelCallbacks<NumResultEntity> callback) {
        ServiceGenerator.getService(VideoApi.class)
                .recordTransmit(activityKey, classId)
                .compose(RxSchedulers.<NumResultEntity>compose())
                .subscribe(new BaseObserver<NumResultEntity>() {
                    @Override
                    protected void onSuccess(NumResultEntity voteResultEntity) {
                        callback.onSuccess(voteResultEntity);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Base error handling first, then the caller's onError with the same
                        // throwable.
                        super.onError(throwable);
                        callback.onError(throwable);
                    }

                    @Override
                    protected void onException(BaseModel bbBaseModel) {
                        // Server-reported failures arrive as a BaseModel and go to onException
                        // rather than onError, so a caller must handle both methods to see every
                        // failure.
                        super.onException(bbBaseModel);
                        callback.onException(bbBaseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering at subscription time lets onDestroy cancel the request while
                        // it is still in flight.
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    /**
     * Sends togglePraiseComment with the id, IP address and class type; unlike the other methods
     * it passes on only the number from the response, so the caller receives an Integer rather
     * than the entity.
     */
    @Override
    public void fetchCount(String id, String ipAddress, int classType, MVPModelCallbacks<Integer> callback) {
        ServiceGenerator.getService(VideoApi.class)
                .togglePraiseComment(id, ipAddress, classType)
                .compose(RxSchedulers.<NumResultEntity>compose())
                .subscribe(new BaseObserver<NumResultEntity>() {
                    @Override
                    protected void onSuccess(NumResultEntity commentNumEntity) {
                        // The count is unwrapped here, so a response whose num is 12 reaches the
                        // caller as 12.
                        callback.onSuccess(commentNumEntity.getNum());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onError(throwable);
                    }

                    @Override
                    protected void onException(BaseModel bbBaseModel) {
                        super.onException(bbBaseModel);
                        callback.onException(bbBaseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked like the other requests, so onDestroy stops this callback too.
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                });
    }

    /**
     * Sends getVideoList with the class, sku, kjId and tinyClass values and forwards the
     * TSpeakEntityPack whole to cb.
     */
    @Override
    public void loadSpeakPack(int classId, int skuId, int kjId, int tinyClass, final MVPModelCallbacks<TSpeakEntityPack> cb) {
        ServiceGenerator.getService(VideoApi.class)
                .getVideoList(classId, skuId, kjId, tinyClass)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<TSpeakEntityPack>() {
                    @Override
                    public void onError(Throwable e) {
                        // The base observer sees the error before cb does.
                        super.onError(e);
                        cb.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel bbBaseModel) {
                        super.onException(bbBaseModel);
                        cb.onException(bbBaseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Added to the shared container so a pending list load is dropped once
                        // onDestroy runs.
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(TSpeakEntityPack pack) {
                        cb.onSuccess(pack);
                    }
                });
    }

    /**
     * Sends toggleCollect with the source type, praised flag and video id; the CollectEntity from
     * the response reaches the callback unchanged.
     */
    @Override
    public void loadCollect(int sourceType, int praisedFlag, int videoId, MVPModelCallbacks<CollectEntity> callback) {
        ServiceGenerator.getService(VideoApi.class)
                .toggleCollect(sourceType, praisedFlag, videoId)
                .compose(RxSchedulers.<CollectEntity>compose())
                .subscribe(new BaseObserver<CollectEntity>() {
                    @Override
                    protected void onSuccess(CollectEntity collectEntity) {
                        callback.onSuccess(collectEntity);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onError(throwable);
                    }

                    @Override
                    protected void onException(BaseModel bbBaseModel) {
                        super.onException(bbBaseModel);
                        callback.onException(bbBaseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracked so a pending collect request is cancelled by onDestroy.
                        disposables.add(d);
                    }
                });
    }

    /**
     * Sends togglePraise with the source type, praised flag, user id and video id and passes back
     * the NumResultEntity as received.
     */
    @Override
    public void loadStudyCount(int sourceType, int praisedFlag, int userId, int videoId, MVPModelCallbacks<NumResultEntity> callback) {
        ServiceGenerator.getService(VideoApi.class)
                .togglePraise(sourceType, praisedFlag, userId, videoId)
                .compose(RxSchedulers.<NumResultEntity>compose())
                .subscribe(new BaseObserver<NumResultEntity>() {
                    @Override
                    protected void onSuccess(NumResultEntity voteResultEntity) {
                        callback.onSuccess(voteResultEntity);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onError(throwable);
                    }

                    @Override
                    protected void onException(BaseModel bbBaseModel) {
                        super.onException(bbBaseModel);
                        // Server-reported failures reach the caller as a BaseModel after base
                        // handling.
                        callback.onException(bbBaseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    /**
     * Requests getCategories with no parameters and delivers the whole category list to the
     * callback.
     */
    @Override
    public void loadCategories(MVPModelCallbacks<List<CategoryEntity>> callback) {
        ServiceGenerator.getService(VideoApi.class)
                .getCategories()
                .compose(RxSchedulers.<List<CategoryEntity>>compose())
                .subscribe(new BaseObserver<List<CategoryEntity>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onError(throwable);
                    }

                    @Override
                    protected void onException(BaseModel bbBaseModel) {
                        super.onException(bbBaseModel);
                        callback.onException(bbBaseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracked like the other loads, so onDestroy cancels a pending category
                        // request.
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(List<CategoryEntity> cateList) {
                        callback.onSuccess(cateList);
                    }
                });
    }

    /**
     * Sends recordCommodityClick with the given video info and ignores the outcome: success does
     * nothing, errors and exceptions reach only the base handlers, and no caller is notified.
     */
    @Override
    public void submitFeedback(String videoInfo) {
        ServiceGenerator.getService(VideoApi.class)
                .recordCommodityClick(videoInfo)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String voteResultEntity) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    protected void onException(BaseModel bbBaseModel) {
                        super.onException(bbBaseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Unlike the other requests, this Disposable is not added to disposables,
                        // so onDestroy leaves this request running.
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Disposes every registered request so their callbacks no longer run;
     * CompositeDisposable.clear, unlike dispose, leaves the container able to accept later
     * subscriptions.
     */
    @Override
    public void onDestroy() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
