/*
 * Implements the ranking API on top of the locator's remote service and the shared cache. The two
 * read calls run on the io scheduler and save each successful response under a key made from a
 * path plus the user and special ids. If a request fails, they emit the cached response for that
 * key and complete instead of failing. Sign-in is passed through untouched, so its errors reach
 * the caller.
 */
package solrozo.data;

import com.evdanix.solrozo.model.bean.ResultBean;
import com.evdanix.solrozo.model.bean.SpecialUserBean;
import com.evdanix.solrozo.model.bean.UserSign;
import com.google.gson.reflect.TypeToken;

import app.locator.ServiceLocator;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import solrozo.api.SpecialRankApi;

import java.lang.reflect.Type;
import java.util.List;

public class UserRankRepository extends BaseAreaRepository implements SpecialRankApi{

    public UserRankRepository(ServiceLocator serviceLocator) {
        super(serviceLocator);
    }

    /**
     * The fallback only has data if this same user and special pair was fetched successfully
     * earlier through this repository's cache.
     */
    @Override
    public Observable<ResultBean<List<String>>> getMyRankAfter(final long userId, final long specialId) {
        return factory.getService(SpecialRankApi.class)
                .getMyRankAfter(userId,specialId)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultBean<List<String>>, ResultBean<List<String>>>() {
                    @Override
                    public ResultBean<List<String>> apply(ResultBean<List<String>> listResultBean) throws Exception {
                        // Example: userId 8 with specialId 42 gives "area/myRankAfter842"; the
                        // fallback must concatenate the same way.
                        cache.put("area/myRankAfter"+userId+specialId,listResultBean);
                        return listResultBean;
                    }
                })
                .onErrorResumeNext(Observable.create(new ObservableOnSubscribe<ResultBean<List<String>>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ResultBean<List<String>>> e) throws Exception {
                        // Capturing List<String> inside ResultBean through TypeToken lets the
                        // cache restore the generic list instead of an untyped value.
                        Type type = new TypeToken<ResultBean<List<String>>>(){}.getType();
                        e.onNext((ResultBean<List<String>>) cache.get("area/myRankAfter" + userId+specialId, type));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io()));
    }

    @Override
    public Observable<ResultBean<SpecialUserBean>> getUserDate(final long userId, final long specialId) {
        return factory.getService(SpecialRankApi.class)
                .getUserDate(userId,specialId)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultBean<SpecialUserBean>, ResultBean<SpecialUserBean>>() {
                    @Override
                    public ResultBean<SpecialUserBean> apply(ResultBean<SpecialUserBean> specialUserBeanResultBean) throws Exception {
                        // Stores under "area/userDate" plus the ids, e.g. userId 8 with specialId
                        // 42 gives "area/userDate842".
                        cache.put("area/userDate"+userId+specialId,specialUserBeanResultBean);
                        return specialUserBeanResultBean;
                    }
                })
                .onErrorResumeNext(Observable.create(new ObservableOnSubscribe<ResultBean<SpecialUserBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ResultBean<SpecialUserBean>> e) throws Exception {
                        Type type = new TypeToken<ResultBean<SpecialUserBean>>(){}.getType();
                        // Emits the cached entry once and then completes, so the subscriber sees
                        // one value just as from a successful request.
                        e.onNext((ResultBean<SpecialUserBean>) cache.get("area/userDate" + userId+specialId, type));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io()));
    }

    @Override
    public Observable<ResultBean<UserSign>> signIn(long userId, long specialId) {
        // A sign-in is an action, so no stale cached result is substituted when the request fails.
        return factory.getService(SpecialRankApi.class)
                .signIn(userId,specialId);
    }
}
