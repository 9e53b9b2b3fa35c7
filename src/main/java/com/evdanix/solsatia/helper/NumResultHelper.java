/*
 * Fetches a hot-count result for a video and records per-type request times in shared preferences.
 * requestNumResult keeps a single static Disposable, so a new call cancels any request still in
 * flight, whatever its type. That way only the latest request reaches its callback. The time
 * helpers store one long per type under the smallVideoTag preference file.
 */
package com.evdanix.solsatia.helper;

import com.evdanix.module_frame.solsatia.NumResultEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.video.VideoConstants;

import data.video.VideoApi;

import prefs.SpHelper;

import io.reactivex.disposables.Disposable;

public class NumResultHelper {

    /**
     * Holds the subscription of the latest request, set in onSubscribe; shared by every caller of
     * requestNumResult.
     */
    private static Disposable requestDisposable;

    public static void requestNumResult(int type, long videoId, MVPModelCallbacks<NumResultEntity> callback){
        // Disposing the earlier request stops its observer, so its callback never fires after a
        // newer request starts.
        if(requestDisposable!=null&&!requestDisposable.isDisposed()){
            requestDisposable.dispose();
            requestDisposable = null;
        }
        ServiceGenerator.getService(VideoApi.class).getHotNum(videoId, type)
                .compose(RxSchedulers.<NumResultEntity>compose())
                .subscribe(new BaseObserver<NumResultEntity>() {
                    @Override
                    protected void onSuccess(NumResultEntity numResultEntity) {
                        callback.onSuccess(numResultEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each override runs BaseObserver's own handling first and then forwards
                        // the same value to the caller's callback.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stored here so the next requestNumResult call can cancel this request.
                        requestDisposable = d;
                    }
                });
    }



    /**
     * The request type is appended to this prefix, so type 2 uses the key
     * "LIST_LAST_REQUEST_TIME2".
     */
    private static final String KEY_LAST_REQUEST_TIME = "LIST_LAST_REQUEST_TIME";

    public static long getLastRequestTime(int type){
        // Returns 0 when no time has been saved for this type.
        return  SpHelper.getLong(AppContextHolder.getContext(), VideoConstants.smallVideoTag,KEY_LAST_REQUEST_TIME+String.valueOf(type),0L);

    }

    public static void saveLastRequestTime(int type,long endTime){
        SpHelper.putLong(AppContextHolder.getContext(),VideoConstants.smallVideoTag,KEY_LAST_REQUEST_TIME+String.valueOf(type),endTime);

    }

}
