/*
 * Asks the server at the host MockHelper gives whether the current user may go on in a contest.
 * The Integer reply, or any failure, is passed to the caller's MVPModelCallbacks.
 */
package api;

import com.evdanix.module_frame.mock.MockHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;

import io.reactivex.Observable;
import network.RetrofitFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import user.UserHelper2;

/**
 * Whether the user may go on in a contest without sharing it first (1: may).
 */
public class OpenMockExamApi {

    /**
     * A form-encoded POST carrying the contest id and the user id.
     */
    interface ShareService {
        @FormUrlEncoded
        @POST("openMock/checkShare")
        Observable<BaseModel<Integer>> checkShare(@Field("openDraleLorId") int openDraleLorId, @Field("userId") long userId);
    }

    public void checkShare(int openDraleLorId, final MVPModelCallbacks<Integer> callbacks) {
        // The service is created on each call, and the user id is read from UserHelper2 at that
        // moment.
        RetrofitFactory.getInstance().create(ShareService.class, MockHelper.getInstance().getMockHost())
                .checkShare(openDraleLorId, UserHelper2.getUserId())
                .compose(RxSchedulers.<Integer>compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer state) {
                        // The server's state is passed on unchanged, so 1 means the user may
                        // continue.
                        callbacks.onSuccess(state);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // BaseObserver's own handling runs before the caller is told.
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
