/*
 * Declares two POST endpoints on a Retrofit service interface and exposes each one as a static
 * call. Each call gets the service from ServiceGenerator and applies the RxSchedulers transform.
 * It then passes success, a server-side exception or a transport error to the caller's
 * MVPModelCallbacks.
 */
package com.evdanix.tool_core.api;

import com.evdanix.tool_core.entity.TimestampEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.Observable;

import java.util.ArrayList;
import retrofit2.http.POST;

/**
 * Requests that several modules share.
 */
public class ReuseCoreApi {

    /**
     * Retrofit builds the implementation from these annotations; each path is relative to the
     * service's base URL.
     */
    interface CoreService {
        @POST("common/getTimestamp")
        Observable<BaseModel<TimestampEntity>> getTimestamp();

        @POST("common/getLivePlayRedCopywriting")
        Observable<BaseModel<ArrayList<String>>> getLivePlayRedCopywriting();
    }

    /** The live lessons' red-packet texts, once known. */
    public static ArrayList<String> livePlayRedCopywritings;

    /**
     * Fetches the server's timestamp and hands the TimestampEntity to callbacks.onSuccess.
     */
    public static void getSystemTime(final MVPModelCallbacks<TimestampEntity> callbacks) {
        ServiceGenerator.getService(CoreService.class).getTimestamp()
                .compose(RxSchedulers.<TimestampEntity>compose())
                .subscribe(new BaseObserver<TimestampEntity>() {
                    @Override
                    protected void onSuccess(TimestampEntity entity) {
                        callbacks.onSuccess(entity);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // The base observer's handling runs before the caller's, so both act on
                        // the same failure.
                        super.onException(model);
                        callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, then the caller's onError receives the same
                        // throwable.
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }

    /** The live lessons' red-packet texts. */
    public static void getExamQuery(final MVPModelCallbacks<ArrayList<String>> callbacks) {
        // Follows the same routing as getSystemTime, over the copywriting endpoint; the list goes
        // to callbacks.onSuccess unchanged.
        ServiceGenerator.getService(CoreService.class).getLivePlayRedCopywriting()
                .compose(RxSchedulers.<ArrayList<String>>compose())
                .subscribe(new BaseObserver<ArrayList<String>>() {
                    @Override
                    protected void onSuccess(ArrayList<String> texts) {
                        callbacks.onSuccess(texts);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }
}
