/*
 * Implements CalendarDataSource with four loads that follow one pattern. Each gets the TormeVelApi
 * service from ServiceGenerator, applies RxSchedulers.compose() and subscribes a BaseObserver that
 * forwards each outcome to the caller's MVPModelCallbacks. Every subscription is added to one
 * CompositeDisposable in onSubscribe, so onDestroy can cancel all loads still running.
 */
package tormevel.calendar;

import com.evdanix.ai_class.api.TormeVelApi;
import com.evdanix.ai_class.entity.CalendarDayDataBean;
import com.evdanix.ai_class.entity.CalendarMonthDataBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import calendarsource.CalendarDataSource;

/**
 * Calendar data source: each load sends one TormeVelApi request and passes the result, error or
 * exception to the given callback.
 */
public class CalendarModel implements CalendarDataSource {

    // 管理RxJava订阅关系
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Requests one day's courses for the given sku and user.
     */
    @Override
    public void loadDayCourse(int sku, long userId, final MVPModelCallbacks<CalendarDayDataBean> callback) {
        // The service is looked up through ServiceGenerator on each call rather than kept in a
        // field.
        ServiceGenerator.getService(TormeVelApi.class).getDayCourse(sku, userId)
                .compose(RxSchedulers.compose())//Retrofit 请求处理 及 线程切换
                .subscribe(new BaseObserver<CalendarDayDataBean>() {

                    @Override
                    protected void onSuccess(CalendarDayDataBean calendarDayDataBean) {
                        callback.onSuccess(calendarDayDataBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first so BaseObserver's own error handling happens before the
                        // caller is told.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // super runs first, then the caller receives the same BaseModel.
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Without this, onDestroy could not cancel the request.
                        disposables.add(d);
                    }
                });
    }

    /**
     * Takes no arguments; it forwards results the same way as loadDayCourse.
     */
    @Override
    public void loadDakaShareMsg(final MVPModelCallbacks<DakaShareMsgEntity> callback) {
        ServiceGenerator.getService(TormeVelApi.class).getDakaShareMsg()
                .compose(RxSchedulers.compose())//Retrofit 请求处理 及 线程切换
                .subscribe(new BaseObserver<DakaShareMsgEntity>() {

                    @Override
                    protected void onSuccess(DakaShareMsgEntity entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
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
                        // Tracked like every other load so onDestroy can cancel it.
                        disposables.add(d);
                    }
                });
    }

    /**
     * sourceId is passed unchanged to getSignInStatus.
     */
    @Override
    public void loadSignInStatus(int sourceId, final MVPModelCallbacks<DakaInfoEntity> callback) {
        ServiceGenerator.getService(TormeVelApi.class).getSignInStatus(sourceId)
                .compose(RxSchedulers.compose())//Retrofit 请求处理 及 线程切换
                .subscribe(new BaseObserver<DakaInfoEntity>() {

                    @Override
                    protected void onSuccess(DakaInfoEntity entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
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
                        disposables.add(d);
                    }
                });
    }

    /**
     * startTime and endTime are passed through as given. Nothing here checks that startTime comes
     * before endTime.
     */
    @Override
    public void loadMonthCourse(int sku,
                                long startTime,
                                long endTime,
                                final MVPModelCallbacks<CalendarMonthDataBean> callback) {
        ServiceGenerator.getService(TormeVelApi.class).getMonthCourse(sku, startTime, endTime)
                .compose(RxSchedulers.compose())//Retrofit 请求处理 及 线程切换
                .subscribe(new BaseObserver<CalendarMonthDataBean>() {

                    @Override
                    protected void onSuccess(CalendarMonthDataBean calendarMonthDataBean) {
                        callback.onSuccess(calendarMonthDataBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error reaches the callback after BaseObserver has handled it.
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
                        // Added to the shared set so that onDestroy cancels this month request
                        // too.
                        disposables.add(d);
                    }
                });
    }

    /**
     * Called when the screen using this model is destroyed: cancels pending loads, so no callback
     * reaches a dead view, and drops the finished subscriptions kept in the set.
     */
    public void onDestroy() {
        // clear() rather than dispose() leaves the set open, so loads started after this call are
        // tracked again.
        disposables.clear();
    }
}
