/*
 * Talks to the mock-exam server through a Retrofit interface whose base URL is the mock host from
 * MockHelper. Each public method builds one request and fills in the signed-in user's id itself;
 * for the open contest it also adds the current sku id. It then hands the request to run, which
 * applies the shared RxSchedulers transform and forwards success, server exception and error to
 * the caller's callbacks. loadDraleLor also returns a class contest list kept in a static field
 * that only cacheDraleLor sets, so callers decide what gets cached.
 */
package mockmodel;

import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.mock.entity.BaobanEntity;
import com.evdanix.mock.entity.DraleLorBean;
import com.evdanix.mock.entity.OpenDraleLorBean;
import com.evdanix.module_frame.mock.MockHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;

import java.util.List;

import io.reactivex.Observable;
import network.RetrofitFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import user.UserHelper2;
import userinfo.UserIdUtils;

/**
 * The mock contests on the mock server: the open contest of the current sku with the user's
 * records, sign-ups, share state, entries, class contests, the classes offered and statistics.
 * Replies come on the main thread.
 */
public class MockExamModel {

    /**
     * These are form-encoded POST endpoints, except postAiStatistic, which sends its entity as the
     * request body; the field names are the ones the server reads.
     */
    interface MockService {
        @FormUrlEncoded
        @POST("openMock/getOpenDraleLor")
        Observable<BaseModel<OpenDraleLorBean>> getOpenDraleLor(@Field("mockType") int mockType, @Field("skuId") long skuId, @Field("userId") long userId);

        @FormUrlEncoded
        @POST("openMock/appointDraleLor")
        Observable<BaseModel<Object>> appointDraleLor(@Field("openDraleLorId") int openDraleLorId, @Field("classDraleLorId") int classDraleLorId,
                                                      @Field("userId") long userId, @Field("vip") int vip);

        @FormUrlEncoded
        @POST("openMock/getShareState")
        Observable<BaseModel<Integer>> getShareState(@Field("openDraleLorId") int openDraleLorId, @Field("userId") long userId);

        @FormUrlEncoded
        @POST("openMock/reportExamEvent")
        Observable<BaseModel<Object>> reportExamEvent(@Field("openDraleLorId") int openDraleLorId, @Field("userId") long userId);

        @FormUrlEncoded
        @POST("openMock/getBaobanList")
        Observable<BaseModel<List<BaobanEntity>>> getBaobanList(@Field("skuId") int skuId);

        @FormUrlEncoded
        @POST("classes/classDraleLor")
        Observable<BaseModel<DraleLorBean>> getClassDraleLor(@Field("classId") int classId, @Field("userId") long userId, @Field("mockType") int mockType);

        @POST("openMock/postAiStatistic")
        Observable<BaseModel<Object>> postAiStatistic(@Body AIMockStatisticRequestEntity entity);
    }

    /**
     * Static, so one value is shared by every MockExamModel instance; only cacheDraleLor writes it
     * and only loadDraleLor reads it.
     */
    private static DraleLorBean cachedDraleLor;

    /**
     * A new service proxy is built on each call, so every request uses the host MockHelper returns
     * at that moment.
     */
    static MockService service() {
        return RetrofitFactory.getInstance().create(MockService.class, MockHelper.getInstance().getMockHost());
    }

    /**
     * Null callbacks are allowed: the request still runs and its outcome is handled only by
     * BaseObserver's own methods.
     */
    static <T> void run(Observable<BaseModel<T>> request, final MVPModelCallbacks<T> callbacks) {
        request.compose(RxSchedulers.<T>compose()).subscribe(new BaseObserver<T>() {
            @Override
            protected void onSuccess(T t) {
                if (callbacks != null) {
                    callbacks.onSuccess(t);
                }
            }

            @Override
            protected void onException(BaseModel model) {
                // The base handling runs first and the caller's callback after it; onError keeps
                // the same order.
                super.onException(model);
                if (callbacks != null) {
                    callbacks.onException(model);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callbacks != null) {
                    callbacks.onError(e);
                }
            }
        });
    }

    public static void postAiStatistic(AIMockStatisticRequestEntity entity, MVPModelCallbacks<Object> callbacks) {
        run(service().postAiStatistic(entity), callbacks);
    }

    /** Signs the user up for an exam of the open contest. */
    public void appointDraleLor(int openDraleLorId, int classDraleLorId, int vip, MVPModelCallbacks<Object> callbacks) {
        // The user id comes from UserHelper2 at call time; vip is passed through unchanged.
        run(service().appointDraleLor(openDraleLorId, classDraleLorId, UserHelper2.getUserId(), vip), callbacks);
    }

    public void loadBaobanList(int skuId, MVPModelCallbacks<List<BaobanEntity>> callbacks) {
        run(service().getBaobanList(skuId), callbacks);
    }

    /** The list last loaded (null before any), while a fresh one is fetched. */
    public DraleLorBean loadDraleLor(int classId, int userId, int mockType, MVPModelCallbacks<DraleLorBean> callbacks) {
        // Returns at once with the cached list, which may be null or belong to an earlier class.
        // The fresh reply reaches only the callbacks and is not cached here, so call cacheDraleLor
        // from the callback to keep it.
        run(service().getClassDraleLor(classId, userId, mockType), callbacks);
        return cachedDraleLor;
    }

    public void cacheDraleLor(DraleLorBean draleLor) {
        cachedDraleLor = draleLor;
    }

    /** The current sku's open contest of this type, with the user's records. */
    public void loadOpenDraleLor(int mockType, MVPModelCallbacks<OpenDraleLorBean> callbacks) {
        // The sku id is read from the common preferences through the application context; it is 0
        // when none was saved.
        run(service().getOpenDraleLor(mockType, UserIdUtils.getSkuId(AppContextHolder.getContext()), UserHelper2.getUserId()), callbacks);
    }

    public void loadClassDraleLor(int classId, MVPModelCallbacks<DraleLorBean> callbacks) {
        // Uses the same endpoint as loadDraleLor, with mockType fixed at 0 and the signed-in
        // user's id.
        run(service().getClassDraleLor(classId, UserHelper2.getUserId(), 0), callbacks);
    }

    /** 1 when the user shared the contest. */
    public void loadShareState(int openDraleLorId, MVPModelCallbacks<Integer> callbacks) {
        run(service().getShareState(openDraleLorId, UserHelper2.getUserId()), callbacks);
    }

    /** Tells the server the user went into the contest (an exam, a live lesson or its replay). */
    public void reportExamEvent(int openDraleLorId, MVPModelCallbacks<Object> callbacks) {
        run(service().reportExamEvent(openDraleLorId, UserHelper2.getUserId()), callbacks);
    }
}
