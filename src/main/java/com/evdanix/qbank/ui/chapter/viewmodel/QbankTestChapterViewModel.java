/*
 * Posts a chapter's paper-list request with the sku code and the given subject, type and chapter,
 * runs it on an IO thread and delivers the result on the main thread. A usable result goes to both
 * LiveData as a one-element list. Anything else, including a thrown error, sets only
 * qbankRequestLivaData, so qbankRequestTwoLivaData keeps its last value.
 */
package com.evdanix.qbank.ui.chapter.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.evdanix.qbank.base.QbankBaseViewModel;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.config.QbankSubjectConfig;
import com.evdanix.qbankbase.net.QbankApi;
import com.evdanix.qbankbase.utils.QbankRequestParams;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The papers of a chapter (a sku, b subject, c list type, d chapter): qbankRequestTwoLivaData gets
 * the chapter with its papers; qbankRequestLivaData gets null when there are none (or the load
 * failed).
 */
public class QbankTestChapterViewModel extends QbankBaseViewModel {
    private final MutableLiveData<List<PaperList>> qbankRequestTwoLivaData = new MutableLiveData<>();
    private final MutableLiveData<List<PaperList>> qbankRequestLivaData = new MutableLiveData<>();

    public MutableLiveData<List<PaperList>> getQbankRequestTwoLivaData() {
        return qbankRequestTwoLivaData;
    }

    public MutableLiveData<List<PaperList>> getQbankRequestLivaData() {
        return qbankRequestLivaData;
    }

    public void requestData(long subjectId, long chapterId, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", QbankSubjectConfig.getInstance().getSkuCode());
        params.put("b", subjectId);
        params.put("c", type);
        params.put("d", chapterId);
        QbankApi.getInstance().fetchPaperList(QbankRequestParams.getCommonParams(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseModle<PaperList> model) -> {
                    PaperList chapter = model.getData();
                    // A null body, a missing or empty paper list, and a non-zero state all take
                    // the else branch.
                    if (model.getState() == 0 && chapter != null && chapter.getPaperList() != null && !chapter.getPaperList().isEmpty()) {
                        // setValue dispatches at once on the main thread, so observers of this
                        // LiveData run before those of the other.
                        qbankRequestTwoLivaData.setValue(Collections.singletonList(chapter));
                        qbankRequestLivaData.setValue(Collections.singletonList(chapter));
                    } else {
                        qbankRequestLivaData.setValue(null);
                    }
                }, error -> qbankRequestLivaData.setValue(null));
    }
}
