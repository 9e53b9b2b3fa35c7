/*
 * Implements the area API by pairing each remote call with the shared response cache. Every method
 * fetches through the locator's service on the io scheduler. It stores a successful response under
 * a key built from the method path and its arguments. On any error it emits what the cache holds
 * for that same key and then completes. The read key and the write key must match character for
 * character, so changing only one side breaks the offline fallback.
 */
package solrozo.data;

import com.evdanix.solrozo.model.bean.ResultBean;
import com.evdanix.solrozo.model.bean.SpecialCompareBean;
import com.evdanix.solrozo.model.bean.SpecialLearnCalendarBean;
import com.evdanix.solrozo.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.solrozo.model.bean.UserSolroZo;
import com.google.gson.reflect.TypeToken;

import app.locator.ServiceLocator;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import solrozo.api.SolroZoApi;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 存放在线缓存内容存储功能为：
 * 成功：请求接口-->数据缓存-->解析-->返回
 * 失败：请求接口-->获取缓存的数据-->解析-->返回 失败的情况下，如果本地缓存的数据为空是没数据的
 */
public class SolroZoRepository extends BaseAreaRepository implements SolroZoApi {


    public SolroZoRepository(ServiceLocator serviceLocator) {
        super(serviceLocator);
    }

    /**
     * The time range is part of the key, so each beginTime/endTime window is stored and recovered
     * on its own; a window never fetched online has nothing stored for it.
     */
    @Override
    public Observable<ResultBean<List<SpecialLearnCalendarBean>>> getLearnCalendar(final long userId, final long specialId, final long beginTime, final long endTime){
        Observable<ResultBean<List<SpecialLearnCalendarBean>>> learnCalendar = factory.getService(SolroZoApi.class).getLearnCalendar(userId, specialId, beginTime, endTime);
        return learnCalendar
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultBean<List<SpecialLearnCalendarBean>>, ResultBean<List<SpecialLearnCalendarBean>>>() {
                    @Override
                    public ResultBean<List<SpecialLearnCalendarBean>> apply(ResultBean<List<SpecialLearnCalendarBean>> listResultBean) throws Exception {
                        // Example: userId 5, specialId 7, beginTime 100 and endTime 200 give the
                        // key "area/learnCalendar57100200".
                        cache.put("area/learnCalendar" + userId + specialId + beginTime + endTime,listResultBean);
                        return listResultBean;
                    }
                }).onErrorResumeNext(Observable.create(new ObservableOnSubscribe<ResultBean<List<SpecialLearnCalendarBean>>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ResultBean<List<SpecialLearnCalendarBean>>> e) throws Exception {
                        // The anonymous TypeToken subclass keeps List<SpecialLearnCalendarBean>
                        // inside ResultBean at runtime so the cache can rebuild the nested list.
                        Type type = new TypeToken<ResultBean<List<SpecialLearnCalendarBean>>>(){}.getType();
                        ResultBean<List<SpecialLearnCalendarBean>> cachedBean = (ResultBean<List<SpecialLearnCalendarBean>>) cache.get("area/learnCalendar" + userId + specialId + beginTime + endTime, type);
                        // A single emission followed by completion makes the fallback look like a
                        // normal one-shot response to the subscriber.
                        e.onNext(cachedBean);
                        e.onComplete();
                    }}).subscribeOn(Schedulers.io()));
    }





    @Override
    public Observable<ResultBean<UserSolroZo>> getUserArea(final long userId, final int videoLength) {
        return factory.getService(SolroZoApi.class)
                .getUserArea(userId,videoLength)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultBean<UserSolroZo>, ResultBean<UserSolroZo>>() {
                    @Override
                    public ResultBean<UserSolroZo> apply(ResultBean<UserSolroZo> userSolroZoResultBean) throws Exception {
                        // Example: userId 5 with videoLength 30 gives "area/getUserArea530", which
                        // the fallback below rebuilds in the same order.
                        cache.put("area/getUserArea"+userId+videoLength,userSolroZoResultBean);
                        return userSolroZoResultBean;
                    }
                })
                .onErrorResumeNext(Observable.create(new ObservableOnSubscribe<ResultBean<UserSolroZo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ResultBean<UserSolroZo>> e) throws Exception {
                        Type type = new TypeToken<ResultBean<UserSolroZo>>(){}.getType();
                        e.onNext((ResultBean<UserSolroZo>) cache.get("area/getUserArea" + userId+videoLength, type));
                        e.onComplete();
                    }
                }))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResultBean<SpecialCompareBean>> getDataCompare(final long userId, final long specialId) {
        Observable<ResultBean<SpecialCompareBean>> dataCompare = factory.getService(SolroZoApi.class).getDataCompare(userId, specialId);
        return dataCompare
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultBean<SpecialCompareBean>, ResultBean<SpecialCompareBean>>() {
                    @Override
                    public ResultBean<SpecialCompareBean> apply(ResultBean<SpecialCompareBean> specialCompareBeanResultBean) throws Exception {
                        // Example: userId 5 with specialId 7 gives "area/dataCompare57".
                        cache.put("area/dataCompare"+userId+specialId,specialCompareBeanResultBean);
                        return specialCompareBeanResultBean;
                    }
                })
                .onErrorResumeNext(Observable.create(new ObservableOnSubscribe<ResultBean<SpecialCompareBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ResultBean<SpecialCompareBean>> e) throws Exception {
                        Type type = new TypeToken<ResultBean<SpecialCompareBean>>(){}.getType();
                        e.onNext((ResultBean<SpecialCompareBean>) cache.get("area/dataCompare" + userId+specialId, type));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io()));
    }

    @Override
    public Observable<ResultBean<SpecialVideoAndQuestionBean>> getAreaResource(final long userId, final long specialId) {
        // Same cache-then-fallback shape as getDataCompare, keyed under "area/getAreaResource"
        // followed by the user id and then the special id.
        Observable<ResultBean<SpecialVideoAndQuestionBean>> areaResource = factory.getService(SolroZoApi.class).getAreaResource(userId, specialId);
        return areaResource
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultBean<SpecialVideoAndQuestionBean>, ResultBean<SpecialVideoAndQuestionBean>>() {
                    @Override
                    public ResultBean<SpecialVideoAndQuestionBean> apply(ResultBean<SpecialVideoAndQuestionBean> specialVideoAndQuestionBeanResultBean) throws Exception {
                        cache.put("area/getAreaResource"+userId+specialId,specialVideoAndQuestionBeanResultBean);
                        return specialVideoAndQuestionBeanResultBean;
                    }
                })
                .onErrorResumeNext(Observable.create(new ObservableOnSubscribe<ResultBean<SpecialVideoAndQuestionBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ResultBean<SpecialVideoAndQuestionBean>> e) throws Exception {
                        Type type = new TypeToken<ResultBean<SpecialVideoAndQuestionBean>>(){}.getType();
                        // Reads the key written in map above; both sides use the identical prefix
                        // and argument order.
                        e.onNext((ResultBean<SpecialVideoAndQuestionBean>) cache.get("area/getAreaResource" + userId+specialId, type));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io()));
    }

}
