/*
 * Fetches the collect list for a class from VideoApi through RxJava and hands the outcome to an
 * MVPModelCallbacks. The request passes through RxSchedulers.compose before subscription, and
 * network errors, server-reported exceptions and successful lists each go to the callback's
 * matching method.
 */
package app.solsatia.data;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.solsatia.entity.ShishuoCollectBean;

import data.video.VideoApi;

import java.util.List;

/**
 * 数据仓库
 */

public class ShishuoCollectRepository {

    public ShishuoCollectRepository() {
    }

    /**
     * The subscription is not kept, so nothing in this class can cancel the request once it has
     * started.
     */
    public void loadCollectList(int classId, MVPModelCallbacks<List<ShishuoCollectBean>> callback) {
        ServiceGenerator.getService(VideoApi.class)
                .getCollectList(classId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<ShishuoCollectBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // super runs first so BaseObserver's own error handling takes place before
                        // the caller is told.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel bbBaseModel) {
                        // Same order for server-reported failures: base handling, then the
                        // callback with the returned BaseModel.
                        super.onException(bbBaseModel);
                        callback.onException(bbBaseModel);
                    }

                    @Override
                    protected void onSuccess(List<ShishuoCollectBean> shishuoCollectBeans) {
                        callback.onSuccess(shishuoCollectBeans);
                    }
                });
    }

}
