package com.evdanix.qbankbase.api;

import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.net.QbankCallback;
import com.evdanix.qbankbase.utils.QbankRequestParams;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Paper lists of a subject for a screen: mock exams and chapters, dropped when the screen goes;
 * the subjects of a sku and the user's statistics in a subject.
 */
public class QbankApiRequest {

    public void getVirtualTests(LifecycleProvider<?> provider, int skuId, int subjectId, Observer<BaseModle<PaperList>> observer) {
        load(provider, QbankHelper.getService().getPaperList(QbankHelper.getUserId(), skuId, subjectId, 16), observer);
    }

    public void getChapters(LifecycleProvider<?> provider, int skuId, int subjectId, Observer<BaseModle<PaperList>> observer) {
        load(provider, QbankHelper.getService().getPaperList(QbankHelper.getUserId(), skuId, subjectId, 1), observer);
    }

    /** The subjects of the sku (a sku, b subject, c list type). */
    public void requestSubjectList(LifecycleProvider<?> provider, int skuCode, int subjectCode, int type, QbankCallback<ASList<Subject>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", skuCode);
        params.put("b", subjectCode);
        params.put("c", type);
        load(provider, QbankApi.getInstance().fetchSubjects(QbankRequestParams.getCommonParams(), params), callback);
    }

    /** The signed-in user's figures in a subject (a sku, b subject). */
    public void requestStatistics(LifecycleProvider<?> provider, int skuCode, int subjectCode, QbankCallback<UserSubjectStatistics> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", skuCode);
        params.put("b", subjectCode);
        load(provider, QbankApi.getInstance().fetchStatistics(QbankRequestParams.getCommonParams(), params), callback);
    }

    public void fetchUserStatistics(LifecycleProvider<?> provider, int skuCode, int subjectCode, QbankCallback<UserSubjectStatistics> callback) {
        requestStatistics(provider, skuCode, subjectCode, callback);
    }

    public static <T> void load(LifecycleProvider<?> provider, Observable<T> request, Observer<T> observer) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<T>bindToLifecycle())
                .subscribe(observer);
    }
}
