/*
 * Implements the mail API by delegating to the remote service from the locator. The book-mail
 * lookup runs on the io scheduler and writes each successful result into the cache. On any error
 * it replays the cached result for the same user and book instead. Closing a mail passes straight
 * through, with no caching or fallback.
 */
package solrozo.data;

import com.evdanix.solrozo.model.bean.ResultBean;
import com.evdanix.solrozo.model.bean.UserLogsticsBean;
import com.google.gson.reflect.TypeToken;

import app.locator.ServiceLocator;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import solrozo.api.SpecialMailApi;

import java.lang.reflect.Type;

public class LogisticsRepository extends BaseAreaRepository implements SpecialMailApi {


    public LogisticsRepository(ServiceLocator serviceLocator) {
        super(serviceLocator);
    }

    @Override
    public Observable<ResultBean<UserLogsticsBean>> getUserBookMail(final long userId, final long bookId) {
        return factory.getService(SpecialMailApi.class)
                .getUserBookMail(userId,bookId)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResultBean<UserLogsticsBean>, ResultBean<UserLogsticsBean>>() {
                    @Override
                    public ResultBean<UserLogsticsBean> apply(ResultBean<UserLogsticsBean> userSolroZoResultBean) throws Exception {
                        // The key joins the path and ids with no separator, so userId 12 and
                        // bookId 3 give "area/getUserBookMail123"; the fallback must build the
                        // identical string.
                        cache.put("area/getUserBookMail"+userId+bookId,userSolroZoResultBean);
                        return userSolroZoResultBean;
                    }
                })
                .onErrorResumeNext(Observable.create(new ObservableOnSubscribe<ResultBean<UserLogsticsBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ResultBean<UserLogsticsBean>> e) throws Exception {
                        // The anonymous TypeToken keeps UserLogsticsBean inside ResultBean at
                        // runtime, so the cache can rebuild the nested generic value.
                        Type type = new TypeToken<ResultBean<UserLogsticsBean>>(){}.getType();
                        e.onNext((ResultBean<UserLogsticsBean>) cache.get("area/getUserBookMail" + userId+bookId, type));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io()));
    }


    @Override
    public Observable<ResultBean<String>> closeBookMail(long id) {
        // This is a write call, so no cache entry is read or written and network errors reach the
        // subscriber unchanged.
        return factory.getService(SpecialMailApi.class)
                .closeBookMail(id);
    }
}
