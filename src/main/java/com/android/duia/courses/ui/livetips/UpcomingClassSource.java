/*
 * Builds the home page's list of upcoming public classes by requesting two class lists for a sku,
 * merging them around today's midnight, sorting the result and keeping at most four. Both requests
 * go through the same unwrap-and-schedule chain, and `combineLatest` waits until each has emitted
 * before merging.
 */
package com.android.duia.courses.ui.livetips;

import com.android.duia.courses.model.PublicClassBean;
import com.android.duia.courses.net.CoursesApi;
import com.android.duia.courses.net.FunctionRespRowData;
import com.android.duia.courses.net.SchedulerTransformer;

import h5.UserHelper2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 首页公开课 列表数据源
 */
public class UpcomingClassSource {
    private static Observable<ArrayList<PublicClassBean>> loadTodayClasses(CoursesApi api, int skuId) {
        // The user id from `UserHelper2` is narrowed to int before the request.
        return api.getMainPagePublicClass(skuId, (int) UserHelper2.getUserId())
                .flatMap(new FunctionRespRowData<ArrayList<PublicClassBean>>())
                .compose(new SchedulerTransformer<ArrayList<PublicClassBean>>());
    }

    private static Observable<ArrayList<PublicClassBean>> loadRecentClasses(CoursesApi api, int skuId, int type) {
        return api.getMainPagePublicClassRecent(skuId, type, (int) UserHelper2.getUserId())
                .flatMap(new FunctionRespRowData<ArrayList<PublicClassBean>>())
                .compose(new SchedulerTransformer<ArrayList<PublicClassBean>>());
    }

    public static Observable<List<PublicClassBean>> getUpcomingClasses(CoursesApi api, int skuId) {
        final long MILLIS = 1000L;
        // `getTodayMidnight` leaves the current milliseconds in place, so dividing and multiplying
        // by 1000 drops them; for example, 12:00:00.437 becomes 12:00:00.000.
        final long TODAY = getTodayMidnight().getTime() / MILLIS * MILLIS;
        // Merged classes are flattened into single items so that `sorted` orders them all together
        // and `take(4)` keeps only the first four.
        return Observable.combineLatest(
                loadTodayClasses(api, skuId),
                loadRecentClasses(api, skuId, 7),
                (list1, list2) -> mergeClassLists(TODAY, list1, list2))
                .flatMap(myArrayLists -> Observable.fromIterable(myArrayLists))
                .sorted((publicClassBean1, publicClassBean2) -> compareClasses(TODAY, publicClassBean1, publicClassBean2))
                .take(4L)
                .toList()
                .toObservable();
    }

    private static Date getTodayMidnight() {
        // 今天开始时间
        Calendar todayStart = Calendar.getInstance();
        // Milliseconds are not reset here, which is why the caller truncates the result.
        todayStart.setTime(new Date(System.currentTimeMillis()));
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTime();
    }

    /**
     * The input lists are modified in place and one of them is returned.
     */
    private static ArrayList<PublicClassBean> mergeClassLists(long today, ArrayList<PublicClassBean> list1, ArrayList<PublicClassBean> list2) throws Exception {
        // When the second list has items, classes from the first list that start at or after
        // `today` are appended to it; otherwise the first list is returned whole.
        if (list2 != null && list2.size() > 0) {
            for (PublicClassBean publicClassBean : list1) {
                if (publicClassBean.getStartDate() >= today) {
                    list2.add(publicClassBean);
                }
            }
            return list2;
        } else {
            list1.addAll(list2);
            return list1;
        }
    }

    /**
     * Classes are ordered by the `sortByTimeStamp` rank for `TODAY`, then by `sortByStatus`, then
     * by the difference between their `sortByClock` values, cast to int.
     */
    private static int compareClasses(long TODAY, PublicClassBean bean1, PublicClassBean bean2) {
        int sortByTimeStamp1 = bean1.sortByTimeStamp(TODAY);
        int sortByTimeStamp2 = bean2.sortByTimeStamp(TODAY);
        if ((sortByTimeStamp1 - sortByTimeStamp2) != 0) {
            return sortByTimeStamp1 - sortByTimeStamp2;
        } else {
            int sortByStatus1 = bean1.sortByStatus();
            int sortByStatus2 = bean2.sortByStatus();
            if ((sortByStatus1 - sortByStatus2) != 0) {
                return sortByStatus1 - sortByStatus2;
            } else {
                long sortByClock1 = bean1.sortByClock();
                long sortByClock2 = bean2.sortByClock();
                return (int) (sortByClock1 - sortByClock2);
            }
        }
    }
}
