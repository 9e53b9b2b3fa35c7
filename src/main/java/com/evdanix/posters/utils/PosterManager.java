/*
 * A singleton that builds the PosterApi lazily and fetches banner posters. The api() method is
 * package-visible, so PosterNoticeHelper shares the same instance and base host. fetchBannerData
 * runs the request on the io scheduler, delivers on the main thread, and routes each reply or
 * error to one of two callbacks.
 */
package com.evdanix.posters.utils;

import android.content.Context;

import com.evdanix.posters.PosterApi;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.ssx.lib_common.ssx.bean.KeTangHttpResult;
import com.evdanix.ssx.lib_common.utils.SsxPreferences;

import java.util.List;

import app.config2.AppConfig;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import network.RetrofitFactory;

/**
 * The posters (banners) of a position for the current sku.
 */
public final class PosterManager {
    public static final PosterManager INSTANCE = new PosterManager();
    private PosterApi api;

    /**
     * Synchronized so that two first calls at once still create only one PosterApi.
     */
    synchronized PosterApi api() {
        if (api == null) {
            String key = AppConfig.getInstance().getAppKey();
            // The app key is compared ignoring case: "release" and "rdtest" pick their hosts, and
            // any other key, null included, falls to the test host.
            String url = "release".equalsIgnoreCase(key) ? "https://ketang.api.eduapp.example/"
                    : "rdtest".equalsIgnoreCase(key) ? "http://ketang.api.rd.eduapp.example/" : "http://ketang.api.test.eduapp.example/";
            api = RetrofitFactory.getInstance().create(PosterApi.class, url);
        }
        return api;
    }

    /** The posters go to onSuccess; a failure's message to onError. */
    public void fetchBannerData(Context context, String type, int position, final Function1<List<PosterBean>, Unit> onSuccess,
                                final Function1<String, Unit> onError) {
        // The request uses the configured app id and the sku saved in preferences.
        api().getPosters(AppConfig.getInstance().getAppId(), SsxPreferences.getCurrentSku(context), type, position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KeTangHttpResult<List<PosterBean>>>() {
                    @Override
                    public void accept(KeTangHttpResult<List<PosterBean>> result) {
                        // Success needs both state 0 and a non-null resInfo. State 0 with no
                        // resInfo goes to onError with stateInfo.
                        if (result.getState() == 0 && result.getResInfo() != null) {
                            onSuccess.invoke(result.getResInfo());
                        } else {
                            onError.invoke(result.getStateInfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // String.valueOf turns a null message into the text "null", so onError
                        // always gets a String.
                        onError.invoke(String.valueOf(throwable.getMessage()));
                    }
                }).isDisposed();
    }
}
