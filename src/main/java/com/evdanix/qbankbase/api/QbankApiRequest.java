package com.evdanix.qbankbase.api;

import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.PaperList;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Paper lists of a subject for a screen: mock exams and chapters, dropped when the screen goes.
 */
public class QbankApiRequest {

    public void getVirtualTests(LifecycleProvider<?> provider, int skuId, int subjectId, Observer<BaseModle<PaperList>> observer) {
        load(provider, QbankHelper.getService().getPaperList(QbankHelper.getUserId(), skuId, subjectId, 16), observer);
    }

    public void getChapters(LifecycleProvider<?> provider, int skuId, int subjectId, Observer<BaseModle<PaperList>> observer) {
        load(provider, QbankHelper.getService().getPaperList(QbankHelper.getUserId(), skuId, subjectId, 1), observer);
    }

    static <T> void load(LifecycleProvider<?> provider, Observable<T> request, Observer<T> observer) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<T>bindToLifecycle())
                .subscribe(observer);
    }
}
