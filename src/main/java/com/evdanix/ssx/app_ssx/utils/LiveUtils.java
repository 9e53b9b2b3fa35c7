/*
 * Opens a live class by its id. It fetches the class record, unwraps the response body and routes
 * on its state: 0 opens the course detail, 1 opens live playback and 2 opens the replay. If the
 * request fails, a NavigationEvent(2, 0) is posted on the EventBus instead.
 */
package com.evdanix.ssx.app_ssx.utils;

import android.content.Context;
import android.util.Log;

import com.evdanix.ssx.lib_common.ssx.bean.KeTangHttpResult;

import event.NavigationEvent;

import io.reactivex.schedulers.Schedulers;

import app.live.LiveRouter;

import network.api.KetangService;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播
 */
public class LiveUtils {
    //打开直播
    public static void openLiveById(Context context, long liveId) {
        // Both subscribeOn and observeOn use Schedulers.io, so the router calls and the event post
        // run off the main thread. If getResInfo returns null, RxJava's map signals an error,
        // which ends in the error handler.
        KetangService.getInstance().getApi().getLivingDateById(liveId).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(KeTangHttpResult::getResInfo)
                .subscribe(pubicClassBean -> {
                    // A state other than 0, 1 or 2 falls through without any navigation.
                    switch (pubicClassBean.getStates()) {
                        case 0:
                            LiveRouter.openCourseDetail(context, pubicClassBean);
                            break;
                        case 1:
                            LiveRouter.jumpLivingVod(context, pubicClassBean);
                            break;
                        case 2:
                            LiveRouter.jumpLivingReplay(context, pubicClassBean);
                            break;

                    }
                }, (e) -> {
                    Log.d("LiveUtils", "未找到直播课");
                    EventBus.getDefault()
                            .post(new NavigationEvent(2, 0));
                }).isDisposed();

    }
}
