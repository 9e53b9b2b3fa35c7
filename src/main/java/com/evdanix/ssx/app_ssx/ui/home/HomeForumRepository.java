/*
 * Fetches the home page's forum rows: a group's top-three hot topics and its topic labels. Both
 * calls go through one lazily built Retrofit interface, whose base address is chosen from the app
 * key. Each reply is a BangHttpResult. A state of 0 hands its data to the caller's listener on the
 * main thread. Any other state, or a failed request, reaches the listener's onFailure.
 */
package com.evdanix.ssx.app_ssx.ui.home;

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.evdanix.ssx.lib_common.ssx.bean.BangHttpResult;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

import app.config2.AppConfig;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.RetrofitFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The forum rows of the home page from the forum (bang) server: a group's three hot topics and
 * its topic labels.
 */
public class HomeForumRepository {
    /**
     * The single shared instance; it is built eagerly when the class loads.
     */
    private static final HomeForumRepository INSTANCE = new HomeForumRepository();
    /**
     * Built on first use by api() and then reused, so the app key is read only once per process.
     */
    private ForumApi api;

    interface ForumApi {
        @GET("api/show/hotTop3")
        Observable<BangHttpResult<List<TopicGeneralTop3>>> getHotTop3(@Query("groupId") int groupId);

        @GET("api/show/labels")
        Observable<BangHttpResult<List<LabelLunTanHomeSearch>>> getLabels(@Query("groupId") int groupId);
    }

    public static HomeForumRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two first calls racing from different threads build only one interface.
     * Any key other than "release" or "rdtest" falls to the third base address; a null key does
     * too, since equalsIgnoreCase(null) returns false.
     */
    private synchronized ForumApi api() {
        if (api == null) {
            String key = AppConfig.getInstance().getAppKey();
            String url = "release".equalsIgnoreCase(key) ? "http://bang.eduapp.example/"
                    : "rdtest".equalsIgnoreCase(key) ? "http://bang.rd.eduapp.example/" : "https://bang.test.eduapp.example/";
            api = RetrofitFactory.getInstance().create(ForumApi.class, url);
        }
        return api;
    }

    /**
     * The listener receives the Disposable in onSubscribe, and the caller owns cancelling it;
     * nothing here ties the request to a lifecycle.
     */
    public void getHotTopics(int groupId, final OnHttpResponseListenner2<List<TopicGeneralTop3>> listener) {
        api().getHotTop3(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BangHttpResult<List<TopicGeneralTop3>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        listener.onSubscribe(d);
                    }

                    @Override
                    public void onNext(BangHttpResult<List<TopicGeneralTop3>> result) {
                        // Only state 0 counts as success, and its data is passed on as is, even
                        // when null.
                        if (result.getState() == 0) {
                            listener.onSuccsess(result.getData());
                        } else {
                            // A non-zero state becomes an IllegalStateException carrying the
                            // server's message, so the caller handles it the same way as a network
                            // error.
                            listener.onFailure(null, new IllegalStateException(result.getStateInfo()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(null, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Unlike getHotTopics, no Disposable reaches the listener. The request is instead bound to the
     * provider's lifecycle, which ends it with that lifecycle.
     */
    public void getTopicList(LifecycleProvider<?> provider, int groupId, final OnHttpResponseListenner<List<LabelLunTanHomeSearch>> listener) {
        api().getLabels(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<BangHttpResult<List<LabelLunTanHomeSearch>>>bindToLifecycle())
                .subscribe(new Observer<BangHttpResult<List<LabelLunTanHomeSearch>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BangHttpResult<List<LabelLunTanHomeSearch>> result) {
                        if (result.getState() == 0) {
                            listener.onSuccsess(result.getData());
                        } else {
                            listener.onFailure(null, new IllegalStateException(result.getStateInfo()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(null, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
