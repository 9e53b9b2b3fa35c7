package com.evdanix.tool_core.api;

import com.evdanix.tool_core.entity.TimestampEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.Observable;
import retrofit2.http.POST;

/**
 * Requests that several modules share.
 */
public class ReuseCoreApi {

    interface CoreService {
        @POST("common/getTimestamp")
        Observable<BaseModel<TimestampEntity>> getTimestamp();
    }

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
